/*
 * Checks the app's start paths end to end under Robolectric against TestBackend. On a first
 * launch, the launcher passes the current live room to onboarding, and the sign-up there joins
 * that room and opens the web shell on its live-room URL. A launch after that goes straight to the
 * web shell with a URL carrying the FCM token. A second test drives the shell's JavaScript bridge
 * to open a native match screen. setUp starts the backend, the app's providers and Wi-Fi before
 * each test.
 */
package com.meltefen

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.meltefen.contest.LiveContestManager
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.features.match.MatchLiveActivity
import com.meltefen.ui.main.MainActivity
import com.meltefen.ui.onboarding.OnboardingActivity
import com.meltefen.ui.web.WebViewActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        app.startOnline()
    }

    @Test
    fun firstOpenSignsUpThroughOnboardingIntoTheLiveRoomAndALaterOpenGoesStraightToTheWebShell() {
        val launcher = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // The launcher looks up the live contest in the background, so the looper is idled before
        // reading which activity it started.
        idleFor(1000)
        // The expected room id and live-room URL come from the backend here rather than being
        // written into the test.
        val live = runBlocking { LiveContestManager(app.repository()).getLiveContestInfo()!! }
        val onboarding = startNextActivity(launcher) as OnboardingActivity
        assertEquals(live.roomId, onboarding.intent.getStringExtra("roomId"))

        clickTheButton(onboarding)
        // Sign-up and the room join answer off the main thread, so two seconds of idling lets them
        // finish before the shell is expected.
        idleFor(2000)

        val shell = startNextActivity(onboarding) as WebViewActivity
        assertEquals(com.meltefen.ui.temp.activities.MainActivity.LAUNCH_URL + live.liveRoomUrl, shell.intent.getStringExtra("url"))
        val userId = SharedPreferencesHelper(app).getUserId()!!
        // TestBackend.game is read under its own lock because the backend's threads change it.
        assertTrue(synchronized(TestBackend.game) { userId in TestBackend.game.rooms.getValue(live.roomId).members })

        // The first open is now recorded, so this launch skips onboarding.
        val later = launchFromLauncher()
        assertTrue(app.mixpanel.distinctId.isNotEmpty())
        assertTrue(later is WebViewActivity)
        assertTrue(later.intent.getStringExtra("url")!!.startsWith("https://app.host.example/?is_app=true&fcm_token="))
    }

    @Test
    fun bridgeLaunchActivityOpensTheScreenItNames() {
        // Records a first open so the launcher hands on directly to the shell.
        SharedPreferencesHelper(app).storeFirstAppOpen()
        val shell = launchFromLauncher() as WebViewActivity
        // The second argument is a JSON object of extras; the test expects its extra_room_id value
        // under MatchLiveActivity.EXTRA_ROOM_ID.
        callBridge(shell.androidBridge(), "launchActivity",
            listOf("MatchLiveActivityV2", """{"extra_match_id":"690200","extra_room_id":"r-free","extra_contest_id":"c-live-1"}"""))

        val screen = startNextActivity(shell)!!

        assertTrue(screen is MatchLiveActivity)
        assertEquals("r-free", screen.intent.getStringExtra(MatchLiveActivity.EXTRA_ROOM_ID))
    }
}
