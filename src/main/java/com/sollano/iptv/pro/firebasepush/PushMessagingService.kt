/*
 * Receives Firebase Cloud Messaging callbacks. Every incoming message queues a one-time
 * PushMessageWorker. It is then shown either as a chat notification that opens ChatHomeActivity or
 * as a general notification that opens MainActivity, chosen by the data payload's "action" value.
 * New registration tokens are stored under "push_tokens". When the user is signed in and online,
 * they are also sent through PushTokenUseCase, and TokenCallback handles the reply. The preference
 * storage, repository and use case fields are filled in onCreate from the application component,
 * which the service lifecycle runs before delivering any message or token callback.
 */
package com.sollano.iptv.pro.firebasepush

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.repository.ApiRepository
import lib.prefs.SharePrefStorage
import com.common.data.utils.AppLog
import com.common.data.utils.VersionUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sollano.iptv.pro.MovieApplication
import com.sollano.iptv.pro.R
import com.sollano.iptv.pro.ui.chathome.ChatHomeActivity
import com.sollano.iptv.pro.ui.main.MainActivity
import com.sollano.iptv.pro.usecase.PushTokenRequest
import com.sollano.iptv.pro.usecase.PushTokenUseCase
import com.sollano.iptv.pro.utils.network.NetworkUtils
import com.sollano.iptv.pro.utils.observer.UseCaseObserver

class PushMessagingService : FirebaseMessagingService() {

    /**
     * Set in onCreate; reading any of these three lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefStorage: SharePrefStorage
    lateinit var apiRepository: ApiRepository
    lateinit var pushTokenUseCase: PushTokenUseCase

    /**
     * Returns the value stored under removeKey, or null when the key is absent; an exception
     * during the lookup is printed and also yields null, so callers cannot tell the two apart.
     */
    fun findDataValue(remoteMessageData: Map<String, String>, removeKey: String): String? {
        try {
            if (remoteMessageData.containsKey(removeKey)) {
                return remoteMessageData[removeKey]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val from = remoteMessage.from
            AppLog.logD("DCM", "===>onMessageReceived: $from")
            remoteMessage.data.isNotEmpty()
            AppLog.logD("DCM", "===Message data payload: " + remoteMessage.data)
            // Both keys are optional: userId is only forwarded to the chat notification, and
            // action alone picks the branch below.
            val userId: String? = findDataValue(remoteMessage.data, "user_id")
            val action: String? = findDataValue(remoteMessage.data, "action")
            // The worker is queued for every received message, before the notification branch and
            // regardless of whether anything is shown.
            enqueuePushWorker()
            // This is a substring match, so any action text containing "private_chat" takes the
            // chat branch; if such a message has no notification payload, nothing is shown.
            if (action != null && action.contains("private_chat")) {
                val itemNotification = remoteMessage.notification
                itemNotification?.let {
                    // A missing title or body falls back to the app name, so the chat notification
                    // always has both texts.
                    val title = it.title ?: getString(R.string.app_name)
                    val message = it.body ?: getString(R.string.app_name)
                    showPrivateChatNotification(title, message, userId)
                }

            } else {
                // Check if message contains a notification payload.
                remoteMessage.notification?.let {
                    // Only the body is used, and the title becomes the app name in
                    // showMainNotification; a null body shows nothing.
                    it.body?.let { msg ->
                        showMainNotification(msg)
                    }
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun showPrivateChatNotification(title: String, msg: String, userId: String?) {
        try {
            // An empty message returns before any intent or channel is built.
            if (msg.isEmpty()) {
                return
            }

            // Create an explicit intent for an Activity in your app
            val intent = Intent(this, ChatHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent once;
            // showMainNotification uses the same request code for MainActivity.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

            // Chat notifications use a channel id ending in .N4, separate from the .N3 channel of
            // showMainNotification, so the two can have different importance.
            val chanelId = "${packageName}.N4"
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, chanelId)
                .setSmallIcon(R.drawable.ic_chat_notification_24dp)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created only when VersionUtils.isOreo() is true; creating an existing
            // channel id again is allowed, so this runs on every notification.
            if (VersionUtils.isOreo()) {
                val channel = NotificationChannel(chanelId, "${packageName}_CHANNEL4", NotificationManager.IMPORTANCE_HIGH)
                notificationManager.createNotificationChannel(channel)
            }
            // Notification id 0 is shared with showMainNotification, so a newer notification of
            // either kind replaces the one already displayed.
            notificationManager.notify(0, notificationBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun enqueuePushWorker() {
        // A new request is built on each call, and beginWith(...).enqueue() uses no unique name,
        // so a burst of messages queues one worker per message.
        val pushWorker = OneTimeWorkRequest.Builder(PushMessageWorker::class.java).build()
        WorkManager.getInstance(applicationContext).beginWith(pushWorker).enqueue()
    }

    override fun onNewToken(token: String) {
        AppLog.logE("DCM", "=====>pushToken=$token")
        // An empty token is neither stored nor sent.
        if (token.isNotEmpty()) {
            // save push tokens
            sharedPrefStorage.put("push_tokens", token)

            // update push token
            if (sharedPrefStorage.isSignedIn() && NetworkUtils.isNetworkAvailable(this)) {
                val userId: Long = sharedPrefStorage.get("id", Long::class)
                val userToken: String = sharedPrefStorage.get("user_token", String::class)
                val pushTokenRequest = PushTokenRequest(userId, userToken, token)
                // TokenCallback overrides only onSuccess, which logs the returned msg.
                pushTokenUseCase.execute(pushTokenRequest, UseCaseObserver(TokenCallback()))
            }
        }

    }

    fun showMainNotification(msg: String) {
        try {
            if (msg.isEmpty()) {
                return
            }

            // Create an explicit intent for an Activity in your app
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

            // General notifications use channel .N3 with default importance, while chat
            // notifications use .N4 with high importance.
            val chanelId = "${packageName}.N3"
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, chanelId)
                .setSmallIcon(R.drawable.ic_notification_24dp)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (VersionUtils.isOreo()) {
                val channel = NotificationChannel(chanelId, "${packageName}_CHANNEL1", NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            }
            notificationManager.notify(0, notificationBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Both lookups cast applicationContext to MovieApplication, which throws
        // ClassCastException under any other application class.
        sharedPrefStorage = (applicationContext as MovieApplication).appComponent().provideSettings()
        apiRepository = (applicationContext as MovieApplication).appComponent().provideAppService()
        // The use case is built here around the repository obtained just above, rather than taken
        // from the component.
        pushTokenUseCase =
            PushTokenUseCase(apiRepository)
    }

}
