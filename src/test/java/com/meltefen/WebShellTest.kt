/*
 * Robolectric tests of the web shell, WebViewActivity, which loads the launcher's URL with a
 * version code appended, hides its loader once the page finishes, shows a no-internet screen while
 * offline or after a main-frame error, passes an SMS Retriever code to the page as JavaScript, and
 * hands some link schemes to Android. The WebView never renders a page here, so each test calls
 * the shell's WebViewClient directly and reads the shadow's recorded loads and evaluations. Every
 * test starts from the same online, returning-user app state set in setUp.
 */
package com.meltefen

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.meltefen.deeplink.RoutingActivity
import com.meltefen.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Robolectric runner lets WebView loads, started activities and broadcasts be recorded and
 * inspected through shadows instead of run on a device.
 */
@RunWith(RobolectricTestRunner::class)
class WebShellTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // A returning user who is online lands on the web shell from the launcher; the casts to
        // WebViewActivity below fail with a ClassCastException if another screen opens.
        app.startOnline(returningUser = true)
    }

    /**
     * The shadow of this view is what records lastLoadedUrl, lastEvaluatedJavascript and the
     * installed WebViewClient.
     */
    private val WebViewActivity.webView get() = findViewById<WebView>(R.id.myWebView)
    /**
     * The !! makes a missing view id fail the test at once rather than compare a null visibility.
     */
    private fun WebViewActivity.visibility(id: Int) = findViewById<View>(id)!!.visibility

    @Test
    fun loadsTheLaunchersUrlWithTheVersionCodeAndHidesTheLoaderWhenThePageIsShown() {
        val shell = launchFromLauncher() as WebViewActivity
        // The launcher's URL already carries a query, so the version code is joined with '&'; the
        // offline test's plain URL gets '?' instead.
        val url = shell.intent.getStringExtra("url") + "&version_code=82"
        assertEquals(url, shadowOf(shell.webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, shell.visibility(R.id.loader_progress))

        // No real page ever loads, so the client's callback is fired by hand to stand for the page
        // being shown.
        shadowOf(shell.webView).webViewClient.onPageFinished(shell.webView, url)

        assertEquals(View.GONE, shell.visibility(R.id.loader_progress))
        assertEquals(View.GONE, shell.visibility(R.id.loader_background))
    }

    @Test
    fun offlineShowsTheNoInternetScreenUntilRetryAndAgainOnAPageError() {
        // Onboarding sends its plain launch URL, which has no query yet.
        app.connectWifi(false)
        // setup() runs create, start and resume, so the shell decides between loading and the
        // offline screen while the wifi is off.
        val shell = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("url", "https://app.launch-host.example/")).setup().get()
        assertEquals(View.VISIBLE, shell.visibility(R.id.noInternetLayout))
        assertEquals(View.GONE, shell.visibility(R.id.myWebView))
        // A null last URL shows that nothing at all was loaded while offline, not just that it was
        // hidden.
        assertNull(shadowOf(shell.webView).lastLoadedUrl)
        // the no-internet screen is drawn last, above the loader, so Retry can be seen and tapped
        val noInternet = shell.findViewById<View>(R.id.noInternetLayout)!!
        val layers = noInternet.parent as ViewGroup
        // A ViewGroup draws its children in order, so being the last child puts the no-internet
        // layout above the loader.
        assertEquals(layers.childCount - 1, layers.indexOfChild(noInternet))

        app.connectWifi()
        shell.findViewById<View>(R.id.retryButton)!!.performClick()

        assertEquals(View.GONE, shell.visibility(R.id.noInternetLayout))
        assertEquals(View.VISIBLE, shell.visibility(R.id.myWebView))
        // Retrying loads the plain URL with '?version_code=82' added, since it had no query to
        // extend.
        assertEquals("https://app.launch-host.example/?version_code=82", shadowOf(shell.webView).lastLoadedUrl)

        // Only the request matters here: it is for the main frame and has the URL just loaded, and
        // the error itself is null.
        shadowOf(shell.webView).webViewClient.onReceivedError(shell.webView, mainFrameRequest(), null)

        assertEquals(View.VISIBLE, shell.visibility(R.id.noInternetLayout))
        // with no page to hand the back press to, back leaves the shell
        shell.onBackPressed()
        assertTrue(shell.isFinishing)
    }

    @Test
    fun smsCodeIsDispatchedToThePageAsAString() {
        val shell = launchFromLauncher() as WebViewActivity
        // the receiver takes the retriever's broadcast only from a sender that holds its permission (Play services)
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)

        // The message carries the code 042189; the expected JavaScript quotes it, so the leading
        // zero survives, which a number would lose.
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> 042189 is your MelteFen code"))
        // Gives the broadcast time to reach the receiver before the evaluated JavaScript is read.
        idleFor(100)

        assertEquals("window.dispatchOtpReceivedEvent(\"042189\");", shadowOf(shell.webView).lastEvaluatedJavascript)
    }

    @Test
    fun appAndWhatsAppLinksFromThePageGoToAndroidAndOtherLinksLoadInTheShell() {
        val shell = launchFromLauncher() as WebViewActivity
        val client = shadowOf(shell.webView).webViewClient
        for (link in listOf("aslip://showAd?adNetwork=google&adId=ad-live-1", "whatsapp://send?text=hi")) {
            // Returning true means the WebView does not load the link; the shell starts an
            // ACTION_VIEW intent for it instead.
            assertTrue(client.shouldOverrideUrlLoading(shell.webView, mainFrameRequest(link)))
            val started = shadowOf(shell).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(link, started.dataString)
        }
        // the app's own links reach its deep-link router
        val routed = app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("aslip://showAd")), 0)
        assertEquals(RoutingActivity::class.java.name, routed!!.activityInfo.name)

        // An https link returns false, so the WebView loads it itself and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(shell.webView, mainFrameRequest("https://app.host.example/match-live")))
        assertNull(shadowOf(shell).nextStartedActivity)
    }

    /**
     * Only isForMainFrame and the URL matter to the client here; the default URL is the one the
     * launch path loads.
     */
    private fun mainFrameRequest(url: String = "https://app.launch-host.example/?version_code=82") = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
