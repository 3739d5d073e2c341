/*
 * Static setters that each write one dependency into a field of a SplashActivity. They do no
 * checks, so a null is stored as given and a later call replaces the earlier value.
 */
package app.ui.splash.di;

import com.sollano.iptv.pro.ui.splash.SplashActivity;

import app.di.ActivityInjector;

import app.common.dialog.DialogManager;
import app.common.factory.ViewModelFactory;
import lib.prefs.SharePrefStorage;

public final class SplashActivityInjector {
    public static void injectMainComponent(SplashActivity splashActivity, ActivityInjector mainComponent) {
        splashActivity.mainComponent = mainComponent;
    }

    public static void injectDialogManager(SplashActivity splashActivity, DialogManager dialogManager) {
        splashActivity.dialogManager = dialogManager;
    }

    public static void injectViewModelFactory(SplashActivity splashActivity, ViewModelFactory viewModelFactory) {
        splashActivity.viewModelFactory = viewModelFactory;
    }

    /**
     * The preferences argument goes into sharedPrefStorage.
     */
    public static void injectPrefs(SplashActivity splashActivity, SharePrefStorage preferences) {
        splashActivity.sharedPrefStorage = preferences;
    }
}
