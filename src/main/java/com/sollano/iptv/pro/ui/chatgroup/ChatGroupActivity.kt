/*
 * Runs the community group chat screen on top of ChatMsgActivity. It injects dependencies, binds a
 * ChatGroupViewModel, loads messages and shows a subtitle while another user types. Typing state
 * is shared through the view model's typing user id. That id is set when this user starts typing
 * and cleared on send, on emptied input, or on pause. Tapping a message loads the sender's info,
 * and onUserUpdated shows it in a dialog. From there the user can block or unblock through
 * confirmBlockUser and toggleBlockUser, or open ChatPrivateActivity behind an interstitial counter
 * kept in preferences.
 */
package com.sollano.iptv.pro.ui.chatgroup

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.sollano.iptv.pro.R
import app.chat.msg.ChatMsgActivity
import com.sollano.iptv.pro.ui.chatprivate.ChatPrivateActivity
import app.client.main.core.util.callback.MessageCallback
import com.sollano.iptv.pro.utils.network.NetworkUtils
import app.iptv.client.main.utils.display.DialogUtils
import com.sollano.iptv.pro.ypylibs.extension.showToast
import com.sollano.iptv.pro.viewmodel.ChatGroupViewModel
import com.sollano.iptv.pro.ypylibs.imageloader.GlideImageLoader
import com.ypylibs.data.model.MessageModel
import com.ypylibs.data.model.UserModel

class ChatGroupActivity : ChatMsgActivity() {

    /**
     * Id of the user the view model reports as typing; 0 means nobody is typing.
     */
    private var typingUserId: Long = 0L
    /**
     * Private chats opened from this screen, persisted under "count_private_chat" and passed to
     * showInterstitialEvery.
     */
    private var privateChatCount: Int = 0
    /**
     * Last user-info dialog shown; its button listeners dismiss it through this field.
     */
    private var dialog: MaterialDialog? = null
    /**
     * User whose block state was last sent, kept so onUpdateSuccess applies the change to the same
     * user.
     */
    private var selectedUser: UserModel? = null

    override fun setUpUI() {
        // apply injector
        val builder = appComponent.activityComponentBuilder()
        // The component is built and injected before super.setUpUI(), so injected fields are
        // set by the time the base setup runs.
        builder.setActivity(this)
        mainComponent = builder.build()
        mainComponent.injectChatGroup(this)

        super.setUpUI()
        DialogUtils.setStatusBar(this, 0, true)
        setToolbarTitle(R.string.title_community_chat)
    }

    override fun bindViewModel() {
        // The group view model is assigned to chatMsgViewModel before super.bindViewModel(), so
        // the base binding runs with it, and every cast to ChatGroupViewModel in this class
        // depends on this assignment.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(ChatGroupViewModel::class.java)
        chatMsgViewModel = viewModel
        super.bindViewModel()

        (chatMsgViewModel as ChatGroupViewModel).typingUserId().observe(this, Observer {
            typingUserId = it ?: 0L
            // The hint appears only when someone other than this user is typing: with userId 7, a
            // typing id of 42 shows it, while 7 or 0 clears it.
            supportActionBar?.subtitle = if (typingUserId > 0 && userId != typingUserId) getString(R.string.info_someone_typing) else ""
        })

        /*Listen view message click event*/
        setMessageListener(object : MessageCallback<MessageModel> {
            override fun onMessage(item: MessageModel) {
                // The tapped message's uid selects whose profile the view model loads.
                friendInfoInput.userId = item.uid
                chatMsgViewModel.loadFriendInfo(friendInfoInput)
            }
        })

        // Restores the saved count, so the every-third interstitial cadence continues across
        // launches of this screen.
        privateChatCount = sharedPrefStorage["count_private_chat", Int::class]
        /*Call refresh view*/
        refreshMessages(true)
    }

