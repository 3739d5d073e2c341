/*
 * Loads pages of one chat's messages from the Firebase repository and publishes them through
 * LiveData, with the list reordered, given date headers and marked where consecutive messages
 * share an owner. It also relays live add, remove and change events, writes block state, and runs
 * the friend-info and block use cases. Chat ids, slots and block paths all come from myUserId and
 * the other user's id, so setMyUserId has to be called before any of them is built.
 * loadChatMessages, filterOwner and updateFirstMessage share the fields firstMessage, lastMessage
 * and chatKey, and lastMessage is where the next loaded page joins the messages already shown.
 * Subclasses supply getChatId, which is used for fetching, pushing and listening.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.firebase.ChatDataListener
import app.firebase.FirebaseChatRepository
import app.chat.client.core.usecase.BlockUserInput
import app.chat.client.core.usecase.BlockUserUseCase
import app.chat.client.core.usecase.FriendInfoInput
import app.chat.client.core.usecase.FriendInfoUseCase
import app.loader.DataLoader
import app.utils.DateHelper
import com.common.data.utils.AppLog
import com.google.firebase.database.DatabaseError
import com.ypylibs.data.model.BaseMessageModel
import com.ypylibs.data.model.BaseModel
import com.ypylibs.data.model.MessageModel
import com.ypylibs.data.model.UserModel
import com.ypylibs.domain.entity.YPYResponse
import com.ypylibs.domain.entity.YPYResult
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ChatBaseMsgViewModel(
    private val fbRepository: FirebaseChatRepository,
    private val friendInfoUseCase: FriendInfoUseCase,
    private val blockUserUseCase: BlockUserUseCase,
) : ViewModel() {

    /**
     * Stays 0 until setMyUserId is called; a null user is also treated as id 0 by the slot and id
     * helpers.
     */
    private var myUserId: Long = 0
    private var firstMessage: MessageModel? = null
    /**
     * filterOwner sets this to the message at index 0 of each processed page, and a later
     * request-more page skips that message and joins its date header to it.
     */
    var lastMessage: MessageModel? = null
    private var chatKey: String? = null
    val messagesLiveData = MutableLiveData<ArrayList<MessageModel>>()
    val messageLiveData = MutableLiveData<MessageModel>()

    val responseLiveData = MutableLiveData<YPYResponse>()
    val statusLiveData = MutableLiveData<YPYResponse>()
    private val baseResultLiveData = MutableLiveData<YPYResult<BaseModel>>()
    private val userResultLiveData = MutableLiveData<YPYResult<UserModel>>()

    /**
     * Both loaders post to the same statusLiveData, so blockUser and loadFriendInfo report status
     * on one shared stream.
     */
    private val userLoader = DataLoader(userResultLiveData, statusLiveData)
    private val baseLoader = DataLoader(baseResultLiveData, statusLiveData)

    val baseResult get() = baseResultLiveData

    private fun createDateMessage(time: Long): MessageModel {
        // An id of -1 together with a formatted strTime marks a date-header row rather than a real
        // message.
        val message = MessageModel(-1L, time = time)
        message.strTime = DateHelper.format(time, "dd MMMM yyyy")
        return message
    }

    /**
     * Returns false only when newKey is non-empty, a key is stored, and the two are equal. For
     * example, a stored null gives true, and newKey "" gives true.
     */
    fun isChatKeyChanged(newKey: String?): Boolean {
        if (!newKey.isNullOrEmpty() && chatKey != null) {
            return newKey != chatKey
        }
        return true
    }

    // Slot of the given user in the chat node: the lower id is "user1"
    fun getFriendSlot(user: UserModel?): String {
        // With myUserId 5, a user with id 3 gives "user1" and a user with id 7 gives "user2". When
        // the ids are equal, both this and getMySlot return "user2".
        return if ((user?.id ?: 0L) < myUserId) "user1" else "user2"
    }

    // Slot of the current user in the chat node shared with the given user
    fun getMySlot(user: UserModel?): String {
        val userId = user?.id ?: 0L
        return if (myUserId < userId) "user1" else "user2"
    }

    open fun updateFBBlockUser(blockStatus: Int, user: UserModel?) {
        user?.let {
            AppLog.logD("DCM", "========>updateFBBlockUser in parent class isBlock = ${blockStatus}")
            // With myUserId 5 and a user id of 9, this writes to "private/ct_5_9/user1/block". A
            // null user writes nothing.
            val path = "private/${buildChatId(user)}/${getMySlot(user)}/block"
            fbRepository.setValue(path, blockStatus)
        }
    }

    open fun sendMessage(message: BaseMessageModel) {
        fbRepository.pushMessage(getChatId(), message)
    }

    fun updateFirstMessage(message: MessageModel?) {
        // sameOwner is judged against the previous firstMessage's uid, with a missing previous
        // message counting as uid 0.
        val oldFirstUserId = (firstMessage?.uid ?: 0L)
        message?.apply {
            sameOwner = uid == oldFirstUserId
        }
        firstMessage = message
        val strTime = message?.strTime ?: ""
        // The compare date is filled only when strTime is empty, so date-header rows, which carry
        // a strTime, get no compare date here.
        if (firstMessage != null && strTime.isEmpty()) {
            firstMessage!!.strCompareDate = DateHelper.format(firstMessage!!.time, "yyyy-MM-dd")
        }
        // lastMessage is seeded only if it is still unset.
        if (lastMessage == null) {
            lastMessage = message
        }
    }

    // Joins a newly loaded page to the messages already shown, adding a date header when the day changes
    private fun appendDateHeader(firstMessage: MessageModel, messages: ArrayList<MessageModel>) {
        lastMessage?.apply {
            this.sameOwner = uid == firstMessage.uid
            val lastDate = strCompareDate ?: ""
            // A header is inserted only when lastMessage has a compare date and that date differs
            // from the new message's date; the header goes to the front of the new list.
            if (lastDate.isNotEmpty() && lastDate != firstMessage.strCompareDate) {
                if (firstMessage.time > 0) {
                    messages.add(0, createDateMessage(firstMessage.time))
                }
            }
        }
    }

    fun blockUser(input: BlockUserInput) {
        blockUserUseCase.execute(input, baseLoader)
    }

    fun loadFriendInfo(input: FriendInfoInput) {
        friendInfoUseCase.execute(input, userLoader)
    }

    fun loadChatMessages(firstId: String? = null) {
        val chatId = getChatId()
        // LOADING is posted before the fetch starts, and SUCCESS is posted only after filterOwner
        // finishes inside the coroutine.
        responseLiveData.postValue(YPYResponse.LOADING)
        fbRepository.fetchChatMessages(
            chatId, firstId, { list ->
                viewModelScope.launch {
                    // A non-null firstId is treated as a request for more, which makes filterOwner
                    // drop lastMessage and run appendDateHeader.
                    val newList = filterOwner(list, firstId != null)
                    messagesLiveData.postValue(newList)
                    responseLiveData.postValue(YPYResponse.SUCCESS)
                }
            }, {
                // On failure only ERROR is posted, and messagesLiveData keeps its previous list.
                responseLiveData.postValue(YPYResponse.ERROR)
            })
    }

    // Orders the messages, fills their compare dates, marks consecutive messages of one owner and inserts date headers
    suspend fun filterOwner(listMsg: ArrayList<MessageModel>?, requestMore: Boolean): ArrayList<MessageModel>
            = withContext(Dispatchers.Default) {
        // The loop walks the input from its end and inserts each item at the front, so input order
        // is kept and a header lands before the first message of each day. For [a(day1), b(day1),
        // c(day2)], this gives [H1, a, b, H2, c] with lastMessage = a.
        val newList = ArrayList<MessageModel>()
        val size = listMsg?.size ?: 0
        var hasFirstDate = false
        for (i in (size - 1) downTo 0) {
            val message: MessageModel = listMsg!![i]
            // A message equal to lastMessage is left out of a request-more page.
            if (requestMore && message == lastMessage) {
                continue
            }
            if (message.strCompareDate.isNullOrEmpty()) {
                message.strCompareDate = DateHelper.format(message.time, "yyyy-MM-dd")
            }
            // Only the first message processed, which is the last element of the input, is passed
            // to appendDateHeader, and only once per call.
            if (requestMore && !hasFirstDate) {
                appendDateHeader(message, newList)
                hasFirstDate = true
            }
            newList.add(0, message)
            val parent: BaseMessageModel? = if (i - 1 >= 0) listMsg[i - 1] else null
            val parentId = parent?.uid ?: 0L
            parent?.apply {
                if (strCompareDate.isNullOrEmpty()) {
                    strCompareDate = DateHelper.format(time, "yyyy-MM-dd")
                }
            }
            // Only the first message processed while no firstMessage is set becomes firstMessage,
            // and its compare date becomes chatKey.
            if (getFirstMessage() == null) {
                setFirstMessage(message)
                setChatKey(message.strCompareDate)
            }
            message.sameOwner = message.uid == parentId
            val parentDate = (parent?.strCompareDate ?: "")
            // For index 0 the parent is null, so its date is "" and a header is always added
            // unless time is 0 or less. A message without a positive time gets no header and keeps
            // its computed sameOwner.
            if (parentDate != message.strCompareDate && message.time > 0) {
                newList.add(0, createDateMessage(message.time))
                // A date header breaks owner grouping, so the message below it always shows as a
                // new block.
                message.sameOwner = false
            }
            if (i == 0) {
                lastMessage = message
            }
        }
        newList
    }

    fun buildChatId(user: UserModel?): String {
        val other = user?.id ?: 0L
        // Ordering the ids makes both participants build the same id: myUserId 9 and user id 5
        // both give "ct_5_9". Locale.US keeps the digits ASCII.
        val minId = minOf(myUserId, other)
        val maxId = maxOf(myUserId, other)
        return String.format(Locale.US, "ct_%d_%d", minId, maxId)
    }

    abstract fun getChatId(): String

    fun setMyUserId(myUserId: Long) {
        this.myUserId = myUserId
    }

    fun getMyUserId() = myUserId

    fun setFirstMessage(firstMessage: MessageModel?) {
        this.firstMessage = firstMessage
    }

    fun getFirstMessage() = firstMessage

    fun setChatKey(chatKey: String?) {
        this.chatKey = chatKey
    }

    open fun resendMessage(message: MessageModel) {
        fbRepository.pushMessage(getChatId(), message)
    }

    val userResult get() = userResultLiveData

    fun getFbRepository() = fbRepository

    /**
     * Removes every listener held by the repository, not only the one added by listenMessages.
     */
    fun stopListening() {
        fbRepository.removeAllListeners()
    }

    fun listenMessages() {
        // Each callback tags the message with state and uses setValue instead of postValue, so the
        // value is set at once and must be set on the main thread.
        val listener = object : ChatDataListener<MessageModel> {

            // The state marks the event kind: 0 added, 1 removed, 2 changed.
            override fun onRemoved(value: MessageModel?) {
                value?.state = 1
                value?.apply { messageLiveData.value = this }
            }

            // A cancelled listener posts nothing, so observers get no error signal.
            override fun onCancelled(error: DatabaseError) {
            }

            override fun onAdded(value: MessageModel?) {
                value?.state = 0
                value?.apply { messageLiveData.value = this }
            }

            override fun onChanged(value: MessageModel?) {
                value?.state = 2
                value?.apply { messageLiveData.value = this }
            }
        }
        fbRepository.addChatMessageListener(getChatId(), listener)
    }

    override fun onCleared() {
        super.onCleared()
        // Listeners are removed and both use cases are cleared when the ViewModel is destroyed.
        fbRepository.removeAllListeners()
        friendInfoUseCase.clear()
        blockUserUseCase.clear()
    }
}
