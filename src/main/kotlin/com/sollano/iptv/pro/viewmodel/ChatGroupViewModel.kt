/*
 * Adds a typing indicator to the base message view model: observeTypingUser feeds the id stored at
 * TYPING into typingLiveData, screens read it through typingUserId, and setTypingUserId writes the
 * id there.
 */
package com.sollano.iptv.pro.viewmodel

import androidx.lifecycle.MutableLiveData
import app.chat.client.core.usecase.BlockUserUseCase
import app.chat.client.core.usecase.FriendInfoUseCase
import app.chat.viewmodel.ChatBaseMsgViewModel
import app.firebase.FirebaseChatRepository

/**
 * The group chat: its messages under "group_msg", and "group/typing" holding the id of the user
 * typing (0: nobody).
 */
class ChatGroupViewModel(
    fbRepository: FirebaseChatRepository,
    friendInfoUseCase: FriendInfoUseCase,
    blockUserUseCase: BlockUserUseCase,
) : ChatBaseMsgViewModel(fbRepository, friendInfoUseCase, blockUserUseCase) {
    private val typingLiveData = MutableLiveData<Long?>()

    override fun getChatId() = "group_msg"

    fun typingUserId() = typingLiveData

    /** Follows who is typing. */
    fun observeTypingUser() {
        // postValue works from any thread, and the boxed Long type lets the callback take a null
        // id.
        getFbRepository().observeModel(TYPING, Long::class.javaObjectType, { id: Long? ->
            typingLiveData.postValue(id)
        }, null)
    }

    fun setTypingUserId(id: Long) = getFbRepository().setValue(TYPING, id)

    companion object {
        const val TYPING = "group/typing"
    }
}
