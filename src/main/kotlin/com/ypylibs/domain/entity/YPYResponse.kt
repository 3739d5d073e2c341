/*
 * Three shared instances; a new YPYResponse with the same state is not the same object.
 */
package com.ypylibs.domain.entity

/**
 * State of a running request: 0 loading, 1 success, 2 error.
 */
class YPYResponse(val state: Int) {
    companion object {
        @JvmField val LOADING = YPYResponse(0)
        @JvmField val SUCCESS = YPYResponse(1)
        @JvmField val ERROR = YPYResponse(2)
    }
}
