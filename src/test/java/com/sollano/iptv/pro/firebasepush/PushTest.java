/*
 * Drives the push messaging service directly under Robolectric and checks what each call leaves
 * behind. For a received message, the test checks the notification it posts (channel, title, text
 * and the activity its tap opens) and the worker it enqueues. For a new token, it checks that the
 * token is saved in preferences and, once a user is signed in, sent to the back end. The helpers
 * read results back through the shadow notification manager and WorkManager, so a test always
 * calls receive or onNewToken first and inspects afterwards.
 */
package com.sollano.iptv.pro.firebasepush;

import static com.sollano.iptv.pro.ui.ChatTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.sollano.iptv.pro.ui.chathome.ChatHomeActivity;
import com.sollano.iptv.pro.ui.main.MainActivity;
import com.ypylibs.data.model.UserModel;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Received pushes and new push tokens, through PushMessagingService. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * JUnit builds a fresh test instance for each test method, so each test gets its own service
     * set up here.
     */
    private final PushMessagingService service = Robolectric.setupService(PushMessagingService.class);

    /**
     * Each call sends a payload with a fixed user_id plus a notification part, then returns
     * whatever is posted under id 0. Both sends in one test read id 0, so the result must be taken
     * before the next receive.
     */
    private Notification receive(String action, String title, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("user_id", "7");
        data.put("action", action);
        service.onMessageReceived(new RemoteMessage("sender", data, new RemoteMessage.Notification(title, body)));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0);
    }

    /**
     * Counts the work infos tagged with the worker's class name; get blocks until WorkManager
     * answers.
     */
    private int workers() throws Exception {
        return WorkManager.getInstance(service).getWorkInfosByTag(PushMessageWorker.class.getName()).get().size();
    }

    /**
     * Gives the class name of the component that the notification's content intent would start.
     */
    private static String opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void aChatMessageAndAnyOtherShowTheirNotificationsAndEnqueueTheWorker() throws Exception {
        // A baseline rather than an assumed zero, so the final check measures only the two
        // enqueues made here.
        int workers = workers();
        Notification chat = receive("private_chat", "Ann", "hello");
        assertEquals(service.getPackageName() + ".N4", chat.getChannelId());
        assertEquals("Ann", shadowOf(chat).getContentTitle());
        assertEquals("hello", shadowOf(chat).getContentText());
        assertEquals(ChatHomeActivity.class.getName(), opens(chat));

        // For an action other than the chat one, the title sent in the push is dropped in favour
        // of the app name, as the assertions below show.
        Notification news = receive("news", "ignored", "new movies");
        assertEquals(service.getPackageName() + ".N3", news.getChannelId());
        assertEquals(service.getString(com.sollano.iptv.pro.R.string.app_name), shadowOf(news).getContentTitle());
        assertEquals("new movies", shadowOf(news).getContentText());
        assertEquals(MainActivity.class.getName(), opens(news));

        // One worker is enqueued per received message, whatever its action.
        assertEquals(workers + 2, workers());
    }

    @Test
    public void aNewTokenIsStoredAndSentWhenSignedIn() {
        // With no user signed in, the token is still stored locally.
        service.onNewToken("token-before-sign-in");
        assertEquals("token-before-sign-in", prefs().get("push_tokens", JvmClassMappingKt.getKotlinClass(String.class)));

        UserModel me = newUser("max");
        UserModel other = newUser("ned");
        signInAs(me);
        String token = "token-of-" + me.getId();
        service.onNewToken(token);
        assertEquals(token, prefs().get("push_tokens", JvmClassMappingKt.getKotlinClass(String.class)));
        // The back end now returns the token as this user's push token when another user asks for
        // this user's info. The check polls because the send is asynchronous.
        waitFor(() -> token.equals(api().getUserInfo(other.getId(), other.getToken(), me.getId()).blockingGet().firstModel().getPushToken()));
        // The model fetched at sign-up keeps its original token; only preferences and the back end
        // change.
        assertFalse(token.equals(me.getPushToken()));
    }
}
