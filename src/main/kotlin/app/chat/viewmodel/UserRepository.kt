/*
 * A view model for the signed-in user's profile. Each operation is paired with a ResultMediator
 * that posts its value to one LiveData and its progress to another. The avatar upload and
 * updateField share loadingResponse, so its observers cannot tell which of the two they are
 * following. onCleared stops every use case and the Firebase listeners.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.client.core.common.livedata.ResultMediator
import app.chat.client.core.usecase.UserInput
import app.firebase.FirebaseChatRepository
import com.sollano.iptv.app.input.ProfileUpdateInput
import com.sollano.iptv.app.input.UploadAvatarInput
import com.sollano.iptv.pro.domain.ProfileApi
import com.sollano.iptv.pro.domain.UserApi
import com.sollano.iptv.pro.domain.UserHelper
import com.ypylibs.data.model.BaseModel
import com.ypylibs.domain.entity.YPYResponse
import com.ypylibs.domain.entity.YPYResult

/**
 * The profile: sign-out (nameLiveData, sessionLiveData), name update (updateLiveData,
 * profileLiveData), avatar upload (avatarLiveData, loadingLiveData) and the user's fields in the
 * chats (loadingLiveData).
 */
class UserRepository(
    private val signOutUseCase: UserHelper,
    private val uploadAvatarUseCase: UserApi,
    private val updateProfileUseCase: ProfileApi,
    private val fbRepository: FirebaseChatRepository,
) : ViewModel() {
    private val nameResult = MutableLiveData<YPYResult<BaseModel>>()
    private val updateResult = MutableLiveData<YPYResult<BaseModel>>()
    private val avatarResult = MutableLiveData<YPYResult<BaseModel>>()
    private val sessionResponse = MutableLiveData<YPYResponse>()
    private val profileResponse = MutableLiveData<YPYResponse>()
    private val loadingResponse = MutableLiveData<YPYResponse>()
    /**
     * Sign-out's result goes to nameResult and its progress to sessionResponse.
     */
    private val signOutSource = ResultMediator(nameResult, sessionResponse)
    private val updateSource = ResultMediator(updateResult, profileResponse)
    private val avatarSource = ResultMediator(avatarResult, loadingResponse)

    /**
     * The getters expose the mutable LiveData themselves, not read-only views.
     */
    fun nameLiveData() = nameResult
    fun updateLiveData() = updateResult
    fun avatarLiveData() = avatarResult
    fun sessionLiveData() = sessionResponse
    fun profileLiveData() = profileResponse
    fun loadingLiveData() = loadingResponse

    fun logout(input: UserInput) = signOutUseCase.execute(input, signOutSource)

    fun updateProfile(input: ProfileUpdateInput) = updateProfileUseCase.execute(input, updateSource)

    fun uploadAvatar(input: UploadAvatarInput) = uploadAvatarUseCase.execute(input, avatarSource)

    /** Writes field in the user's slot of each of their private chats. */
    fun updateField(userId: Long, field: String, value: Any) {
        // LOADING is posted before the Firebase write starts. The callbacks post SUCCESS or ERROR
        // from whatever thread they run on, which postValue allows.
        loadingResponse.postValue(YPYResponse.LOADING)
        fbRepository.updateUserField(userId, field, value,
            { loadingResponse.postValue(YPYResponse.SUCCESS) },
            { loadingResponse.postValue(YPYResponse.ERROR) })
    }

    override fun onCleared() {
        super.onCleared()
        signOutUseCase.dispose()
        uploadAvatarUseCase.dispose()
        updateProfileUseCase.dispose()
        // Removes the Firebase repository's listeners along with the use cases' subscriptions.
        fbRepository.removeAllListeners()
    }
}
