package com.meltefen.match

import com.meltefen.startOnline
import com.meltefen.views
import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.meltefen.App
import com.meltefen.TestBackend
import com.meltefen.androidBridge
import com.meltefen.callBridge
import com.meltefen.launchFromLauncher
import com.meltefen.models.BoosterRequest
import com.meltefen.models.LockAnswerRequest
import com.meltefen.repository
import com.meltefen.signIn
import com.meltefen.startNextActivity
import com.meltefen.ui.features.match.MatchLiveActivity
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew
import com.meltefen.ui.web.WebViewActivity
import java.util.UUID
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

// The live match screen (ui/features/match) as the web page opens it, against the stand-in's
// match. The stand-in's state lives as long as the JVM: each test brings the match to where it
// needs it, and users who must not share the stand-in's per-user state sign in afresh.

/** The live ball, its options and powers, the overlay and the commentary. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MatchLiveTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: App = ApplicationProvider.getApplicationContext()
    private val game get() = TestBackend.game
    private var screen: MatchLiveActivity? = null

    @Before
    fun setUp() = startApp(app)

    @After
    fun tearDown() = screen.closeSocket()

    @Test
    fun liveBallAndItsQuestionShowWhenTheMatchSteps() {
        webPlayer(app)
        screen = openMatchLive()

        TestBackend.step()
        val question = game.ballQuestions[game.ball]
        waitFor { screen!!.vm.liveBall.value?.questions?.firstOrNull()?.id == question.id }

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
        screen = openMatchLive()
        val question = openNextBall(compose)

        compose.onNodeWithContentDescription("Power").performClick()
        compose.onNodeWithText("2x (1)").performClick()
        compose.onNodeWithText("You can now choose 2 options").assertExists()
        compose.onNodeWithText("4").performClick()
        compose.onNodeWithText("6").performClick()

        waitFor { game.users[userId]!!.answers[question.id]?.options?.size == 2 }
        val answer = game.users[userId]!!.answers[question.id]!!
        assertEquals("2SHOT", answer.booster)
        assertEquals(question.options.filter { it.text == "4" || it.text == "6" }.map { it.id }.toSet(), answer.options)
    }

    @Test
    fun optionsThatFailToLockCanBePickedAgain() {
        // No 2x power bought: the screen lets two options be picked, the backend refuses both.
        val userId = app.signIn()
        runBlocking { app.repository().joinRoom("r-coins").last() }
        screen = openMatchLive("r-coins")
        val question = openNextBall(compose)

        compose.onNodeWithContentDescription("Power").performClick()
        compose.onNodeWithText("2x (0)").performClick()
        compose.onNodeWithText("4").performClick()
        compose.onNodeWithText("6").performClick()

        waitFor { screen!!.vm.failedLockOptionIds.value.size == 2 }
        assertNull(game.users[userId]!!.answers[question.id])
        // Two picks would have used up the two options; the refused ones left the selection.
        compose.onNodeWithText("W").assertIsEnabled()
    }

    @Test
    fun firstPointsInTheRoomShowTheOffTheMarkOverlay() {
        app.signIn()
        runBlocking { app.repository().joinRoom("r-coins").last() }
        screen = openMatchLive("r-coins")
        val question = openNextBall(compose)
        compose.onNodeWithText(question.correct.text).performClick()
        waitFor { screen!!.vm.lockAnswerState.value.values.singleOrNull() == false }

        compose.mainClock.autoAdvance = false
        TestBackend.step()
        TestBackend.step()
        waitFor { (screen!!.vm.leaderboard.value.first().score ?: 0.0) > 0.0 }
        compose.mainClock.advanceTimeBy(500)
        compose.onNodeWithText("Off the mark").assertExists()
        compose.mainClock.advanceTimeBy(3000)
        compose.onNodeWithText("Off the mark").assertDoesNotExist()
    }

    @Test
    fun statusCommentaryIsShownAndSpoken() {
        webPlayer(app)
        screen = openMatchLive()
        compose.onNodeWithContentDescription("Live commentary").performClick()

        TestBackend.step()
        val status = "Predict ball ${game.data.balls[game.ball].ballNo}"
        waitFor { screen!!.vm.currentLiveStatus.replayCache.lastOrNull() == status }
        compose.mainClock.advanceTimeBy(1500)
        compose.onNodeWithText(status).assertExists()
        assertEquals(status, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }

    @Test
    fun commentaryPlaysTheVideoFetchedForTheMatch() {
        webPlayer(app)
        screen = openMatchLive()
        waitFor { screen!!.vm.youtubeVideoId.value.isNotEmpty() }
        compose.onNodeWithContentDescription("Live commentary").performClick()
        compose.waitForIdle()

        // Android tells a new default-network callback at once that the network is there; the
        // player waits for that before it loads its page.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        val player = views(screen!!.window.decorView).filterIsInstance<WebView>().single()
        waitFor { shadowOf(player).getJavascriptInterface("YouTubePlayerBridge") != null }
        // The player's page does not run under Robolectric: its calls to the bridge are made here.
        val page = shadowOf(player).getJavascriptInterface("YouTubePlayerBridge")
        callBridge(page, "sendYouTubeIFrameAPIReady", emptyList())
        callBridge(page, "sendReady", emptyList())
        waitFor { shadowOf(player).lastLoadedUrl.orEmpty().startsWith("javascript:loadVideo") }
        assertEquals("javascript:loadVideo('${game.data.match.videoId}',0.0)", shadowOf(player).lastLoadedUrl)
    }
}

/** What the live screen opens: Buy Power, scorecard, leaderboard, the server's ad, Quick Cricket. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MatchLiveDialogsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: App = ApplicationProvider.getApplicationContext()
    private val game get() = TestBackend.game
    private var screen: MatchLiveActivity? = null

    @Before
    fun setUp() = startApp(app)

    @After
    fun tearDown() = screen.closeSocket()

    @Test
    fun buyPowerSpendsCoinsOnADoubleBoost() {
        val userId = app.signIn()
        // The treasure box's first step adds coins, so the balance differs from the prices shown.
        runBlocking { app.repository().stepIncrement(1).last() }
        val coins = game.users[userId]!!.coins
        screen = openMatchLive(awaitSocket = false)
        openBuyPower()
        waitFor { compose.onAllNodesWithText("$coins").fetchSemanticsNodes().isNotEmpty() }

        compose.onAllNodesWithText("Buy")[0].performClick()
        waitFor { game.users[userId]!!.boosters["2SHOT"] == 1 }
        val left = coins - game.data.boosters.getValue("2SHOT").cost
        assertEquals(left, game.users[userId]!!.coins)
        // The sheet's balance and the power bar's count follow at once, not at the next ball.
        waitFor { compose.onAllNodesWithText("$left").fetchSemanticsNodes().isNotEmpty() }
        waitFor { compose.onAllNodesWithText("2x (1)").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun refusedPurchaseShowsTheCoinsMessage() {
        val userId = app.signIn()
        screen = openMatchLive(awaitSocket = false)
        openBuyPower()

        // Five Triple Boosts cost more than a new user's coins.
        repeat(4) { compose.onAllNodesWithText("+")[1].performClick() }
        compose.onAllNodesWithText("Buy")[1].performClick()
        waitFor { compose.onAllNodesWithText("You don't have enough coins now.").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(game.data.startCoins, game.users[userId]!!.coins)
    }

    @Test
    fun quickCricketOpensFromTheBottomBarAndAWellTimedTapScores() {
        app.signIn()
        screen = openMatchLive(awaitSocket = false)
        compose.onNodeWithText("Quick Cricket").performClick()
        compose.waitForIdle()
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Start Game").performClick()

        // The ball comes 1.5 s after the start and crosses in 1.8 s; a six is a tap at 85 % of it.
        compose.mainClock.advanceTimeBy(1500 + 1530)
        // The bat stands 140 dp above the field's bottom, which is 32 dp inside the dialog.
        compose.onAllNodes(isRoot()).onLast().performTouchInput { click(Offset(centerX, bottom - 232.dp.toPx())) }
        compose.mainClock.advanceTimeBy(500)
        compose.onNodeWithText("SIX!").assertExists()
        compose.onNodeWithText("Score: 6").assertExists()
    }

    @Test
    fun scoreStripOpensTheFullScorecard() {
        webPlayer(app)
        screen = openMatchLive()
        openNextBall(compose)
        val scorecard = screen!!.vm.scorecard.value!!

        compose.onNodeWithText("SHA ${scorecard.runs}/${scorecard.wickets}", substring = true).performClick()
        compose.onNodeWithText("Recent Balls →").assertExists()
        compose.onNodeWithText("Batter").assertExists()
        compose.onNodeWithText(scorecard.bowler!!.name!!).assertExists()
    }

    @Test
    fun leaderboardScoreOpensTheRoomLeaderboard() {
        webPlayer(app)
        screen = openMatchLive()
        val rows = screen!!.vm.leaderboard.value

        compose.onNodeWithText("#${rows.first().rank} ${rows.first().name}").performClick()
        rows.forEach { compose.onNodeWithText(it.name!!).assertExists() }
    }

    @Test
    fun watchingTheOfferedAdEarnsItsReward() {
        val userId = app.signIn()
        runBlocking { app.repository().joinRoom("r-free").last() }
        screen = openMatchLive()
        val ad = stepToTheNextAd()

        compose.onNodeWithText("Watch an ad to win a reward of ${ad.rewardAmount}").assertExists()
        compose.onNodeWithText("Watch Ad").performClick()
        waitFor { ad.id in game.users[userId]!!.adsClaimed }
        // the stand-in marks the ad claimed, then adds the points on its own thread
        waitFor { game.standings(game.rooms.getValue("r-free")).first { it.user.id == userId }.score > 0.0 }
        assertEquals(ad.rewardAmount.toDouble(), game.standings(game.rooms.getValue("r-free")).first { it.user.id == userId }.score, 0.0)
        waitFor { !screen!!.vm.showAdNow.value }
        compose.onNodeWithText("Watch Ad").assertDoesNotExist()
    }

    @Test
    fun closingTheAdOfferAndLosingTheRewardClaimsNothing() {
        val userId = app.signIn()
        runBlocking { app.repository().joinRoom("r-free").last() }
        screen = openMatchLive()
        val ad = stepToTheNextAd()

        compose.onNodeWithText("Close").performClick()
        compose.onNodeWithText("You will lose the reward of ${ad.rewardAmount}").assertExists()
        compose.onNodeWithText("Lose Reward").performClick()
        compose.onNodeWithText("Watch Ad").assertDoesNotExist()
        assertTrue(game.users[userId]!!.adsClaimed.isEmpty())
        assertFalse(screen!!.vm.showAdNow.value)
    }

    private fun openBuyPower() {
        compose.onNodeWithContentDescription("Power").performClick()
        compose.onNodeWithText("Buy Power").performClick()
        compose.onNodeWithText("Double Boost").assertExists()
    }

    /** Steps the match to its next result after which the stand-in offers an ad; returns that ad. */
    private fun stepToTheNextAd(): stubs.backend.AdInfo {
        do TestBackend.step() while (game.phase != "WAITING" || (game.ball + 1) % game.data.adEveryBalls != 0)
        waitFor { screen!!.vm.showAdNow.value }
        return game.data.ads.first { it.id == screen!!.vm.adId.value }
    }
}

