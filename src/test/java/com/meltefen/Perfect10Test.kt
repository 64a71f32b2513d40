package com.meltefen

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Messenger
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.meltefen.models.LockAnswerRequest
import com.meltefen.ui.features.predict10.AD_WATCHED_COUNT
import com.meltefen.ui.features.predict10.PreMatchPredictionActivity
import com.meltefen.ui.web.WebViewActivity
import com.meltefen.utils.SharedPref
import java.time.Duration
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** P10-1 … P10-4: the 10-question pre-match game, opened by the bridge name "Perfect10Activity". */
@RunWith(RobolectricTestRunner::class)
class Perfect10Test {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var userId: String

    @Before
    fun setUp() {
        TestBackend.start()
        context.bindFirebaseSessionsService()
        startProviders()
        context.connectWifi()
        userId = context.signIn()
        runBlocking { context.repository().joinRoom("r-pre").last() }
    }

    @Test
    fun prizeScreenShowsTheRoomsPrizesAndStartOpensTheFirstQuestion() {
        open()
        compose.waitForText("Prize Distribution")
        compose.onNodeWithText("1 points").assertExists()
        compose.onNodeWithText("₹100").assertExists()

        compose.onNodeWithText("Start Game").performClick()
        compose.waitForText("Who will win the toss?")
        compose.onNodeWithText("1/10").assertExists()
    }

    @Test
    fun pickingAPlayerLocksTheAnswerAtTheBackendAndShowsTheNext() {
        start()
        pick("SHA", "p-1")

        compose.waitForText("Runs in the first over?")
        compose.onNodeWithText("2/10").assertExists()
        assertEquals(setOf("p-1-1"), answer("p-1").options)
        assertNull(answer("p-1").booster)
    }

    @Test
    fun anAdWatchedForAQuestionDoublesItsPoints() {
        start()
        compose.onNodeWithText("Get double points", substring = true).performClick()
        compose.onNodeWithText("Get 2 points for this question").assertExists()
        compose.onNodeWithText("Watch ad").performClick()
        compose.waitForText("Points Doubled!")

        pick("SHA", "p-1")
        assertEquals("2XPOINTS", answer("p-1").booster)
        assertEquals(1, SharedPref.readInteger(context, AD_WATCHED_COUNT, 0))
    }

    @Test
    fun lastTwoQuestionsOpenAfterAnAdAndTheGameEndsWithTheConfirmation() {
        // Eight answered in an earlier visit: play resumes at the ninth, behind the ad gate.
        for (n in 1..8) runBlocking { context.repository().lockAnswer("p-$n", "p-$n-1", LockAnswerRequest("r-pre")).last() }
        start()
        compose.waitForText("FREE QUESTIONS OVER!")
        compose.onNodeWithText("Watch ad").performClick()

        compose.waitForText("Will there be a wide in the first over?")
        pick("No", "p-9")
        compose.waitForText("Who will win the match?")
        pick("KNG", "p-10")
        assertNull(answer("p-9").booster) // the unlocking ad earns no double points

        compose.waitForText("All questions answered")
        compose.onNodeWithText("OK").performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPlayerWhoAnsweredAllTenGoesStraightToTheConfirmation() {
        for (n in 1..10) runBlocking { context.repository().lockAnswer("p-$n", "p-$n-1", LockAnswerRequest("r-pre")).last() }
        start()
        compose.waitForText("All questions answered")
    }

    // ---- helpers ----

    private lateinit var activity: Activity

    /** As the web page does: AndroidBridge.launchActivity("Perfect10Activity", extras). */
    private fun open() {
        val shell = launchFromLauncher() as WebViewActivity
        callBridge(shell.androidBridge(), "launchActivity", listOf("Perfect10Activity", """{"room_id":"r-pre","contest_id":"c-pre-1"}"""))
        activity = startNextActivity(shell)!!
        assertTrue(activity is PreMatchPredictionActivity)
    }

    private fun start() {
        open()
        compose.waitForText("Prize Distribution")
        compose.onNodeWithText("Start Game").performClick()
        compose.waitForIdle()
    }

    /** Taps a player card; the answer is locked at the backend, then the next question follows. */
    private fun pick(option: String, questionId: String) {
        compose.waitForText(option)
        compose.onNodeWithText(option).performClick()
        compose.waitUntil(5000) { synchronized(TestBackend.game) { answerOrNull(questionId) != null } }
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.waitForIdle()
    }

    private fun answerOrNull(questionId: String) = TestBackend.game.users.getValue(userId).answers[questionId]

    private fun answer(questionId: String) = synchronized(TestBackend.game) { answerOrNull(questionId)!! }

    private fun ComposeTestRule.waitForText(text: String) = waitUntil(5000) {
        onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }
}

/**
 * What Android does and Robolectric does not: Firebase Sessions binds its SessionLifecycleService and
 * gets a working messenger (Robolectric hands it a null binder, whose NPE on a Firebase thread ends
 * the whole test JVM through Mixpanel's crash handler).
 */
private fun Context.bindFirebaseSessionsService() {
    val service = ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService")
    shadowOf(applicationContext as Application)
        .setComponentNameAndServiceForBindService(service, Messenger(Handler(Looper.getMainLooper()) { true }).binder)
}
