/*
 * Static setters that each write one dependency into a field of a SignInActivity. They do no
 * checks, so a null is stored as given and a later call replaces the earlier value.
 */
package app.ui.signin.di;

import com.sollano.iptv.pro.ui.signin.SignInActivity;

import app.di.ActivityInjector;
import app.chat.viewmodel.SignInViewModel;

import app.common.dialog.DialogManager;
import app.common.factory.ViewModelFactory;
import lib.prefs.SharePrefStorage;

public final class SignInActivityInjector {
    public static void injectMainComponent(SignInActivity signInActivity, ActivityInjector mainComponent) {
        signInActivity.mainComponent = mainComponent;
    }

    /**
     * Fills signInViewModel with the given instance.
     */
    public static void injectSignInViewModel(SignInActivity signInActivity, SignInViewModel signInViewModel) {
        signInActivity.signInViewModel = signInViewModel;
    }

    public static void injectDialogManager(SignInActivity signInActivity, DialogManager dialogManager) {
        signInActivity.dialogManager = dialogManager;
    }

    public static void injectViewModelFactory(SignInActivity signInActivity, ViewModelFactory viewModelFactory) {
        signInActivity.viewModelFactory = viewModelFactory;
    }

    /**
     * The storage argument goes into the sharedPrefStorage field.
     */
    public static void injectPrefs(SignInActivity signInActivity, SharePrefStorage sharedPrefStorage) {
        signInActivity.sharedPrefStorage = sharedPrefStorage;
    }
}
