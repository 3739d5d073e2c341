/*
 * Declares the push send call: the Gson converter of AppRetrofit writes the PushMessage body and
 * reads back a PushResult.
 */
package com.ypylibs.data.repository.fcm;

import app.push.PushMessage;
import app.push.PushResult;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The push send endpoint (relative to the FCM base URL); the message goes as JSON. */
public interface FCMApiService {
    @POST("send")
    Single<PushResult> sendPushMsg(@Body PushMessage message);
}
