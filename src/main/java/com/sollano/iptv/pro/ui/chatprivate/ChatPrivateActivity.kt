/*
 * Runs a one-to-one chat screen with a single friend, taken from the intent, on top of
 * ChatMsgActivity's shared message list and input field. It binds PrivateChatRoomViewModel and
 * reacts to its chat-record, friend-user, friend-block and push-result streams by updating the
 * toolbar subtitle, the block and unblock menu items and whether the input is enabled. When no
 * chat record exists yet, the first sent message creates it. The user's own action (typing,
 * online, idle) is published as the text changes, on send, on pause and on leaving. A push
 * notification goes out with a message only while the friend's last known action is 0.
 */
package com.sollano.iptv.pro.ui.chatprivate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sollano.iptv.pro.R
import app.ids.ViewIds
import app.chat.msg.ChatMsgActivity
import com.sollano.iptv.pro.utils.network.NetworkUtils
import app.iptv.client.main.utils.display.DialogUtils
import app.chat.viewmodel.PrivateChatRoomViewModel
import com.sollano.iptv.pro.ypylibs.imageloader.GlideImageLoader
import app.push.NotificationContent
import app.push.PushMessage
import app.push.PushResult
import com.common.data.utils.AppLog
import com.ypylibs.data.model.BaseMessageModel
import com.ypylibs.data.model.ChatUserModel
import com.ypylibs.data.model.MessageModel
import com.ypylibs.data.model.PrivateChatModel
import com.ypylibs.data.model.UserModel
import com.ypylibs.domain.entity.YPYResponse

class ChatPrivateActivity : ChatMsgActivity() {
    private var friend: UserModel? = null
    private var titleView: AppCompatTextView? = null
    private var subtitleView: AppCompatTextView? = null
    private var avatarView: AppCompatImageView? = null
    /**
     * Last action received from userLiveData. It starts at 0 and drives the subtitle, the status
     * of sent messages and whether a push is sent.
     */
    private var friendStatus = 0
    /**
     * Built once in bindViewModel. Its token is filled in later, either from the friend model or
     * from onUserUpdated.
     */
    private var pushRequest: PushMessage? = null
    /**
     * Null until the chat stream delivers a record, and reset to null in onPause, so the next
     * non-null emission takes the first-load path again.
     */
    private var privateChat: PrivateChatModel? = null
    /**
     * Null until onCreateOptionsMenu runs, which is why every observer checks it before touching
     * menu items.
     */
    private var optionsMenu: Menu? = null
    private var isAdminChat = false
    /**
     * True only until the first chat emission. That emission reloads history with force=true and
     * does not call listenMessages. Later first-load emissions (after a pause) skip the reload and
     * call listenMessages instead.
     */
    private var idle = true
    /**
     * Limits updateLastMessage to one call per resume cycle. It is reset in onPause.
     */
    private var messageForwarded = false
    override fun setUpUI() {
        // The activity component is built and injected before super.setUpUI, so injected members
        // exist when the base class uses them.
        val builder = appComponent.activityComponentBuilder()
        builder.setActivity(this)
        mainComponent = builder.build()
        mainComponent.injectChatPrivate(this)
        super.setUpUI()
        DialogUtils.setStatusBar(this, 0, true)
        setToolbarTitle("")
        friend = intent.getParcelableExtra("friend_model")
        // Without a friend extra the screen cannot work, so it leaves at once and skips toolbar
        // and input setup.
        if (friend == null) {
            onBackToHome()
            return
        }
        // the admin account has id 3
        isAdminChat = friend!!.id == 3L
        initToolbar()
        updateInputState()
    }

    override fun onResumeUI() {
        super.onResumeUI()
        (chatMsgViewModel as PrivateChatRoomViewModel).observePrivateChat()
    }

