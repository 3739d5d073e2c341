package com.ypylibs.data.model

/** A chat message as stored in Firebase; seen: 0 sent, 1 seen. */
open class BaseMessageModel(
    var uid: Long = 0,
    var msg: String? = null,
    var time: Long = 0,
    var seen: Int = 0
) {
    /** the day of time (yyyy-MM-dd), for the date headers */
    @Transient
    var strCompareDate: String? = null
}
