/*
 * Pairs the SMS Retriever call with a receiver registered on the activity: startSmsRetriever
 * begins listening, registerReceiver and unregisterReceiver bracket the time the activity wants
 * the code, and the registered flag lets each of those two be called more than once.
 */
package com.meltefen.manager

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.meltefen.receivers.SmsBroadcastReceiver
import com.meltefen.utils.showLog

/** Starts the SMS Retriever and keeps the receiver that hands the code to listener registered. */
class OtpManager(private val activity: Activity, listener: SmsBroadcastReceiver.OTPListener) {
    private val receiver = SmsBroadcastReceiver().apply { setOTPListener(listener) }
    private var registered = false

    fun startSmsRetriever() {
        SmsRetriever.getClient(activity).startSmsRetriever()
            .addOnFailureListener { showLog("SMS Retriever failed to start: ${it.message}") }
    }

    fun registerReceiver() {
        if (registered) return
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered with RECEIVER_EXPORTED, as the retriever's
            // broadcast comes from Play services; SEND_PERMISSION limits senders to holders of
            // that permission.
            activity.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            activity.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
        registered = true
    }

    fun unregisterReceiver() {
        if (!registered) return
        activity.unregisterReceiver(receiver)
        registered = false
    }
}
