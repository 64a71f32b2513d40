/*
 * Tests WebSocketManager against the test backend's socket, built from the same NetworkModule and
 * MixpanelModule providers the app uses. setUp starts a collector on an IO scope that copies every
 * SocketEvent into a list before any connect, so the first event seen is the Connected one. Each
 * test connects with an auth frame carrying the stored token, then polls that list until the
 * expected server messages arrive or a timeout fails the test.
 */
package com.meltefen

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.meltefen.di.MixpanelModule
import com.meltefen.di.NetworkModule
import com.meltefen.network.WebSocketManager
import com.meltefen.state.SocketEvent
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebSocketManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Appended from the IO collector while the test thread reads it, so it must allow concurrent
     * reads and writes.
     */
    private val events = CopyOnWriteArrayList<SocketEvent>()
    private lateinit var manager: WebSocketManager

    @Before
    fun setUp() {
        context.startOnline()
        val prefs = NetworkModule.provideSharedPreferencesHelper(context)
        manager = NetworkModule.provideWebSocketManager(
            NetworkModule.provideWebSocketOkHttpClient(NetworkModule.provideLoggingInterceptor()),
            prefs, MixpanelModule.provideMixpanel(context)
        )
        // Launched before any connect, so Connected and the first server messages are never
        // missed.
        scope.launch { manager.events.collect { events += it } }
    }

    @After
    fun tearDown() {
        manager.disconnect()
        scope.cancel()
    }

    /**
     * The token is read when the frame is built, so it must come after signIn to send the
     * signed-in user's token.
     */
    private fun auth(roomId: String) =
        """{"type":"auth","payload":{},"token":"${NetworkModule.provideSharedPreferencesHelper(context).getAuthToken()}","room_id":"$roomId","contest_id":"c-live-1"}"""

    private fun messages() = events.filterIsInstance<SocketEvent.MessageReceived>().map { it.message }

    /**
     * Polls every 50 ms; withTimeout throws after millis (5 s by default), which fails the test.
     */
    private fun waitFor(millis: Long = 5000, check: () -> Boolean) = runBlocking {
        withTimeout(millis) { while (!check()) delay(50) }
    }

    @Test
    fun authFrameGoesFirstAndServerMessagesAreEmitted() {
        context.signIn()
        // last() waits for the join to finish, making the user a member of r-free so the server
        // authenticates this socket.
        runBlocking { context.repository().joinRoom("r-free").last() }
        delay200()

        manager.connect(BuildConfig.SOCKET_URL + "/matchlive", auth("r-free"), pageName = "Test")
        waitFor { messages().any { "live_status" in it } }

        // The collector ran before connect, so the list starts with Connected.
        assertEquals(SocketEvent.Connected, events.first())
        assertTrue(messages().first().contains("authenticated"))

        // Moving the match on makes the server push a post_outcome message on this live socket.
        TestBackend.step()
        waitFor { messages().any { "post_outcome" in it } }
    }

    @Test
    fun reconnectsAfterTheServerClosesTheSocket() {
        // Not a member of the room: the server answers the auth frame with an error and closes.
        context.signIn()
        manager.connect(BuildConfig.SOCKET_URL + "/matchlive", auth("r-free"), pageName = "Test")
        waitFor { SocketEvent.Disconnected in events }
        assertTrue(messages().first().contains("user_not_in_room"))

        // The first retry comes after 3 s and sends the auth frame again.
        waitFor(8000) { events.count { it == SocketEvent.Connected } == 2 }
        // A second user_not_in_room reply shows the auth frame was sent again after reconnecting.
        waitFor { messages().count { "user_not_in_room" in it } == 2 }
    }

    /**
     * Blocks the test thread; it is not a coroutine delay.
     */
    private fun delay200() = Thread.sleep(200)
}
