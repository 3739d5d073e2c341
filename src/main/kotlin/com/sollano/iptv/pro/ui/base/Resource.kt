/*
 * A null result, a status other than 200 or a missing first model all go to onError; a null result
 * passes a null message.
 */
package com.sollano.iptv.pro.ui.base

import com.ypylibs.domain.entity.YPYResult

/** A result of status 200 with a model goes to onSuccess; anything else hands its message to onError. */
fun <T> handleResource(resource: YPYResult<T>?, onSuccess: (T) -> Unit, onError: (String?) -> Unit) {
    val data = resource?.firstModel()
    if (resource?.status == 200 && data != null) onSuccess(data) else onError(resource?.msg)
}
