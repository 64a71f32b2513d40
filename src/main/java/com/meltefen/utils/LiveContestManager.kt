/*
 * Finds the live contest and its stage-0 room, turns them into an in-app navigation target, and
 * joins the user to a room. getLiveContest fetches active contests and keeps the first visible one
 * with startOver above zero and match status "LIVE". It then fetches that match's rooms and keeps
 * the first with stage 0. getLiveContestInfo builds a query string from that pair. joinLiveRoom
 * tries the user's current room first and falls back to the live room.
 */
package com.meltefen.utils

import com.meltefen.api.ApiService
import com.meltefen.models.DetailedContest
import com.meltefen.models.Rooms
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LiveContestManager {

    /**
     * Returns null when the list is empty, when no contest matches, when the contest has no
     * matchId, or when no room has stage 0; only the first match in list order is used.
     */
    suspend fun getLiveContest(apiService: ApiService): Pair<Rooms, DetailedContest>? {
        val activeContestsResponse = apiService.getActiveContests()

        val allContests = activeContestsResponse.contests

        if (allContests.isEmpty()) {
            return null
        }

        val startOverLiveContest = allContests.filter {
            it.startOver > 0 &&
                    it.match?.status == "LIVE" &&
                    it.visible
        }.firstOrNull() ?: return null

        val allRooms = apiService.getLiveRoomsNew(startOverLiveContest.matchId ?: return null).rooms

        val startOverLiveRoom = allRooms
            .filter { it.stage == 0 }
            .firstOrNull() ?: return null

        return Pair(startOverLiveRoom, startOverLiveContest)
    }

    suspend fun getLiveContestInfo(apiService: ApiService): LiveContestInfo? {
        val liveContest = getLiveContest(apiService) ?: return null

        val(liveRoom, liveContestData) = liveContest

        // Encodes the short name so spaces or ampersands can't split the query string; for example
        // "A & B" becomes "A+%26+B".
        val encodedShortname = withContext(Dispatchers.IO) {
            URLEncoder.encode(liveContestData.match.shortName, StandardCharsets.UTF_8.toString())
        }

        val targetUrl = "match-live?matchId=${liveContestData.match.id}" +
                "&contestId=${liveRoom.contest.id}" +
                "&shortname=${encodedShortname}" +
                "&roomId=${liveRoom.id}" +
                "&innings=${liveContestData.inningsNo}" +
                "&past=false" +
                "&stage=${liveRoom.stage}" +
                "&num_ques=1"

        return LiveContestInfo(
            targetUrl,
            liveRoom.id,
        )
    }

    /**
     * If joining currentRoomId succeeds, the live info is still looked up and returned, and it may
     * name a different room. If that join fails, the live room is looked up and joined instead.
     * Null means either no live room was found or the fallback join failed.
     */
    suspend fun joinLiveRoom(apiService: ApiService, userId: String, currentRoomId: String): LiveContestInfo? {
        val res = apiService.joinRoomNew(userId, currentRoomId)
        if(res.isSuccessful) {
            return getLiveContestInfo(apiService)
        } else {
            val liveRoomInfo = getLiveContestInfo(apiService) ?: return null
            val res = apiService.joinRoomNew(userId, liveRoomInfo.roomId)
            if(res.isSuccessful) {
                return liveRoomInfo
            } else {
                return null
            }
        }
    }
}
