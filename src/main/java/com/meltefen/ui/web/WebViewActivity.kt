/*
 * Hosts a web page in a WebView and connects it to native features through the "AndroidBridge"
 * JavaScript interface and evaluateJavascript callbacks. Picked images go back to the page as
 * base64 data URLs, SMS one-time codes as a dispatched event, permission outcomes and ad activity
 * results through page handler functions, and back presses are offered to the page first. Both
 * result launchers are registered during onCreate, and the OTP manager is created there before
 * onResume registers its receiver. When no network is detected at load time, an offline layout
 * replaces the WebView until retry succeeds.
 */
package com.meltefen.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.meltefen.R
import com.meltefen.jsi.WebAppInterface
import com.meltefen.manager.FcmManager
import com.meltefen.manager.OtpManager
import com.meltefen.manager.UserSessionManager
import com.meltefen.manager.WebViewManager
import com.meltefen.receivers.SmsBroadcastReceiver
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.utils.NetworkUtils
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class WebViewActivity : Hilt_WebViewActivity(), SmsBroadcastReceiver.OTPListener {
    private lateinit var webView: WebView
    /**
     * Not private, so it can be launched from outside this class. It is assigned in
     * setupFilePicker, which must run before any launch.
     */
    lateinit var filePickerLauncher: ActivityResultLauncher<Intent>
    /**
     * An intent waiting to be launched. It is consumed and cleared either in onResume or once a
     * permission result arrives.
     */
    private var pendingFilePickerIntent: Intent? = null
    private lateinit var otpManager: OtpManager
    private lateinit var webViewManager: WebViewManager
    private lateinit var noInternetLayout: LinearLayout

    @Inject
    lateinit var fcmManager: FcmManager

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    @Inject
    lateinit var userSessionManager: UserSessionManager


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        webView = findViewById(R.id.myWebView)!!
        val loaderProgress = findViewById<ProgressBar>(R.id.loader_progress)!!
        val loaderBackground = findViewById<View>(R.id.loader_background)!!
        noInternetLayout = findViewById(R.id.noInternetLayout)!!
        val retryButton = findViewById<Button>(R.id.retryButton)!!

        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why this runs inside onCreate.
        setupFilePicker()

        // Appends the version parameter with the right separator: "/home" becomes
        // "/home?version_code=82" and "/home?a=1" becomes "/home?a=1&version_code=82". A missing
        // extra yields "?version_code=82".
        val websiteUrl = intent.getStringExtra("url").orEmpty().let { it + (if ("?" in it) "&" else "?") + "version_code=82" }

        webViewManager = WebViewManager(webView)
        webViewManager.setupWebView(this, websiteUrl, loaderProgress, loaderBackground)

        // Must exist before onResume, which calls registerReceiver on it.
        otpManager = OtpManager(this, this)

        // Retry repeats the connectivity check, so the offline layout stays up while there is
        // still no network.
        retryButton.setOnClickListener {
            loadUrl(websiteUrl)
        }

        loadUrl(websiteUrl)

        otpManager.startSmsRetriever()

        registerJSI()


    }

    private fun setupFilePicker() {
        filePickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleFilePickerResult(result)
        }
    }

    private fun handleFilePickerResult(result: ActivityResult) {
        // Any non-OK result, including a user cancel, is reported to the page as an error.
        if (result.resultCode != RESULT_OK) {
            webView.post {
                webView.evaluateJavascript(
                    "javascript:handleImageSelectionError('Selection canceled')",
                    null
                )
            }
            return
        }

        result.data?.data?.let { imageUri ->
            try {
                // Fails for URIs that were not granted as persistable. The failure is only logged,
                // and reading continues with the temporary grant.
                try {
                    contentResolver.takePersistableUriPermission(
                        imageUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                } catch (e: SecurityException) {
                    Log.d("WebViewActivity", "Could not take persistable permission: ${e.message}")
                }

                // Reads the whole file into memory. Read failures land in the outer catch and are
                // reported to the page.
                val base64Data = imageUri.toBase64DataUrl()

                webView.post {
                    webView.evaluateJavascript(
                        "javascript:handleImageSelection(${JSONObject.quote(base64Data)})",
                        null
                    )
                }
            } catch (e: Exception) {
                webView.post {
                    webView.evaluateJavascript(
                        "javascript:handleImageSelectionError(${JSONObject.quote("Error reading image: ${e.message}")})",
                        null
                    )
                }
                Log.e("WebViewActivity", "Error processing image: ${e.message}", e)
            }
        } ?: run {
            webView.post {
                webView.evaluateJavascript(
                    "javascript:handleImageSelectionError('No image selected')",
                    null
                )
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks. If openInputStream returns null, the payload is
     * empty. A 3-byte file encodes to 4 base64 characters, and NO_WRAP keeps them on one line so
     * the data URL has no line breaks.
     */
    private fun Uri.toBase64DataUrl(): String {
        val bytes = ByteArrayOutputStream()
        contentResolver.openInputStream(this)?.use { input ->
            val buffer = ByteArray(1024)
            var bytesRead: Int
            while (input.read(buffer).also { bytesRead = it } != -1) {
                bytes.write(buffer, 0, bytesRead)
            }
        }
        val base64 = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        // Falls back to image/jpeg when the provider reports no type.
        val mimeType = contentResolver.getType(this) ?: "image/jpeg"
        return "data:$mimeType;base64,$base64"
    }

    override fun onResume() {
        super.onResume()
        // The SMS receiver is active only between onResume and onPause.
        otpManager.registerReceiver()
        pendingFilePickerIntent?.let {
            filePickerLauncher.launch(it)
            pendingFilePickerIntent = null
        }
    }

    override fun onPause() {
        super.onPause()
        otpManager.unregisterReceiver()
    }

    override fun onOTPReceived(otp: String) {
        webView.post {
            // The quoted code is passed to a page function, which must already exist on window.
            webView.evaluateJavascript("window.dispatchOtpReceivedEvent(${JSONObject.quote(otp)});", null)
        }
    }

    override fun onOTPTimeout() {
        Log.d("OTP", "OTP retrieval timed out")
    }

    override fun onBackPressed() {
        // While offline, the page is hidden, so back falls straight to the default behaviour.
        if (noInternetLayout.visibility == View.VISIBLE) {
            super.onBackPressed()
            return
        }
        try {
            // The script yields true only if the page defines the handler and calls it. The
            // callback receives the JSON text "true" or "false" asynchronously, and anything else
            // falls back to the default back action.
            webView.evaluateJavascript("typeof window.dispatchBackPressEvent === 'function' ? (window.dispatchBackPressEvent(), true) : false;") { handled ->
                if (handled != "true") super.onBackPressed()
            }
        } catch (e: Exception) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the ad request code is forwarded. A missing extra becomes the text
        // "null" through toString.
        if (requestCode == WebAppInterface.SINGLE_AD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val result = data?.getStringExtra("result")
            webView.post {
                webView.evaluateJavascript("javascript:handleActivityMessage(${JSONObject.quote(result.toString())});", null)
            }
        }
    }

    private fun loadUrl(url: String) {
        // Connectivity is checked only here. Losing the network after a load does not switch
        // layouts.
        if (NetworkUtils.isInternetAvailable(this)) {
            webView.visibility = View.VISIBLE
            noInternetLayout.visibility = View.GONE
            webViewManager.loadUrl(url)
        } else {
            showNoInternetUI()
        }
    }

    fun showNoInternetUI() {
        webView.visibility = View.GONE
        noInternetLayout.visibility = View.VISIBLE
    }

    private fun registerJSI() {
        // Registered from onCreate so it is valid for later use. The interface receives it, so
        // permission requests the page makes deliver their results to handlePermissionResult.
        val launcher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            handlePermissionResult(permissions)
        }
        webView.addJavascriptInterface(
            WebAppInterface(
                this,
                fcmManager,
                launcher,
                sharedPreferencesHelper,
                userSessionManager
            ), "AndroidBridge")

        // Remote inspection of web contents is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
    }

    // Reports the result to the page, or resumes a pending file picker if one is waiting
    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        // One granted entry is enough: {camera=false, storage=true} gives true, and an empty map
        // gives false.
        val isGranted = if (permissions.isEmpty()) false else permissions.values.any { it }
        webView.post {
            // Exactly one path runs: either the page hears the result, or the waiting picker is
            // launched if granted and then cleared.
            if (pendingFilePickerIntent == null)
                webView.evaluateJavascript("javascript:handlePermissionResult($isGranted);", null)
            if (pendingFilePickerIntent != null) {
                if (isGranted) filePickerLauncher.launch(pendingFilePickerIntent!!)
                pendingFilePickerIntent = null
            }
        }
    }
}