    override fun bindViewModel() {
        // Assigned before super.bindViewModel, so the base class's observers attach to the
        // private-chat model rather than to a generic one.
        chatMsgViewModel =
            ViewModelProvider(this, viewModelFactory).get(PrivateChatRoomViewModel::class.java)
        super.bindViewModel()
        val viewModel = chatMsgViewModel as PrivateChatRoomViewModel
        viewModel.privateChatLiveData.observe(
            this,
            Observer<PrivateChatModel> { chat: PrivateChatModel? ->
                val emptyView = findViewById<View>(ViewIds.mLayoutEmptyStates)
                emptyView.visibility = if (chat == null) View.VISIBLE else View.GONE
                // A non-null chat arriving while none is held counts as a (re)entry into the chat.
                // Emissions are ignored this way once leaving for home has started.
                if (privateChat == null && chat != null && !isNavigatingHome) {
                    privateChat = chat
                    if (privateChat != null) {
                        reloadChat(idle)
                        if (!idle) chatMsgViewModel.listenMessages()
                        idle = false
                    }
                } else {
                    // Later emissions only replace the held record. If the chat vanishes, both
                    // block actions are hidden because there is nothing to block from.
                    privateChat = chat
                    if (chat == null) {
                        val viewItem =
                            if (optionsMenu == null) null else optionsMenu!!.findItem(R.id.action_block)
                        if (viewItem != null) viewItem.isVisible = false
                        val viewItem2 =
                            if (optionsMenu == null) null else optionsMenu!!.findItem(R.id.action_un_block)
                        if (viewItem2 != null) viewItem2.isVisible = false
                    }
                }
            })
        viewModel.pushLiveData.observe(
            this, ResultObserver.instance
        )
        viewModel.userLiveData.observe(
            this,
            Observer { user: ChatUserModel? ->
                if (user != null) {
                    // Presence comes from the user stream's action value. applyFriendState then
                    // turns it into subtitle text and reachability.
                    friendStatus = user.action
                    applyFriendState(user)
                }
            })
        viewModel.friendLiveData.observe(
            this,
            Observer<ChatUserModel?> { user: ChatUserModel? ->
                if (user != null) {
                    // This stream sets isBlocked, while applyFriendState sets isBlock.
                    // updateInputState disables input when either is 1. The block item shows for 0
                    // and the unblock item for 1, and neither shows in the admin chat.
                    friend?.isBlocked = user.block
                    updateInputState()
                    val viewItem =
                        if (optionsMenu == null) null else optionsMenu!!.findItem(R.id.action_block)
                    if (viewItem != null) viewItem.isVisible = user.block == 0 && !isAdminChat
                    val viewUnblock =
                        if (optionsMenu == null) null else optionsMenu!!.findItem(R.id.action_un_block)
                    if (viewUnblock != null) viewUnblock.isVisible = user.block == 1 && !isAdminChat
                }
            })
        viewModel.setFriend(friend)
        // The notification carries this user's name, and the data map lets the receiver identify
        // the sender and the private_chat action.
        val name = userName
        val notification = NotificationContent(name, "", packageName + ".N3")
        pushRequest = PushMessage("", notification)
        pushRequest!!.data["user_id"] = userId
        pushRequest!!.data["action"] = "private_chat"
        val token = friend?.pushToken
        // There are three cases: a non-empty token is used directly; a null token triggers a
        // friend-info load; an empty token marks the friend offline.
        if (token != null && token.isNotEmpty()) pushRequest!!.setToken(token) else if (token == null) subscribeToFriend() else setSubtitle(
            getString(R.string.title_status_offline)
        )
        viewModel.observePrivateChat()
    }

    /**
     * Does nothing unless the friend id is positive. The status observer discards responses.
     */
    private fun subscribeToFriend() {
        val id = friend?.id ?: 0L
        if (id > 0) {
            chatMsgViewModel.statusLiveData.observe(
                this,
                ResponseObserver.instance
            )
            friendInfoInput.userId = id
            chatMsgViewModel.loadFriendInfo(friendInfoInput)
        }
    }

    /**
     * A status of 1 means block and 0 means unblock. publishStatus runs only if the user confirms
     * the dialog.
     */
    private fun confirmBlockToggle(status: Int) {
        val message = getString(
            if (status == 0) R.string.info_confirm_unblock else R.string.info_confirm_block
        )
        val title = if (status == 0) R.string.title_unblock_user else R.string.title_block_user
        dialogManager.showConfirmDialog(
            null,
            R.string.title_confirm,
            title,
            R.string.title_cancel,
            message,
            { publishStatus(status) }
        )
    }

