package com.meltefen.manager

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.meltefen.ui.web.WebViewActivity

/** Sets up the web-app WebView: settings, the loader until a page finishes, no-internet UI on errors. */
class WebViewManager(private val webView: WebView) {

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(activity: WebViewActivity, url: String, loader: ProgressBar, loaderBackground: View) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                loader.visibility = View.GONE
                loaderBackground.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) activity.showNoInternetUI()
            }
        }
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }
}
