package com.meltefen.temp

import com.meltefen.startOnline
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.meltefen.R
import com.meltefen.TestBackend
import com.meltefen.deeplink.RoutingActivity
import com.meltefen.repository
import com.meltefen.signIn
import com.meltefen.startNextActivity
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.temp.activities.PreMatchActivity
import java.time.Duration
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast
import stubs.backend.Game
import stubs.backend.Q

/** Pre-match predictions opened by the aslip://preMatch link; answers and the rewarded-ad unlock. */
@RunWith(RobolectricTestRunner::class)
class PreMatchTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One day in milliseconds; the stored unlock expiry is checked against now plus this.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun setUp() {
        context.startOnline()
        openPreMatchQuestions()
    }

    /**
     * Another test in this JVM may have run the stand-in's match to its end, which settles the
     * pre-match questions; open them again (as MatchLiveTest starts the match again).
     */
    private fun openPreMatchQuestions() = synchronized(TestBackend.game) {
        // The question list is private to Game, so it is read by reflection while holding the same
        // lock other tests take on the game.
        val field = Game::class.java.getDeclaredField("prematchQuestions").apply { isAccessible = true }
        (field.get(TestBackend.game) as List<*>).forEach { (it as Q).closedAt = null; it.resultAt = null }
    }

    /**
     * Runs the main looper in 100 ms slices, sleeping the same wall time so background work can
     * finish: 250 runs two slices, and anything under 100 runs none.
     */
    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The link as the web page or a notification opens it: RoutingActivity → LaunchTwaActivity → PreMatchActivity. */
    private fun openPreMatch(userId: String): PreMatchActivity {
        val link = "aslip://preMatch?userId=$userId&contestId=c-pre-1&matchName=SHA%20vs%20KNG&roomId=r-pre"
        val router = Robolectric.buildActivity(RoutingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // The router starts LaunchTwaActivity, which in turn starts PreMatchActivity.
        val screen = startNextActivity(startNextActivity(router)!!) as PreMatchActivity
        // Polls up to 30 times, 100 ms apart, for all ten questions; on timeout the screen is
        // still returned and later lookups fail.
        repeat(30) { if (screen.findViewById<RecyclerView>(R.id.questions_list)!!.adapter?.itemCount == 10) return screen; run(100) }
        return screen
    }

    private fun row(screen: PreMatchActivity, position: Int): View {
        val list = screen.findViewById<RecyclerView>(R.id.questions_list)!!
        // A RecyclerView binds only rows near the visible area, so the row is scrolled to and
        // given time to bind before its holder is looked up.
        list.scrollToPosition(position)
        run(200)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun locked(row: View) = row.findViewById<View>(R.id.lock_overlay_q)!!.visibility == View.VISIBLE

    private fun answerFirst(screen: PreMatchActivity): View {
        row(screen, 0).findViewById<ViewGroup>(R.id.option1Container)!!.getChildAt(0).performClick()
        // The row is fetched again after the wait, as the answer may rebind it.
        run(500)
        return row(screen, 0)
    }

    @Test
    fun answersReachTheStandInAndTheAdUnlocksTheNextCards() {
        val userId = context.signIn()
        runBlocking { context.repository().joinRoom("r-pre").last() }
        val screen = openPreMatch(userId)
        assertEquals("SHA vs KNG", screen.findViewById<TextView>(R.id.match_name)!!.text)
        assertEquals("Who will win the toss?", row(screen, 0).findViewById<TextView>(R.id.title)!!.text)

        assertTrue(answerFirst(screen).isSelected)
        assertEquals(setOf("p-1-1"), synchronized(TestBackend.game) { TestBackend.game.users.getValue(userId).answers.getValue("p-1").options })

        // The stand-in's config: three cards open, two more per ad
        assertTrue(!locked(row(screen, 2)) && locked(row(screen, 3)))
        assertEquals("Unlock next 2 questions", row(screen, 3).findViewById<TextView>(R.id.unlock_text)!!.text)
        assertEquals(View.GONE, row(screen, 4).findViewById<View>(R.id.unlock_button)!!.visibility)
        row(screen, 3).findViewById<View>(R.id.unlock_button)!!.performClick()
        run(500)

        assertTrue(!locked(row(screen, 4)) && locked(row(screen, 5)))
        // Three open cards plus two from one ad give index 5: rows 0 to 4 open, row 5 still
        // locked.
        val (index, expiry) = SharedPreferencesHelper(context).getUnlockedIndex("c-pre-1")!!
        assertEquals(5, index)
        // The minute of slack covers the time passed since the unlock was stored.
        assertTrue(expiry in System.currentTimeMillis() + day - 60_000..System.currentTimeMillis() + day)
    }

    @Test
    fun anAnswerTheStandInRefusesLeavesTheCardOpen() {
        val userId = context.signIn() // not in the room r-pre

        assertFalse(answerFirst(openPreMatch(userId)).isSelected)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error. 403"))
        assertNull(synchronized(TestBackend.game) { TestBackend.game.users.getValue(userId).answers["p-1"] })
    }
}
