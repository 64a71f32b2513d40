/*
 * Tests LiveContestManager.joinLiveRoom against TestBackend. A room that can be joined is joined
 * and linked to by its live-room URL. An unknown room leads to exactly one other room being joined
 * instead. Each test signs in a fresh user, so joinedRooms reflects only that user's joins.
 */
package com.meltefen

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.meltefen.contest.LiveContestManager
import com.meltefen.utils.ApiState
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveContestManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        context.startOnline()
    }

    /**
     * Ids of the rooms for match 690200 that the backend reports the signed-in user as having
     * joined.
     */
    private fun joinedRooms() = runBlocking {
        val rooms = (context.repository().getLiveRooms("690200").last() as ApiState.Success).data.rooms
        rooms.filter { it.userJoined }.map { it.id }
    }

    @Test
    fun joinsTheGivenRoomAndLinksToTheLiveRoom() = runBlocking {
        context.signIn()
        val info = LiveContestManager(context.repository()).joinLiveRoom("r-free")!!

        assertEquals("r-free", info.roomId)
        // The URL is relative and carries match, contest, short name (space written as "+") and
        // room; only its start is checked.
        assertTrue(info.liveRoomUrl.startsWith("match-live?matchId=690200&contestId=c-live-1&shortname=SHA+vs+KNG&roomId=r-free"))
        assertEquals(listOf("r-free"), joinedRooms())
    }

    @Test
    fun roomThatCannotBeJoinedFallsBackToTheLiveRoom() = runBlocking {
        context.signIn()
        val info = LiveContestManager(context.repository()).joinLiveRoom("no-such-room")!!

        // single() also proves that the failed join left no second membership behind.
        assertEquals(info.roomId, joinedRooms().single())
    }
}
