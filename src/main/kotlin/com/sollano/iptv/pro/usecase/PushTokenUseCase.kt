/*
 * Sends a new push token together with the user's id and session token as one updateProfile call,
 * returned as a Single from buildUseCase.
 */
package com.sollano.iptv.pro.usecase

import app.chat.client.core.usecase.UseCase
import app.repository.ApiRepository
import com.ypylibs.data.model.BaseModel
import com.ypylibs.domain.entity.YPYResult
import io.reactivex.Single

/** The signed-in user's id and session token, and the new push token. */
class PushTokenRequest(val userId: Long, val userToken: String, val token: String)

/** Sends a new push token to the back end. */
class PushTokenUseCase(private val apiRepository: ApiRepository) : UseCase<PushTokenRequest, YPYResult<BaseModel>>() {
    override fun buildUseCase(input: PushTokenRequest): Single<YPYResult<BaseModel>> =
        apiRepository.updateProfile(input.userId, input.userToken, input.token)
}
