/*
 * sendLoginEvent sets the Firebase user id, then logs Firebase's LOGIN event and Facebook's
 * completed-registration event, each with a user_id bundle entry.
 */
package com.meltefen.utils

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

/** Sends the sign-in event to Firebase Analytics and Facebook App Events. */
object EventLogger {
    fun sendLoginEvent(context: Context, userId: String) {
        try {
            FirebaseAnalytics.getInstance(context).apply {
                setUserId(userId)
                logEvent(FirebaseAnalytics.Event.LOGIN, Bundle().apply { putString("user_id", userId) })
            }
            AppEventsLogger.newLogger(context).logEvent(
                AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION,
                Bundle().apply { putString("user_id", userId) }
            )
        } catch (e: Exception) {
            // Any exception stops at this handler, so a Firebase failure also skips the Facebook
            // event, and the caller never sees it.
            e.showLog()
        }
    }
}
