/*
 * Handles Firebase Cloud Messaging callbacks. Incoming messages are only logged. Each refreshed
 * token is saved through the injected FcmManager, together with the user id stored on the device,
 * on an IO coroutine.
 */
package com.meltefen.services

import android.util.Log
import com.meltefen.manager.FcmManager
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.utils.showLog
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_FcmService, which extends FirebaseMessagingService and injects fcmManager
 * when the service is created, before either callback runs.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class FcmService : Hilt_FcmService() {

    @Inject
    lateinit var fcmManager: FcmManager


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(
            "FcmService",
            "From: ${remoteMessage.from}"
        )

        Log.d(
            "FcmService",
            "Message data payload: ${remoteMessage.data}"
        )

        // Check if the message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d("FcmService", "Message Notification Body: ${it.body}")
        }

    }

    override fun onNewToken(token: String) {
        showLog("Refreshed token: $token")
        val helper = SharedPreferencesHelper(this)
        val userId = helper.getUserId()
        // saveFcmToken runs on the IO dispatcher, so the callback returns without waiting for the
        // save to finish.
        CoroutineScope(Dispatchers.IO).launch {
            fcmManager.saveFcmToken(token, userId)
        }
    }





}
