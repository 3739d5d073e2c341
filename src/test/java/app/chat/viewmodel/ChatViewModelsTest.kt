/*
 * Drives the private and group chat view models: both users of a chat derive the same chat id and
 * slots, message and chat changes reach the live data as state 0 added, 1 removed and 2 changed,
 * and filterOwner splits messages by day. Each view model comes from its factory's get, with
 * providers for its collaborators.
 */
package app.chat.viewmodel

import android.text.format.DateUtils
import app.chat.client.core.usecase.BlockUserUseCase
import app.chat.client.core.usecase.CheckUserUseCase
import app.chat.client.core.usecase.FcmSendPushUseCase
import app.chat.client.core.usecase.FriendInfoUseCase
import app.chat.viewmodel.TestKit.api
import app.chat.viewmodel.TestKit.await
import com.sollano.iptv.pro.viewmodel.ChatGroupViewModel
import com.ypylibs.data.model.ChatUserModel
import com.ypylibs.data.model.MessageModel
import com.ypylibs.data.model.PrivateChatModel
import com.ypylibs.data.model.UserModel
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat view models, built by their factories, against the back-end and Firebase stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelsTest {
    private val friends = TestKit.friendRepository

    /**
     * A chat room seen by user me talking to friend; setMyUserId and setFriend run before any chat
     * id is asked for.
     */
    private fun room(me: Long, friend: UserModel) = PrivateChatRoomViewModelFactory.create(
        { TestKit.fbRepository }, { FriendInfoUseCase(api, friends) }, { FcmSendPushUseCase(TestKit.pushRepository) },
        { BlockUserUseCase(api, friends) }).get().apply { setMyUserId(me); setFriend(friend) }

    @Test
    fun chatIdAndSlotsAreTheSameFromBothSides() {
        // Ids 7 and 3 give ct_3_7, lower id first; the lower id holds user1, so friend 3 is user1
        // and user 7 is user2.
        val room = room(7, UserModel(3))
        assertEquals(listOf("ct_3_7", "user1", "user2"), listOf(room.getChatId().removePrefix("private_msg/"), room.getFriendSlot(UserModel(3)), room.getMySlot(UserModel(3))))
        Locale.setDefault(Locale("fa")) // a locale of other digits builds the same id
        // The same pair seen from user 3: same id, slots swapped.
        val other = room(3, UserModel(7))
        assertEquals(listOf("private_msg/ct_3_7", "user2", "user1"), listOf(other.getChatId(), other.getFriendSlot(UserModel(7)), other.getMySlot(UserModel(7))))
    }

    @Test
    fun messageAndChatEventsReachTheScreensAsAddedRemovedChanged() {
        // A fresh id per run, so no other chat's data under the same ids mixes in.
        val me = System.nanoTime()
        val room = room(me, UserModel(me + 1))
        room.listenMessages()
        room.getFbRepository().pushMessage(room.getChatId(), MessageModel(me, null, "hi", 1L, 0))
        val added = await(room.messageLiveData)
        assertEquals(0, added.state)
        added.seen = 1
        // The await skips the row it already holds, by identity, and expects the change event,
        // state 2.
        room.resendMessage(added)
        assertEquals(2, await(room.messageLiveData) { it !== added }.state)
        // Writing null to the message's path deletes it in Firebase, which arrives as state 1.
        room.getFbRepository().setValue(room.getChatId() + "/" + added.key, null)
        assertEquals(1, await(room.messageLiveData) { it.state != 2 }.state)

        Locale.setDefault(Locale("fa")) // the chat's member flags are found under any locale's digits
        val home = PrivateChatViewModelFactory.create({ CheckUserUseCase(api) }, { TestKit.fbRepository }).get()
        // The home list listens for this user's chats before the chat is saved, so the save
        // arrives as added, state 0.
        home.loadPrivateChat(me)
        room.savePrivateChat(PrivateChatModel().apply { user1 = ChatUserModel(me, "ann"); user2 = ChatUserModel(me + 1, "bob") })
        assertEquals(0, await(home.privateChat).state)
        // Action 4 marks this user typing; the chat entry changes, state 2.
        room.setUserAction(4)
        assertEquals(2, await(home.privateChat) { it.state != 0 }.state)
    }

    @Test
    fun filterOwnerPutsADateHeaderBeforeEachDay() {
        // Noon keeps day plus 24 hours on the next calendar day even across an hour's clock
        // change; month 0 is the first, as Calendar counts months from 0.
        val day = Calendar.getInstance().apply { set(2024, 0, 10, 12, 0) }.timeInMillis
        val list = arrayListOf(MessageModel(1, null, "a", day), MessageModel(1, null, "b", day + DateUtils.MINUTE_IN_MILLIS),
            MessageModel(2, null, "c", day + DateUtils.DAY_IN_MILLIS))
        // runBlocking returns only when its block is done, so rows is complete before the asserts.
        val rows = runBlocking { ChatGroupViewModel(TestKit.fbRepository, FriendInfoUseCase(api, friends), BlockUserUseCase(api, friends)).filterOwner(list, false) }
        assertEquals(listOf("10 January 2024", "a", "b", "11 January 2024", "c"), rows.map { if (it.uid == -1L) it.strTime else it.msg })
        // Only b follows a message of the same sender; c has another sender and starts a new day.
        assertEquals(listOf(false, true, false), list.map { it.sameOwner })
    }
}
