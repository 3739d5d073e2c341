/*
 * A page repository over CacheManager, plus use cases that each turn their input into one
 * ApiRepository call, returned as a Single from buildUseCase.
 */
package com.sollano.iptv.pro.domain

import app.chat.client.core.usecase.UseCase
import app.firebase.FirebaseChatRepository
import app.repository.ApiRepository
import com.library.core.cache.CacheManager
import com.sollano.iptv.app.input.ProfileUpdateInput
import com.sollano.iptv.app.input.UploadAvatarInput
import app.chat.client.core.usecase.UserInput
import com.ypylibs.data.model.BaseModel
import com.ypylibs.data.model.MovieLinkModel
import com.ypylibs.domain.entity.YPYResult
import io.reactivex.Single

/**
 * One list model type's cached pages in the CacheManager. A page goes in and comes out as a copy,
 * so the screens can add to the list they are given (the ads) without changing the cached page.
 */
class ModelRepository<T>(private val cacheManager: CacheManager) {
    /**
     * A second save under the same key replaces the first.
     */
    fun save(key: String, result: YPYResult<T>) = cacheManager.put(key, copy(result))

    @Suppress("UNCHECKED_CAST")
    operator fun get(key: String) = (cacheManager[key] as YPYResult<T>?)?.let { copy(it) }

    /**
     * A new result with the same status and message and a new list of the same items; the items
     * themselves are shared, so changing a model's fields shows in every copy.
     */
    private fun copy(result: YPYResult<T>) = YPYResult<T>(result.status, result.msg).also { page ->
        page.datas = result.datas?.let { ArrayList(it) }
    }
}

/** Counts one view of a movie. */
class GenreApi(private val apiRepository: ApiRepository) : UseCase<Long, YPYResult<BaseModel>>() {
    /**
     * Every view sends 1 as the second argument.
     */
    override fun buildUseCase(input: Long): Single<YPYResult<BaseModel>> = apiRepository.updateMovieView(input, 1)
}

/** Turns a link that needs decrypting into playable links. */
class SeriesApi(private val apiRepository: ApiRepository) : UseCase<MovieLinkModel, YPYResult<MovieLinkModel>>() {
    override fun buildUseCase(input: MovieLinkModel): Single<YPYResult<MovieLinkModel>> = apiRepository.resolveUrl(input)
}

/** Signs out on the back end. */
class UserHelper(private val apiRepository: ApiRepository, private val fbRepository: FirebaseChatRepository) :
    UseCase<UserInput, YPYResult<BaseModel>>() {
    override fun buildUseCase(input: UserInput): Single<YPYResult<BaseModel>> = apiRepository.signOut(input.id, input.token)
}

/** Uploads a new avatar; the result's img is its stored name. */
class UserApi(private val apiRepository: ApiRepository) : UseCase<UploadAvatarInput, YPYResult<BaseModel>>() {
    /**
     * file must be set before the use case runs: a null file throws NullPointerException when the
     * Single is built.
     */
    override fun buildUseCase(input: UploadAvatarInput): Single<YPYResult<BaseModel>> =
        apiRepository.uploadAvatar(input.id, input.token, input.file!!, input.avatar)
}

/** Updates the profile's name (and avatar, push token when given). */
class ProfileApi(private val apiRepository: ApiRepository) : UseCase<ProfileUpdateInput, YPYResult<BaseModel>>() {
    /**
     * The repository takes the fields in another order: push token, avatar, then name.
     */
    override fun buildUseCase(input: ProfileUpdateInput): Single<YPYResult<BaseModel>> =
        apiRepository.updateProfileDetails(input.id, input.token, input.pushToken, input.avatar, input.name)
}
