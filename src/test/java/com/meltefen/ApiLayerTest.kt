/*
 * Robolectric tests of the repository's ApiState flows. A room join emits Loading then Success, an
 * unknown room gives Error with the server's message and status 404, and with Wi-Fi off the call
 * ends in a network Error.
 */
package com.meltefen

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.meltefen.network.NoConnectivityException
import com.meltefen.utils.ApiState
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        context.startOnline()
    }

    @Test
    fun callEmitsLoadingThenSuccessForTheSignedInUser() = runBlocking {
        val userId = context.signIn()
        val repository = context.repository()

        // toList collects until the flow completes, so the list holds every state the call
        // emitted, in order.
        val join = repository.joinRoom("r-free").toList()
        assertEquals(ApiState.Loading, join[0])
        assertEquals("r-free", (join[1] as ApiState.Success).data.roomId)

        val board = (repository.getLeaderboard("r-free").toList().last() as ApiState.Success).data
        assertTrue(board.leaderboard.any { it.userId == userId })
    }

    @Test
    fun errorStatusBecomesErrorWithTheServersMessage() = runBlocking {
        context.signIn()
        val states = context.repository().joinRoom("no-such-room").toList()

        // Comparing whole lists also requires that no state follows the Error. Since Error is a
        // data class, its exception must be null here.
        assertEquals(listOf(ApiState.Loading, ApiState.Error("Room not found", errorCode = 404)), states)
    }

    @Test
    fun offlineCallBecomesNetworkError() = runBlocking {
        context.connectWifi(false)
        val error = context.repository().getActiveContests().toList().last() as ApiState.Error

        assertEquals("Network request failed", error.message)
        assertTrue(error.exception is NoConnectivityException)
    }
}
