/*
 * Runs a chat conversation screen: a view model pushes history pages, single message events and
 * request states through LiveData, and the activity copies them into its own message list, then
 * tells MessageAdapter which rows changed. The first history emission builds the adapter through
 * loadHistory, later pages are prepended, and single events add, remove or update rows matched by
 * key. After inserts, keyboard changes and ad closes, the layout manager's stackFromEnd flag is
 * recomputed, so short conversations stay at the top and long ones stay pinned to the newest
 * message. The sound pool, text watcher and keyboard listener are created in setUpUI and released
 * in onPause or onDestroy.
 */
package app.chat.msg

import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ActivityInjector
import app.chat.client.core.usecase.BlockUserInput
import app.chat.client.core.usecase.FriendInfoInput
import app.client.main.core.ui.adapter.MessageAdapter
import app.client.main.core.util.callback.MessageCallback
import app.iptv.client.main.utils.display.DialogUtils
import app.common.factory.ViewModelFactory
import app.common.dialog.DialogManager
import com.sollano.iptv.pro.utils.network.NetworkUtils
import app.chat.viewmodel.ChatBaseMsgViewModel
import lib.prefs.SharePrefStorage
import com.common.data.utils.VersionUtils
import com.sollano.iptv.pro.R
import com.sollano.iptv.pro.ui.chathome.ChatHomeActivity
import com.sollano.iptv.pro.ypylibs.view.YPYRecyclerView
import com.ypylibs.data.model.MessageModel
import com.ypylibs.data.model.UserModel
import com.ypylibs.domain.entity.YPYResponse
import javax.inject.Inject
import jp.wasabeef.glide.transformations.CropCircleTransformation
import kotlinx.android.synthetic.main.activity_chat_msg.*
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

/**
 * Open for subclasses, which supply behaviour through the empty hooks onUserUpdated,
 * onUpdateSuccess, onInputChanged and onMessageSent, and can override the empty-state text and
 * image.
 */
open class ChatMsgActivity : BaseAdActivity(), YPYRecyclerView.OnLoadMoreListener, View.OnClickListener {

    override val layoutId: Int
        get() = R.layout.activity_chat_msg

    @get:StringRes
    open val emptyStringRes: Int
        get() = R.string.info_no_data_group

    @get:DrawableRes
    open val emptyDrawableRes: Int
        get() = R.drawable.ic_say_hello

    /**
     * Set to true only in onBackToHome, just before the activity finishes.
     */
    var isNavigatingHome: Boolean = false
        private set

    private var typingSent: Boolean = false
    val isTypingSent: Boolean get() = typingSent
    fun setTypingSent(value: Boolean) { typingSent = value }

    /**
     * Read only when setupAdapter builds the adapter, so changing it later does not reach an
     * adapter that already exists.
     */
    private var friendReachable: Boolean = true
    val isFriendReachable: Boolean get() = friendReachable
    fun setFriendReachable(value: Boolean) { friendReachable = value }

    /**
     * Assigned in bindViewModel, together with blockUserInput; reading either before that throws.
     */
    lateinit var friendInfoInput: FriendInfoInput
        private set

    lateinit var blockUserInput: BlockUserInput
        private set

    val transformation: CropCircleTransformation = CropCircleTransformation()

    /**
     * Becomes null only in onDestroy; the methods that use messages!! would throw if called after
     * that.
     */
    private var messages: ArrayList<MessageModel>? = ArrayList()

    var adapter: MessageAdapter? = null
        private set

    /**
     * Stays 0 until bindViewModel reads it from preferences; rows whose uid differs from it count
     * as incoming.
     */
    var userId: Long = 0L
        private set

    var userName: String = ""
        private set

    var userAvatar: String = ""
        private set

    private var userToken: String = ""

    /**
     * Passed to the adapter only inside setupAdapter, so it must be set before history first
     * loads.
     */
    private var messageListener: MessageCallback<MessageModel>? = null

    lateinit var chatMsgViewModel: ChatBaseMsgViewModel

