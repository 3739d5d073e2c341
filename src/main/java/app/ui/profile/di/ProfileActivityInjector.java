/*
 * Static setters that each write one dependency into a field of a ProfileActivity. They do no
 * checks, so a null is stored as given and a later call replaces the earlier value.
 */
package app.ui.profile.di;

import com.sollano.iptv.pro.ui.profile.ProfileActivity;

import app.di.ActivityInjector;
import app.chat.viewmodel.UserRepository;

import app.common.dialog.DialogManager;
import app.common.factory.ViewModelFactory;
import com.ypylibs.core.account.UserStorage;
import lib.prefs.SharePrefStorage;

public final class ProfileActivityInjector {
    public static void injectMainComponent(ProfileActivity profileActivity, ActivityInjector mainComponent) {
        profileActivity.mainComponent = mainComponent;
    }

    /**
     * A UserRepository is stored in the field named profileViewModel.
     */
    public static void injectUserRepository(ProfileActivity profileActivity, UserRepository profileViewModel) {
        profileActivity.profileViewModel = profileViewModel;
    }

    public static void injectDialogManager(ProfileActivity profileActivity, DialogManager dialogManager) {
        profileActivity.dialogManager = dialogManager;
    }

    public static void injectViewModelFactory(ProfileActivity profileActivity, ViewModelFactory viewModelFactory) {
        profileActivity.viewModelFactory = viewModelFactory;
    }

    /**
     * The user storage is written to its own userStorage field, apart from sharedPrefStorage.
     */
    public static void injectUserStorage(ProfileActivity profileActivity, UserStorage userStorage) {
        profileActivity.userStorage = userStorage;
    }

    public static void injectPrefs(ProfileActivity profileActivity, SharePrefStorage sharedPrefStorage) {
        profileActivity.sharedPrefStorage = sharedPrefStorage;
    }
}
