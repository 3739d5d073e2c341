/*
 * A private chat entry with transient identity and view fields. isNewer compares last-message
 * times, a missing last message counting as 0: times 5 against 3 give true, equal times false.
 * updatePrivateMsg copies a newer read into this entry.
 */
package com.ypylibs.data.model

import app.firebase.MessageRecord

/**
 * A private chat (Firebase private/ct_a_b): the last message and both users. key is the chat id,
 * state the kind of the last change; currentUser and friendUser are the two slots seen from the
 * signed-in user.
 */
class PrivateChatModel : MessageRecord {
    var last: BaseMessageModel? = null
    var user1: ChatUserModel? = null
    var user2: ChatUserModel? = null

    @Transient
    override var key: String? = null

    @Transient
    var state: Int? = null

    @Transient
    var currentUser: ChatUserModel? = null

    @Transient
    var friendUser: ChatUserModel? = null

    /** Whether this chat's last message is later than the other's; any chat is newer than none. */
    fun isNewer(other: PrivateChatModel?): Boolean =
        other == null || (last?.time ?: 0) > (other.last?.time ?: 0)

    /** Takes the changed data of the same chat. */
    fun updatePrivateMsg(model: PrivateChatModel) {
        // Every field but key is replaced, the transient slots and state included.
        last = model.last
        user1 = model.user1
        user2 = model.user2
        currentUser = model.currentUser
        friendUser = model.friendUser
        state = model.state
    }
}
