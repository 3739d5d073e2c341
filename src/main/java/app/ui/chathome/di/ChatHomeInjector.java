/*
 * Static setters that each write one dependency into a field of a ChatHomeActivity. They do no
 * checks, so a null is stored as given and a later call replaces the earlier value.
 */
package app.ui.chathome.di;

import com.sollano.iptv.pro.ui.chathome.ChatHomeActivity;

import app.di.ActivityInjector;
import app.chat.viewmodel.PrivateChatViewModel;

import app.common.dialog.DialogManager;
import app.common.factory.ViewModelFactory;
import lib.prefs.SharePrefStorage;

public final class ChatHomeInjector {
    public static void injectMainComponent(ChatHomeActivity chatHomeActivity, ActivityInjector mainComponent) {
        chatHomeActivity.mainComponent = mainComponent;
    }

    /**
     * A PrivateChatViewModel is stored in the activity's chatHomeViewModel field.
     */
    public static void injectChatHomeViewModel(ChatHomeActivity chatHomeActivity, PrivateChatViewModel chatHomeViewModel) {
        chatHomeActivity.chatHomeViewModel = chatHomeViewModel;
    }

    public static void injectDialogManager(ChatHomeActivity chatHomeActivity, DialogManager dialogManager) {
        chatHomeActivity.dialogManager = dialogManager;
    }

    public static void injectViewModelFactory(ChatHomeActivity chatHomeActivity, ViewModelFactory viewModelFactory) {
        chatHomeActivity.viewModelFactory = viewModelFactory;
    }

    /**
     * The storage argument goes into the sharedPrefStorage field.
     */
    public static void injectPrefs(ChatHomeActivity chatHomeActivity, SharePrefStorage sharedPrefStorage) {
        chatHomeActivity.sharedPrefStorage = sharedPrefStorage;
    }
}
