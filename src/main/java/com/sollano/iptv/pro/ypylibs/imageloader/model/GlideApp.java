/*
 * Gives static entry points that hand each call straight to Glide. Every with overload casts
 * Glide's request manager to GlideRequests, so it throws ClassCastException if Glide returns
 * another type. The init and tearDown pairs exist for tests that set up and reset the Glide
 * singleton.
 */
package com.sollano.iptv.pro.ypylibs.imageloader.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // Glide ties the requests to the lifecycle of the view's host fragment or activity.
        return (GlideRequests) Glide.with(view);
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        // Takes the platform Fragment type; the androidx Fragment overload further down covers the
        // support type.
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // An application context gives requests that follow the whole application's lifetime
        // instead of a screen's.
        return (GlideRequests) Glide.with(context);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder loaderConfig) {
        // Has to run before Glide is first used, because Glide builds its singleton on first
        // access.
        Glide.init(context, loaderConfig);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Returns null when no cache directory is available.
        return Glide.getPhotoCacheDir(context);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void tearDown() {
        // Clears the Glide singleton, so the next call builds a fresh one.
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @Deprecated
    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void init(Glide imageLoader) {
        Glide.init(imageLoader);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity fragmentActivity) {
        return (GlideRequests) Glide.with(fragmentActivity);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String str) {
        // The second argument names the subdirectory created inside the app cache.
        return Glide.getPhotoCacheDir(context, str);
    }

    @NonNull
    public static GlideRequests with(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        // Builds the singleton on the first call and returns that same instance afterwards.
        return Glide.get(context);
    }
}
