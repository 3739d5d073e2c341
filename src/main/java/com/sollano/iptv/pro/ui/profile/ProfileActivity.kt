/*
 * Shows the signed-in user's profile screen and lets the user rename, change the avatar, open the
 * policy page or sign out. Cached user data comes from SharePrefStorage and is copied into three
 * request inputs by loadUserProfile. Each action sends a request through UserRepository, and the
 * LiveData observers bound in bindViewModel apply the results to preferences, the header and the
 * repository's stored fields. Those observers read userInput and updateInput, so setUpUI has to
 * inject dependencies and run loadUserProfile before any result arrives. A temporary avatar file
 * is written during upload and deleted when a new image is picked and in onDestroy.
 */
package com.sollano.iptv.pro.ui.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.afollestad.materialdialogs.customview.customView
import com.ypylibs.core.account.UserStorage
import lib.prefs.SharePrefStorage
import app.common.lib.utils.HtmlUtils
import app.di.ActivityInjector
import com.sollano.iptv.app.input.ProfileUpdateInput
import com.sollano.iptv.app.input.UploadAvatarInput
import app.chat.client.core.usecase.UserInput
import app.chat.msg.BaseActivity
import app.iptv.client.main.utils.display.DialogUtils
import app.common.dialog.DialogManager
import app.common.factory.ViewModelFactory
import com.sollano.iptv.app.utils.helper.AppUtils
import app.iptv.client.main.utils.helper.IntentHelper
import com.sollano.iptv.pro.utils.network.NetworkUtils
import app.chat.viewmodel.UserRepository
import com.sollano.iptv.pro.R
import com.sollano.iptv.pro.ui.chathome.ChatHomeActivity
import com.sollano.iptv.pro.ui.main.MainActivity
import com.sollano.iptv.pro.ypylibs.imageloader.GlideImageLoader
import com.ypylibs.data.model.BaseModel
import jp.wasabeef.glide.transformations.CropCircleTransformation
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_profile.*
import kotlinx.android.synthetic.main.dialog_profile_input.view.*
import kotlinx.android.synthetic.main.item_profile.view.*
import kotlinx.coroutines.launch

class ProfileActivity : BaseActivity(), View.OnClickListener {
    @Inject
    lateinit var mainComponent: ActivityInjector

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var sharedPrefStorage: SharePrefStorage

    @Inject
    lateinit var profileViewModel: UserRepository

    @Inject
    lateinit var userStorage: UserStorage

    private val avatarTransformation = CropCircleTransformation()

    /**
     * Set when the session must end. The loading observer then clears all preferences and restarts
     * at MainActivity once the pending request finishes.
     */
    private var reloadPending = false
    /**
     * Holds the name and avatar last sent or loaded. updateName writes the new name here before
     * the request, so the update observer applies that name on success.
     */
    private lateinit var updateInput: ProfileUpdateInput
    private lateinit var userInput: UserInput

    private var avatarUri: Uri? = null
    private lateinit var uploadAvatarInput: UploadAvatarInput

    override val layoutId: Int
        get() = R.layout.activity_profile

    override fun bindViewModel() {
        super.bindViewModel()
        // Replaces the injected repository with the ViewModelProvider instance scoped to this
        // activity, and every later call goes to that instance.
        profileViewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(UserRepository::class.java)
        profileViewModel.profileLiveData().observe(this) { baseResponse ->
            handleResponse(
                baseResponse,
                dialogManager
            )
        }
        profileViewModel.sessionLiveData().observe(this) { baseResponse ->
            handleResponse(
                baseResponse,
                dialogManager
            )
            // A session result with state 2 marks the session for reset and records the "action"
            // field for this user id.
            if (baseResponse.state == 2) {
                reloadPending = true
                profileViewModel.updateField(
                    userInput.id,
                    "action",
                    -4
                )
            }
        }
        // States 1 and 2 count as finished and hide the dialog; any other state shows it. A reset
        // runs only after a finished state.
        profileViewModel.loadingLiveData()
            .observe(this) { baseResponse ->
                if (baseResponse.state == 1 || baseResponse.state == 2) {
                    dialogManager.hideLoading()
                    // reloadPending is set only by a session state of 2 or a sign-out. Other
                    // requests that finish loading just hide the dialog.
                    if (reloadPending) {
                        sharedPrefStorage.clear()
                        openMainActivity()
                    }
                } else {
                    dialogManager.showLoading()
                }
            }

        // A successful name result also forces a reset: it sets reloadPending and records the
        // "action" field, as the session observer does.
        profileViewModel.nameLiveData()
            .observe(this) { userModelYPYResult ->
                handleResult<BaseModel>(userModelYPYResult, onSuccessMsg = {
                    reloadPending = true
                    profileViewModel.updateField(
                        userInput.id,
                        "action",
                        -4
                    )
                })
            }
        profileViewModel.updateLiveData()
            .observe(
                this
            ) { baseModelYPYResult ->
                handleResult<BaseModel>(
                    baseModelYPYResult,
                    onSuccessMsg = {
                        DialogUtils.showMessage(this, R.string.info_update_profile_success)
                        if (updateInput.name.isNotEmpty()) {
                            sharedPrefStorage.put(
                                "user_name",
                                updateInput.name
                            )
                            mTvUserName.text = updateInput.name
                            profileViewModel.updateField(
                                userInput.id,
                                "name",
                                updateInput.name
                            )
                        }
                        if (updateInput.avatar.isNotEmpty()) {
                            sharedPrefStorage.put(
                                "user_avatar",
                                updateInput.avatar
                            )
                        }
                    }
                )
            }
        profileViewModel.avatarLiveData()
            .observe(
                this
            ) { baseModelYPYResult ->
                handleResult<BaseModel>(
                    baseModelYPYResult,
                    onSuccess = { baseModel ->
                        if (baseModel.img != null) {
                            DialogUtils.showMessage(this, R.string.info_update_profile_success)
                            sharedPrefStorage.put(
                                "user_avatar",
                                baseModel.img
                            )
                            profileViewModel.updateField(
                                userInput.id,
                                "img",
                                baseModel.img!!
                            )
                        }
                    }
                )
            }
    }

