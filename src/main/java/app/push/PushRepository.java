/*
 * Sends a push message through the injected FCM API service and returns its Single. As a
 * @Singleton, one instance is shared by the whole graph.
 */
package app.push;

import com.ypylibs.data.repository.fcm.FCMApiService;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PushRepository {
    public final FCMApiService fcmService;

    @Inject
    public PushRepository(FCMApiService fcmService) {
        this.fcmService = fcmService;
    }

    public final Single<PushResult> sendPush(PushMessage notification) {
        return this.fcmService.sendPushMsg(notification);
    }
}
