/*
 * A chat member as stored, plus key and parentKey, which are transient so Gson skips them.
 * canReceiveMsg is false only for action -4; every other value, unknown ones too, lets messages
 * through.
 */
package com.ypylibs.data.model

/**
 * One side of a private chat (Firebase private/ct_a_b/user1|user2). action: 0 idle, 1 online,
 * 4 typing, -4 signed out; block: 1 when this user blocked the other.
 */
class ChatUserModel(
    var uid: Long = 0,
    var name: String? = null,
    var img: String? = null,
    var block: Int = 0,
    var action: Int = 0
) {
    /** "user1" or "user2" */
    @Transient
    var key: String? = null

    /** the chat id, ct_a_b */
    @Transient
    var parentKey: String? = null

    fun canReceiveMsg(): Boolean = action != -4
}
