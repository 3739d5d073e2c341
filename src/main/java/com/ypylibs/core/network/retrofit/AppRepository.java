/*
 * Holds the app's OkHttpClient and the application Context, and builds Retrofit services from URL
 * string resources.
 */
package com.ypylibs.core.network.retrofit;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * The network settings of the app: the shared OkHttpClient and the base URLs, which are string
 * resources (res/values/config.xml) read from the Context the client is made with.
 */
public final class AppRepository {
    private final AppRetrofit appRetrofit;
    private Context context;
    private OkHttpClient okHttpClient;

    public AppRepository(AppRetrofit appRetrofit) {
        this.appRetrofit = appRetrofit;
    }

    public OkHttpClient createOkHttpClient(Context context) {
        // Keeps the application Context, so an Activity passed in is not held; each call also
        // replaces the stored client.
        this.context = context.getApplicationContext();
        this.okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** A service of the given interface on the base URL that the string resource urlRes holds. */
    public <T> T createService(Class<T> service, int urlRes, OkHttpClient client) {
        // context is null until createOkHttpClient has run, so that call must come first; every
        // call here builds a new Retrofit.
        return appRetrofit.create(context.getString(urlRes), client).create(service);
    }
}
