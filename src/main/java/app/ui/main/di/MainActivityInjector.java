package app.ui.main.di;

import com.sollano.iptv.pro.ui.main.MainActivity;

import app.di.ActivityInjector;
import app.chat.viewmodel.MainRepository;

import app.common.dialog.DialogManager;
import app.common.factory.ViewModelFactory;
import lib.data.CacheManager;
import lib.prefs.SharePrefStorage;

/**
 * Writes dependencies straight into MainActivity fields with no null check. Call these before the
 * activity reads the fields.
 */
public final class MainActivityInjector {
    public static void injectMainComponent(MainActivity mainActivity, ActivityInjector mainComponent) {
        mainActivity.mainComponent = mainComponent;
    }

    /**
     * Sets the mainRepository field. The parameter name does not match the field.
     */
    public static void injectMainRepository(MainActivity mainActivity, MainRepository openMovieViewModel) {
        mainActivity.mainRepository = openMovieViewModel;
    }

    public static void injectDialogManager(MainActivity mainActivity, DialogManager dialogManager) {
        mainActivity.dialogManager = dialogManager;
    }

    public static void injectViewModelFactory(MainActivity mainActivity, ViewModelFactory viewModelFactory) {
        mainActivity.viewModelFactory = viewModelFactory;
    }

    public static void injectCacheManager(MainActivity mainActivity, CacheManager cacheManager) {
        mainActivity.cacheManager = cacheManager;
    }

    public static void injectPrefs(MainActivity mainActivity, SharePrefStorage sharePrefStorage) {
        mainActivity.sharePrefStorage = sharePrefStorage;
    }
}
