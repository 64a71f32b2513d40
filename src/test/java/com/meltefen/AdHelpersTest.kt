/*
 * Robolectric test that each of the three rewarded-ad helpers reports a failure when shown before
 * an ad has loaded, then reports completion when shown again after 100 ms of idling. Each helper
 * gets its own listener that records only failed and completed calls, so load callbacks don't
 * appear in the lists.
 */
package com.meltefen

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.meltefen.ads.AdHelper
import com.meltefen.ads.EventsHelper
import com.meltefen.ads.FbAdHelper
import com.meltefen.ads.GoogleAdHelper
import com.meltefen.ads.GoogleRewardedAdManager
import com.meltefen.storage.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdHelpersTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        app.startOnline()
    }

    @Test
    fun showBeforeAnAdLoadedFailsAndALoadedAdGivesTheReward() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SharedPreferencesHelper(app).storeUserId("web-player")
        // As the screens build them: SingleAd/TreasureBox/PreMatch wrap GoogleAdHelper or FbAdHelper
        // in EventsHelper; MatchLive uses GoogleRewardedAdManager.
        val helpers = mapOf(
            "google" to EventsHelper(GoogleAdHelper(activity, "google-unit", app.mixpanel), activity),
            "facebook" to EventsHelper(FbAdHelper(activity, "fb-placement", app.mixpanel), activity),
            "google-manager" to GoogleRewardedAdManager(activity, app.mixpanel, SharedPreferencesHelper(app), "google-unit"),
        )
        // mapValues keeps the helper names, giving one recorded list per helper.
        val heard = helpers.mapValues { (_, helper) -> mutableListOf<String>().also { helper.setAdListener(recorder(it)) } }

        helpers.values.forEach { it.showAd() }
        idleFor(100)
        // Expected to reach onAdCompleted, which needs the ad to have loaded during the idle
        // above.
        helpers.values.forEach { it.showAd() }
        idleFor(100)

        // The helper name is the failure message; exact list equality also rules out extra or
        // repeated callbacks.
        heard.forEach { (name, events) -> assertEquals(name, listOf("failed", "completed"), events) }
    }

    private fun recorder(events: MutableList<String>) = object : AdHelper.AdListener {
        override fun onAdLoaded() {}
        override fun onAdFailedToLoad() { events += "failed" }
        override fun onAdCompleted() { events += "completed" }
    }
}
