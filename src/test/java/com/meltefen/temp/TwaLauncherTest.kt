package com.meltefen.temp

import com.meltefen.startOnline
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
import androidx.test.core.app.ApplicationProvider
import com.meltefen.deeplink.RoutingActivity
import com.meltefen.startNextActivity
import com.meltefen.ui.temp.activities.LaunchTwaActivity
import com.meltefen.ui.temp.activities.MatchLive
import com.meltefen.ui.temp.activities.PreMatchActivity
import com.meltefen.ui.temp.activities.TreasureBoxActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The TWA launcher and the aslip://<host> deep-link router (reached through RoutingActivity). */
@RunWith(RobolectricTestRunner::class)
class TwaLauncherTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val browser = "com.example.browser"

    @Before
    fun setUp() {
        context.startOnline()
        installBrowser()
    }

    /**
     * Advances in 100 ms slices, each a real sleep followed by idling the main looper for the same
     * span, so that work on other threads can finish and post back. For example, 300 gives three
     * slices, and any remainder under 100 ms is dropped.
     */
    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** A browser that offers Custom Tabs / TWAs, as on a phone. */
    private fun installBrowser() {
        val packages = shadowOf(context.packageManager)
        val main = ComponentName(browser, "$browser.Main")
        packages.addActivityIfNotPresent(main)
        // Matches http VIEW intents marked BROWSABLE and DEFAULT, so that queries for apps able to
        // open web links find this package.
        packages.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http")
        })
        val tabs = ComponentName(browser, "$browser.Tabs")
        packages.addServiceIfNotPresent(tabs)
        // The trusted-web-activity category marks the service as a TWA provider and not only a
        // Custom Tabs one.
        packages.addIntentFilterForService(tabs, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).apply {
            addCategory("androidx.browser.trusted.category.TrustedWebActivities")
        })
        val service = object : CustomTabsService() {
            override fun warmup(flags: Long) = true
            override fun newSession(sessionToken: CustomTabsSessionToken) = true
            override fun mayLaunchUrl(s: CustomTabsSessionToken, url: Uri?, extras: Bundle?, others: MutableList<Bundle>?) = true
            override fun extraCommand(commandName: String, args: Bundle?): Bundle? = null
            override fun updateVisuals(s: CustomTabsSessionToken, bundle: Bundle?) = true
            override fun requestPostMessageChannel(s: CustomTabsSessionToken, origin: Uri) = false
            override fun postMessage(s: CustomTabsSessionToken, message: String, extras: Bundle?) = 0
            override fun validateRelationship(s: CustomTabsSessionToken, relation: Int, origin: Uri, extras: Bundle?) = false
            override fun receiveFile(s: CustomTabsSessionToken, uri: Uri, purpose: Int, extras: Bundle?) = false
        }
        // Binding to the Custom Tabs action in the browser package returns this service's binder,
        // so the connection completes in process.
        shadowOf(context as Application).setComponentNameAndServiceForBindServiceForIntent(
            Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(browser), tabs, service.onBind(null))
    }

    /** The web page (or a notification) opens aslip://...: the manifest's RoutingActivity hands it to LaunchTwaActivity. */
    private fun openLink(link: String): LaunchTwaActivity {
        val router = Robolectric.buildActivity(RoutingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        return startNextActivity(router) as LaunchTwaActivity
    }

    @Test
    fun preMatchLinkOpensPredictionsThenReturnsToTheWebApp() {
        val link = "aslip://preMatch?userId=web-player&contestId=c-pre-1&matchName=SHA%20vs%20KNG&roomId=r-pre"
        val twa = openLink(link)

        val preMatch = shadowOf(twa).nextStartedActivity
        assertEquals(PreMatchActivity::class.java.name, preMatch.component!!.className)
        assertEquals(link, preMatch.dataString)

        // PreMatchActivity's OK result is delivered by hand; only after it does the launcher open
        // the web app.
        shadowOf(twa).receiveResult(preMatch, Activity.RESULT_OK, null)
        run(300)
        val web = shadowOf(twa).nextStartedActivity
        assertEquals(browser, web.`package`)
        // The expected query has an empty fcm_token and ends with a trailing ampersand.
        assertEquals("https://twa-launch.example/?is_app=true&fcm_token=&version_code=82&", web.dataString)
        assertTrue(twa.isFinishing)
    }

    @Test
    fun matchLiveAndTreasureBoxLinksOpenTheirScreens() {
        for ((host, screen) in listOf("matchLive" to MatchLive::class.java, "treasureBox" to TreasureBoxActivity::class.java)) {
            val link = "aslip://$host?userId=web-player&matchId=690200&contestId=c-live-1&roomId=r-free"
            val started = shadowOf(openLink(link)).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            assertEquals(link, started.dataString)
        }
    }

    @Test
    fun showAdLinkShowsTheRewardedAdThenOpensTheCallbackPageWithTheReward() {
        for (network in listOf("google", "facebook")) {
            // The reward flag lives outside any one activity and carries over between loop runs,
            // so it is reset to keep the first network's reward from passing the second.
            LaunchTwaActivity.SharedAdData.gotReward = false
            val twa = openLink("aslip://showAd?protocol=https&host=app.host.example&path=match-live&matchId=690200" +
                "&contestId=c-live-1&roomId=r-free&adId=ad-live-1&adNetwork=$network")
            run(300)

            val web = shadowOf(twa).nextStartedActivity
            // The network name serves as the assertion message, so a failure shows which of the
            // two networks broke.
            assertEquals(network, browser, web?.`package`)
            // The callback URL is built from the protocol, host and path parameters. It keeps the
            // remaining query fields in order and appends got_reward=true, is_app and
            // version_code.
            assertEquals(network, "https://app.host.example/match-live?matchId=690200&contestId=c-live-1&roomId=r-free" +
                "&adId=ad-live-1&adNetwork=$network&got_reward=true&is_app=true&version_code=82", web.dataString)
            assertTrue(twa.isFinishing)
        }
    }

    @Test
    fun registeredLinkContinuesToTheWebApp() {
        val twa = openLink("aslip://registered?userId=web-player")
        // Waits 2 s in twenty slices. Only the prefix of the URL up to fcm_token= is checked
        // below.
        run(2000)

        val web = shadowOf(twa).nextStartedActivity
        assertEquals(browser, web?.`package`)
        assertTrue(web.dataString!!.startsWith("https://twa-launch.example/?is_app=true&fcm_token="))
    }
}
