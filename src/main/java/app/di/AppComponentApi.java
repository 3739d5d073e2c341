/*
 * Lists what the app-wide component exposes: a builder for per-activity components, the API
 * repository and the settings storage.
 */
package app.di;

import android.content.Context;

import app.repository.ApiRepository;
import lib.prefs.SharePrefStorage;

/**
 * What the application hands out: a builder per activity and the app-wide singletons.
 */
public interface AppComponentApi {
  ActivityInjector.ActivityComponentBuilder activityComponentBuilder();

  ApiRepository provideAppService();

  SharePrefStorage provideSettings();

  interface Factory {
    AppComponentApi create(Context context);
  }
}
