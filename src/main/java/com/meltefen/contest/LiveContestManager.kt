/*
 * Finds the live contest and its open room, turns them into an in-app route string, and joins that
 * room. getLiveContest drains the active-contest flow and then the live-rooms flow for the contest
 * it picks. getLiveContestInfo turns that pair into a LiveContestInfo. joinLiveRoom calls the
 * repository's join and uses getLiveContestInfo to choose the room to report or retry. No state is
 * kept between calls, so each call queries the repository again.
 */
package com.meltefen.contest

import com.meltefen.models.DetailedContest
import com.meltefen.models.Rooms
import com.meltefen.repository.Repository
import com.meltefen.utils.ApiState
import com.meltefen.utils.LiveContestInfo
import com.meltefen.utils.showLog
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.firstOrNull

@Singleton
class LiveContestManager @Inject constructor(
    private val repository: Repository
) {
    private suspend fun getLiveContest(): Pair<Rooms, DetailedContest>? {
        // Holds the last room/contest pair found. A later Success emission overwrites it, while
        // Error or Loading emissions leave it as it is. Because collect returns only when the flow
        // completes, the value returned is read after every emission has been handled.
        var result: Pair<Rooms, DetailedContest>? = null
        repository.getActiveContests()
            .collect { apiResult ->
                when (apiResult) {
                    is ApiState.Success -> {
                        showLog("Contest Results is ${apiResult.data.contests}")
                        // Only the first contest that passes all three checks is used, even if
                        // several are live.
                        val liveContest = apiResult.data.contests.firstOrNull {
                            it.startOver > 0 && it.match.status == "LIVE" && it.visible
                        }
                        liveContest?.let { contest ->
                            repository.getLiveRooms(contest.matchId)
                                .collect { roomsRes ->
                                    if (roomsRes is ApiState.Success) {
                                        // A stage of 0 selects the room; if no room has it, the
                                        // result is left unchanged.
                                        roomsRes.data.rooms.firstOrNull { it.stage == 0 }
                                            ?.let { room ->
                                                result = room to contest
                                            }
                                    }
                                }
                        }
                    }

                    is ApiState.Error -> {
                        showLog("Error getting active contests: ${apiResult.message}")
                    }

                    else -> {
                        showLog("LiveContestManager is loading...")
                    }
                }
            }
        return result
    }

    suspend fun getLiveContestInfo(): LiveContestInfo? {
        val (room, contest) = getLiveContest() ?: return null
        // The name is encoded so that spaces or '&' in it don't break the query string built
        // below.
        val shortName = URLEncoder.encode(contest.match.shortName, StandardCharsets.UTF_8.toString())
        val liveRoomUrl = buildLiveRoomUrl(contest, room, shortName)
        return LiveContestInfo(liveRoomUrl, room.id)
    }

    suspend fun joinLiveRoom(currentRoomId: String): LiveContestInfo? {
        // The first state after Loading decides; anything other than Success goes down the
        // fallback path.
        val joinResult = repository.joinRoom(currentRoomId).firstOrNull { it !is ApiState.Loading }
        
        if (joinResult is ApiState.Success) {
            // Successfully joined current room
            return getLiveContestInfo()
        } else {
            // Try to get and join new live room
            val newLiveContest = getLiveContestInfo() ?: return null
            val newJoinResult = repository.joinRoom(newLiveContest.roomId).firstOrNull { it !is ApiState.Loading }
            return if (newJoinResult is ApiState.Success) newLiveContest else null
        }
    }

    private fun buildLiveRoomUrl(contest: DetailedContest, room: Rooms, shortName: String): String {
        // contestId comes from the room's own contest, not from the DetailedContest passed in.
        return "match-live?matchId=${contest.match.id}&contestId=${room.contest.id}&" +
                "shortname=$shortName&roomId=${room.id}&innings=${contest.inningsNo}&" +
                "past=false&stage=${room.stage}&num_ques=1"
    }
}
