/*
 * Shared helpers for the chat tests: accessors for the application's API, preferences and Firebase
 * tree, plus fixtures and polling helpers. The fixtures create back-end users and seed private
 * chats. A test typically calls newUser, makes one user current with signInAs, seeds Firebase with
 * seedChat, then launches a screen and polls with waitFor, shows, read or pushesTo. waitFor is the
 * hinge, because Firebase and network callbacks reach the tests only while it idles the main
 * looper.
 */
package com.sollano.iptv.pro.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sollano.iptv.pro.AppStart;
import com.sollano.iptv.pro.MovieApplication;
import com.ypylibs.data.model.BaseMessageModel;
import com.ypylibs.data.model.ChatUserModel;
import com.ypylibs.data.model.PrivateChatModel;
import com.ypylibs.data.model.UserModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollano.iptv.pro.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.repository.ApiRepository;
import lib.prefs.SharePrefStorage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the chat tests share: users of the back-end stand-in, the signed-in user, the Firebase tree. */
public final class ChatTestKit {

    public static MovieApplication app() {
        return (MovieApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * The API service from the application's component; tests block on its single-valued results
     * with blockingGet.
     */
    public static ApiRepository api() {
        return app().appComponent().provideAppService();
    }

    public static SharePrefStorage prefs() {
        return app().appComponent().provideSettings();
    }

    /** A new user signed in on the back end, with a push token of its own. */
    public static UserModel newUser(String name) {
        // The nanosecond suffix makes each email unique, so every call signs up a fresh account.
        // The same email also yields the account's push token as "push-" followed by the email.
        String email = name + System.nanoTime() + "@mail.example";
        return api().signIn(email, "pw", name, "", "push-" + email, "1").blockingGet().firstModel();
    }

    /** The app's signed-in user becomes user. */
    public static void signInAs(UserModel user) {
        // Only local preferences change; nothing is sent to the back end.
        prefs().saveUser(user);
    }

    public static DatabaseReference fb(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /**
     * Orders the two ids so the key is the same whichever way they are passed: chatKey(9, 4) and
     * chatKey(4, 9) both give "ct_4_9".
     */
    public static String chatKey(long a, long b) {
        return "ct_" + Math.min(a, b) + "_" + Math.max(a, b);
    }

    /** A private chat of a and b (with its member flags) whose last message b sent at time. */
    public static void seedChat(UserModel a, UserModel b, String last, long time) {
        PrivateChatModel chat = new PrivateChatModel();
        ChatUserModel userA = new ChatUserModel(a.getId(), a.getName(), "", 0, 0);
        ChatUserModel userB = new ChatUserModel(b.getId(), b.getName(), "", 0, 0);
        // user1 always gets the smaller id, matching the key's order. Tests rely on this to pick
        // the "user1" or "user2" slot.
        chat.setUser1(a.getId() < b.getId() ? userA : userB);
        chat.setUser2(a.getId() < b.getId() ? userB : userA);
        // The last message's sender is b, with seen set to 0.
        chat.setLast(new BaseMessageModel(b.getId(), last, time, 0));
        String key = "private/" + chatKey(a.getId(), b.getId());
        fb(key).setValue(chat);
        // These flags are written after the chat object, so they are stored beside its fields
        // rather than being replaced by setValue(chat).
        fb(key + "/id" + a.getId()).setValue(1);
        fb(key + "/id" + b.getId()).setValue(1);
    }

    /** The value at path as clazz, null when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> T read(String path, Class<T> clazz) {
        // One-element arrays let the anonymous listener hand its result to the enclosing method
        // after the wait.
        Object[] value = new Object[1];
        boolean[] done = new boolean[1];
        fb(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(clazz);
                done[0] = true;
            }

            // A cancelled read ends the wait with value still null, so the caller sees null just
            // as for a missing value.
            public void onCancelled(DatabaseError error) {
                done[0] = true;
            }
        });
        // The listener is called only while the main looper runs, so this wait also drives its
        // delivery.
        waitFor(() -> done[0]);
        return (T) value[0];
    }

    /** Runs the main looper, its clock going on, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because idleFor only moves the looper's clock, by 100
        // ms per round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // On timeout this fails the test, rather than returning false as CatalogueTest's
            // version does.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep lets work on background threads, such as network and
                // Firebase, make progress between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs work off the main thread (Room refuses it) and returns its result. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        // Creates a new single-thread executor per call. get blocks, and a failure inside work
        // comes back wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    public static Activity launch(Class<? extends Activity> screen, Intent intent) throws Exception {
        // Sets the screen's class on the given intent, changing that intent, before launching it
        // through AppStart.
        return AppStart.launch(intent.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    /** Whether a shown view of the screen displays text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // A view that is not shown hides its whole subtree, so the search stops here.
        if (!view.isShown()) return false;
        // contentEquals compares with any CharSequence, including spanned text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The pushes that the FCM stand-in got for token, oldest first: "title user_id: text". */
    public static List<String> pushesTo(String token) throws Exception {
        return offMain(() -> {
            List<String> texts = new ArrayList<>();
            // Fetches the app's FCM base URL plus "sent"; the request runs off the main thread
            // through offMain.
            try (Reader in = new InputStreamReader(new URL(app().getString(R.string.url_fcm) + "sent").openStream())) {
                for (JsonElement sent : JsonParser.parseReader(in).getAsJsonArray()) {
                    JsonObject push = sent.getAsJsonObject();
                    // Keeps only pushes addressed to this token. For example, a push with title
                    // "t", data user_id "12" and body "yes" becomes "t 12: yes".
                    if (token.equals(push.get("to").getAsString())) {
                        JsonObject notification = push.getAsJsonObject("notification");
                        texts.add(notification.get("title").getAsString() + " " + push.getAsJsonObject("data").get("user_id").getAsString()
                                + ": " + notification.get("body").getAsString());
                    }
                }
            }
            return texts;
        });
    }

    /** Presses the positive button of the dialog on top. */
    public static void confirm() {
        // The latest dialog must be a MaterialDialog; any other dialog makes this cast throw.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        // Idles the looper so the click's effects run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
