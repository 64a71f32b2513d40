package com.meltefen.temp

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.meltefen.R
import com.meltefen.TestBackend
import com.meltefen.callBridge
import com.meltefen.connectWifi
import com.meltefen.deeplink.RoutingActivity
import com.meltefen.startProviders
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.temp.activities.MainActivity
import com.meltefen.ui.temp.activities.OnboardingActivity
import com.meltefen.ui.temp.activities.WebViewActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J12 legacy launcher, J13 legacy Truecaller onboarding, J14 legacy web shell (ui/temp). */
@RunWith(RobolectricTestRunner::class)
class LegacyLauncherTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val liveRoomUrl =
        "match-live?matchId=690200&contestId=c-live-1&shortname=SHA+vs+KNG&roomId=r-free&innings=1&past=false&stage=0&num_ques=1"

    @Before
    fun setUp() {
        noSessionService()
        TestBackend.start()
        startProviders()
        context.connectWifi()
    }

    /** Firebase Sessions binds its service at activity start; Robolectric would answer with a null binder. */
    private fun noSessionService() = shadowOf(context as Application)
        .declareComponentUnbindable(ComponentName(context, "com.google.firebase.sessions.SessionLifecycleService"))

    /** Lets the background calls answer while the main looper (and its clock) runs on. */
    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun onboarding(roomId: String): OnboardingActivity {
        val intent = Intent(context, OnboardingActivity::class.java).putExtra("liveRoomUrl", liveRoomUrl).putExtra("roomId", roomId)
        return Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
    }

    private fun shell(url: String) =
        Robolectric.buildActivity(WebViewActivity::class.java, Intent(context, WebViewActivity::class.java).putExtra("url", url)).setup().get()

    @Test
    fun firstOpenOffersTheLiveRoomThroughOnboarding() {
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        run(1000)

        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        assertEquals(liveRoomUrl, next.getStringExtra("liveRoomUrl"))
        assertEquals("r-free", next.getStringExtra("roomId"))
        assertTrue(!SharedPreferencesHelper(context).getFirstAppOpen())
    }

    @Test
    fun laterOpenGoesStraightToTheLegacyWebShell() {
        SharedPreferencesHelper(context).storeFirstAppOpen()
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        run(300)

        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertEquals("https://app.launch-host.example/?is_app=true&fcm_token=&version_code=82&", next.getStringExtra("url"))
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun truecallerSignUpJoinsTheRoomAndOpensItInTheWebApp() {
        val screen = onboarding("r-free")
        compose.onNode(hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        run(1000)

        val userId = SharedPreferencesHelper(context).getUserId()!!
        assertTrue(userId in TestBackend.game.rooms.getValue("r-free").members)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(com.meltefen.ui.web.WebViewActivity::class.java.name, next.component!!.className)
        assertEquals(MainActivity.LAUNCH_URL + liveRoomUrl, next.getStringExtra("url"))
    }

    @Test
    fun roomThatCannotBeJoinedFallsBackToTheCurrentLiveRoom() {
        val screen = onboarding("no-such-room")
        compose.onNode(hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        run(1500)

        val userId = SharedPreferencesHelper(context).getUserId()!!
        assertTrue(userId in TestBackend.game.rooms.getValue("r-free").members)
        assertEquals(MainActivity.LAUNCH_URL + liveRoomUrl, shadowOf(screen).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun legacyShellLoadsTheUrlAndRegistersTheBridge() {
        val url = "https://app.launch-host.example/?is_app=true&fcm_token=&version_code=82&"
        val webView = shell(url).findViewById<WebView>(R.id.myWebView)

        assertEquals("$url&version_code=82", shadowOf(webView).lastLoadedUrl)
        callBridge(shadowOf(webView).getJavascriptInterface("AndroidBridge"), "handleLogin", listOf("web-player", "web-token"))
        assertEquals("web-player", SharedPreferencesHelper(context).getUserId())
        assertEquals("web-token", SharedPreferencesHelper(context).getAuthToken())
    }

    @Test
    fun legacyShellHandsAppLinksOnAndShowsOfflineState() {
        val online = shell("https://app.launch-host.example/?is_app=true")
        val webView = online.findViewById<WebView>(R.id.myWebView)
        val link = "aslip://preMatch?userId=web-player&contestId=c-pre-1"

        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        val forwarded = shadowOf(online).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, forwarded.action)
        assertEquals(link, forwarded.dataString)
        assertEquals(RoutingActivity::class.java.name, context.packageManager.resolveActivity(forwarded, 0)!!.activityInfo.name)

        context.connectWifi(false)
        val offline = shell("https://app.launch-host.example/?is_app=true")
        assertEquals(android.view.View.VISIBLE, offline.findViewById<LinearLayout>(R.id.noInternetLayout)!!.visibility)
    }

    @Test
    fun smsCodeReachesThePageAsText() {
        val webView = shell("https://app.launch-host.example/?is_app=true").findViewById<WebView>(R.id.myWebView)
        context.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your MelteFen code is 012345"))
        run(200)

        assertEquals("window.dispatchOtpReceivedEvent(\"012345\");", shadowOf(webView).lastEvaluatedJavascript)
    }
}