    // Input watcher
    private var inputWatcher: TextWatcher? = null

    // Keyboard visibility listener
    private var keyboardHandle: Unregistrar? = null

    // SoundPool
    private var soundPool: SoundPool? = null
    /**
     * Both stay null until initSounds runs, and every play call is skipped while they are null.
     */
    private var sendSoundId: Int? = null
    private var receiveSoundId: Int? = null

    @Inject
    lateinit var mainComponent: ActivityInjector

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var sharedPrefStorage: SharePrefStorage

    fun setMessageListener(listener: MessageCallback<MessageModel>?) {
        messageListener = listener
    }

    /**
     * The scroll runs 200 ms later on the list's queue, so stackFromEnd is recomputed for the
     * height the list has by then.
     */
    override fun onAdClosed() {
        mListMessage.postDelayed({
            syncStackFromEnd()
            scrollToBottom()
        }, 200)
    }

    /**
     * The row with uid -1 and the current time serves as a date separator; prependMessages treats
     * uid -1 rows from history the same way.
     */
    private fun addDateRow() {
        val model = MessageModel(-1L, time = System.currentTimeMillis())
        messages?.add(model)
        val position = messages!!.size - 1
        if (position >= 0) {
            adapter?.notifyItemInserted(position)
        }
    }

    private fun registerKeyboardListener() {
        keyboardHandle = KeyboardVisibilityEvent.registerEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isVisible: Boolean) {
                // Before the first history load there is no adapter, so keyboard changes are
                // ignored.
                if (adapter == null) return
                mListMessage.post {
                    try {
                        if (isVisible) {
                            val overflows = mListMessage.isContentOverflow()
                            val stackFromEnd = (mListMessage.layoutManager as LinearLayoutManager).stackFromEnd
                            // While the keyboard opens, stackFromEnd can only be switched on, and
                            // only if content already overflows; when the keyboard closes, it is
                            // recomputed in both directions.
                            if (overflows && !stackFromEnd) {
                                (mListMessage.layoutManager as LinearLayoutManager).stackFromEnd = isVisible
                            }
                        } else {
                            syncStackFromEnd()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Overflowing content stacks from the end, which keeps the newest message at the bottom;
     * otherwise a few messages stay top-aligned.
     */
    fun syncStackFromEnd() {
        val stackFromEndNew = mListMessage.isContentOverflow()
        (mListMessage.layoutManager as LinearLayoutManager).stackFromEnd =
            stackFromEndNew
    }

    private fun initSounds() {
        // Both branches limit playback to two streams; only the newer builder can set notification
        // and sonification attributes.
        soundPool = if (VersionUtils.hasLollipop()) {
            val attrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            SoundPool.Builder().setMaxStreams(2).setAudioAttributes(attrs).build()
        } else {
            @Suppress("DEPRECATION")
            SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        }
        val am = getSystemService(AUDIO_SERVICE) as AudioManager
        sendSoundId = soundPool?.load(this, R.raw.send_sound, 1)
        receiveSoundId = soundPool?.load(this, R.raw.receive_sound, 1)
    }

    /**
     * stackFromEnd is read now but used 100 ms later; with 12 messages the target is index 11 if
     * stacking from the end, otherwise index 0. Nothing happens for an empty list.
     */
    private fun scrollToBottom() {
        val dataSize = messages?.size ?: 0
        val stackFromEnd = (mListMessage.layoutManager as LinearLayoutManager).stackFromEnd
        if (dataSize > 0) {
            mListMessage.postDelayed({
                val scrollPosition = if (stackFromEnd) dataSize - 1 else 0
                mListMessage.scrollToPosition(scrollPosition)
            }, 100)
        }
    }

    /**
     * Creates a new adapter on every call, so userId and messageListener must already be set;
     * loadHistory is the only caller here.
     */
    fun setupAdapter() {
        adapter = MessageAdapter(this, messages!!, userId)
        mListMessage.adapter = adapter
        adapter?.setMessageListener(messageListener)
        adapter?.setFriendReachable(friendReachable)
    }

    override fun hideFooter() {
        mFooterView.visibility = View.GONE
    }

    /**
     * A negative position refreshes the whole list, and customNotify replaces notifyItemChanged.
     * With no adapter, the method returns before updating the empty state.
     */
    fun notifyAdapterAt(position: Int = -1, customNotify: ((Int) -> Unit)? = null) {
        val adapter = adapter ?: return

        if (position < 0) {
            adapter.notifyDataSetChanged()
        } else {
            if (customNotify != null) {
                customNotify.invoke(position)
            } else {
                adapter.notifyItemChanged(position)
            }
        }

        updateEmptyState()
    }

    open fun addMessage(message: MessageModel) {
        // Messages are deduplicated by key. A message with a null key never matches, so it is
        // appended every time.
        val oldMessage = messages?.firstOrNull { it.key != null && it.key == message.key }
        if (oldMessage == null) {
            chatMsgViewModel.updateFirstMessage(message)
            // Kiểm tra xem có phải tùy chọn tin nhắn từ ngày khác ko, để tự thêm dòng thông báo lịch sử trũ yểu đầu
            if (chatMsgViewModel.isChatKeyChanged(message.strCompareDate)) {
                // The separator goes in before the message, and storing the new key stops the next
                // message of the same day from adding another one.
                addDateRow()
                chatMsgViewModel.setChatKey(message.strCompareDate)
            }
            appendMessage(message)
            // The incoming sound plays only for other users' messages; sendMessage plays the sound
            // for outgoing ones.
            if (message.uid != userId) {
                receiveSoundId?.let { soundPool?.play(it, 1f, 1f, 1, 0, 1f) }
            }
        }
        // Mark message is seen for receiver
        if (message.seen == 0 && message.uid != userId) {
            markMessageRead(message)
        }
    }

    open fun onUserUpdated(userModel: UserModel?) {

    }

    open fun onUpdateSuccess() {

    }

    /**
     * Any state other than 0 hides both the progress bar and the footer. State 0 shows the full
     * progress bar before the adapter exists and the footer after that.
     */
    private fun applyResponseState(response: YPYResponse) {
        when (response.state) {
            0 -> {
                mLayoutEmptyStates.visibility = View.GONE
                mProgressBar.visibility = if (adapter == null) View.VISIBLE else View.GONE
                if (adapter != null) {
                    showFooter()
                }
            }
            else -> {
                mProgressBar.visibility = View.GONE
                if (adapter != null) {
                    hideFooter()
                }
            }
        }
    }

    open fun onInputChanged(sequence: CharSequence?) {

    }

    /**
     * Called for later pages. A page of 30 or more allows another load, against 150 for the first
     * page in loadHistory.
     */
    private fun prependMessages(data: ArrayList<MessageModel>?) {
        val sizeData = data?.size ?: 0
        mListMessage.setAllowLoadMore(sizeData >= 30)
        mListMessage.setStartAddingPage(false)
        notifyAdapterAt(0)
        // Walking the page backwards and inserting each item at index 0 keeps page order: [a,b,c]
        // is inserted as c, then b, then a, which leaves a,b,c at the front.
        for (i in sizeData - 1 downTo 0) {
            val model = data!![i]
            // Remove items that have the same time as this placeholder
            if (model.uid == -1L) {
                val indexes = ArrayList<Int>()
                // filterIndexed is used only to collect matching indexes; its returned list is
                // discarded.
                messages?.filterIndexed { index, lastItem ->
                    val isRemove =
                            lastItem.strTime != null && model.strTime != null && lastItem.strTime == model.strTime
                    if (isRemove) {
                        indexes.add(index)
                    }
                    isRemove
                }
                // Indexes are removed highest first, so the earlier ones stay valid: for 3 and 7,
                // row 7 goes first, then row 3.
                indexes.reversed().forEach {
                    messages?.removeAt(it)
                    adapter?.notifyItemRemoved(it)
                }
            }

            messages?.add(0, model)
            notifyAdapterAt(0) { adapter?.notifyItemInserted(it) }
        }
    }

    /**
     * The network check comes before the text is read, so an offline attempt keeps the typed text.
     * Only an empty string is rejected; whitespace is not trimmed.
     */
    fun sendMessage() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogUtils.showError(this, R.string.info_lose_internet)
            return
        }

        val msg = mEdInputMsg.text?.toString() ?: ""
        if (msg.isEmpty()) return

        // The field is cleared and the sound played before onMessageSent, and nothing is appended
        // here; the list changes only when the message comes back through the view model.
        mEdInputMsg.setText("")
        sendSoundId?.let { soundPool?.play(it, 1f, 1f, 1, 0, 1f) }

        onMessageSent(msg)
    }

    /**
     * The custom notify inserts the row, then recomputes stacking and scrolls so the new message
     * is visible.
     */
    fun appendMessage(model: MessageModel) {
        messages?.add(model)

        notifyAdapterAt(position = messages!!.size - 1) {
            adapter?.notifyItemInserted(it)
            syncStackFromEnd()
            scrollToBottom()
        }
    }

    open fun onMessageSent(msg: String) {

    }

    /**
     * Handles the first emission: the page goes in ahead of any rows already in the list, and a
     * page of 150 or more allows loading older ones.
     */
    private fun loadHistory(data: ArrayList<MessageModel>?) {
        if (messages == null) {
            messages = ArrayList()
        }

        val sizeData = data?.size ?: 0
        if (sizeData > 0) {
            messages?.addAll(0, data!!)
        }

        mListMessage.setAllowLoadMore(sizeData >= 150)
        setupAdapter()

        // Listening starts 150 ms after the adapter exists, so live events always reach
        // updateMessageState with an adapter in place.
        mListMessage.postDelayed({
            // Cập nhật StackFromEnd để cuộn tới vị trí tin nhắn mới nhất
            syncStackFromEnd()
            // Lắng nghe các tin mới (để cập nhật vào)
            chatMsgViewModel.listenMessages()
        }, 150)

        updateEmptyState()
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings back an existing home activity in the task and clears the
     * activities above it. Returning true reports the back action as handled.
     */
    override fun onBackToHome(): Boolean {
        isNavigatingHome = true
        startActivity(Intent(this, ChatHomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
        finish()
        return true
    }

    fun updateEmptyState() {
        val dataSize = messages?.size ?: 0
        mLayoutEmptyStates.visibility = if (dataSize != 0) View.GONE else View.VISIBLE
    }

    override fun showFooter() {
        mFooterView.visibility = View.VISIBLE
    }

    // State 0: new message, 1: deleted, 2: updated
    open fun updateMessageState(message: MessageModel?) {
        message ?: return
        when (message.state) {
            0 -> {
                addMessage(message)
            }
            1 -> {
                // Every row sharing the key is removed, followed by a full refresh, because
                // positions shift.
                messages?.removeAll { it.key != null && it.key == message.key }
                notifyAdapterAt()
                syncStackFromEnd()
            }

            2 -> {
                val item = messages?.firstOrNull { it.key != null && it.key == message.key }
                item?.updateMessage(message)
                // If no row has the key, item is null, indexOf returns -1, and notifyAdapterAt
                // falls back to a full refresh.
                notifyAdapterAt(messages!!.indexOf(item), null)
            }
        }
    }

    override fun refreshFromLatestKey() {
        // With no last message, the key is empty and no load is requested.
        val chatKey = chatMsgViewModel.lastMessage?.key ?: ""
        if (chatKey.isNotEmpty()) {
            chatMsgViewModel.loadChatMessages(chatKey)
        }
    }

    open fun markMessageRead(message: MessageModel) {
        // seen is set on the local object before the object is handed to resendMessage.
        message.seen = 1
        chatMsgViewModel.resendMessage(message)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBtnSend -> sendMessage()
            R.id.mFloatBtMoveBottom -> scrollToBottom()
        }
    }

    /**
     * Releases the pool, watcher and keyboard listener, then nulls messages; list-based methods
     * must not run after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Release SoundPool
        soundPool?.release()
        soundPool = null
        inputWatcher?.let {
            mEdInputMsg?.removeTextChangedListener(it)
            inputWatcher = null
        }
        keyboardHandle?.unregister()
        messages?.clear()
        messages = null
    }

    override fun onPause() {
        super.onPause()
        // This is re-attached in onResumeUI; the null check in attachInputWatcher prevents a
        // second registration.
        if (inputWatcher != null) {
            mEdInputMsg?.removeTextChangedListener(inputWatcher)
            inputWatcher = null
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()
        chatMsgViewModel.responseLiveData.observe(this) { response ->
            applyResponseState(response)
        }

        // Whether the adapter exists decides the path: the first emission builds it, and every
        // later one is treated as an older page.
        chatMsgViewModel.messagesLiveData.observe(this) { data ->
            if (adapter == null) {
                loadHistory(data)
            } else {
                prependMessages(data)
            }
        }

        chatMsgViewModel.messageLiveData.observe(this) { message ->
            updateMessageState(message)
        }

        chatMsgViewModel.baseResult.observe(this) { result ->
            handleResult(result,
                onSuccess = {
                    DialogUtils.showSuccess(this, R.string.info_update_success)
                    onUpdateSuccess()
                }
            )
        }

        chatMsgViewModel.statusLiveData.observe(this) { response ->
            super.handleResponse(response, dialogManager)
        }

        chatMsgViewModel.userResult.observe(this) { result ->
            result?.let {
                onUserUpdated(it.firstModel())
            }
        }

        // userId must be read here, before any history emission calls setupAdapter, because the
        // adapter and the view model both use it to tell own messages apart.
        userId = sharedPrefStorage["id", Long::class]
        userName = sharedPrefStorage["user_name", String::class]
        userToken = sharedPrefStorage["user_token", String::class]
        val pushToken = sharedPrefStorage["push_tokens", String::class]
        userAvatar = sharedPrefStorage["user_avatar", String::class]
        friendInfoInput = FriendInfoInput(userId, userToken, cacheTime = 3600000L)
        blockUserInput = BlockUserInput(userId, userToken)
        chatMsgViewModel.setMyUserId(userId)
    }

    override fun setUpUI() {
        super.setUpUI()
        mTvTitleEmpty.text = getString(emptyStringRes)
        mImgViewEmpty.setImageResource(emptyDrawableRes)
        mListMessage.setUpLayoutManager()
        mFloatBtMoveBottom.hide()
        mListMessage.setOnLoadMoreListener(this)
        // The jump-to-bottom button is visible only while the list can still scroll further down.
        mListMessage.setOnScrollListener(object : YPYRecyclerView.OnScrollChangedListener() {
            override fun onScrollChanged() {
                if (mListMessage.canScrollVertically(1)) {
                    mFloatBtMoveBottom.show()
                } else {
                    mFloatBtMoveBottom.hide()
                }
            }
        })
        registerKeyboardListener()
        attachInputWatcher()
        initSounds()
    }

    override fun onResumeUI() {
        super.onResumeUI()
        attachInputWatcher()
    }

    /**
     * The null check stops onResumeUI from adding a second watcher after setUpUI; onPause clears
     * the field, so the next resume attaches a new one.
     */
    private fun attachInputWatcher() {
        if (inputWatcher == null) {
            inputWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    onInputChanged(s)
                }
                override fun afterTextChanged(s: Editable?) {}
            }
            // The watcher only forwards text changes to onInputChanged.
            mEdInputMsg?.addTextChangedListener(inputWatcher)
        }
    }

    /**
     * Ads are shown inside the mLayoutAds container of this layout.
     */
    override fun createBannerLayout(): RelativeLayout = mLayoutAds
}
