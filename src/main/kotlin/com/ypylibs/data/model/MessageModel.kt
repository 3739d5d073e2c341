/*
 * A stored message plus the chat screen's transient view state; equality and hash come from the
 * key alone.
 */
package com.ypylibs.data.model

import app.firebase.MessageRecord

/**
 * A message row of a chat screen. name is the sender's name in the group chat. A row with uid -1 is
 * a date header (strTime). key is the Firebase key; state the kind of the last change.
 */
class MessageModel(
    uid: Long = 0,
    var name: String? = null,
    msg: String? = null,
    time: Long = 0,
    seen: Int = 0
) : BaseMessageModel(uid, msg, time, seen), Cloneable, MessageRecord {
    @Transient
    override var key: String? = null

    @Transient
    var state: Int = 0

    @Transient
    var strTime: String? = null

    @Transient
    var sameOwner: Boolean = false

    /** Takes the stored fields of a changed copy of this message. */
    fun updateMessage(message: MessageModel) {
        uid = message.uid
        name = message.name
        msg = message.msg
        time = message.time
        seen = message.seen
    }

    /**
     * A shallow copy that keeps the key, so it equals this message.
     */
    public override fun clone(): MessageModel = super.clone() as MessageModel

    /** Two reads of one stored message are equal. */
    override fun equals(other: Any?): Boolean =
        other is MessageModel && key != null && key == other.key

    /**
     * Hashes the key only, matching equals; a null key hashes to 0.
     */
    override fun hashCode(): Int = key?.hashCode() ?: 0
}
