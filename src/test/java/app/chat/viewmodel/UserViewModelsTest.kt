package app.chat.viewmodel

import app.chat.client.core.usecase.SignInInput
import app.chat.client.core.usecase.SignInUseCase
import app.chat.client.core.usecase.UserInput
import app.chat.viewmodel.TestKit.api
import app.chat.viewmodel.TestKit.await
import com.sollano.iptv.app.input.ProfileUpdateInput
import com.sollano.iptv.app.input.UploadAvatarInput
import com.sollano.iptv.pro.domain.ProfileApi
import com.sollano.iptv.pro.domain.UserApi
import com.sollano.iptv.pro.domain.UserHelper
import com.ypylibs.core.di.module.AccountModule
import com.ypylibs.data.model.ChatUserModel
import com.ypylibs.data.model.PrivateChatModel
import java.io.File
import lib.prefs.SharePrefStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in, the stored user and the profile, against the back-end and Firebase stand-ins. */
@RunWith(RobolectricTestRunner::class)
class UserViewModelsTest {
    private val prefs = SharePrefStorage(AccountModule().provideCache(TestKit.context))

    @Test
    fun signInStoresTheUser() {
        val viewModel = SignInViewModelFactory.create { SignInUseCase(api) }.get()
        viewModel.signIn(SignInInput().apply { email = "${System.nanoTime()}@example.com"; password = "pw"; name = "Ann"; pushToken = "push-ann" })
        val user = await(viewModel.signInResult).firstModel()!!
        assertFalse(prefs.isSignedIn())
        prefs.saveUser(user)
        assertTrue(prefs.isSignedIn())
        assertEquals(listOf(user.id, "Ann", user.token), listOf(prefs["id", Long::class], prefs["user_name", String::class], prefs["user_token", String::class]))
        prefs.clear()
        assertFalse(prefs.isSignedIn())
    }

    @Test
    fun aCheckTimeExpires() {
        assertTrue(prefs.isCacheExpired("pivot_check_user", 600000L))
        prefs.saveCacheTime("pivot_check_user")
        assertFalse(prefs.isCacheExpired("pivot_check_user", 600000L))
        Thread.sleep(5)
        assertTrue(prefs.isCacheExpired("pivot_check_user", 1L))
    }

    @Test
    fun profileNameAvatarFieldsAndSignOut() {
        val user = TestKit.signIn("ann")
        val fb = TestKit.fbRepository
        val profile = UserRepository(UserHelper(api, fb), UserApi(api), ProfileApi(api), fb)
        profile.updateProfile(ProfileUpdateInput(user.id, user.token!!, "", "Anna", ""))
        assertEquals(200, await(profile.updateLiveData()).status)
        val file = File(TestKit.context.filesDir, "img_avatar.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        profile.uploadAvatar(UploadAvatarInput(user.id, user.token!!, "").apply { this.file = file })
        assertTrue(await(profile.avatarLiveData()).firstModel()!!.img!!.endsWith("img_avatar.jpg"))
        assertEquals(1, await(profile.loadingLiveData()) { it.state != 0 }.state)

        // the user's fields in their chats
        val chat = "private/ct_${user.id}_${user.id + 1}"
        fb.setValue(chat, PrivateChatModel().apply { user1 = ChatUserModel(user.id, "ann", action = 1); user2 = ChatUserModel(user.id + 1, "bob", action = 1) })
        fb.setValue("$chat/id${user.id}", 1)
        profile.loadingLiveData().value = null
        profile.updateField(user.id, "name", "Anna")
        await(profile.loadingLiveData()) { it.state == 1 }
        val names = ArrayList<String>()
        fb.observeModel(chat, PrivateChatModel::class.java, { names.add("${it?.user1?.name} ${it?.user2?.name}") }, null)
        TestKit.until { names.isNotEmpty() }
        assertEquals("Anna bob", names[0])

        profile.logout(UserInput(user.id, user.token!!))
        assertEquals(200, await(profile.nameLiveData()).status)
        profile.updateProfile(ProfileUpdateInput(user.id, user.token!!, "", "Ann", ""))
        assertEquals(401, await(profile.updateLiveData()) { it.status != 200 }.status)
    }
}
