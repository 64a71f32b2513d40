package com.meltefen.ui.temp.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.meltefen.R
import com.meltefen.api.ApiService
import com.meltefen.manager.FcmManager
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.base.BaseActivity
import com.meltefen.ui.permissions.PermissionsActivity
import com.meltefen.utils.LiveContestManager
import com.meltefen.utils.showLog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

    companion object {
        /**
         * Query parameters are added after the trailing slash, as "/?is_app=true…".
         */
        val LAUNCH_URL = "https://app.launch-host.example/"
    }

    @Inject
    @field:Named("OldApi")
    lateinit var apiService: ApiService

    @Inject
    lateinit var fcmManager: FcmManager

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var mixpanel: MixpanelAPI

    private lateinit var referrerClient: InstallReferrerClient

    private var referrerUrl: String = ""
    private lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    private var fcmToken = ""

    private val REQUEST_CODE_CHILD_ACTIVITY = 1

    private val notificationReceiver = MyNotificationReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if (mixpanel != null) {
            val props = JSONObject().apply { put("Page Name", "MainActivity") }
            mixpanel.track("Page View", props)
        }

        firebaseAnalytics = Firebase.analytics

        sharedPreferencesHelper = SharedPreferencesHelper(this)

        val isFirstAppOpen = sharedPreferencesHelper.getFirstAppOpen()

        // isFirstAppOpen was read above, so the flag stored inside this call does not change which
        // branch the coroutine below takes.
        if (isFirstAppOpen) {
            firstAppOpenStuff()
        }

        // This runs in a coroutine because openOnboardingActivity suspends on the live contest
        // lookup. The lookup is tied to this activity's lifecycle.
        lifecycleScope.launch {
            if (isFirstAppOpen) {
                openOnboardingActivity()
            } else
                handlePermissionsAndLaunchWebview()
        }

        // Receives push notification broadcasts carrying a URL,
        // which is then opened with an ACTION_VIEW intent
        val filter = IntentFilter("com.meltefen.PUSH_NOTIFICATION_ACTION")
        // On API 33 and up the platform overload accepts the export flag directly. Below that,
        // ContextCompat applies it. Either way, other apps cannot deliver this broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(
                this,
                notificationReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    /**
     * Method to launch webview with default URL when no URL is passed
     * if URL is not blank then it will be used
     */
    private fun launchWebview(url: String = "") {

        showLog("WebView Activity has been launched..")

        val intent = Intent(this, WebViewActivity::class.java)
        showLog("Version Code in MainActivity is 82")
        // fcmToken and referrerUrl are filled by asynchronous callbacks on first open, so they may
        // still be empty here. With both empty, the URL ends in "fcm_token=&version_code=82&". The
        // referrer string is appended as-is after the last "&".
        val endUrlWhenNoReferrer =
            "$LAUNCH_URL?is_app=true&fcm_token=${fcmToken}&version_code=82&${referrerUrl}"
        // An empty or whitespace-only url falls back to the default launch URL.
        val finalUrl = url.ifBlank {
            endUrlWhenNoReferrer
        }
        intent.putExtra("url", finalUrl)
        startActivity(intent)
        // Finishing keeps MainActivity off the back stack, so pressing back from the webview does
        // not return here.
        finish()
    }

    /**
     * Opens OnboardingActivity when a live contest is available,
     * otherwise continues with the permission check and the webview
     */
    private suspend fun openOnboardingActivity() {
        val liveContestInfo = LiveContestManager.getLiveContestInfo(apiService)

        if (liveContestInfo != null) {
            // Live contest found, open OnboardingActivity
            val onboardingIntent = Intent(this, OnboardingActivity::class.java)
            onboardingIntent.putExtra("liveRoomUrl", liveContestInfo.liveRoomUrl)
            onboardingIntent.putExtra("roomId", liveContestInfo.roomId)
            // Unlike launchWebview, this branch does not finish MainActivity.
            startActivity(onboardingIntent)
        } else {
            // No live contest found, check permissions and open the webview
            Log.d("OnboardingActivity", "No live contest found!")
            handlePermissionsAndLaunchWebview()
        }
    }

    /**
     * Conditions to check before launching webview:
     * the notification permission is requested only once
     */
    private fun handlePermissionsAndLaunchWebview() {

        val isNotifPermReqAlreadyOnce =
            sharedPreferencesHelper.getNotificationPermissionRequested()

        // The permission screen is shown at most once. Once the request has been recorded, the
        // webview opens even if notifications are still disabled.
        if (arePermissionsGranted() || isNotifPermReqAlreadyOnce) {
            // If all permissions are granted, launch the WebView
            launchWebview()
        } else {

            // Launch PermissionsActivity and wait for its result
            val permissionsIntent = Intent(this, PermissionsActivity::class.java)
            startActivityForResult(permissionsIntent, REQUEST_CODE_CHILD_ACTIVITY)
        }
    }

    // Handle the result from PermissionsActivity
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode and data are ignored. Any return from PermissionsActivity opens the webview.
        if (requestCode == REQUEST_CODE_CHILD_ACTIVITY) {
            // If permissions were granted or not, launch the WebView
            launchWebview()
        }
    }

    //use this to double check if notification perm is granted or not
    private fun arePermissionsGranted(): Boolean {
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    private fun firstAppOpenStuff() {
        sharedPreferencesHelper.storeFirstAppOpen()
        initialiseFirebase()
        initTracking()
    }

    private fun initTracking() {
        referrerClient = InstallReferrerClient.newBuilder(this).build()

        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Only OK reads the referrer. For every other code referrerUrl stays empty.
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Connection established, get referrer details
                        obtainReferrerDetails()
                    }

                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        // API not available on the current Play Store app
                    }

                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        // Connection couldn't be established
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    // Reads the install referrer once the client is connected
    private fun obtainReferrerDetails() {
        try {
            // A failure here is logged and leaves referrerUrl empty, so the launch URL is still
            // built.
            val installReferrer = referrerClient.installReferrer
            referrerUrl = installReferrer.installReferrer
            showLog("Referrer URL: $referrerUrl")
        } catch (e: Exception) {
            showLog("Error obtaining referrer details: ${e.message}")
        }
    }

    private fun initialiseFirebase() {

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                showLog("Fetching FCM registration token failed ${task.exception} ")
                // On failure fcmToken stays empty and nothing is stored or sent.
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            fcmToken = task.result
            Log.d("FCM", fcmToken)

            // A blank token is neither cached locally nor sent to the server.
            if (fcmToken.isNotBlank()) {
                sharedPreferencesHelper.storeFcmToken(fcmToken)
                lifecycleScope.launch {
                    fcmManager.saveFcmToken(fcmToken, null)
                }
            }
        }
    }

    override fun onDestroy() {
        // This pairs with the registration in onCreate. Unregistering after the activity is gone
        // would throw.
        unregisterReceiver(notificationReceiver)
        if (::referrerClient.isInitialized) referrerClient.endConnection()
        super.onDestroy()
    }

    class MyNotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            //extract data out of it and use accordingly
            val bundle = intent?.extras
            bundle?.let {
                val url = it.getString("url")
                //url extracted from here
                if (!url.isNullOrBlank()) {
                    context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        }
    }
}
