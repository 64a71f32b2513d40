/*
 * Hosts a web page in a WebView and connects it to native features. The URL comes from the
 * launching intent, a progress overlay shows until loading completes, and a retry layout replaces
 * the page when there is no network or a load error occurs. Native results reach the page by
 * evaluating JavaScript: permission outcomes, activity results, sendToWebView messages and OTP
 * codes read from SMS. The page calls native code through the object registered as AndroidBridge.
 * The SMS receiver is created and registered in onResume and unregistered in onPause, so those two
 * calls must stay paired.
 */
package com.meltefen.ui.temp.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.meltefen.R
import com.meltefen.jsi.WebAppInterface
import com.meltefen.manager.FcmManager
import com.meltefen.manager.UserSessionManager
import com.meltefen.receivers.SmsBroadcastReceiver
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.base.BaseActivity
import com.meltefen.utils.showLog
import com.google.android.gms.auth.api.phone.SmsRetriever
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONObject

/**
 * Hilt injects fcmManager and userSessionManager during super.onCreate, so they can only be used
 * after that call.
 */
@AndroidEntryPoint(BaseActivity::class)
class WebViewActivity : Hilt_WebViewActivity(), SmsBroadcastReceiver.OTPListener {

    @Inject lateinit var fcmManager: FcmManager
    @Inject lateinit var userSessionManager: UserSessionManager

    private lateinit var webView: WebView
    private lateinit var smsBroadcastReceiver: SmsBroadcastReceiver
    private lateinit var noInternetLayout: LinearLayout
    private lateinit var sharedPreferencesHelper: SharedPreferencesHelper
    /**
     * Read by the chrome client below. Once a load reaches 100 it is cleared, so later loads in
     * the same page no longer bring the overlay back.
     */
    var showLoaderBackground = true


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        sharedPreferencesHelper = SharedPreferencesHelper(this)
        webView = findViewById(R.id.myWebView)
        val loader = findViewById<ProgressBar>(R.id.loader_progress)
        val loaderLayout = findViewById<View>(R.id.loader_background)
        noInternetLayout = findViewById(R.id.noInternetLayout)
        val retryButton = findViewById<Button>(R.id.retryButton)

        // The suffix starts with '&', so the url extra is expected to already contain a query
        // string.
        val url = intent.getStringExtra("url").orEmpty() + "&version_code=82"
        showLog("Full URL in WebViewActivity is $url")
        // Defaults to true, so the overlay shows on the first load unless the caller turns it off.
        showLoaderBackground = intent.getBooleanExtra("showLoaderBackground", true)

        webView.settings.apply {
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = false
            domStorageEnabled = true
            allowContentAccess = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }

        webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from loading the URL itself. Any other URL falls
            // through to the default handling.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("aslip://")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                    return true
                }
                // startActivity throws when no app handles the scheme. The toast covers that case,
                // and true is still returned so the page stays put.
                if (url.startsWith("whatsapp://")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(this@WebViewActivity, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            // Any error reported through this callback hides the page behind the retry layout
            // until retryButton succeeds.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                showNoInternetUI()
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            // For example, at progress 40 with the flag still true, the overlay shows. At 100 it
            // hides and the flag is cleared for good.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                loader.progress = newProgress
                if (newProgress == 100) {
                    loader.visibility = View.GONE
                    loaderLayout.visibility = View.GONE
                    showLoaderBackground = false
                } else if (showLoaderBackground) {
                    loader.visibility = View.VISIBLE
                    loaderLayout.visibility = View.VISIBLE
                }
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                val start = Uri.parse(url)
                if (request.origin.scheme == start.scheme && request.origin.host == start.host) {
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }
        }

        // Permission callback (activity-level)
        val permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { granted ->
            val allGranted = granted.isNotEmpty() && granted.all { it.value }
            // Posted so the script runs on the WebView's thread. An empty result map counts as not
            // granted.
            webView.post {
                webView.evaluateJavascript("javascript:handlePermissionResult($allGranted);", null)
            }
        }

        // WebAppInterface receives permissionLauncher, so permission requests from the page return
        // through handlePermissionResult above.
        webView.addJavascriptInterface(
            WebAppInterface(
                this,
                fcmManager,
                permissionLauncher,
                sharedPreferencesHelper,
                userSessionManager
            ),
            "AndroidBridge"
        )
        // Page inspection through remote debugging is enabled only when the app is built
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        // Retrying repeats the connectivity check before loading again.
        retryButton.setOnClickListener { loadUrl(url) }
        loadUrl(url)
        startSmsRetriever()
    }

    override fun onResume() {
        super.onResume()
        // A fresh receiver is created on each resume, and onPause unregisters this same instance.
        smsBroadcastReceiver = SmsBroadcastReceiver()
        smsBroadcastReceiver.setOTPListener(this)
        val intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, dynamically registered receivers must declare an export flag.
            // SEND_PERMISSION limits which senders can deliver the broadcast.
            registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(smsBroadcastReceiver)
    }

    /**
     * Shows the page and loads only when a network reports internet capability. Otherwise it shows
     * the retry layout and leaves the WebView untouched.
     */
    private fun loadUrl(url: String) {
        if (isInternetAvailable()) {
            webView.visibility = View.VISIBLE
            noInternetLayout.visibility = View.GONE
            if (url.isNotEmpty()) webView.loadUrl(url)
        } else showNoInternetUI()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While the retry layout is showing, back leaves normally without asking the page.
        if (noInternetLayout.visibility == View.VISIBLE) {
            super.onBackPressed()
            return
        }
        try {
            // The callback receives the script result as JSON text, so a page-defined handler
            // yields "true". A missing handler yields "false", and the default back action runs.
            webView.evaluateJavascript("typeof window.dispatchBackPressEvent === 'function' ? (window.dispatchBackPressEvent(), true) : false;") { handled ->
                if (handled != "true") super.onBackPressed()
            }
        } catch (e: Exception) {
            super.onBackPressed()
        }
    }

    private fun showNoInternetUI() {
        webView.visibility = View.GONE
        noInternetLayout.visibility = View.VISIBLE
    }

    @Suppress("DEPRECATION")
    private fun isInternetAvailable(): Boolean {
        // NET_CAPABILITY_INTERNET only means the network claims internet access, not that a server
        // can actually be reached.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val cm = getSystemService(ConnectivityManager::class.java)
            val n = cm.activeNetwork ?: return false
            val c = cm.getNetworkCapabilities(n) ?: return false
            c.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.activeNetworkInfo?.isConnected == true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for that request code go to the page, escaped for the
        // single-quoted literal.
        if (requestCode == WebAppInterface.SINGLE_AD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val result = data?.getStringExtra("result")?.let { escapeForJs(it) }
            webView.post {
                webView.evaluateJavascript("javascript:handleActivityMessage('$result');", null)
            }
        }
    }

    /** Passes a message to the page's handleAndroidMessage handler. */
    fun sendToWebView(data: String) {
        // Posting lets callers on any thread use this, since evaluateJavascript runs on the
        // WebView's thread.
        val escaped = escapeForJs(data)
        webView.post {
            webView.evaluateJavascript("javascript:handleAndroidMessage('$escaped');", null)
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private fun escapeForJs(value: String): String = value
        .replace("\\", "\\\\")
        .replace("'", "\\'")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
        .replace("\u2028", "\\u2028")
        .replace("\u2029", "\\u2029")

    /**
     * Starts the retriever's listening period. Matching SMS arrive as SMS_RETRIEVED broadcasts to
     * the receiver registered in onResume, which calls onOTPReceived or onOTPTimeout.
     */
    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(this)
        val task = client.startSmsRetriever()
        task.addOnSuccessListener {
            Log.d("OTP", "SMS Retriever started")
        }.addOnFailureListener {
            Log.d("OTP", "Failed to start SMS Retriever: ${it.message}")
        }
    }

    override fun onOTPReceived(otp: String) {
        Log.d("OTP", "Received OTP: $otp")
        try {
            // JSONObject.quote wraps the code in double quotes and escapes it, so the code reaches
            // the page as one string argument.
            webView.evaluateJavascript("window.dispatchOtpReceivedEvent(${JSONObject.quote(otp)});", null)
        } catch (e: Exception) {
            Log.e("OTP", "Error dispatching OTP to WebView", e)
        }
    }

    /**
     * Only logs the timeout, so the page gets no event.
     */
    override fun onOTPTimeout() {
        Log.d("OTP", "OTP retrieval timed out")
    }
}
