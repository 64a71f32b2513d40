package com.meltefen.quiz

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.meltefen.App
import com.meltefen.TestBackend
import com.meltefen.models.LockAnswerRequest
import com.meltefen.repository
import com.meltefen.signIn
import com.meltefen.ui.features.predict10.AD_WATCHED_COUNT
import com.meltefen.ui.features.predict10.PreMatchPredictionActivity
import com.meltefen.ui.features.predict10.viewmodel.CricketQuestionViewModel
import com.meltefen.utils.SharedPref
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.backend.Game
import stubs.backend.Q

/** The 10-question pre-match game, opened by the bridge name "Perfect10Activity". */
@RunWith(RobolectricTestRunner::class)
class Perfect10Test {
    private val app: App = ApplicationProvider.getApplicationContext()
    private val game get() = TestBackend.game
    private var screen: ActivityController<PreMatchPredictionActivity>? = null
    private lateinit var userId: String

    @Before
    fun setUp() {
        startApp(app)
        reopenQuestions()
        userId = app.signIn()
        // The web page joins the room before it opens the game.
        runBlocking { app.repository().joinRoom("r-pre").last() }
    }

    @After
    fun tearDown() = screen.close()

    @Test
    fun prizeScreenShowsTheRoomsPrizesAndStartOpensTheFirstQuestion() {
        open()
        waitForText("Prize Distribution")
        @Suppress("UNCHECKED_CAST")
        val prizes = ((game.roomDetail("r-pre") as Map<String, Any>)["room"] as Map<String, Any>)["prize_money_distribution"] as Map<String, Int>
        prizes.forEach { (points, amount) -> assertTrue(shows("$points points") && shows("₹$amount")) }
        // the most points first
        val rows = texts().filter { it.endsWith(" points") }.map { it.substringBefore(" ").toInt() }
        assertEquals(prizes.keys.map { it.toInt() }.sortedDescending(), rows)

        tap("Start Game")
        waitForText("Who will win the toss?")
        assertTrue(shows("1/10"))
    }

    @Test
    fun pickingAPlayerLocksTheAnswerAtTheBackendAndShowsTheNext() {
        start()
        pick("SHA", "p-1")

        waitForText("Runs in the first over?")
        assertTrue(shows("2/10"))
        assertEquals(setOf("p-1-1"), answer("p-1").options)
        assertNull(answer("p-1").booster)
    }

    @Test
    fun anAdWatchedForAQuestionDoublesItsPoints() {
        start()
        waitForText("Get double points", substring = true)
        tap("Get double points", substring = true)
        waitForText("Get 2 points for this question")
        tap("Watch ad")
        waitForText("Points Doubled!")

        pick("SHA", "p-1")
        assertEquals("2XPOINTS", answer("p-1").booster)
        assertEquals(1, SharedPref.readInteger(app, AD_WATCHED_COUNT, 0))
    }

    @Test
    fun lastTwoQuestionsOpenAfterAnAdAndTheTenthEndsTheGame() {
        // Eight answered in an earlier visit: play resumes at the ninth, behind the ad gate.
        answerEarlier(8)
        start()
        waitForText("FREE QUESTIONS OVER!")
        tap("Watch ad")

        waitForText("Will there be a wide in the first over?")
        pick("No", "p-9")
        waitForText("Who will win the match?")
        pick("KNG", "p-10")
        assertNull(answer("p-9").booster) // the unlocking ad earns no double points
        waitForText("All questions answered")
    }

    @Test
    fun allAnsweredConfirmationClosesTheGame() {
        answerEarlier(10)
        SharedPref.writeInteger(app, AD_WATCHED_COUNT, 2)
        start()
        waitForText("All questions answered")
        assertTrue(shows("You can view results after the match is completed"))

        tap("OK")
        assertTrue(screen!!.get().isFinishing)
        assertEquals(0, SharedPref.readInteger(app, AD_WATCHED_COUNT, 0))
    }

    // ---- helpers ----

    /** As the web page does: AndroidBridge.launchActivity("Perfect10Activity", extras). */
    private fun open() {
        screen = openFromBridge("Perfect10Activity", """{"room_id":"r-pre","contest_id":"c-pre-1"}""",
            PreMatchPredictionActivity::class.java)
    }

    private fun start() {
        open()
        waitForText("Prize Distribution")
        tap("Start Game")
        // The screen settles once the questions came and the last answered one was looked up: a
        // pick made while that look-up runs is locked, but the screen stays on the question.
        val model = ViewModelProvider(screen!!.get())[CricketQuestionViewModel::class.java]
        val busy = CricketQuestionViewModel::class.java.getDeclaredField("isIndexUpdateInProgress").apply { isAccessible = true }
        waitFor("the questions") { model.totalQuestions > 0 && !busy.getBoolean(model) }
    }

    private fun answerEarlier(count: Int) = runBlocking {
        for (n in 1..count) app.repository().lockAnswer("p-$n", "p-$n-1", LockAnswerRequest("r-pre")).last()
    }

    /** Taps a player card; the answer is locked at the backend, then the next question follows. */
    private fun pick(option: String, questionId: String) {
        waitForText(option)
        tap(option)
        waitFor("the answer to $questionId") { synchronized(game) { game.users.getValue(userId).answers[questionId] != null } }
    }

    private fun answer(questionId: String) = synchronized(game) { game.users.getValue(userId).answers.getValue(questionId) }

    /** The stand-in's pre-match questions open again (the match's end, in other tests, closes them). */
    @Suppress("UNCHECKED_CAST")
    private fun reopenQuestions() = synchronized(game) {
        val questions = Game::class.java.getDeclaredField("prematchQuestions").apply { isAccessible = true }.get(game) as List<Q>
        questions.forEach { it.closedAt = null; it.resultAt = null }
    }
}
