package com.meltefen

import androidx.test.core.app.ApplicationProvider
import com.meltefen.ui.features.match.MatchLiveActivity
import com.meltefen.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        TestBackend.start()
        startProviders()
        app.connectWifi()
    }

    @Test
    fun launcherHandsOnToTheWebShellWithTheUrlItBuilds() {
        val shell = launchFromLauncher()

        assertTrue(app.mixpanel.distinctId.isNotEmpty())
        assertTrue(shell is WebViewActivity)
        assertTrue(shell.intent.getStringExtra("url")!!.startsWith("https://app.host.example/?is_app=true&fcm_token="))
    }

    @Test
    fun bridgeLaunchActivityOpensTheScreenItNames() {
        val shell = launchFromLauncher() as WebViewActivity
        callBridge(shell.androidBridge(), "launchActivity",
            listOf("MatchLiveActivityV2", """{"extra_match_id":"690200","extra_room_id":"r-free","extra_contest_id":"c-live-1"}"""))

        val screen = startNextActivity(shell)!!

        assertTrue(screen is MatchLiveActivity)
        assertEquals("r-free", screen.intent.getStringExtra(MatchLiveActivity.EXTRA_ROOM_ID))
    }
}
