package app.push;

import com.ypylibs.data.repository.fcm.FCMApiService;

import i.a.n_2;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PushRepository {
    public final FCMApiService fcmService;

    @Inject
    public PushRepository(FCMApiService fcmService) {
        this.fcmService = fcmService;
    }

    /**
     * Passes the message straight to the FCM service; nothing is checked or altered here.
     */
    public final n_2<PushResult> sendPush(PushMessage notification) {
        return this.fcmService.sendPushMsg(notification);
    }
}
