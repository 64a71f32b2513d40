/*
 * Shows an onboarding cover screen whose button starts a Truecaller sign-in, then sends the
 * returned auth code and verifier to the backend to get a user. The user's credentials are stored,
 * and a new user who arrived with a room id is put into that live room. Every outcome, including
 * failures, ends by opening WebViewActivity at the launch URL or a path built on it. onCreate must
 * create the auth manager before the button or activity results can use it.
 */
package com.meltefen.ui.temp.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.meltefen.api.ApiService
import com.meltefen.auth.TruecallerAuthManager
import com.meltefen.manager.FcmManager
import com.meltefen.models.TcUserRequest
import com.meltefen.models.UserResponse
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.screens.OnboardingCoverScreen
import com.meltefen.ui.web.WebViewActivity
import com.meltefen.utils.EventLogger
import com.meltefen.utils.LiveContestInfo
import com.meltefen.utils.LiveContestManager
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint
class TempOnboardingActivity : Hilt_TempOnboardingActivity() {

    /**
     * The "OldApi" qualifier picks which ApiService binding Hilt injects here.
     */
    @Inject
    @field:Named("OldApi")
    lateinit var apiService: ApiService

    @Inject
    lateinit var fcmManager: FcmManager

    @Inject
    lateinit var mixpanel: MixpanelAPI

    /**
     * Assigned only in onCreate, so startTruecallerAuth and onActivityResult must not run before
     * onCreate.
     */
    private lateinit var truecallerAuthManager: TruecallerAuthManager

    /**
     * Appended to the launch URL only when joinRoomNew succeeds.
     */
    lateinit var liveRoomUrl: String
    lateinit var roomId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, so a recreated activity logs another page view.
        val props = JSONObject()
        props.put("Page Name", "OnboardingActivity")
        mixpanel.track("Page View", props)

        setContent {
            Surface(
                modifier = Modifier.fillMaxSize()
            ) {
                // The lambda reads truecallerAuthManager only when clicked, and a click can only
                // come after onCreate has assigned it.
                OnboardingCoverScreen(
                    onButtonClick = {
                        startTruecallerAuth(this)
                    }
                )
            }
        }

        // A missing extra becomes an empty string here, not a null value. The same applies to
        // roomId.
        liveRoomUrl = intent.getStringExtra("liveRoomUrl") ?: ""
        roomId = intent.getStringExtra("roomId") ?: ""

        truecallerAuthManager = TruecallerAuthManager(mixpanel)
        truecallerAuthManager.init(this@TempOnboardingActivity)
    }

    /**
     * This activity is not finished here, so it is still alive when the web view opens.
     */
    fun openWebViewActivity(url: String) {
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", url)
            putExtra("showLoaderBackground", false)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    fun startTruecallerAuth(activity: FragmentActivity) {
        truecallerAuthManager.startAuthFlow(activity, object : TruecallerAuthManager.AuthCallback {
            override fun onSuccess(authCode: String, codeVerifier: String) {
                mixpanel.track("Truecaller Login Success")
                // Tied to this activity's lifecycle, so the exchange and room join are cancelled
                // if the activity is destroyed.
                lifecycleScope.launch {
                    try {
                        // Any exception from here on, including from the join calls, falls through
                        // to the catch and opens the plain launch URL.
                        val tcUser = apiService.createUserViaTruecaller(
                            TcUserRequest(authCode, codeVerifier)
                        )

                        val props = JSONObject()
                        props.put("User ID", tcUser.userId)
                        mixpanel.track("Truecaller User Created", props)

                        // Credentials are stored before any join attempt, so a failed join still
                        // leaves the user logged in.
                        handleLogin(tcUser)

                        // Returning users skip joining the room
                        if (!tcUser.isNew || roomId.isEmpty()) {
                            // Also reached by new users when no roomId extra was passed.
                            mixpanel.track("Truecaller Room Join Skipped")
                            openWebViewActivity(MainActivity.LAUNCH_URL)
                            return@launch
                        }

                        val joinResponse = apiService.joinRoomNew(tcUser.userId, roomId)

                        val contestInfo = if (joinResponse.isSuccessful) {
                            LiveContestInfo(liveRoomUrl, roomId)
                        } else {
                            // Fallback join path. A null result sends the user to the plain launch
                            // URL.
                            LiveContestManager.joinLiveRoom(apiService, tcUser.userId, roomId)
                        }

                        if (contestInfo != null) {
                            val props = JSONObject()
                            props.put("Room ID", contestInfo.roomId)
                            mixpanel.track("Truecaller Room Joined", props)

                            // Plain concatenation with no separator added. An empty liveRoomUrl
                            // gives the launch URL unchanged.
                            val targetUrl = MainActivity.LAUNCH_URL + contestInfo.liveRoomUrl
                            openWebViewActivity(targetUrl)
                        } else {
                            openWebViewActivity(MainActivity.LAUNCH_URL)
                        }
                    } catch (e: Exception) {
                        Log.e("OnboardingActivity", "Login failed: ${e.message}")
                        mixpanel.track("Truecaller Room Caught Exception")
                        openWebViewActivity(MainActivity.LAUNCH_URL)
                    }
                }
            }

            override fun onFailure(errorMessage: String) {
                val props = JSONObject()
                props.put("Error Message", errorMessage)
                mixpanel.track("Truecaller Login Failed", props)
                // A failed sign-in opens the web login page, tagged with the onboarding source.
                openWebViewActivity(MainActivity.LAUNCH_URL + "login?source=onboarding")
            }
        })
    }

    fun handleLogin(userData: UserResponse) {
        val sharedPref = SharedPreferencesHelper(this)
        sharedPref.storeUserId(userData.userId)
        sharedPref.storeAuthToken(userData.accessToken)
        EventLogger.sendLoginEvent(this, userData.userId)
        // Only a token already stored earlier is sent. If none exists, no save happens here.
        val fcmToken = sharedPref.getFcmToken()
        if (!fcmToken.isNullOrEmpty()) {
            Log.d("OnboardingActivity", "Saving FCM token")
            // Not awaited, so navigation does not wait for the token upload.
            lifecycleScope.launch { fcmManager.saveFcmToken(fcmToken, userData.userId) }
        }
        mixpanel.identify(userData.userId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on whatever its requestCode, leaving the auth manager to decide
        // which ones it handles.
        truecallerAuthManager.handleActivityResult(this, requestCode, resultCode, data)
    }
}
