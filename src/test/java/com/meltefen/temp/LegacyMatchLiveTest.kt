package com.meltefen.temp

import com.meltefen.startOnline
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.meltefen.App
import com.meltefen.R
import com.meltefen.TestBackend
import com.meltefen.adapters.LivePitchQuestionsAdapter
import com.meltefen.adapters.LiveTwoQuesOutcomeQuestionsAdapter
import com.meltefen.androidBridge
import com.meltefen.callBridge
import com.meltefen.di.NetworkModule
import com.meltefen.launchFromLauncher
import com.meltefen.repository
import com.meltefen.signIn
import com.meltefen.startNextActivity
import com.meltefen.ui.temp.activities.MatchLive
import com.meltefen.ui.temp.activities.ResultActivity
import com.meltefen.ui.temp.components.PowerCardView
import com.meltefen.ui.web.WebViewActivity
import java.time.Duration
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The legacy live match (ui/temp MatchLive and its question fragment) as the web page opens it,
// against the stand-in's match, which lives as long as the JVM: each test brings it to where it
// needs it and signs in a user of its own.

/** The live match: balls answered and scored, a power bought and used, the ad bonus. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LegacyMatchLiveTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = startApp(app)

    @After
    fun tearDown() = leaveTheRooms()

    @Test
    fun twoBallsAnsweredAreScored() {
        val userId = app.signIn()
        val screen = openMatchLive(app, userId)

        val questions = List(2) {
            val question = openNextBall(screen)
            tapOption(screen, question.correct.text)
            waitFor { game.users[userId]!!.answers[question.id]?.options == setOf(question.correctId) }
            question
        }
        // The next ball brings both results: 10 points times the right option's multiplier each.
        openNextBall(screen)
        val score = questions.sumOf { 10 * it.correct.multiplier }
        waitFor { screen.findViewById<TextView>(R.id.score_main)!!.text == String.format("%.1f", score) }
    }

    @Test
    fun twoQuestionModeFollowsTheBallsAndScoresTheirPitchAndOutcome() {
        val userId = app.signIn()
        val screen = openMatchLive(app, userId, room = "r-two", numQues = "2")
        var score = 0.0
        repeat(2) {
            while (game.phase != "WAITING") TestBackend.step()
            TestBackend.step()
            val (outcome, pitch) = game.twoQuestionBalls[game.ball]
            waitFor { screen.findViewById<TextView>(R.id.two_ques_ballNo)?.text == "Ball " + game.data.balls[game.ball].ballNo }
            // A new ball refreshes the contest: the score holds the balls before it.
            waitFor { screen.findViewById<TextView>(R.id.score_main)!!.text == String.format("%.1f", score) }

            // A pitch cell shows its multiplier; an outcome its text's first character. Each list is
            // scrolled to the option, as Robolectric's text sizes leave the grid less room than a phone.
            val grid = screen.findViewById<RecyclerView>(R.id.rvPitchOptions)!!.adapter as LivePitchQuestionsAdapter
            tapOption(screen, pitch.correct.text, R.id.rvPitchOptions, R.id.pitch_option_stake, "+%.1f".format(pitch.correct.multiplier),
                at = grid.options.indexOfFirst { it.id == pitch.correctId })
            tapOption(screen, outcome.correct.text, R.id.rvOutcomeOptions, R.id.two_ques_outcome_option_text,
                at = outcome.options.indexOf(outcome.correct))
            waitFor { listOf(outcome, pitch).all { game.users[userId]!!.answers[it.id]?.options == setOf(it.correctId) } }
            while (game.phase != "WAITING") TestBackend.step()

            // The outcome row marks the right option, and the past ball shows both multipliers won.
            val row = screen.findViewById<RecyclerView>(R.id.rvOutcomeOptions)!!.adapter as LiveTwoQuesOutcomeQuestionsAdapter
            waitFor { row.options.filter { it.isCorrect }.map { it.id } == listOf(outcome.correctId) }
            val won = "+" + String.format("%.0f", outcome.correct.multiplier + pitch.correct.multiplier)
            val pastBalls = screen.findViewById<RecyclerView>(R.id.rvPastBalls)!!
            waitFor { pastBalls.getChildAt(0)?.findViewById<TextView>(R.id.past_ball_winning)?.text == won }
            assertEquals(listOf(outcome, pitch).map { 10 * it.correct.multiplier },
                listOf(outcome, pitch).map { game.users[userId]!!.answers[it.id]!!.points })
            score += 10 * (outcome.correct.multiplier + pitch.correct.multiplier)
        }
    }

    @Test
    fun doubleChanceBoughtInTheStoreLocksTwoOptions() {
        val userId = app.signIn()
        val screen = openMatchLive(app, userId)
        val cost = game.data.boosters.getValue("2SHOT").cost

        screen.findViewById<View>(R.id.buy_button)!!.performClick()
        screen.findViewById<PowerCardView>(R.id.power_card_1)!!.findViewById<View>(R.id.buy_button)!!.performClick()
        waitFor { game.users[userId]!!.boosters["2SHOT"] == 1 }
        assertEquals(game.data.startCoins - cost, game.users[userId]!!.coins)
        waitFor { screen.findViewById<TextView>(R.id.coins_balance)!!.text == "${game.data.startCoins - cost}" }
        waitFor { screen.findViewById<TextView>(R.id.twoxText)!!.text == "1 left" }

        val question = openNextBall(screen)
        screen.findViewById<View>(R.id.powerIconButton)!!.performClick()
        screen.findViewById<View>(R.id.twox_button)!!.performClick()
        assertEquals("You can now choose 2 options", screen.findViewById<TextView>(R.id.powerBarText)!!.text)
        tapOption(screen, "4")
        waitFor { game.users[userId]!!.answers[question.id] != null }
        tapOption(screen, "6")
        waitFor { game.users[userId]!!.answers[question.id]!!.options.size == 2 }
        assertEquals("2SHOT", game.users[userId]!!.answers[question.id]!!.booster)
        assertEquals(0, game.users[userId]!!.boosters["2SHOT"])
    }

    @Test
    fun watchingTheOfferedAdAddsItsPointsToTheScore() {
        val userId = app.signIn()
        val screen = openMatchLive(app, userId)
        do openNextBall(screen) while (screen.findViewById<View>(R.id.matchLive_ads_overlay)!!.visibility != View.VISIBLE)
        val heading = screen.findViewById<TextView>(R.id.ad_reward_popover_heading)!!.text
        val ad = game.data.ads.first { heading == "+ ${it.rewardAmount} pts added to your score" }

        screen.findViewById<View>(R.id.watch_ad_button)!!.performClick()
        waitFor { screen.findViewById<View>(R.id.matchLive_ad_reward_overlay)!!.visibility == View.VISIBLE }
        assertTrue(ad.id in game.users[userId]!!.adsClaimed)
        waitFor { screen.findViewById<TextView>(R.id.score_main)!!.text == String.format("%.1f", ad.rewardAmount.toDouble()) }
        // The claimed ad is not offered again at the next ball.
        screen.findViewById<View>(R.id.close_ad_reward_button)!!.performClick()
        openNextBall(screen)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.matchLive_ads_overlay)!!.visibility)
    }
}

/** The contest's end opens the result screen, whose free contest joins the next room. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LegacyMatchEndTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = startApp(app)

    @After
    fun tearDown() {
        leaveTheRooms()
        matchFromItsFirstBall()
    }

    @Test
    fun contestEndOpensTheResultWhoseFreeContestOpensTheNextRoom() {
        val userId = app.signIn()
        val screen = openMatchLive(app, userId)
        openNextBall(screen)
        // The last ball, then the end.
        while (!game.ended) TestBackend.step()

        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val result = startNextActivity(screen) as ResultActivity
        assertTrue(screen.isFinishing)
        val rows = result.findViewById<RecyclerView>(R.id.rvMatchLiveLeaderboard)!!
        waitFor { rows.childCount > 0 }
        waitFor { result.findViewById<TextView>(R.id.result_PrimaryButtonText)!!.text == "Free Contest" }

        result.findViewById<View>(R.id.result_PrimaryButton)!!.performClick()
        waitFor { shadowOf(result).peekNextStartedActivity() != null }
        val next = shadowOf(result).nextStartedActivity
        assertEquals(MatchLive::class.java.name, next.component!!.className)
        val room = game.rooms.getValue(next.getStringExtra("roomId")!!)
        assertEquals(room.info.contestId, next.getStringExtra("contestId"))
        assertNotEquals("c-live-1", room.info.contestId)
        assertTrue(userId in room.members)
    }
}

private val game get() = TestBackend.game

/** The users these tests signed in; they leave the rooms afterwards, so the rooms' spots stay for other tests. */
private val players = mutableListOf<String>()

