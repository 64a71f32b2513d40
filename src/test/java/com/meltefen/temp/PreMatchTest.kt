package com.meltefen.temp

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.meltefen.R
import com.meltefen.TestBackend
import com.meltefen.connectWifi
import com.meltefen.repository
import com.meltefen.signIn
import com.meltefen.startProviders
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.temp.activities.PreMatchActivity
import java.time.Duration
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J16: pre-match predictions (PreMatchActivity + QuestionsAdapter), answers and the rewarded-ad unlock. */
@RunWith(RobolectricTestRunner::class)
class PreMatchTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun setUp() {
        shadowOf(context as Application)
            .declareComponentUnbindable(ComponentName(context, "com.google.firebase.sessions.SessionLifecycleService"))
        TestBackend.start()
        startProviders()
        context.connectWifi()
    }

    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Opened as the web page does: AndroidBridge.launchActivity("PreMatchActivity", {...}). */
    private fun preMatch(): Pair<String, PreMatchActivity> {
        val userId = context.signIn()
        runBlocking { context.repository().joinRoom("r-pre").last() }
        val intent = Intent(context, PreMatchActivity::class.java).putExtra("userId", userId)
            .putExtra("contestId", "c-pre-1").putExtra("matchName", "SHA vs KNG").putExtra("roomId", "r-pre")
        val screen = Robolectric.buildActivity(PreMatchActivity::class.java, intent).setup().get()
        run(1500)
        return userId to screen
    }

    private fun row(screen: PreMatchActivity, position: Int): View {
        val list = screen.findViewById<RecyclerView>(R.id.questions_list)!!
        list.scrollToPosition(position)
        run(200)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun locked(row: View) = row.findViewById<View>(R.id.lock_overlay_q)!!.visibility == View.VISIBLE

    @Test
    fun questionsComeFromTheBackendAndATapLocksTheAnswer() {
        val (userId, screen) = preMatch()
        val first = row(screen, 0)
        assertEquals("Who will win the toss?", first.findViewById<TextView>(R.id.title)!!.text)

        first.findViewById<ViewGroup>(R.id.option1Container)!!.getChildAt(0).performClick()
        run(500)

        assertEquals(setOf("p-1-1"), TestBackend.game.users.getValue(userId).answers.getValue("p-1").options)
        assertTrue(row(screen, 0).isSelected)
    }

    @Test
    fun watchingTheAdUnlocksTheNextQuestionsForADay() {
        val (_, screen) = preMatch()
        assertTrue(!locked(row(screen, 2)) && locked(row(screen, 3)))

        val unlock = row(screen, 3).findViewById<TextView>(R.id.unlock_button)!!
        assertEquals("Unlock next 2 questions", row(screen, 3).findViewById<TextView>(R.id.unlock_text)!!.text)
        unlock.performClick()
        run(500)

        assertTrue(!locked(row(screen, 4)) && locked(row(screen, 5)))
        val (index, expiry) = SharedPreferencesHelper(context).getUnlockedIndex("c-pre-1")!!
        assertEquals(5, index)
        assertTrue(expiry in System.currentTimeMillis() + day - 60_000..System.currentTimeMillis() + day)
    }

    @Test
    fun storedUnlockHoldsUntilItExpires() {
        SharedPreferencesHelper(context).storeUnlockedIndex("c-pre-1", 7, System.currentTimeMillis() + day)
        val (_, kept) = preMatch()
        assertTrue(!locked(row(kept, 6)) && locked(row(kept, 7)))

        SharedPreferencesHelper(context).storeUnlockedIndex("c-pre-1", 7, System.currentTimeMillis() - 1)
        val (_, expired) = preMatch()
        assertTrue(locked(row(expired, 3)))
    }
}