    /**
     * force clears the messages already loaded before loading again. releaseResources passes false.
     */
    private fun refreshMessages(force: Boolean) {
        // Only a forced refresh reloads messages; both paths call observeTypingUser.
        if (force) {
            chatMsgViewModel.loadChatMessages()
        }
        (chatMsgViewModel as ChatGroupViewModel).observeTypingUser()
    }

    override fun onMessageSent(msg: String) {
        // Sending ends the typing burst: the flag is reset so the next keystroke publishes typing
        // again, and the shared id is cleared only if it still points at this user.
        setTypingSent(false)
        if (userId == typingUserId) {
            (chatMsgViewModel as ChatGroupViewModel).setTypingUserId(0L)
        }
        // Arguments are the sender id and name, the text, the send time in epoch milliseconds, and
        // 0.
        val messageRequest = MessageModel(
            userId, userName, msg, System.currentTimeMillis(), 0
        )

        // send message
        chatMsgViewModel.sendMessage(messageRequest)
    }

    override fun onUpdateSuccess() {
        // Nothing happens when no user was selected through toggleBlockUser; otherwise the action
        // just sent is applied to that user with updateFBBlockUser.
        selectedUser?.let {
            chatMsgViewModel.updateFBBlockUser(blockUserInput.action, it)
        }
    }

    override fun onUserUpdated(user: UserModel?) {
        showUserInfoDialog(user)
    }

    override fun onInputChanged(sequence: CharSequence?) {
        // Typing is published once per burst: the first non-empty input while online sets the flag
        // and the shared id, and later keystrokes skip this while isTypingSent stays true.
        if (sequence != null && sequence.isNotEmpty()) {
            if (!isTypingSent && NetworkUtils.isNetworkAvailable(this)) {
                setTypingSent(true)
                (chatMsgViewModel as ChatGroupViewModel).setTypingUserId(userId)
            }
        } else if (userId == typingUserId) {
            (chatMsgViewModel as ChatGroupViewModel).setTypingUserId(0L)
            setTypingSent(false)
        }
    }

