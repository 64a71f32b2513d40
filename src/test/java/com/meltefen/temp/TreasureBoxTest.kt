/*
 * Exercises the treasure box end to end. A user is signed in and moved forward by running the
 * repository's stepIncrement once per step, and then the web shell's bridge starts
 * TreasureBoxActivity with that userId. One test starts at step 4 and taps the watch button twice,
 * checking the count, the progress bar and the backend's treasureStep after each ad. It then
 * claims through the reward dialog and checks the user's coins, boosters and unlock time. The
 * other test starts at step 6 and expects the box reset to 0/6, with the button disabled behind a
 * countdown.
 */
package com.meltefen.temp

import com.meltefen.startOnline
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.meltefen.App
import com.meltefen.R
import com.meltefen.TestBackend
import com.meltefen.androidBridge
import com.meltefen.callBridge
import com.meltefen.idleFor
import com.meltefen.launchFromLauncher
import com.meltefen.repository
import com.meltefen.signIn
import com.meltefen.startNextActivity
import com.meltefen.ui.temp.activities.TreasureBoxActivity
import com.meltefen.ui.web.WebViewActivity
import java.time.Duration
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The treasure box opened by the web page (AndroidBridge.launchActivity): steps by rewarded ads and the claim. */
@RunWith(RobolectricTestRunner::class)
class TreasureBoxTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        app.startOnline(returningUser = true)
    }

    /** A signed-in user who has already taken [steps] steps of the box. */
    private fun userAtStep(steps: Int): String {
        val userId = app.signIn()
        // Steps run in order from 1 up to the given count, and each step's flow is collected to
        // completion before the next step is requested.
        runBlocking { (1..steps).forEach { app.repository().stepIncrement(it).last() } }
        return userId
    }

    private fun openTreasureBox(userId: String): TreasureBoxActivity {
        val shell = launchFromLauncher() as WebViewActivity
        shadowOf(shell).clearNextStartedActivities()
        callBridge(shell.androidBridge(), "launchActivity", listOf("TreasureBoxActivity", """{"userId":"$userId"}"""))
        val box = startNextActivity(shell) as TreasureBoxActivity
        idleFor(1600) // "Digging treasure.." while the box loads
        return box
    }

    private fun TreasureBoxActivity.count() = findViewById<TextView>(R.id.watch_count)!!.text.toString()

    /** Watches the offered ad and waits, on real time, until the count reads [step] (the stand-in may answer late). */
    private fun watchAd(box: TreasureBoxActivity, step: String) {
        box.findViewById<View>(R.id.watch_button)!!.performClick()
        val end = System.currentTimeMillis() + 20000
        // Polls in 100 ms idles against wall-clock time for up to 20 s. If the count never
        // matches, the assertion below fails and shows the last text read.
        while (box.count() != step && System.currentTimeMillis() < end) idleFor(100)
        assertEquals(step, box.count())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // the button waits 4 s after a tap
    }

    @Test
    fun eachAdTakesAStepAndTheLastStepGivesTheClaim() {
        val userId = userAtStep(4)
        val box = openTreasureBox(userId)
        assertEquals("4/6", box.count())
        assertEquals(58, box.findViewById<ProgressBar>(R.id.treasure_progress_bar)!!.progress)

        watchAd(box, "5/6")
        assertEquals(74, box.findViewById<ProgressBar>(R.id.treasure_progress_bar)!!.progress)
        val user = TestBackend.game.users.getValue(userId)
        assertEquals(5, synchronized(TestBackend.game) { user.treasureStep })

        watchAd(box, "6/6")
        val claim = box.supportFragmentManager.findFragmentByTag("ClaimRewardDialog") as DialogFragment
        val dialog = claim.requireView()
        assertEquals("50", dialog.findViewById<TextView>(R.id.coins_received_text)!!.text)
        dialog.findViewById<View>(R.id.claim_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17)) // box, coins, slot machine, power card

        assertTrue(box.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(box).resultCode)
        synchronized(TestBackend.game) {
            // The expected total is 100 + 10 + 10 + 20 + 30 + 50 = 220; the final 50 is the amount
            // the claim dialog showed above.
            assertEquals(100 + 10 + 10 + 20 + 30 + 50, user.coins)
            assertEquals(mapOf("2SHOT" to 1, "3SHOT" to 1), user.boosters)
            // treasureUnlock is compared with the current time in whole seconds, so the claim must
            // have set it to a moment still in the future.
            assertTrue(user.treasureUnlock > System.currentTimeMillis() / 1000)
        }
    }

    @Test
    fun aClaimedBoxStaysShutUntilItsUnlockTime() {
        val box = openTreasureBox(userAtStep(6))

        assertEquals("0/6", box.count())
        assertFalse(box.findViewById<View>(R.id.watch_button)!!.isEnabled)
        // Both texts describe an unlock about an hour away; either is accepted because a little
        // time passes between the claim and this check, so the remaining time can round either
        // way.
        assertTrue(box.findViewById<TextView>(R.id.watch_text)!!.text.matches(Regex("Unlocks in (59 min|1 hr 0 min)")))
    }
}