private fun leaveTheRooms() = synchronized(game) {
    game.rooms.values.forEach { it.members.removeAll(players) }
    players.clear()
}

private fun startApp(app: App) {
    app.startOnline(returningUser = true)
    matchFromItsFirstBall()
}

/** The match starts again from its first ball, whose questions are open to answers. */
private fun matchFromItsFirstBall() {
    while (game.phase != "WAITING") TestBackend.step()
    synchronized(game) {
        game.ended = false
        game.ball = -1
        (game.ballQuestions + game.twoQuestionBalls.flatten()).forEach { it.closedAt = null; it.resultAt = null }
    }
}

/** The web page has the user join the room, then opens the legacy live match through its bridge. */
private fun openMatchLive(app: App, userId: String, room: String = "r-free", numQues: String = "1"): MatchLive {
    players += userId
    runBlocking { app.repository().joinRoom(room).last() }
    val token = NetworkModule.provideUserSessionManager(app).getAuthToken()
    val shell = launchFromLauncher() as WebViewActivity
    callBridge(shell.androidBridge(), "launchActivity", listOf("MatchLive",
        """{"userId":"$userId","authToken":"$token","matchId":"690200","contestId":"${game.rooms.getValue(room).info.contestId}","roomId":"$room","matchName":"SHA vs KNG","numQues":"$numQues"}"""))
    return startNextActivity(shell) as MatchLive
}

/** Plays the current ball to its result, opens the next one and waits until the screen shows it. */
private fun openNextBall(screen: MatchLive): stubs.backend.Q {
    while (game.phase != "WAITING") TestBackend.step()
    TestBackend.step()
    val question = game.ballQuestions[game.ball]
    val ball = "Ball " + game.data.balls[game.ball].ballNo
    waitFor { screen.findViewById<TextView>(R.id.ballNo)?.text == ball }
    return question
}

/** Taps the option whose label (the first character of its text, unless given) matches, its list scrolled to [at] first. */
private fun tapOption(screen: MatchLive, text: String, listId: Int = R.id.rvLiveOptions,
                      labelId: Int = R.id.outcome_option_text, label: String = text.take(1), at: Int? = null) {
    val list = screen.findViewById<RecyclerView>(listId)!!
    at?.let { list.scrollToPosition(it) }
    fun option() = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(labelId)!!.text == label }
    waitFor { option() != null }
    option()!!.performClick()
}

/** Runs the main looper, its clock moving with the time that passes, until [check] holds. */
private fun waitFor(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!check()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