    override fun setUpUI() {
        // Injection must come before loadUserProfile, which reads sharedPrefStorage, and before
        // any observer uses dialogManager.
        val builder = appComponent.activityComponentBuilder()
        builder.setActivity(this)
        mainComponent = builder.build()
        mainComponent.injectProfile(this)
        super.setUpUI()
        DialogUtils.setStatusBar(this, 0, true)
        setToolbarTitle(R.string.title_profile)
        loadUserProfile()
        buildSettingsList()
    }

    private fun loadUserProfile() {

        val name = sharedPrefStorage.get("user_name", String::class)
        // The fallback title only affects the label; updateInput still receives the empty name.
        mTvUserName.text = name.ifEmpty { getString(R.string.title_unknown) }
        var avatar = sharedPrefStorage.get("user_avatar", String::class)
        if (avatar.isNotEmpty()) {
            // A stored value such as "a.jpg" gets the upload base prefixed. Anything starting with
            // "http", https included, is used as is.
            if (!avatar.startsWith("http")) {
                avatar = "https://media.example/uploads/app_users/$avatar"
            }
            GlideImageLoader.displayImage(
                this, mImgAvatar, avatar, avatarTransformation, drawableRes = R.drawable.ic_avatar_default
            )
        }
        val id = sharedPrefStorage.get("id", Long::class)
        val token = sharedPrefStorage.get("user_token", String::class)
        val device = sharedPrefStorage.get("push_tokens", String::class)
        // Each call rebuilds all three inputs from preferences, so calling it again also clears
        // any file set on uploadAvatarInput and any name not yet saved.
        updateInput = ProfileUpdateInput(id, token, device, name, avatar)
        userInput = UserInput(id, token)
        uploadAvatarInput = UploadAvatarInput(id, token, avatar)
    }

    private fun buildSettingsList() {
        // Clearing first lets the list be rebuilt without duplicate rows.
        mLayoutSettings.removeAllViews()
        val email = sharedPrefStorage.get("user_email", String::class)
        // The email row gets no action, so addSettingItem shows it as a static, non-clickable row.
        addSettingItem(R.string.title_email, email)
        addSettingItem(R.string.title_change_name, action = {
            showNameDialog()
        })
        addSettingItem(R.string.title_change_avatar, action = {
            openImagePicker()
        })
    }

