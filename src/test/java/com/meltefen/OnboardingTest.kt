/*
 * Tests the onboarding screen on its own. It is opened with the roomId and liveRoomUrl extras its
 * caller sends, its one button is tapped, and the web shell it then opens is checked, along with
 * the backend's room members and the stored user id. A sign-in with an unknown room ends in the
 * current live room. A sign-in that cannot reach the network still opens the web app at its base
 * URL. clickTheButton, also used by AppStartTest, finds the single clickable Compose node and
 * invokes its click action.
 */
package com.meltefen

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.test.core.app.ApplicationProvider
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.onboarding.OnboardingActivity
import com.meltefen.ui.temp.activities.MainActivity
import com.meltefen.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        app.startOnline()
    }

    /** Opens onboarding with the extras its caller sends, taps the cover's button and waits for the web shell. */
    private fun signInThroughTruecaller(liveRoomUrl: String, roomId: String): Intent {
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java, Intent(app, OnboardingActivity::class.java)
            .putExtra("liveRoomUrl", liveRoomUrl).putExtra("roomId", roomId)).setup().get()
        clickTheButton(screen)
        // Polls for about five seconds, because sign-in and the join answer from background
        // threads; the first started activity is returned and must be the shell.
        repeat(50) {
            idleFor(100)
            shadowOf(screen).nextStartedActivity?.let {
                assertEquals(WebViewActivity::class.java.name, it.component!!.className)
                return it
            }
        }
        throw AssertionError("the web shell was not opened")
    }

    /**
     * Copies the member list under the game's lock, so it is not read while backend threads change
     * it.
     */
    private fun members(roomId: String) = synchronized(TestBackend.game) { TestBackend.game.rooms.getValue(roomId).members.toList() }

    @Test
    fun roomThatCannotBeJoinedGivesTheCurrentLiveRoom() {
        val shell = signInThroughTruecaller("match-live?roomId=gone", "no-such-room")

        val userId = SharedPreferencesHelper(app).getUserId()!!
        assertTrue(userId in members("r-free"))
        // The shell opens the live contest's match-live URL, not the liveRoomUrl extra passed in.
        assertTrue(shell.getStringExtra("url")!!.startsWith(MainActivity.LAUNCH_URL + "match-live?matchId=690200&contestId=c-live-1"))
    }

    @Test
    fun failedSignInStillOpensTheWebApp() {
        // With no transport or internet capability, the network counts as down, so sign-in cannot
        // reach the backend.
        app.connectWifi(false)

        val shell = signInThroughTruecaller("match-live?roomId=r-free", "r-free")

        assertEquals(MainActivity.LAUNCH_URL, shell.getStringExtra("url"))
        // A failed sign-in leaves the stored user id as an empty string rather than null.
        assertEquals("", SharedPreferencesHelper(app).getUserId())
    }
}

/** Taps the one clickable node of the activity's Compose screen (the onboarding cover's button). */
fun clickTheButton(activity: Activity) {
    // RootForTest is matched before ViewGroup, so a Compose host view is taken as a root and not
    // searched further as a plain view group.
    fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }
    fun clickable(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { SemanticsActions.OnClick in it.config }) + node.children.flatMap { clickable(it) }
    // Searches the unmerged tree so the button's own node is found; single() fails if there are
    // zero or several clickable nodes.
    val button = roots(activity.window.decorView).flatMap { clickable(it.semanticsOwner.unmergedRootSemanticsNode) }.single()
    // Runs the click lambda directly, without sending touch events.
    button.config[SemanticsActions.OnClick].action!!.invoke()
}
