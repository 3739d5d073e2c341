/*
 * Makes a new Retrofit on each call for the given base URL and client, so each service can point
 * at its own host.
 */
package com.ypylibs.core.network.retrofit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances of the app: JSON through Gson, calls as RxJava Singles.
 */
public final class AppRetrofit {

    public Retrofit create(String baseUrl, OkHttpClient client) {
        // Retrofit requires the base URL to end with a slash; relative paths such as genres
        // resolve against it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