    /**
     * Stores the action in the shared blockUserInput. onUpdateSuccess later reads that same field
     * back.
     */
    private fun publishStatus(status: Int) {
        if (friend != null) {
            blockUserInput.action = status
            blockUserInput.userId = friend!!.id
            chatMsgViewModel.blockUser(blockUserInput)
        }
    }

    /**
     * After the server update succeeds, the block action kept in blockUserInput is mirrored to the
     * friend's record through updateFBBlockUser.
     */
    override fun onUpdateSuccess() {
        val user = friend
        if (user != null) {
            chatMsgViewModel.updateFBBlockUser(blockUserInput.action, user)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return try {
            // Reads isBlock, which is set by applyFriendState. A missing friend counts as
            // unblocked, so the block item shows unless this is the admin chat.
            val blockVisible = if (friend == null) 0 else friend!!.isBlock
            menuInflater.inflate(R.menu.main_private_chat, menu)
            optionsMenu = menu
            val itemBlock = optionsMenu?.findItem(R.id.action_block)
            if (itemBlock != null) {
                itemBlock.isVisible = blockVisible == 0 && !isAdminChat
            }
            val itemUnblock = optionsMenu?.findItem(R.id.action_un_block)
            if (itemUnblock != null) {
                itemUnblock.isVisible = blockVisible == 1 && !isAdminChat
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_block -> {
                confirmBlockToggle(1)
                true
            }

            R.id.action_un_block -> {
                confirmBlockToggle(0)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onInputChanged(s: CharSequence?) {
        if (s != null && s.isNotEmpty()) {
            // isTypingSent makes typing (4) go out once when text becomes non-empty, not on
            // every keystroke. Clearing the text sends online (1) once.
            if (!isTypingSent && NetworkUtils.isNetworkAvailable(this)) {
                setTypingSent(true)
                // The state is published only once a chat record exists. The sent flag still
                // flips, so there is no retry when the record arrives later.
                if (privateChat != null) {
                    setTypingState(4)
                }
            }
        } else {
            if (isTypingSent) {
                if (privateChat != null) {
                    setTypingState(1)
                }
                setTypingSent(false)
            }
        }
    }

    override fun onMessageSent(msg: String) {
        setTypingSent(false)
        val message: BaseMessageModel
        // With no chat record yet, the first message builds one. The last-message status is 0, and
        // both users are stored.
        if (privateChat == null) {
            val id = friend?.id ?: 0L
            // An unknown or non-positive friend id aborts silently. Nothing is sent and no push
            // goes out.
            if (id <= 0) return
            val chatMd = PrivateChatModel()
            chatMd.last = BaseMessageModel(
                userId,
                msg,
                System.currentTimeMillis(),
                0
            )
            val user1 = ChatUserModel(
                userId,
                userName,
                userAvatar,
                action = 1
            )
            val user2 = ChatUserModel(
                id,
                friend!!.name ?: "",
                friend!!.img ?: "",
                action = friend!!.action
            )
            // The participants are ordered by id, with the lower id in user1. For example, userId
            // 7 and a friend id of 12 give user1 = self and user2 = friend. So both sides produce
            // the same layout.
            chatMd.user1 = if (userId < id) user1 else user2
            chatMd.user2 = if (userId < id) user2 else user1
            (chatMsgViewModel as PrivateChatRoomViewModel).savePrivateChat(chatMd)
            message = chatMd.last!!
        } else {
            // Sending ends typing, so the action goes back to online.
            setTypingState(1)
            // seen while the friend is online or typing, otherwise sent
            val lastStatus =
                if (friendStatus == 1 || friendStatus == 4) {
                    1
                } else {
                    0
                }
            message = BaseMessageModel(
                userId,
                msg,
                System.currentTimeMillis(),
                lastStatus
            )
        }
        // Both paths send the message and then try the push. sendPushToFriend decides from
        // friendStatus whether a push is actually sent.
        chatMsgViewModel.sendMessage(message)
        sendPushToFriend(msg)
    }

    override fun onBackToHome(): Boolean {
        // Publishes idle before leaving, but only if a chat record exists to carry the state.
        if (privateChat != null) setTypingState(0)
        return super.onBackToHome()
    }

    // user action: 0 idle, 1 online, 4 typing
    private fun setTypingState(typing: Int) {
        (chatMsgViewModel as PrivateChatRoomViewModel).setUserAction(typing)
    }

    /**
     * With force set, stored history is loaded. In every case the friend's chat and user streams
     * are observed and this user is marked online.
     */
    private fun reloadChat(force: Boolean) {
        if (force) chatMsgViewModel.loadChatMessages()
        (chatMsgViewModel as PrivateChatRoomViewModel).observeFriendChat()
        (chatMsgViewModel as PrivateChatRoomViewModel).observeFriendUser()
        setTypingState(1)
    }

    private fun initToolbar() {
        val layoutInflater = LayoutInflater.from(this)
        // A custom title, subtitle and avatar layout is added inside the existing toolbar. The
        // later findViewById calls rely on these ids being present in item_toolbar_private_chat.
        val toolbarItem = layoutInflater.inflate(R.layout.item_toolbar_private_chat, null)
        val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
        toolbar.addView(toolbarItem)
        titleView = toolbarItem.findViewById(R.id.mTvToolbarTitle)
        subtitleView = toolbarItem.findViewById(R.id.mTvToolbarSubtitle)
        avatarView = toolbarItem.findViewById(R.id.mImgToolbarAvatar)
        val adminView = toolbarItem.findViewById<View>(R.id.mIconAdmin)
        adminView.visibility = if (isAdminChat) View.VISIBLE else View.GONE
        val userName = friend?.name
        if (userName != null) {
            titleView?.text = userName
            // The empty-state text is filled in only when the friend has a name, by inserting that
            // name into format_no_data_private.
            val emptyText = findViewById<AppCompatTextView>(ViewIds.mTvTitleEmpty)
            emptyText.text = String.format(getString(R.string.format_no_data_private), userName)
        }
        GlideImageLoader.displayImage(
            this,
            avatarView!!,
            friend?.artWork,
            transformation,
            null,
            R.drawable.ic_avatar_default
        )
        updateInputState()
    }

    private fun setSubtitle(title: String) {
        // An empty title hides the subtitle and leaves the old text in place. This is how unknown
        // statuses from getStatusText disappear.
        subtitleView?.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        if (title.isNotEmpty()) subtitleView?.text = title
    }

    private fun applyFriendState(user: ChatUserModel) {
        friend?.isBlock = user.block
        updateInputState()
        // A blocked friend's subtitle shows the blocked notice instead of presence.
        setSubtitle(
            if (user.block == 1) getString(R.string.info_friend_blocked) else getStatusText(
                user.action
            )
        )
        setFriendReachable(user.canReceiveMsg())
        // The adapter is redrawn only when reachability actually changed, which avoids a full
        // refresh on every user update.
        if (adapter != null && adapter!!.isFriendReachable != isFriendReachable) {
            adapter!!.isFriendReachable = isFriendReachable
            adapter!!.notifyDataSetChanged()
        }
        // A reachable, unblocked friend without a push token causes another friend-info load, so a
        // token can be obtained.
        if (user.block != 1 && isFriendReachable) {
            val token = friend?.pushToken ?: ""
            if (token.isEmpty()) {
                subscribeToFriend()
            }
        }
    }

    override fun onUserUpdated(user: UserModel?) {
        val token = user?.pushToken ?: ""
        friend?.pushToken = token
        // An empty token means the friend is shown as offline. Otherwise the push request gets the
        // token, and the subtitle says online only if the last action was 1.
        if (token.isEmpty()) setSubtitle(getString(R.string.title_status_offline)) else {
            pushRequest?.setToken(token)
            if (friendStatus == 1) setSubtitle(getString(R.string.title_status_online))
        }
    }

    private fun updateInputState() {
        val block = friend?.isBlock ?: 0
        // Input is disabled when either block flag is 1. The hint names the friend-blocked case
        // when isBlock is 1, and the you-blocked case otherwise.
        if (friend?.isBlocked == 1 || block == 1) {
            findViewById<AppCompatEditText>(ViewIds.mEdInputMsg).isEnabled = false
            findViewById<AppCompatImageView>(ViewIds.mBtnSend).isEnabled = false
            findViewById<AppCompatImageView>(ViewIds.mBtnSend).alpha = .6f
            findViewById<AppCompatEditText>(ViewIds.mEdInputMsg).hint = getString(
                if (block == 1) R.string.info_friend_blocked else R.string.info_you_blocked
            )
        } else {
            findViewById<AppCompatEditText>(ViewIds.mEdInputMsg).isEnabled = true
            findViewById<AppCompatImageView>(ViewIds.mBtnSend).isEnabled = true
            findViewById<AppCompatImageView>(ViewIds.mBtnSend).alpha = 1f
            findViewById<AppCompatEditText>(ViewIds.mEdInputMsg).hint =
                getString(R.string.info_hint_chat)
        }
    }

    // status: 1 online, -4 offline, 0 idle, 4 typing
    private fun getStatusText(status: Int): String {
        return when (status) {
            // Online also requires a push token. Without one, the friend is shown as offline.
            1 -> if (friend?.pushToken.isNullOrEmpty()) getString(R.string.title_status_offline) else getString(
                R.string.title_status_online
            )

            -4 -> getString(R.string.title_status_offline)
            0 -> getString(R.string.title_status_idle)
            // Typing inserts the friend's name into format_typing. If there is no name the result
            // is empty, which hides the subtitle.
            4 -> if (friend?.name == null) "" else String.format(
                getString(R.string.format_typing),
                friend!!.name
            )

            else -> ""
        }
    }

    override fun markMessageRead(message: MessageModel) {
        super.markMessageRead(message)
        // Only the first read message after each resume is forwarded, as a clone, to
        // updateLastMessage.
        if (!messageForwarded) {
            messageForwarded = true
            (chatMsgViewModel as PrivateChatRoomViewModel).updateLastMessage(message.clone())
        }
    }

    private fun sendPushToFriend(msg: String) {
        // A push is sent only when the friend's action is 0. Because friendStatus starts at 0,
        // pushes also go out before any user update arrives. A friend with action 1, 4 or -4 gets
        // none.
        val canSendPush = friendStatus == 0
        AppLog.logD(
            "DCM",
            "===============>sendPushToFriend canSendPush=$canSendPush"
        )
        if (canSendPush && pushRequest != null) {
            // The shared request is reused, and only its text is replaced for each message.
            pushRequest!!.notification.text = msg
            (chatMsgViewModel as PrivateChatRoomViewModel).sendPush(pushRequest!!)
        }
    }

    override fun onPause() {
        super.onPause()
        // Listening stops and the per-resume flags reset. The action is set to idle, and the chat
        // is cleared so the next emission reruns the first-load path with listenMessages.
        chatMsgViewModel.stopListening()
        setTypingSent(false)
        messageForwarded = false
        if (privateChat != null) {
            setTypingState(0)
            privateChat = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that setUpUI reads from the intent.
        outState.putParcelable("friend_model", friend)
    }

    /**
     * A single shared observer that only logs the status of non-null push results.
     */
    private class ResultObserver private constructor() : Observer<PushResult?> {

        override fun onChanged(t: PushResult?) {
            if (t != null) {
                AppLog.logD("DCM", "=======>result success =" + t.status)
            }
        }

        companion object {
            val instance = ResultObserver()
        }
    }

    /**
     * A single shared observer that gives statusLiveData an observer tied to this activity and
     * ignores every value it receives.
     */
    private class ResponseObserver private constructor() : Observer<YPYResponse?> {

        override fun onChanged(t: YPYResponse?) {}

        companion object {
            val instance = ResponseObserver()
        }
    }
}
