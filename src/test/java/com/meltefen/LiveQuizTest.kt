package com.meltefen

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Messenger
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.meltefen.ui.features.livequiz.LiveQuizActivity
import com.meltefen.ui.features.livequiz.utils.ContestStatus
import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel
import com.meltefen.ui.web.WebViewActivity
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.backend.Game

/** LQ-1 … LQ-5: the live quiz, opened by the web page's bridge call, played over the quiz socket. */
@RunWith(RobolectricTestRunner::class)
class LiveQuizTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<LiveQuizActivity>? = null
    private val quiz get() = controller!!.get()
    private lateinit var userId: String

    @Before
    fun setUp() {
        TestBackend.start()
        context.bindFirebaseSessionsService()
        startProviders()
        context.connectWifi()
        resetQuiz()
        userId = context.signIn()
    }

    @After
    fun tearDown() {
        // closes the quiz socket as leaving the screen does
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun lobbyShowsPrizeCountsAndCountdownThenOpensTheQuizAtZero() {
        startQuizIn(90_000)
        openQuiz()
        compose.waitForText("₹1000")

        compose.onNodeWithText("Quiz Host").assertExists()
        compose.onNodeWithText("3").assertExists() // questions
        compose.onNodeWithText("1").assertExists() // lifelines
        assertTrue(compose.onAllNodesWithText("1m ", substring = true).fetchSemanticsNodes().isNotEmpty())
        // Host audio: Agora's native engine cannot load here, the channel join degrades to nothing.
        assertEquals(0f, viewModel().hostVolume.value)

        compose.mainClock.advanceTimeBy(91_000)
        compose.waitForText("Get ready! The first question is on its way")
    }

    @Test
    fun exitDialogAsksFirstAndLeavesOnYes() {
        startQuizIn(90_000)
        openQuiz()
        compose.waitForText("₹1000")

        compose.onNodeWithContentDescription("Back button").performClick()
        compose.onNodeWithText("No, Continue").performClick()
        compose.onNodeWithText("Do you want to exit the Quiz?").assertDoesNotExist()
        assertTrue(!quiz.isFinishing)

        compose.onNodeWithContentDescription("Back button").performClick()
        compose.onNodeWithText("Yes Exit").performClick()
        assertTrue(quiz.isFinishing)
    }

    @Test
    fun endedQuizShowsTheNoticeAndOkayLeaves() {
        repeat(7) { stepQuiz() } // three questions, their results, the winners
        openQuiz()

        compose.waitForText("This quiz session has ended. Stay tuned for the next Quiz!")
        compose.onNodeWithText("Okay").performClick()
        assertTrue(quiz.isFinishing)
    }

    @Test
    fun playAnswersEachQuestionAtTheBackendAndEndsAmongTheWinners() {
        stepQuiz()
        openQuiz()
        System.err.println("CLOCK " + System.currentTimeMillis() + " " + java.time.Instant.now().toEpochMilli())
        for ((title, answer) in listOf(
            "How many players in a cricket team?" to "11",
            "How many balls in an over?" to "6",
            "What is a score of zero called?" to "Duck"
        )) {
            compose.waitForText(title)
            compose.onNodeWithText(answer).performClick()
            compose.waitForText("Answer locked")
            stepQuiz()
            compose.waitForText("Correct answer!")
            idleMain(10)
            stepQuiz()
        }
        assertEquals(listOf("z-1-2", "z-2-3", "z-3-1"), participant().answers.values.toList())

        // the winners come with the contest's ENDED status; the screen shows them 10 s later
        compose.waitUntil(5000) { viewModel().uiState.value.quizPayload?.status == ContestStatus.ENDED }
        idleMain(10)
        compose.waitForText("Winners")
        compose.onNodeWithText(TestBackend.game.users.getValue(userId).name).assertExists()
        compose.onNodeWithText("₹1000").assertExists()
        assertEquals("WINNER", participant().status)
    }

    @Test
    fun wrongAnswerEliminatesAndAnAdLifelineBringsThePlayerBack() {
        stepQuiz()
        openQuiz()
        compose.waitForText("How many players in a cricket team?")
        compose.onNodeWithText("9").performClick()
        compose.waitForText("Answer locked")
        stepQuiz()
        compose.waitForText("Wrong answer")
        idleMain(5)

        compose.waitForText("You're out!")
        assertEquals("ELIMINATED", participant().status)
        compose.onNodeWithText("Use a lifeline (1 left)").performClick()

        compose.waitForText("Lifeline activated! You are back in the quiz")
        compose.onNodeWithText("You're out!").assertDoesNotExist()
        assertEquals("ACTIVE", participant().status)
        assertEquals(1, participant().lifelinesUsed)
    }

    @Test
    fun spectatorCannotAnswerAndALateAnswerIsReportedClosed() {
        stepQuiz()
        openQuiz()
        compose.waitForText("How many players in a cricket team?")
        compose.onNodeWithText("9").performClick()
        stepQuiz()
        compose.waitForText("Wrong answer")
        // The answer arrives after the server closed the question.
        viewModel().submitAnswer("z-1", "z-1-2", 1)
        compose.waitForText("Time's up! That question just closed")

        idleMain(5)
        compose.onNodeWithText("Watch as spectator").performClick()
        compose.waitForText("You are watching as a spectator")
        idleMain(10)
        stepQuiz()
        compose.waitForText("How many balls in an over?")
        compose.onNodeWithText("6").performClick()
        compose.waitForIdle()
        assertTrue(participant().answers.keys == setOf("z-1"))
    }

    // ---- helpers ----

    /** As the web page does: AndroidBridge.launchActivity("LiveQuizActivity", extras). */
    private fun openQuiz() {
        val shell = launchFromLauncher() as WebViewActivity
        callBridge(shell.androidBridge(), "launchActivity",
            listOf("LiveQuizActivity", """{"extra_contest_id":"quiz-1","extra_agora_app_id":"stand-in-app-id"}"""))
        val intent = shadowOf(shell).nextStartedActivity
        assertEquals(LiveQuizActivity::class.java.name, intent.component!!.className)
        controller = Robolectric.buildActivity(LiveQuizActivity::class.java, intent).setup()
    }

    private fun viewModel() = ViewModelProvider(quiz)[LiveQuizViewModel::class.java]

    private fun participant() = synchronized(TestBackend.game) { TestBackend.game.participants.getValue(userId) }

    /** Runs the main looper's clock on by [seconds] (the view model's own delays). */
    private fun idleMain(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun stepQuiz() {
        OkHttpClient().newCall(Request.Builder().url(TestBackend.baseUrl + "stand-in/step-quiz")
            .post(ByteArray(0).toRequestBody()).build()).execute().close()
    }

    /** The stand-in's quiz back at its start (it is shared by every test in this JVM). */
    private fun resetQuiz() = with(TestBackend.game) {
        synchronized(this) {
            quizIndex = -1; quizOpen = false; quizEnded = false
            participants.clear()
            quizQuestions.forEach { it.closedAt = null; it.resultAt = null }
        }
    }

    private fun startQuizIn(millis: Long) = Game::class.java.getDeclaredField("quizNextAt").run {
        isAccessible = true
        setLong(TestBackend.game, System.currentTimeMillis() + millis)
    }

    private fun ComposeTestRule.waitForText(text: String) = try {
        waitUntil(5000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: ComposeTimeoutException) {
        throw AssertionError("\"$text\" not shown; the screen shows " + onAllNodes(hasText("", substring = true))
            .fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() })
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
