/*
 * Sends Mixpanel events through the injected MixpanelAPI: initMixpanel records a "Page View" for a
 * named page, and trackReferrer reads the Play install referrer and records it as "Install
 * Referrer".
 */
package com.meltefen.manager

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.meltefen.utils.showLog
import com.mixpanel.android.mpmetrics.MixpanelAPI
import javax.inject.Inject
import org.json.JSONObject

/** Mixpanel page views and the Play install referrer of the first open. */
class TrackingManager @Inject constructor(
    private val mixpanel: MixpanelAPI,
    private val context: Context
) {
    fun initMixpanel(pageName: String) {
        mixpanel.track("Page View", JSONObject().put("Page Name", pageName))
    }

    fun trackReferrer() {
        val client = InstallReferrerClient.newBuilder(context).build()
        // The connection is asynchronous: the referrer is read inside the callback, and a non-OK
        // response code records nothing.
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) return
                try {
                    val referrer = client.installReferrer.installReferrer
                    mixpanel.track("Install Referrer", JSONObject().put("Referrer", referrer))
                } catch (e: Exception) {
                    showLog("Error obtaining referrer details: ${e.message}")
                } finally {
                    // Ends the connection after an OK setup whether the read succeeded or threw;
                    // errors are only logged.
                    client.endConnection()
                }
            }

            override fun onInstallReferrerServiceDisconnected() {}
        })
    }
}