/** The end of the contest: the result screen and its reward, and the no-match panel. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MatchEndTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: App = ApplicationProvider.getApplicationContext()
    private val game get() = TestBackend.game
    private var screen: MatchLiveActivity? = null

    @Before
    fun setUp() = startApp(app)

    @After
    fun tearDown() {
        screen.closeSocket()
        // Other tests in this JVM find the match running again.
        matchBetweenBalls()
    }

    @Test
    fun contestEndOpensTheResultScreenAndHomeReturnsARefresh() {
        openTheResultScreen()
        compose.onNodeWithText("LEADERBOARD").assertExists()
        compose.onAllNodesWithText(game.users["web-player"]!!.name).onFirst().assertExists()
        compose.onNodeWithContentDescription("Back").performClick()

        assertTrue(screen!!.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("refresh=true", shadowOf(screen).resultIntent.getStringExtra("result"))
    }

    @Test
    fun systemBackOnTheResultScreenReturnsARefreshToo() {
        openTheResultScreen()
        screen!!.onBackPressedDispatcher.onBackPressed()

        assertTrue(screen!!.isFinishing)
        assertEquals("refresh=true", shadowOf(screen).resultIntent.getStringExtra("result"))
    }

    @Test
    fun winnerOfTheRoomSeesTheRewardAnimation() {
        webPlayer(app)
        screen = openMatchLive()
        // web-player scores, so its own row, the first, wins a prize.
        val question = openNextBall(compose)
        runBlocking { app.repository().lockAnswer(question.id, question.correctId, LockAnswerRequest("r-free")).last() }
        compose.mainClock.autoAdvance = false
        stepToTheEnd()

        // Frame by frame, so the dialog's own clock starts when the result screen shows.
        waitFor {
            compose.mainClock.advanceTimeByFrame()
            compose.onAllNodesWithText("JOIN NEXT").fetchSemanticsNodes().isNotEmpty()
        }
        val own = game.standings(game.rooms.getValue("r-free")).first { it.user.id == "web-player" }
        val coins = "+${own.score.toInt()} Coins"
        compose.mainClock.advanceTimeBy(4000)
        compose.onNodeWithText(coins).assertDoesNotExist()
        compose.mainClock.advanceTimeBy(700)
        compose.onNodeWithText(coins).assertExists()
        compose.mainClock.advanceTimeBy(1500)
        compose.onNodeWithText(coins).assertDoesNotExist()
    }

    @Test
    fun endedContestShowsNoMatchPanelWhoseButtonClosesTheScreen() {
        webPlayer(app)
        stepToTheEnd()
        screen = openMatchLive(awaitSocket = false)

        waitFor { screen!!.vm.noMatchFound.value }
        compose.onNodeWithText("No Match Found Right Now!").assertExists()
        compose.onNodeWithText("Check Home for that 1 Lakh Lock!").performClick()
        assertTrue(screen!!.isFinishing)
    }

    /** The web player's live match, run to its end, shows the result screen. */
    private fun openTheResultScreen() {
        webPlayer(app)
        screen = openMatchLive()
        stepToTheEnd()
        waitFor { compose.onAllNodesWithText("JOIN NEXT").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun stepToTheEnd() {
        while (!game.ended) TestBackend.step()
    }
}

private val game get() = TestBackend.game

private val MatchLiveActivity.vm get() = ViewModelProvider(this)[MatchLiveViewModelNew::class.java]

private fun MatchLiveActivity?.closeSocket() {
    this?.vm?.closeSocket()
}

private fun startApp(app: App) {
    app.startOnline(returningUser = true)
    matchBetweenBalls()
}

/** The web page signs its user in: web-player, a member of r-free, with a token the backend issued. */
private fun webPlayer(app: App) {
    val shell = launchFromLauncher() as WebViewActivity
    callBridge(shell.androidBridge(), "handleLogin", listOf("web-player", UUID.randomUUID().toString()))
    // The first call with the token makes it web-player's at the stand-in, as if it had issued it.
    runBlocking { app.repository().getProfile("").last() }
}

/** Opens the live match screen through the web page's bridge call, and waits until its socket has delivered the room's leaderboard. */
private fun openMatchLive(room: String = "r-free", awaitSocket: Boolean = true): MatchLiveActivity {
    val shell = launchFromLauncher() as WebViewActivity
    callBridge(shell.androidBridge(), "launchActivity", listOf("MatchLiveActivityV2",
        """{"extra_match_id":"690200","extra_contest_id":"c-live-1","extra_room_id":"$room","extra_match_name":"SHA vs KNG"}"""))
    val screen = startNextActivity(shell) as MatchLiveActivity
    if (awaitSocket) waitFor { screen.vm.leaderboard.value.isNotEmpty() }
    return screen
}

/** The stand-in's match waits for its next ball (from the first ball again once it has run out). */
private fun matchBetweenBalls() {
    while (game.phase != "WAITING") TestBackend.step()
    if (game.ended || game.ball + 1 >= game.ballQuestions.size) synchronized(game) { game.ended = false; game.ball = -1 }
}

/** Opens the next ball's question and waits until the screen shows it. */
private fun openNextBall(compose: ComposeTestRule): stubs.backend.Q {
    TestBackend.step()
    val question = game.ballQuestions[game.ball]
    waitFor { compose.onAllNodesWithText(question.title).fetchSemanticsNodes().isNotEmpty() }
    return question
}

private fun waitFor(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 8000
    while (!check()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
