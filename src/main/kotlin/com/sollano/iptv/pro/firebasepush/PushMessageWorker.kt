/*
 * doWork returns success at once, so each enqueued work finishes on its first run and is never
 * retried.
 */
package com.sollano.iptv.pro.firebasepush

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The one-time work that PushMessagingService enqueues for every received message; the service
 * itself shows the notification, so nothing is left to do here.
 */
class PushMessageWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = Result.success()
}
