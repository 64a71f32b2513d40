/*
 * Runs a Truecaller OAuth login with PKCE and reports the outcome through an AuthCallback. init
 * must run first so the SDK holds tcOAuthCallback. startAuthFlow then stores the caller's
 * callback, records Mixpanel events, generates the verifier and challenge, sets a random state and
 * the scopes, and launches the SDK screen. The host activity passes its result to
 * handleActivityResult, the SDK answers through tcOAuthCallback, and that object forwards the
 * authorization code with the stored codeVerifier.
 */
package com.meltefen.auth

import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.truecaller.android.sdk.oAuth.CodeVerifierUtil
import com.truecaller.android.sdk.oAuth.TcOAuthCallback
import com.truecaller.android.sdk.oAuth.TcOAuthData
import com.truecaller.android.sdk.oAuth.TcOAuthError
import com.truecaller.android.sdk.oAuth.TcSdk
import com.truecaller.android.sdk.oAuth.TcSdkOptions
import java.math.BigInteger
import java.security.SecureRandom
import javax.inject.Inject

class TruecallerAuthManager @Inject constructor(private val mixpanel: MixpanelAPI) {
    /**
     * Replaced on every startAuthFlow, so SDK results go only to the most recent caller.
     */
    private var authCallback: AuthCallback? = null
    /**
     * Kept from launch until the SDK's success callback, because the token exchange needs the
     * verifier that produced the challenge.
     */
    private var codeVerifier: String = ""

    interface AuthCallback {
        fun onSuccess(authCode: String, codeVerifier: String)
        fun onFailure(errorMessage: String)
    }

    fun init(activity: FragmentActivity) {
        val sdkOptions = TcSdkOptions.Builder(activity, tcOAuthCallback).build()
        TcSdk.init(sdkOptions)
    }

    fun startAuthFlow(activity: FragmentActivity, callback: AuthCallback) {
        this.authCallback = callback

        // 1) Track that we started
        mixpanel.track("Truecaller Login Started")

        // 2) If SDK flow is NOT usable, fail immediately
        if (!TcSdk.getInstance().isOAuthFlowUsable) {
            // Returns before any verifier or state exists, so only the "Started" event is tracked.
            authCallback?.onFailure("Truecaller login not usable")
            return
        }

        // 3) Track that it IS usable
        mixpanel.track("Truecaller Login Usable")

        // 4) Proceed with the SDK code
        codeVerifier = CodeVerifierUtil.generateRandomCodeVerifier()
        val codeChallenge = CodeVerifierUtil.getCodeChallenge(codeVerifier)
        // Checked before any SDK setter runs, so this failure leaves the SDK instance untouched.
        if (codeChallenge == null) {
            authCallback?.onFailure("Code challenge is null. Can't proceed further")
            return
        }

        val sdkInstance = TcSdk.getInstance()
        sdkInstance.setOAuthState(generateState())
        sdkInstance.setOAuthScopes(
            arrayOf(
                "profile",
                "phone",
                "openid",
                "offline_access",
                "email",
                "address"
            )
        )
        sdkInstance.setCodeChallenge(codeChallenge)
        sdkInstance.getAuthorizationCode(activity)
    }

    private fun generateState(): String {
        // 130 random bits printed in base 32 (digits 0-9 and a-v) give at most 26 characters,
        // fewer when the top bits are zero.
        return BigInteger(130, SecureRandom()).toString(32)
    }

    fun handleActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code are ignored. Null data is only logged, so
        // authCallback hears nothing in that case.
        if (requestCode == 100) {
            if (data != null) {
                try {
                    TcSdk.getInstance().onActivityResultObtained(activity, requestCode, resultCode, data)
                } catch (ex: Exception) {
                    // The exception is logged and reported to authCallback as a failure.
                    Log.e("TruecallerAuthManager", "Error unparcelling data: ${ex.message}", ex)
                    authCallback?.onFailure("Error processing Truecaller result: ${ex.message}")
                }
            } else {
                Log.e("TruecallerAuthManager", "Intent data is null")
            }
        }
    }

    private val tcOAuthCallback = object : TcOAuthCallback {
        override fun onSuccess(tcOAuthData: TcOAuthData) {
            authCallback?.onSuccess(tcOAuthData.authorizationCode, codeVerifier)
        }

        // Only logged; authCallback receives neither success nor failure for this outcome.
        override fun onVerificationRequired(tcOAuthError: TcOAuthError?) {
            Log.d("TruecallerAuthManager", "Verification required: $tcOAuthError")
        }

        override fun onFailure(tcOAuthError: TcOAuthError) {
            authCallback?.onFailure(
                "Error Code: ${tcOAuthError.errorCode}, Message: ${tcOAuthError.errorMessage}"
            )
        }
    }
}
