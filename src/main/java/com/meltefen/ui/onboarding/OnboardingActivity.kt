/*
 * Shows the onboarding cover screen, runs Truecaller sign-in when its button is tapped, and then
 * sends the user into the web app. A tap calls startTruecallerAuth, whose callback either passes
 * the auth code and verifier to the view model or opens the web login page. The view model reports
 * its outcome through authState, which is collected from onCreate, and each terminal state opens
 * WebViewActivity at a URL built on MainActivity.LAUNCH_URL. The room extras and the auth manager
 * are set up in onCreate, before any tap or activity result can use them.
 */
package com.meltefen.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.meltefen.auth.TruecallerAuthManager
import com.meltefen.models.UserResponse
import com.meltefen.ui.base.BaseActivity
import com.meltefen.ui.screens.OnboardingCoverScreen
import com.meltefen.ui.temp.activities.MainActivity
import com.meltefen.ui.web.WebViewActivity
import com.meltefen.utils.AuthState
import com.meltefen.utils.LiveContestInfo
import com.meltefen.utils.showLog
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint(BaseActivity::class)
class OnboardingActivity : Hilt_OnboardingActivity() {

    private val viewModel: OnboardingViewModel by viewModels()

    /**
     * Read from the launching intent in onCreate, with an empty string when the extra is absent,
     * and passed unchanged to the view model on Truecaller success.
     */
    private lateinit var liveRoomUrl: String
    private lateinit var roomId: String

    /**
     * Built in onCreate with the injected Mixpanel instance and initialized against this activity,
     * so startTruecallerAuth and onActivityResult rely on onCreate having run first.
     */
    private lateinit var truecallerAuthManager: TruecallerAuthManager

    @Inject
    lateinit var mixpanel: MixpanelAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLog("Onboarding Activity started")
        val props = JSONObject()
        props.put("Page Name", "OnboardingActivity")
        mixpanel.track("Page View", props)
        setContent {
            Surface(
                modifier = Modifier.fillMaxSize()
            ) {
                OnboardingCoverScreen(
                    onButtonClick = {
                        startTruecallerAuth(this@OnboardingActivity)
                    }
                )
            }
        }
        liveRoomUrl = intent.getStringExtra("liveRoomUrl") ?: ""
        roomId = intent.getStringExtra("roomId") ?: ""
        truecallerAuthManager = TruecallerAuthManager(mixpanel).apply {
            init(this@OnboardingActivity)
        }
        observeAuthState()
    }
    private fun observeAuthState() {
        // Collection runs in lifecycleScope, so it ends when the activity is destroyed; Idle is
        // ignored and each other state maps to one handler.
        lifecycleScope.launch {
            viewModel.authState.collect { state ->
                when (state) {
                    is AuthState.Idle -> Unit
                    is AuthState.Loading -> showLoading()
                    is AuthState.Success -> handleLoginSuccess(state.userData, state.liveContestInfo)
                    is AuthState.Error -> handleLoginFailure(state.message)
                }
            }
        }
    }

    private fun startTruecallerAuth(activity: FragmentActivity) {
        truecallerAuthManager.startAuthFlow(
            activity,
            object : TruecallerAuthManager.AuthCallback {
                override fun onSuccess(authCode: String, codeVerifier: String) {
                    showLog("Truecaller login success")
                    mixpanel.track("Truecaller Login Success")
                    // Nothing is returned here; the result of account creation arrives later as a
                    // Success or Error state on authState.
                    viewModel.createUserViaTruecaller(authCode, codeVerifier, roomId,liveRoomUrl)
                }

                override fun onFailure(errorMessage: String) {
                    showLog("Truecaller login failed")
                    val props = JSONObject()
                    props.put("Error Message", errorMessage)
                    mixpanel.track("Truecaller Login Failed", props)
                    // The fallback URL is LAUNCH_URL followed by "login?source=onboarding", so the
                    // user can still sign in through the web flow.
                    openWebViewActivity(MainActivity.LAUNCH_URL+"login?source=onboarding")
                }
            }
        )
    }

    private fun showLoading() {
    }

    /**
     * With contest info, the room's liveRoomUrl is appended to LAUNCH_URL and a room-joined event
     * is tracked; without it, the user lands on the bare LAUNCH_URL.
     */
    private fun handleLoginSuccess(userData: UserResponse,liveContestInfo: LiveContestInfo?) {
        val props = JSONObject()
        props.put("User ID", userData.userId)
        mixpanel.track("Truecaller User Created", props)
        if(liveContestInfo!=null)
        {
            val props = JSONObject()
            props.put("Room ID", liveContestInfo.roomId)
            mixpanel.track("Truecaller Room Joined", props)
            openWebViewActivity(MainActivity.LAUNCH_URL+liveContestInfo.liveRoomUrl)
        }
        else{
            openWebViewActivity(MainActivity.LAUNCH_URL)
        }

    }

    /**
     * The message is only logged; the user still ends up in the web app at the base URL, the same
     * target as a success without a room.
     */
    private fun handleLoginFailure(errorMessage: String?) {
        Log.e("OnboardingActivity", "Login failed: $errorMessage")
        mixpanel.track("Truecaller Room Caught Exception")
        openWebViewActivity(MainActivity.LAUNCH_URL)
    }

    /**
     * Every navigation out of onboarding goes through here; the loader background is turned off,
     * and this activity is not finished by the call.
     */
    private fun openWebViewActivity(url:String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("showLoaderBackground", false)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 100 are forwarded to the Truecaller manager; any other
        // result reaches just the superclass.
        if (requestCode == 100) {
            truecallerAuthManager.handleActivityResult(this, requestCode, resultCode, data)
        }
    }
}
