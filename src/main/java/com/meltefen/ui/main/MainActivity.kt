/*
 * Routes the app at launch. onCreate marks a first open through MainViewModel, copies the stored
 * user id into the session manager and Crashlytics, and then in a lifecycle coroutine picks the
 * next screen. A first open with a live contest goes to onboarding. Every other case goes to
 * PermissionsActivity or straight to the web view. The web view is given a URL that carries the
 * view model's FCM token, and this activity then finishes. A notification broadcast receiver is
 * registered at the end of onCreate and unregistered in onDestroy.
 */
package com.meltefen.ui.main

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.meltefen.R
import com.meltefen.contest.LiveContestManager
import com.meltefen.manager.FcmManager
import com.meltefen.manager.TrackingManager
import com.meltefen.manager.UserSessionManager
import com.meltefen.receivers.NotificationReceiver
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.onboarding.OnboardingActivity
import com.meltefen.ui.permissions.PermissionsActivity
import com.meltefen.ui.web.WebViewActivity
import com.meltefen.utils.showLog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Scoped to this activity; it holds the FCM token that launchWebview reads when it builds the
     * URL.
     */
    private val viewModel: MainViewModel by viewModels()

    private lateinit var notificationReceiver: BroadcastReceiver
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var mixpanel: MixpanelAPI

    @Inject
    lateinit var userSessionManager: UserSessionManager

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    @Inject
    lateinit var liveContestManager: LiveContestManager

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var fcmManager: FcmManager

    /**
     * onActivityResult matches this value to recognise a return from PermissionsActivity.
     */
    private val REQUEST_CODE_CHILD_ACTIVITY = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        showLog("Main Activity started")


        firebaseAnalytics = Firebase.analytics

        trackingManager.initMixpanel("MainActivity")

        // Read into a local before handleFirstAppOpen calls storeFirstAppOpen, so all routing
        // below uses the value read at launch.
        val firstAppOpen = sharedPreferencesHelper.getFirstAppOpen()
        showLog("MainActivity First App open $firstAppOpen")
        if (firstAppOpen) {
            viewModel.handleFirstAppOpen()
        }

        // With no stored id, this step and the Crashlytics step are both skipped.
        sharedPreferencesHelper.getUserId()?.let {
            userSessionManager.saveUserId(it)
        }

        // launchWebview calls finish(), but onCreate still runs to the end, so the receiver below
        // is always registered and onDestroy can unregister it. A first open looks up the live
        // contest for onboarding; that lookup is tied to this activity's lifecycle.
        lifecycleScope.launch {
            if (firstAppOpen) openOnboardingActivity() else checkPermissionsAndLaunchWebview()
        }

        sharedPreferencesHelper.getUserId()?.let {
            FirebaseCrashlytics.getInstance().setUserId(it)
        }

        registerNotificationReceiver()
    }


    /**
     * Suspends on the contest lookup. A non-null result passes liveRoomUrl and roomId to
     * OnboardingActivity, and a null result falls back to the normal path. Unlike launchWebview,
     * this branch does not finish MainActivity.
     */
    private suspend fun openOnboardingActivity() {
        val info = liveContestManager.getLiveContestInfo()
        if (info != null) {
            showLog("Contest MainActivity $info")
            val intent = Intent(this, OnboardingActivity::class.java)
            intent.putExtra("liveRoomUrl", info.liveRoomUrl)
            intent.putExtra("roomId", info.roomId)
            startActivity(intent)
        } else {
            checkPermissionsAndLaunchWebview()
        }
    }


    private fun checkPermissionsAndLaunchWebview() {
        // Either condition skips PermissionsActivity. Once the requested flag is stored, a user
        // whose notifications are off still goes straight to the web view.
        if (arePermissionsGranted() || sharedPreferencesHelper.getNotificationPermissionRequested()) {
            launchWebview()
        } else {
            val intent = Intent(this, PermissionsActivity::class.java)
            // The return arrives in onActivityResult under REQUEST_CODE_CHILD_ACTIVITY.
            startActivityForResult(intent, REQUEST_CODE_CHILD_ACTIVITY)
        }
    }

    /**
     * A blank url falls back to the base URL with query parameters. With a token of "abc" it
     * becomes baseUrl?is_app=true&fcm_token=abc. The view model's token starts empty, which gives
     * fcm_token= with no value.
     */
    private fun launchWebview(url: String = "") {
        val baseUrl = "https://app.host.example/"
        val urlWithParams = "$baseUrl?is_app=true&fcm_token=${viewModel.getFcmToken()}"
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", if (url.isNotBlank()) url else urlWithParams)
        startActivity(intent)
        // Removes MainActivity from the back stack, so Back from the web view does not return
        // here. Its destruction runs onDestroy, which unregisters the receiver.
        finish()
    }

    private fun arePermissionsGranted(): Boolean {
        val notificationManager = NotificationManagerCompat.from(this)
        // Checks only whether notifications are enabled for the app as a whole.
        return notificationManager.areNotificationsEnabled()
    }


    private fun registerNotificationReceiver() {
        notificationReceiver = NotificationReceiver()
        // The receiver gets only broadcasts with this custom action.
        val intentFilter = IntentFilter("com.meltefen.PUSH_NOTIFICATION_ACTION")

        // Register the receiver with the appropriate exported flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this
            // receiver.
            registerReceiver(
                notificationReceiver,
                intentFilter,
                RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(notificationReceiver, intentFilter)
        }
    }

    override fun onDestroy() {
        // This assumes registerNotificationReceiver ran; calling unregisterReceiver on a receiver
        // that was never registered throws.
        unregisterReceiver(notificationReceiver)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is ignored, so any return from PermissionsActivity, whether granted or
        // declined, continues to the web view.
        if (requestCode == REQUEST_CODE_CHILD_ACTIVITY) {
            launchWebview()
        }
    }

    companion object {
        private const val LAUNCH_URL = "https://app.host.example/"
    }
}
