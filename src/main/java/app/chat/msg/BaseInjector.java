/*
 * Static setters that each write one dependency into a field of a ChatMsgActivity. They do no
 * checks, so a null is stored as given and a second call replaces the first value.
 */
package app.chat.msg;

import app.di.ActivityInjector;

import app.common.dialog.DialogManager;
import app.common.factory.ViewModelFactory;
import lib.prefs.SharePrefStorage;

public final class BaseInjector {
    public static void injectMainComponent(ChatMsgActivity chatMsgActivity, ActivityInjector mainComponent) {
        chatMsgActivity.mainComponent = mainComponent;
    }

    public static void injectDialogManager(ChatMsgActivity chatMsgActivity, DialogManager dialogManager) {
        chatMsgActivity.dialogManager = dialogManager;
    }

    public static void injectViewModelFactory(ChatMsgActivity chatMsgActivity, ViewModelFactory viewModelFactory) {
        chatMsgActivity.viewModelFactory = viewModelFactory;
    }

    /**
     * The storage argument goes into the sharedPrefStorage field.
     */
    public static void injectPrefs(ChatMsgActivity chatMsgActivity, SharePrefStorage sharedPrefStorage) {
        chatMsgActivity.sharedPrefStorage = sharedPrefStorage;
    }
}
