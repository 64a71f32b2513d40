/*
 * Accepts only SMS_RETRIEVED broadcasts, passes the found code on success, reports a timeout, and
 * ignores other status codes.
 */
package com.meltefen.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/** Takes the one-time code out of the SMS that the SMS Retriever API hands over. */
class SmsBroadcastReceiver : BroadcastReceiver() {
    interface OTPListener {
        fun onOTPReceived(otp: String)
        fun onOTPTimeout()
    }

    private var otpListener: OTPListener? = null

    fun setOTPListener(listener: OTPListener) {
        otpListener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        // A status extra that is absent or not a Status returns without calling the listener.
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
                // The first run of 4 to 6 digits is taken: "Code 482913 for login" gives "482913",
                // while "1234567" gives "123456"; a message with no such run calls nothing.
                Regex("\\d{4,6}").find(message)?.let { otpListener?.onOTPReceived(it.value) }
            }
            CommonStatusCodes.TIMEOUT -> otpListener?.onOTPTimeout()
        }
    }
}
