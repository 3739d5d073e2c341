/*
 * Each class turns one back-end request into a Single for UseCase.execute, which subscribes on the
 * IO scheduler. Most only forward the input's fields to a repository. The friend and block use
 * cases also write the Room friend cache when a reply succeeds, so the cache follows the back end
 * without a second call.
 */
package app.chat.client.core.usecase

import app.appupdate.AppUpdateRepository
import app.friends.model.Friend
import app.friends.repository.FriendRepository
import app.push.PushMessage
import app.push.PushRepository
import app.push.PushResult
import app.repository.ApiRepository
import app.data.domain.params.UpdateInput
import com.ypylibs.data.model.AppUpdateModel
import com.ypylibs.data.model.BaseModel
import com.ypylibs.data.model.UserModel
import com.ypylibs.domain.entity.YPYResult
import io.reactivex.Single

class SignInUseCase(private val apiRepository: ApiRepository) : UseCase<SignInInput, YPYResult<UserModel>>() {
    override fun buildUseCase(input: SignInInput): Single<YPYResult<UserModel>> =
        apiRepository.signIn(input.email, input.password, input.name, input.photoUrl, input.pushToken, input.appVersion)
}

class CheckUserUseCase(private val apiRepository: ApiRepository) : UseCase<UserInput, YPYResult<BaseModel>>() {
    /**
     * Only the id is sent; the input's token is not used here.
     */
    override fun buildUseCase(input: UserInput): Single<YPYResult<BaseModel>> = apiRepository.checkUserState(input.id)
}

class UpdateAppUseCase(private val appUpdateRepository: AppUpdateRepository) : UseCase<UpdateInput, AppUpdateModel>() {
    override fun buildUseCase(input: UpdateInput): Single<AppUpdateModel> = appUpdateRepository.getAppUpdate(input.idApp)
}

class FcmSendPushUseCase(private val pushRepository: PushRepository) : UseCase<PushMessage, PushResult>() {
    override fun buildUseCase(input: PushMessage): Single<PushResult> = pushRepository.sendPush(input)
}

/**
 * The friend's info from the Room cache while it is younger than input.cacheTime, otherwise from
 * the back end, which then refreshes the cache.
 */
class FriendInfoUseCase(private val apiRepository: ApiRepository, private val friendRepository: FriendRepository) :
    UseCase<FriendInfoInput, YPYResult<UserModel>>() {
    override fun buildUseCase(input: FriendInfoInput): Single<YPYResult<UserModel>> {
        val userId = input.userId
        // defer delays the Room read until subscription, so it runs on the IO scheduler that
        // execute picks rather than on the caller's thread.
        return Single.defer {
            val friend = friendRepository.getFriend(userId)
            if (friend != null && !friend.isExpired(input.cacheTime)) {
                // A cache hit is shaped like a back-end reply: status 200, no message, and the
                // friend as the only model, so observers cannot tell the two apart.
                Single.just(YPYResult<UserModel>(200, null).apply { datas = arrayListOf(friend.toUserModel()) })
            } else {
                // friend was read before the call, so the choice between insert and update follows
                // what the cache held when the run began. The write runs for any status, but only
                // when the reply has a model, and a write that throws turns the run into an error.
                apiRepository.getUserInfo(input.myId, input.token, userId).doOnSuccess { result ->
                    val user = result.firstModel() ?: return@doOnSuccess
                    if (friend == null) {
                        // A new row is stamped with the current time; a null name, image or push
                        // token is stored as an empty string.
                        friendRepository.insertFriend(Friend(userId, user.name ?: "", user.img ?: "", user.pushToken ?: "",
                            System.currentTimeMillis(), user.isBlock, user.isBlocked))
                    } else {
                        friendRepository.updateInfo(userId, user.name ?: "", user.isBlock, user.isBlocked, user.img ?: "", user.pushToken ?: "")
                    }
                }
            }
        }
    }
}

/** Blocks or unblocks on the back end, then keeps the Room cache's block flag in step. */
class BlockUserUseCase(private val apiRepository: ApiRepository, private val friendRepository: FriendRepository) :
    UseCase<BlockUserInput, YPYResult<BaseModel>>() {
    override fun buildUseCase(input: BlockUserInput): Single<YPYResult<BaseModel>> {
        val userId = input.userId
        val action = input.action
        return apiRepository.updateBlockUser(input.myId, input.token, userId, action).doOnSuccess {
            // The cache changes only on status 200, yet a reply with any status still reaches the
            // listener's onSuccess.
            if (it.status == 200) friendRepository.updateBlock(userId, action)
        }
    }
}
