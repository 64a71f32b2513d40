/*
 * Runs the onboarding screen, whose single button starts a Truecaller sign-in and then opens the
 * web app in WebViewActivity. onCreate reads the optional room extras and builds the auth manager,
 * which the button click and onActivityResult both depend on. A successful sign-in exchanges the
 * code with the backend, stores the user's credentials through handleLogin, and, for a new user
 * with a room id, tries to join that room before choosing the launch URL. Every outcome of the
 * flow, including errors and a failed sign-in, ends in openWebViewActivity with some form of
 * MainActivity.LAUNCH_URL.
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
import com.meltefen.ui.base.BaseActivity
import com.meltefen.ui.screens.OnboardingCoverScreen
import com.meltefen.ui.web.WebViewActivity
import com.meltefen.utils.EventLogger
import com.meltefen.utils.LiveContestInfo
import com.meltefen.utils.LiveContestManager
import com.meltefen.utils.SharedPref
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint(BaseActivity::class)
class OnboardingActivity : Hilt_OnboardingActivity() {

    /**
     * The qualifier picks the ApiService binding registered under the name OldApi, so a provider
     * with that exact name must exist.
     */
    @Inject
    @field:Named("OldApi")
    lateinit var apiService: ApiService

    @Inject
    lateinit var fcmManager: FcmManager  // Injected FCM manager

    @Inject
    lateinit var mixpanel: MixpanelAPI

    /**
     * Both fields are assigned in onCreate and read later by the sign-in coroutine; reading them
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var liveRoomUrl: String
    lateinit var roomId: String

    /**
     * Built in onCreate from the injected mixpanel rather than injected itself, so it is only
     * usable after onCreate has run.
     */
    private lateinit var truecallerAuthManager: TruecallerAuthManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mixpanel.track(
            "Page View", JSONObject().apply {
                put("Page Name", "OnboardingActivity")
            }
        )

        setContent {
            Surface(modifier = Modifier.fillMaxSize()) {
                // Here this is the activity itself, which serves as the FragmentActivity host for
                // the auth flow.
                OnboardingCoverScreen(onButtonClick = { startTruecallerAuth(this) })
            }
        }
        // A missing extra makes getStringExtra return null, which is stored as an empty string,
        // so both fields always end up set but may be empty.
        liveRoomUrl = intent.getStringExtra("liveRoomUrl") ?: ""
        roomId = intent.getStringExtra("roomId") ?: ""
        truecallerAuthManager = TruecallerAuthManager(mixpanel)
        truecallerAuthManager.init(this)
    }

    /**
     * The activity does not call finish here, so onboarding stays behind the web view.
     */
    fun openWebViewActivity(url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
            .putExtra("url", url)
            .putExtra("showLoaderBackground", false)
            .apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        startActivity(intent)
    }

    fun startTruecallerAuth(activity: FragmentActivity) {
        truecallerAuthManager.startAuthFlow(activity, object : TruecallerAuthManager.AuthCallback {
            override fun onSuccess(authCode: String, codeVerifier: String) {
                mixpanel.track("Truecaller Login Success")
                // lifecycleScope ties the network calls to this activity, so they are cancelled if
                // it is destroyed.
                lifecycleScope.launch {
                    try {
                        val response = apiService.createUserViaTruecaller(
                            requestBody = TcUserRequest(
                                code = authCode,
                                codeVerifier = codeVerifier
                            )
                        )
                        mixpanel.track(
                            "Truecaller User Created", JSONObject().apply {
                                put("User ID", response.userId)
                            }
                        )
                        // Credentials are stored before any room logic, so a later join failure
                        // does not lose the login.
                        handleLogin(response)
                        // Only new users with a room id try to join; for example, isNew = true
                        // with roomId = "" skips straight to the base URL.
                        if (!response.isNew || roomId.isEmpty()) {
                            mixpanel.track("Truecaller Room Join Skipped")
                            openWebViewActivity(MainActivity.LAUNCH_URL)
                            return@launch
                        }
                        // If this join is not successful, LiveContestManager tries again and may
                        // return null, which falls back to the base URL.
                        val joinResponse = apiService.joinRoomNew(response.userId, roomId)
                        val info: LiveContestInfo? =
                            if (joinResponse.isSuccessful()) {
                                LiveContestInfo(liveRoomUrl, roomId)
                            } else {
                                LiveContestManager.joinLiveRoom(
                                    apiService = apiService,
                                    userId = response.userId,
                                    currentRoomId = roomId
                                )
                            }
                        if (info != null) {
                            mixpanel.track(
                                "Truecaller Room Joined", JSONObject().apply {
                                    put("Room ID", info.roomId)
                                }
                            )
                            // The path is appended directly to LAUNCH_URL; when the join succeeded
                            // and the liveRoomUrl extra was missing, the URL is just LAUNCH_URL.
                            openWebViewActivity(MainActivity.LAUNCH_URL + info.liveRoomUrl)
                        } else {
                            openWebViewActivity(MainActivity.LAUNCH_URL)
                        }
                    } catch (e: Exception) {
                        // Any exception, from user creation or from the room calls, lands here, so
                        // handleLogin may or may not have run.
                        Log.e("OnboardingActivity", "Login failed: ${e.message}")
                        mixpanel.track("Truecaller Room Caught Exception")
                        openWebViewActivity(MainActivity.LAUNCH_URL)
                    }
                }
            }

            override fun onFailure(errorMessage: String) {
                mixpanel.track(
                    "Truecaller Login Failed", JSONObject().apply {
                        put("Error Message", errorMessage)
                    }
                )
                // A failed sign-in sends the user to the web login page, tagged with its source.
                openWebViewActivity(MainActivity.LAUNCH_URL + "login?source=onboarding")
            }
        })
    }

    /**
     * The access token is written both through SharedPreferencesHelper and under the auth_token
     * key of SharedPref.
     */
    fun handleLogin(userData: UserResponse) {
        val sharedPref = SharedPreferencesHelper(this)
        sharedPref.storeUserId(userData.userId)
        sharedPref.storeAuthToken(userData.accessToken)

        SharedPref.writeString(this, "auth_token", userData.accessToken)

        EventLogger.sendLoginEvent(this, userData.userId)

        // Retrieve the FCM token from shared preferences
        val fcmToken = sharedPref.getFcmToken()
        if (!fcmToken.isNullOrEmpty()) {
            Log.d("OnboardingActivity", "Saving FCM token: $fcmToken")
            // Call saveFcmToken from the coroutine scope since it's a suspend function
            lifecycleScope.launch {
                // The launch is not awaited, so handleLogin returns before the token is saved.
                fcmManager.saveFcmToken(fcmToken, userData.userId)
            }
        }

        // Identify the user in Mixpanel
        mixpanel.identify(userData.userId)
    }

    // Forward activity results to the Truecaller auth flow
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Calls super first, then passes every result to the auth manager, which decides whether
        // it belongs to the Truecaller flow.
        truecallerAuthManager.handleActivityResult(this, requestCode, resultCode, data)
    }
}
