package com.meltefen.match

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.meltefen.App
import com.meltefen.TestBackend
import com.meltefen.androidBridge
import com.meltefen.callBridge
import com.meltefen.connectWifi
import com.meltefen.launchFromLauncher
import com.meltefen.models.BoosterRequest
import com.meltefen.repository
import com.meltefen.signIn
import com.meltefen.startNextActivity
import com.meltefen.startProviders
import com.meltefen.ui.features.match.MatchLiveActivity
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew
import com.meltefen.ui.web.WebViewActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import android.view.View
import android.view.ViewGroup
import java.util.UUID
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

/** The live match screen as the web page opens it, against the stand-in's match. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MatchLiveTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: App = ApplicationProvider.getApplicationContext()
    private val game get() = TestBackend.game
    private var screen: MatchLiveActivity? = null

    @Before
    fun setUp() {
        bindFirebaseSessionsService()
        TestBackend.start()
        startProviders()
        app.connectWifi()
        matchBetweenBalls()
    }

    @After
    fun tearDown() {
        screen?.let { ViewModelProvider(it)[MatchLiveViewModelNew::class.java].closeSocket() }
    }

    @Test
    fun liveBallAndItsQuestionShowWhenTheMatchSteps() {
        webPlayer()
        val vm = openMatchLive()

        TestBackend.step()
        val question = game.ballQuestions[game.ball]
        waitFor { vm.liveBall.value?.questions?.firstOrNull()?.id == question.id }

        compose.onNodeWithText(question.title).assertExists()
        compose.onNodeWithText("Ball ${game.data.balls[game.ball].ballNo}").assertExists()
        compose.onNodeWithText("SHA vs KNG").assertExists()
    }

    @Test
    fun twoOptionsLockWithTheTwoXPower() {
        val userId = app.signIn()
        runBlocking {
            app.repository().joinRoom("r-free").last()
            app.repository().purchaseBooster(BoosterRequest("2SHOT", 1)).last()
        }
        openMatchLive()
        TestBackend.step()
        val question = game.ballQuestions[game.ball]
        waitFor { compose.onAllNodesWithText(question.title).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithContentDescription("Power").performClick()
        compose.onNodeWithText("2x (1)").performClick()
        compose.onNodeWithText("You can now choose 2 options").assertExists()
        compose.onNodeWithText("4").performClick()
        compose.onNodeWithText("6").performClick()

        waitFor { game.users[userId]!!.answers[question.id]?.options?.size == 2 }
        val answer = game.users[userId]!!.answers[question.id]!!
        assertEquals("2SHOT", answer.booster)
        assertEquals(question.options.filter { it.text in setOf("4", "6") }.map { it.id }.toSet(), answer.options)
    }

    private fun webPlayer() {
        val token = UUID.randomUUID().toString()
        val shell = launchFromLauncher() as WebViewActivity
        callBridge(shell.androidBridge(), "handleLogin", listOf("web-player", token))
        // The page's token is one the backend issued: the first call with it makes it web-player's.
        runBlocking { app.repository().getProfile("").last() }
    }

    /** Opens the live match screen through the web page's bridge call; returns its view model once the socket is up. */
    private fun openMatchLive(room: String = "r-free"): MatchLiveViewModelNew {
        val shell = launchFromLauncher() as WebViewActivity
        callBridge(shell.androidBridge(), "launchActivity", listOf("MatchLiveActivityV2",
            """{"extra_match_id":"690200","extra_contest_id":"c-live-1","extra_room_id":"$room","extra_match_name":"SHA vs KNG"}"""))
        val activity = startNextActivity(shell) as MatchLiveActivity
        screen = activity
        val vm = ViewModelProvider(activity)[MatchLiveViewModelNew::class.java]
        waitFor { vm.leaderboard.value.isNotEmpty() }
        return vm
    }

    /** The stand-in's match waits for its next ball (from the first ball again once it has run out). */
    private fun matchBetweenBalls() {
        while (game.phase != "WAITING") TestBackend.step()
        if (game.ended || game.ball + 1 >= game.ballQuestions.size) synchronized(game) { game.ended = false; game.ball = -1 }
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Robolectric binds services to a null binder; Firebase Sessions then crashes its thread (and Mixpanel exits). */
    private fun bindFirebaseSessionsService() {
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper())).binder
        )
    }
}
