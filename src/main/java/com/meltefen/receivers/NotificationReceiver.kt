/*
 * Turns a broadcast's url extra into an ACTION_VIEW intent for whichever app handles that URL; a
 * null intent or context, or a blank url, starts nothing.
 */
package com.meltefen.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the "url" extra of a com.meltefen.PUSH_NOTIFICATION_ACTION broadcast. */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val url = intent?.getStringExtra("url")
        if (!url.isNullOrBlank()) {
            // The receiver's context is not an Activity, so the intent needs
            // FLAG_ACTIVITY_NEW_TASK.
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
