/*
 * Checks the name table behind the bridge's launchActivity. Each known screen name starts its
 * activity for result with the request code listed below. The JSON extras are copied onto the
 * intent as strings. A name or JSON text that cannot be used starts nothing. The test runs as a
 * returning user, so the launched screen is the web shell.
 */
package com.meltefen

import androidx.test.core.app.ApplicationProvider
import com.meltefen.ui.features.livequiz.LiveQuizActivity
import com.meltefen.ui.features.predict10.PreMatchPredictionActivity
import com.meltefen.ui.temp.activities.MatchLive
import com.meltefen.ui.temp.activities.PreMatchActivity
import com.meltefen.ui.temp.activities.SingleAdActivity
import com.meltefen.ui.temp.activities.TreasureBoxActivity
import com.meltefen.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BridgeLaunchActivityTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        app.startOnline(returningUser = true)
    }

    @Test
    fun eachNameOpensItsScreenWithStringExtras() {
        val shell = launchFromLauncher() as WebViewActivity
        val bridge = shell.androidBridge()
        // Clears anything the shell started while opening, so the loop reads only what the bridge
        // starts.
        shadowOf(shell).clearNextStartedActivities()
        // name -> screen and the request code it is started with (-1: no result expected)
        val screens = mapOf(
            "SingleAdActivity" to (SingleAdActivity::class.java to 2808),
            "TreasureBoxActivity" to (TreasureBoxActivity::class.java to -1),
            "MatchLive" to (MatchLive::class.java to -1),
            "Perfect10Activity" to (PreMatchPredictionActivity::class.java to -1),
            "LiveQuizActivity" to (LiveQuizActivity::class.java to -1),
            "PreMatchActivity" to (PreMatchActivity::class.java to -1),
        )

        for ((name, screen) in screens) {
            // numQues is a JSON number, yet it is checked below as the String extra "1", so values
            // are passed on as strings.
            callBridge(bridge, "launchActivity", listOf(name, """{"userId":"web-player","contestId":"c-live-1","numQues":1}"""))
            val started = shadowOf(shell).nextStartedActivityForResult
            // The name is the assertion message, so a failure shows which entry went wrong.
            assertEquals(name, screen.first.name, started.intent.component!!.className)
            assertEquals(name, screen.second, started.requestCode)
            assertEquals("web-player", started.intent.getStringExtra("userId"))
            assertEquals("1", started.intent.getStringExtra("numQues"))
        }

        callBridge(bridge, "launchActivity", listOf("NoSuchActivity", "{}"))
        callBridge(bridge, "launchActivity", listOf("MatchLive", "not json"))
        // A null here means neither the unknown name nor the invalid JSON started an activity.
        assertNull(shadowOf(shell).nextStartedActivityForResult)
    }
}