    private fun showUserInfoDialog(user: UserModel?) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_show_friend, null)
        // A null user is shown with the unknown title, the default avatar and status 2.
        val friendName = user?.name ?: ""
        val dialogFriendName = view.findViewById<TextView>(R.id.mTvFriendName)
        dialogFriendName.text = if (friendName.isEmpty()) getString(R.string.title_unknown) else friendName

        // update avatar
        val friendAvatar = user?.artWork ?: ""
        val dialogFriendAvatar = view.findViewById<AppCompatImageView>(R.id.mImgFriendAvatar)
        GlideImageLoader.displayImage(this, dialogFriendAvatar, friendAvatar, transformation, drawableRes = R.drawable.ic_avatar_default)

        // update status
        val friendStatus = user?.userStatus ?: 2
        val dialogFriendStatus = view.findViewById<AppCompatTextView>(R.id.mTvStatusFriend)

        val listStatus = resources.getStringArray(R.array.array_status_users)
        // The status value is used directly as the index into array_status_users.
        dialogFriendStatus.text = listStatus[friendStatus]
        val colorInt = when (friendStatus) {
            3 -> {
                ContextCompat.getColor(this, R.color.block_color)
            }
            1 -> {
                ContextCompat.getColor(this, R.color.float_bt_chat_color)
            }
            else -> {
                ContextCompat.getColor(this, R.color.dialog_color_secondary_text)
            }
        }
        dialogFriendStatus.setTextColor(colorInt)
        // Statuses 2 and 4 hide the chat button and turn the block button into a plain cancel;
        // every other status offers chat plus block or unblock.
        when (friendStatus) {
            2, 4 -> {
                // hide button chat
                view.findViewById<AppCompatButton>(R.id.mBtnChat).visibility = View.GONE
                view.findViewById<AppCompatButton>(R.id.mBtnBlock).apply {
                    text = getString(R.string.title_cancel)
                    setOnClickListener { dialog?.dismiss() }
                }
            }
            else -> {
                val btBlock = view.findViewById<AppCompatButton>(R.id.mBtnBlock)
                // Opening one's own profile shows cancel instead of a block action.
                if (user != null && user.id == userId) {
                    btBlock.text = getString(R.string.title_cancel)
                    btBlock.setOnClickListener { dialog?.dismiss() }
                } else {
                    // Here status 3 is treated as blocked and offers unblock, while
                    // confirmBlockUser chooses its wording from isBlock instead.
                    btBlock.text = getString(if (friendStatus == 3) R.string.title_unblock_user else R.string.title_block_user) // blocked
                    btBlock.setOnClickListener {
                        dialog?.dismiss()
                        confirmBlockUser(user!!)
                    }
                }
                val btChat = view.findViewById<AppCompatButton>(R.id.mBtnChat).apply {
                    // For status 3 the button reads back with the back color, but its click still
                    // calls openPrivateChat like any other status.
                    text = getString(if (friendStatus == 3) R.string.title_back else R.string.title_chat_now) // blocked friend
                    setBackgroundColor(
                        ContextCompat.getColor(this@ChatGroupActivity, if (friendStatus == 3) R.color.back_color else R.color.chat_accent_color)
                    )
                }
                btChat.setOnClickListener {
                    dialog?.dismiss()
                    openPrivateChat(user)
                }
            }
        }

        val builder = dialogManager.createDialog(R.string.title_user_info, 0, 0)
        builder.customView(view = view)
        builder.show()
        // Stored after show() so the button listeners, which only run later on click, can dismiss
        // this dialog.
        dialog = builder
    }

    override fun onPause() {
        super.onPause()
        // Typing is cleared on pause only when this user is the current typist and the network is
        // available; listening stops either way.
        if (userId == typingUserId &&
            NetworkUtils.isNetworkAvailable(this)
        ) {
            setTypingSent(false)
            (chatMsgViewModel as ChatGroupViewModel).setTypingUserId(0L)
        }
        chatMsgViewModel.stopListening()
    }

    override fun releaseResources() {
        super.releaseResources()
        // refreshMessages(false) skips the reload and only calls observeTypingUser, and then
        // stopListening() runs.
        refreshMessages(false)
        chatMsgViewModel.stopListening()

    }

    private fun confirmBlockUser(userModel: UserModel) {
        // The wording follows isBlock: 1 asks to unblock, and any other value asks to block.
        val message = getString(if (userModel.isBlock == 1) R.string.info_confirm_unblock else R.string.info_confirm_block)
        val positiveId = if (userModel.isBlock == 1) R.string.title_unblock_user else R.string.title_block_user
        dialogManager.showConfirmDialog(
            titleId = R.string.title_confirm,
            positiveId = positiveId,
            negativeId = R.string.title_cancel,
            message = message,
            positiveAction = { toggleBlockUser(userModel) }
        )
    }

    private fun toggleBlockUser(user: UserModel) {
        // Offline attempts only show a toast, leaving selectedUser and blockUserInput unchanged.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // have network
            selectedUser = user
            blockUserInput.let {
                it.userId = user.id
                // action is the inverse of isBlock: 0 when isBlock is 1, otherwise 1.
                it.action = if (user.isBlock == 1) 0 else 1
                chatMsgViewModel.blockUser(it)
            }
        } else {
            showToast(R.string.info_lose_internet)
        }
    }

    private fun openPrivateChat(user: UserModel?) {
        user?.let {
            // The user's chatUserAction is copied into action before the model is passed as the
            // "friend_model" extra.
            it.action = it.chatUserAction
        }
        // store count private chat
        privateChatCount += 1
        sharedPrefStorage.put("count_private_chat", privateChatCount)
        showInterstitialEvery(privateChatCount, 3) {
            val intent = Intent(this, ChatPrivateActivity::class.java).apply {
                putExtra("friend_model", user)
            }
            startActivity(intent)
            // This screen finishes once the private chat has been started.
            finish()
        }
    }
}
