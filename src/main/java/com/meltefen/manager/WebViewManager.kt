/*
 * Configures one WebView for the web app: setupWebView enables JavaScript, DOM storage and
 * autoplaying media, then installs a client that hands two link schemes to other apps, hides the
 * loader views when a page finishes and asks the activity for its no-internet UI on main-frame
 * errors. Call setupWebView before loadUrl so the client handles the first page.
 */
package com.meltefen.manager

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import com.meltefen.ui.web.WebViewActivity

/**
 * Sets up the web-app WebView: settings, aslip:// and whatsapp:// links handed to Android, the loader
 * until a page finishes, no-internet UI on errors.
 */
class WebViewManager(private val webView: WebView) {

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(activity: WebViewActivity, url: String, loader: ProgressBar, loaderBackground: View) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("aslip://")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(intent)
                    return true
                }
                if (url.startsWith("whatsapp://")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(activity, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                loader.visibility = View.GONE
                loaderBackground.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Errors on images, scripts or subframes are ignored; only a failed main page
                // triggers the no-internet UI.
                if (request?.isForMainFrame == true) activity.showNoInternetUI()
            }
        }
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }
}
