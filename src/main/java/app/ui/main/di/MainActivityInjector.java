/*
 * Static setters that each write one dependency into a field of a MainActivity, including its
 * movie view model and cache manager. They do no checks, so a null is stored as given and a later
 * call replaces the earlier value.
 */
package app.ui.main.di;

import com.sollano.iptv.pro.ui.main.MainActivity;

import app.di.ActivityInjector;
import com.sollano.iptv.pro.viewmodel.OpenMovieViewModel;

import app.common.dialog.DialogManager;
import app.common.factory.ViewModelFactory;
import com.library.core.cache.CacheManager;
import lib.prefs.SharePrefStorage;

public final class MainActivityInjector {
    public static void injectMainComponent(MainActivity mainActivity, ActivityInjector mainComponent) {
        mainActivity.mainComponent = mainComponent;
    }

    /**
     * Fills openMovieViewModel, the one view model field these setters set on this activity.
     */
    public static void injectOpenMovieViewModel(MainActivity mainActivity, OpenMovieViewModel openMovieViewModel) {
        mainActivity.openMovieViewModel = openMovieViewModel;
    }

    public static void injectDialogManager(MainActivity mainActivity, DialogManager dialogManager) {
        mainActivity.dialogManager = dialogManager;
    }

    public static void injectViewModelFactory(MainActivity mainActivity, ViewModelFactory viewModelFactory) {
        mainActivity.viewModelFactory = viewModelFactory;
    }

    /**
     * The cache manager is one of the fields only this injector sets.
     */
    public static void injectCacheManager(MainActivity mainActivity, CacheManager cacheManager) {
        mainActivity.cacheManager = cacheManager;
    }

    public static void injectPrefs(MainActivity mainActivity, SharePrefStorage sharePrefStorage) {
        mainActivity.sharedPrefStorage = sharePrefStorage;
    }
}
