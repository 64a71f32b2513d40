/*
 * Tests the session side of the bridge. handleLogin stores the page's user id and token, which
 * getUserData then returns, and it registers the stored FCM token for that user at the backend.
 * clearUserData empties both values. The second test checks that later repository calls go out
 * with the page's session, unless a call passes its own bearer token.
 */
package com.meltefen

import androidx.test.core.app.ApplicationProvider
import com.meltefen.jsi.WebAppInterface
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.web.WebViewActivity
import com.meltefen.utils.ApiState
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BridgeSessionTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        app.startOnline(returningUser = true)
    }

    /**
     * Reads the bridge's JSON answer as a (userId, authToken) pair.
     */
    private fun userData(bridge: WebAppInterface) = JSONObject(bridge.getUserData()).let { it.getString("userId") to it.getString("authToken") }

    @Test
    fun loginFromThePageKeepsTheSessionAndRegistersTheFcmToken() {
        // The first open stored the device's FCM token.
        SharedPreferencesHelper(app).storeFcmToken("fcm-device-1")
        val bridge = (launchFromLauncher() as WebViewActivity).androidBridge() as WebAppInterface

        callBridge(bridge, "handleLogin", listOf("web-player", "web-token"))

        assertEquals("web-player" to "web-token", userData(bridge))
        // The token is registered in the background, so the backend's state is polled instead of
        // read once.
        waitUntil { synchronized(TestBackend.game) { TestBackend.game.users["web-player"]?.fcmToken == "fcm-device-1" } }

        callBridge(bridge, "clearUserData", emptyList())

        // After clearing, both fields read as empty strings rather than being absent.
        assertEquals("" to "", userData(bridge))
    }

    @Test
    fun laterCallsGoOutAsTheSessionUserUnlessTheCallerNamesAnother() = runBlocking {
        // signIn stores another user's session first; handleLogin below replaces it, so the token
        // captured here is the only trace of that user.
        app.signIn()
        val otherToken = SharedPreferencesHelper(app).getAuthToken()!!
        val other = SharedPreferencesHelper(app).getUserId()
        val bridge = (launchFromLauncher() as WebViewActivity).androidBridge()
        callBridge(bridge, "handleLogin", listOf("web-player", "web-token"))
        val repository = app.repository()

        // joinRoom takes no token, so it goes out with the session handleLogin stored, which makes
        // web-player a member.
        repository.joinRoom("r-pre").last()
        // The explicit header names the other user, and the profile that comes back is theirs, not
        // the session user's.
        val profile = repository.getProfile("Bearer $otherToken").last() as ApiState.Success

        assertTrue("web-player" in synchronized(TestBackend.game) { TestBackend.game.rooms.getValue("r-pre").members.toList() })
        assertEquals(other, profile.data.userId)
    }

    private fun waitUntil(check: () -> Boolean) {
        // Polls up to 50 times at about 100 ms each, roughly five seconds, then checks once more
        // so a timeout fails on the assertion.
        repeat(50) { if (check()) return; idleFor(100) }
        assertTrue(check())
    }
}
