/*
 * Every callback is a no-op by default, so an implementer overrides only what it needs.
 */
package com.common.domain.listener

/**
 * Receives the outcome of one use-case run: onLoading first, then onSuccess or onError.
 */
interface ResultListener<T> {
    fun onLoading() {}
    fun onSuccess(data: T) {}
    fun onError(e: Throwable) {}
}
