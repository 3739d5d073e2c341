/*
 * Sends one push through PushRepository with the FCM service from DataModule. It then reads the
 * list of sent messages back over HTTP and checks the last entry's target token, notification
 * title, notification body and data action. The OkHttp client built here serves only that
 * read-back; the push itself goes through the service built on the app repository.
 */
package app.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollano.iptv.pro.R;
import com.ypylibs.core.di.module.DataModule;
import com.ypylibs.core.network.retrofit.AppRepository;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push as ChatPrivateActivity builds it, sent through PushRepository to the FCM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushRepositoryTest {

    @Test
    public void pushReachesItsTargetWithTitleAndText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataModule module = new DataModule();
        AppRepository appRepository = module.provideAppRepository(module.provideAppRetrofit());
        OkHttpClient client = module.provideOkHttpClient(context, appRepository);
        PushRepository repository = module.providePushRepository(module.provideFcmApiService(appRepository));

        // The notification starts with an empty text and a channel-like name from the package
        // name.
        NotificationContent notification = new NotificationContent("Ann", "", context.getPackageName() + ".N3");
        PushMessage message = new PushMessage("", notification);
        message.getData().put("user_id", 7L);
        message.getData().put("action", "private_chat");
        message.setToken("push-mia");
        // The text is filled in only after the message wraps the notification, and the sent body
        // is still expected to carry it.
        notification.setText("hello");
        // blockingGet waits for the single response, and the repository reports status 1 for this
        // send.
        assertEquals(1, repository.sendPush(message).blockingGet().getStatus());

        // The sent list is read from the FCM base URL resource plus sent. New entries are
        // appended, so the newest is the last element.
        String sentUrl = context.getString(R.string.url_fcm) + "sent";
        String body = client.newCall(new Request.Builder().url(sentUrl).build()).execute().body().string();
        JsonArray sent = JsonParser.parseString(body).getAsJsonArray();
        JsonObject last = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("push-mia", last.get("to").getAsString());
        assertEquals("Ann", last.getAsJsonObject("notification").get("title").getAsString());
        assertEquals("hello", last.getAsJsonObject("notification").get("body").getAsString());
        assertEquals("private_chat", last.getAsJsonObject("data").get("action").getAsString());
    }
}
