// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase:firebase-
// messaging, not served here): the service that is handed each received push and each new token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
