/*
 * Builds the network and data objects in a fixed order: AppRetrofit, then AppRepository, which is
 * also kept in a field, then the OkHttpClient, which gives AppRepository its Context. The Retrofit
 * services are made from that field and need both steps done first, or AppRepository has no
 * Context to read the base URL from. Repositories wrap the services, and the chat repository is
 * built anew on every call.
 */
package com.ypylibs.core.di.module;

import android.content.Context;

import app.appupdate.AppUpdateRepository;
import app.firebase.FirebaseChatRepository;
import app.friends.repository.FriendRepository;
import app.push.PushRepository;
import app.repository.ApiRepository;

import com.sollano.iptv.pro.R;
import com.ypylibs.core.network.retrofit.AppRepository;
import com.ypylibs.core.network.retrofit.AppRetrofit;
import com.ypylibs.core.repository.firebase.FirebaseChatService;
import com.ypylibs.data.repository.ApiService;
import com.ypylibs.data.repository.app.ApiAppService;
import com.ypylibs.data.repository.fcm.FCMApiService;

import okhttp3.OkHttpClient;

/**
 * Provides the network objects. Only provideOkHttpClient is given a Context, so the services are
 * built through the AppRepository that took the base URLs from it.
 */
public class DataModule {
    /**
     * Set by provideAppRepository; provideApiService and provideApiAppService read this field
     * instead of taking the repository as a parameter.
     */
    private AppRepository appRepository;

    public AppRetrofit provideAppRetrofit() {
        return new AppRetrofit();
    }

    public AppRepository provideAppRepository(AppRetrofit appRetrofit) {
        appRepository = new AppRepository(appRetrofit);
        return appRepository;
    }

    public OkHttpClient provideOkHttpClient(Context context, AppRepository appRepository) {
        // Must run before any createService call, since this is where AppRepository stores the
        // Context that resolves the URL resources.
        return appRepository.createOkHttpClient(context);
    }

    public ApiService provideApiService(OkHttpClient okHttpClient) {
        return appRepository.createService(ApiService.class, R.string.url_api, okHttpClient);
    }

    public ApiRepository provideApiRepository(ApiService apiService) {
        return new ApiRepository(apiService);
    }

    public ApiAppService provideApiAppService(OkHttpClient okHttpClient) {
        return appRepository.createService(ApiAppService.class, R.string.url_app_update, okHttpClient);
    }

    public AppUpdateRepository provideAppUpdateRepository(ApiAppService apiAppService) {
        return new AppUpdateRepository(apiAppService);
    }

    // Built at the first send: by then a screen has built the OkHttpClient (every screen that can
    // send a push calls the back end first).
    public FCMApiService provideFcmApiService(AppRepository appRepository) {
        // FCMApiService has a single method, so this lambda is the whole service: each send builds
        // a Retrofit service on the current client and forwards the message.
        return message -> appRepository.createService(FCMApiService.class, R.string.url_fcm,
                appRepository.getOkHttpClient()).sendPushMsg(message);
    }

    public PushRepository providePushRepository(FCMApiService fcmApiService) {
        return new PushRepository(fcmApiService);
    }

    public FirebaseChatService provideFirebaseChatService() {
        return new FirebaseChatService();
    }

    public FirebaseChatRepository provideFirebaseChatRepository(FirebaseChatService firebaseChatService) {
        // A new instance per call, so each owner gets its own listener list.
        return new FirebaseChatRepository(firebaseChatService);
    }

    public FriendRepository provideFriendRepository(Context context) {
        return new FriendRepository(context);
    }
}
