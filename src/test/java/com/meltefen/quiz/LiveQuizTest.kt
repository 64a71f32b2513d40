/*
 * Robolectric tests of LiveQuizActivity as the web page's bridge opens it, played against the test
 * backend's quiz over its socket. The quiz moves on only when a test POSTs to the step-quiz
 * endpoint, and the screen's own timers are moved on with advance. The backend's game lives for
 * the whole JVM, so setUp puts the quiz back at its start and signs in a new user, and tests
 * change game fields only inside synchronized(game), the lock the backend's state is read under.
 * Each test opens the screen after stepping the quiz to the point it needs.
 */
package com.meltefen.quiz

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.meltefen.App
import com.meltefen.TestBackend
import com.meltefen.signIn
import com.meltefen.ui.features.livequiz.LiveQuizActivity
import com.meltefen.ui.features.livequiz.utils.ContestStatus
import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.backend.Game

/** The live quiz as the web page opens it, played over the stand-in's quiz socket. */
@RunWith(RobolectricTestRunner::class)
class LiveQuizTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private val game get() = TestBackend.game
    /**
     * Kept as the controller so tearDown can close the screen; it stays null in a test that never
     * opens it.
     */
    private var screen: ActivityController<LiveQuizActivity>? = null
    private val quiz get() = screen?.get()
    private lateinit var userId: String

    @Before
    fun setUp() {
        startApp(app)
        // The reset clears participants, so it comes before signIn and the new user starts with no
        // quiz record.
        resetQuiz()
        userId = app.signIn()
    }

    @After
    fun tearDown() {
        // Leaving the screen closes its quiz socket.
        screen.close()
    }

    @Test
    fun lobbyShowsPrizeCountsAndCountdownThenOpensTheQuizAtZero() {
        // Eight seconds ahead leaves the lobby with a countdown of a few seconds before it reaches
        // zero.
        startQuizIn(8_000)
        openQuiz()
        waitForText("₹1000")

        assertTrue(shows("Quiz Host"))
        assertTrue(shows("3")) // questions
        assertTrue(shows("1")) // lifelines
        assertTrue(shows("Quiz starts in "))
        // Any of 1s to 7s is accepted, since the second shown depends on how long the screen took
        // to open.
        waitFor("the countdown") { (1..7).any { shows("${it}s") } }
        waitForText("Get ready! The first question is on its way")
    }

    @Test
    fun exitDialogKeepsThePlayerOnNoAndLeavesOnYes() {
        // A start a minute away keeps the quiz from opening while the exit dialog is tested.
        startQuizIn(60_000)
        openQuiz()
        waitForText("₹1000")

        tap("Back button")
        waitForText("Do you want to exit the Quiz?")
        tap("No, Continue")
        waitFor("the dialog to close") { !shows("Do you want to exit the Quiz?") }
        assertFalse(quiz!!.isFinishing)

        // the system back opens the same dialog
        quiz!!.onBackPressedDispatcher.onBackPressed()
        waitForText("Yes Exit")
        tap("Yes Exit")
        assertTrue(quiz!!.isFinishing)
    }

    @Test
    fun endedQuizShowsTheNoticeAndOkayLeaves() {
        repeat(7) { stepQuiz() } // three questions, their results, the winners
        openQuiz()

        waitForText("This quiz session has ended. Stay tuned for the next Quiz!")
        tap("Okay")
        assertTrue(quiz!!.isFinishing)
    }

    @Test
    fun rightAnswersReachTheBackendAndEndAmongTheWinners() {
        // One step opens the first question before the screen joins.
        stepQuiz()
        openQuiz()
        for ((title, answer) in listOf(
            "How many players in a cricket team?" to "11",
            "How many balls in an over?" to "6",
            "What is a score of zero called?" to "Duck"
        )) {
            waitForText(title)
            tap(answer)
            // Each round: the answer locks, a step closes the question and shows its result, 10 s
            // pass, and a step opens the next question.
            waitForText("Answer locked")
            stepQuiz()
            waitForText("Correct answer!")
            // The result stays 10 s, then the next question comes when it is due.
            advance(10_000)
            stepQuiz()
        }
        // The option ids are compared in order, first question to third.
        assertEquals(listOf("z-1-2", "z-2-3", "z-3-1"), participant().answers.values.toList())

        // The screen shows the winners 10 s after they come.
        awaitTheEnd()
        advance(10_000)
        waitForText("Winners")
        assertTrue(shows(game.users.getValue(userId).name))
        assertTrue(shows("₹1000"))
        assertEquals("WINNER", participant().status)
    }

    @Test
    fun wrongAnswerEliminatesAndASpectatorCannotAnswer() {
        stepQuiz()
        openQuiz()
        waitForText("How many players in a cricket team?")
        tap("9")
        waitForText("Answer locked")
        stepQuiz()
        waitForText("Wrong answer")
        assertEquals("ELIMINATED", participant().status)
        // An answer that reaches the backend after the question closed is reported so.
        quiz!!.viewModel.submitAnswer("z-1", "z-1-2", 1)
        waitForText("Time's up! That question just closed")

        // The out card shows only after 5 s on the wrong-answer result.
        advance(5_000)
        waitForText("You're out!")
        tap("Watch as spectator")
        advance(2_000)
        stepQuiz()
        waitForText("How many balls in an over?")
        waitForText("You are watching as a spectator")
        tap("6")
        advance(1_000)
        // The spectator's tap on 6 never reaches the backend: only the first question's answer is
        // recorded.
        assertEquals(setOf("z-1"), participant().answers.keys)
    }

    @Test
    fun quizThatNobodyWinsEndsOnTheWinnersCard() {
        repeat(5) { stepQuiz() } // the last question is open; a player who comes now is out
        openQuiz()
        waitForText("What is a score of zero called?")
        // The first step closes the last question, the second brings the winners, with none in
        // this case.
        stepQuiz()
        stepQuiz()
        awaitTheEnd()
        advance(10_000)
        waitForText("Winners")
        assertTrue(shows("You were out of this quiz. Better luck next time!"))
    }

    @Test
    fun eliminatedPlayerWatchesAnAdForALifelineAndIsBackInTheQuiz() {
        stepQuiz()
        openQuiz()
        waitForText("How many players in a cricket team?")
        tap("9")
        waitForText("Answer locked")
        stepQuiz()
        waitForText("Wrong answer")
        advance(5_000)
        waitForText("You're out!")

        // The lifeline takes the eliminated player back to ACTIVE and counts one lifeline used.
        tap("Use a lifeline (1 left)")
        waitForText("Lifeline activated! You are back in the quiz")
        assertFalse(shows("You're out!"))
        assertEquals("ACTIVE", participant().status)
        assertEquals(1, participant().lifelinesUsed)
    }

    // ---- helpers ----

    /** As the web page does: AndroidBridge.launchActivity("LiveQuizActivity", extras). */
    private fun openQuiz() {
        screen = openFromBridge("LiveQuizActivity", """{"extra_contest_id":"quiz-1","extra_agora_app_id":"stand-in-app-id"}""",
            LiveQuizActivity::class.java)
    }

    /** The winners came: they come with the contest's ENDED status. */
    private fun awaitTheEnd() = waitFor("the quiz's end") { quiz!!.viewModel.uiState.value.quizPayload?.status == ContestStatus.ENDED }

    /**
     * ViewModelProvider on the activity returns the instance already in its ViewModelStore, so
     * this reads and drives the screen's own ViewModel.
     */
    private val LiveQuizActivity.viewModel get() = ViewModelProvider(this)[LiveQuizViewModel::class.java]

    /**
     * getValue throws if the user never joined the quiz, which fails the test.
     */
    private fun participant() = synchronized(game) { game.participants.getValue(userId) }

    private fun stepQuiz() {
        // A synchronous POST with an empty body; closing the response frees its connection.
        OkHttpClient().newCall(Request.Builder().url(TestBackend.baseUrl + "stand-in/step-quiz")
            .post(ByteArray(0).toRequestBody()).build()).execute().close()
    }

    /** The stand-in's quiz back at its start (the stand-in lives as long as the JVM). */
    private fun resetQuiz() = with(game) {
        synchronized(this) {
            // An index of -1 puts the quiz before its first question, so the next step opens
            // question one.
            quizIndex = -1; quizOpen = false; quizEnded = false
            participants.clear()
            quizQuestions.forEach { it.closedAt = null; it.resultAt = null }
        }
    }

    /**
     * quizNextAt is set by reflection, as a long field; startQuizIn(8_000) at time T sets it to T
     * + 8000 ms.
     */
    private fun startQuizIn(millis: Long) = Game::class.java.getDeclaredField("quizNextAt").run {
        isAccessible = true
        synchronized(game) { setLong(game, System.currentTimeMillis() + millis) }
    }
}