    @SuppressLint("InflateParams")
    private fun showNameDialog() {
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_profile_input, null)
        // The limit of 20 only fills the hint text. This method does not check the length.
        view.mInputProfile.hint = String.format(getString(R.string.format_hint_name), 20.toString())
        view.mInputProfile.setText(updateInput.name)
        // The positive text id is 0 because the positive button is set below with colored text and
        // its own click handler.
        val dialog = dialogManager.createDialog(
            R.string.title_change_name,
            0,
            R.string.title_cancel
        )
        dialog.customView(view = view)
        // The accent color is drawn as hex without its alpha byte. For example, 0xFF3366CC becomes
        // "ff3366cc", and substring(2) leaves "3366cc" for the font tag.
        dialog.positiveButton(
            text = HtmlUtils.fromHtml(
                "<font color=\"#${
                    Integer.toHexString(
                        ContextCompat.getColor(this, R.color.chat_accent_color)
                    ).substring(2)
                }\">" + getString(R.string.title_update) + "</font>"
            ),
            click = {
                AppUtils.hideKeyboard(this, view.mInputProfile)
                updateName(view.mInputProfile.text?.toString())
            }
        )
        view.mInputProfile.requestFocus()
        dialog.show()
    }

    private fun confirmLogout() {
        val message = getString(R.string.info_logout)
        dialogManager.showConfirmDialog(
            titleId = R.string.title_confirm,
            positiveId = R.string.title_sign_out,
            negativeId = R.string.title_cancel,
            message = message,
            positiveAction = {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogUtils.showMessage(this, R.string.info_lose_internet)
                    // This exits only the positiveAction lambda, so no logout request is sent.
                    return@showConfirmDialog
                }
                profileViewModel.logout(userInput)
            }
        )
    }

    /**
     * Runs from onActivityResult after setAvatarUri. Without network or a picked image it stops
     * early, and with no image it reloads the profile so the saved avatar is shown again.
     */
    private suspend fun processAvatar() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogUtils.showMessage(this, R.string.info_lose_internet)
            return
        }
        if (avatarUri == null) {
            loadUserProfile()
            DialogUtils.showMessage(this, R.string.info_select_image)
            return
        }
        dialogManager.showLoading()
        // The picked image is copied into the user storage file "img_avatar.jpg", and its path is
        // what gets uploaded. A null path means the copy failed.
        val file = userStorage.saveImage(this@ProfileActivity, avatarUri, "img_avatar.jpg", 80)
        file?.let {
            uploadAvatarInput.file = File(it)
            profileViewModel.uploadAvatar(uploadAvatarInput)
        } ?: run {
            uploadAvatarInput.file = null
            dialogManager.hideLoading()
            avatarUri = null
            loadUserProfile()
            DialogUtils.showMessage(this, R.string.info_select_image_error)
        }
    }

    private fun openMainActivity() {
        // Finishing removes this screen, so back navigation does not return to a profile whose
        // preferences were just cleared.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun updateName(name: String?) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogUtils.showMessage(this, R.string.info_lose_internet)
            return
        }
        when {
            name.isNullOrEmpty() -> {
                DialogUtils.showMessage(this, R.string.info_name_error)
            }
            isAdmin(name) -> {
                DialogUtils.showMessage(this, R.string.info_put_wrong_name)
            }
            else -> {
                // An unchanged name sends nothing and shows no message.
                if (name != updateInput.name) {
                    updateInput.name = name
                    profileViewModel.updateProfile(updateInput)
                }
            }
        }
    }

    /**
     * Compares the name case-insensitively with each entry of array_admins. If the array held
     * "Mod", then "mod" or "MOD" would be rejected.
     */
    private fun isAdmin(name: String): Boolean {
        val levels = resources.getStringArray(R.array.array_admins)
        return levels.any {
            it.lowercase(Locale.getDefault()) == name.lowercase(Locale.getDefault())
        }
    }

    private fun addSettingItem(@StringRes titleRes: Int, content: String = "", action: (() -> Unit)? = null) {
        val item = LayoutInflater.from(this).inflate(R.layout.item_profile, mLayoutSettings, false)
        item.mTvLabel.setText(titleRes)
        // Null cannot reach this point, so the check only passes content through; an empty string
        // stays empty.
        item.mTvContent.text = if (content.isNotEmpty()) content else ""
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mLayoutSettings.addView(item, layoutParams)
        // Rows without an action hide the chevron and disable the ripple layout, so they do not
        // look tappable.
        if (action != null) {
            val listener = ActionClickListener(action)
            item.mLayoutRoot.setOnClickListener(listener)
        } else {
            item.mImgChevron.visibility = View.GONE
            item.mLayoutRippleBt.isEnabled = false
        }
    }

    /**
     * Nested, not inner, so it holds only the lambda and no reference to the activity.
     */
    class ActionClickListener(private val action: () -> Unit): View.OnClickListener {
        override fun onClick(v: View?) {
            action()
        }
    }

    private fun openImagePicker() {
        // Image picker
        try {
            val pickIntent = Intent()
            pickIntent.type = "image/*"
            pickIntent.action = Intent.ACTION_GET_CONTENT
            val chooserIntent = Intent.createChooser(pickIntent, getString(R.string.title_select_picture))
            startActivityForResult(chooserIntent, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setAvatarUri(uri: Uri?) {
        avatarUri = uri
        if (uri != null) {
            // Removes the earlier temporary copy before the new image is saved under the same
            // name.
            userStorage.delete("img_avatar.jpg")
            GlideImageLoader.displayImage(
                this, mImgAvatar, uri, avatarTransformation, drawableRes = R.drawable.ic_avatar_default
            )
        } else {
            mImgAvatar.setImageResource(R.drawable.ic_avatar_default)
        }
    }

    /**
     * Returning true reports the navigation as handled after switching to ChatHomeActivity and
     * finishing this screen.
     */
    override fun onBackToHome(): Boolean {
        startActivity(Intent(this, ChatHomeActivity::class.java))
        finish()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and results without a URI are ignored, so the
        // current avatar stays.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            data.data?.let {
                try {
                    setAvatarUri(it)
                    // The coroutine runs in the repository's viewModelScope. processAvatar calls
                    // suspending storage code and then starts the upload.
                    profileViewModel.viewModelScope.launch { processAvatar() }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    DialogUtils.showMessage(this, R.string.info_select_image_error)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both buttons open the same policy page.
            R.id.mBtnPrivacy, R.id.mBtnTos -> IntentHelper.openUrl(this, "https://www.policy.example/politicas/")
            R.id.mBtnLogOut -> confirmLogout()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deletes the temporary upload copy so it does not stay in storage after the screen
        // closes.
        userStorage.delete("img_avatar.jpg")
    }
}
