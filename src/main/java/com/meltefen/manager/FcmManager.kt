/*
 * Wraps the token and optional user id in a SaveFcmRequest for Repository.saveFcmToken and reports
 * each Success or Error state to Mixpanel, the error with its message.
 */
package com.meltefen.manager

import com.meltefen.models.SaveFcmRequest
import com.meltefen.repository.Repository
import com.meltefen.utils.ApiState
import com.mixpanel.android.mpmetrics.MixpanelAPI
import javax.inject.Inject
import org.json.JSONObject

/** Registers the device's FCM token (with the user, when known) at the backend: POST aslip/fcm. */
class FcmManager @Inject constructor(
    private val repository: Repository,
    private val mixpanel: MixpanelAPI
) {
    suspend fun saveFcmToken(token: String, userId: String?, onComplete: (() -> Unit)? = null) {
        // Suspends until the repository's flow completes; onComplete runs after every Success or
        // Error, while other states skip both the tracking and the callback.
        repository.saveFcmToken(SaveFcmRequest(token, userId)).collect { state ->
            when (state) {
                is ApiState.Success -> mixpanel.track("FCM Token Saved")
                is ApiState.Error -> mixpanel.track("FCM Token Save Failed", JSONObject().put("Error", state.message))
                else -> return@collect
            }
            onComplete?.invoke()
        }
    }
}
