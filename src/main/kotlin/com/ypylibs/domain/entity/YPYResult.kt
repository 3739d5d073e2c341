/*
 * Wraps a status, message and list; firstModel gives null when datas is null or empty.
 */
package com.ypylibs.domain.entity

/**
 * The back end's answer: a status (200 ok, 402 banned user; 204 is the app's own "read from
 * cache"), a message and the models.
 */
class YPYResult<T>(var status: Int = 0, var msg: String? = null) {
    var datas: ArrayList<T>? = null

    fun firstModel(): T? = datas?.firstOrNull()
}
