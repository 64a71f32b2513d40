/*
 * Runs one rewarded-ad round trip: a bridge call on the launched WebViewActivity shell starts
 * SingleAdActivity for a result, and that request's intent is used to build the ad activity. Once
 * the main looper has run for half a second, the ad must have finished with RESULT_OK. Passing
 * that result back to the shell must then make its WebView evaluate handleActivityMessage with
 * gotReward=true.
 */
package com.meltefen.temp

import com.meltefen.startOnline
import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.meltefen.App
import com.meltefen.R
import com.meltefen.androidBridge
import com.meltefen.callBridge
import com.meltefen.launchFromLauncher
import com.meltefen.ui.temp.activities.SingleAdActivity
import com.meltefen.ui.web.WebViewActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web page asks for one rewarded ad (AndroidBridge.launchActivity) and hears the reward. */
@RunWith(RobolectricTestRunner::class)
class SingleAdTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        app.startOnline(returningUser = true)
    }

    @Test
    fun theRewardReachesThePage() {
        val shell = launchFromLauncher() as WebViewActivity
        // Cleared so that the started activity read next is the one the bridge call requested, not
        // one started during the launch.
        shadowOf(shell).clearNextStartedActivities()
        callBridge(shell.androidBridge(), "launchActivity", listOf("SingleAdActivity", "{}"))
        val request = shadowOf(shell).nextStartedActivityForResult

        val ad = Robolectric.buildActivity(SingleAdActivity::class.java, request.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the ad loads, shows and rewards
        assertTrue(ad.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(ad).resultCode)

        // Robolectric does not pass results between activities by itself, so the ad's result code
        // and intent are handed to the shell here.
        shadowOf(shell).receiveResult(request.intent, shadowOf(ad).resultCode, shadowOf(ad).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:handleActivityMessage(\"gotReward=true\");",
            shadowOf(shell.findViewById<WebView>(R.id.myWebView)).lastEvaluatedJavascript)
    }
}
