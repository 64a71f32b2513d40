/*
 * Exposes backend calls by forwarding each method to the injected NewApiService, with no logic of
 * its own beyond argument passing. Every method hands its service call to safeApiCall, inherited
 * from BaseRepository, as a lambda, so whatever handling that helper applies covers every call.
 * Each public return type is inferred from safeApiCall. The class keeps no state, so calls need no
 * particular order.
 */
package com.meltefen.repository

import com.meltefen.api.NewApiService
import com.meltefen.models.AwardLifelineBody
import com.meltefen.models.BoosterRequest
import com.meltefen.models.LifelineUseBody
import com.meltefen.models.LiveQuizAnswerBody
import com.meltefen.models.LockAnswerRequest
import com.meltefen.models.ParticipantBody
import com.meltefen.models.SaveFcmRequest
import com.meltefen.models.TcUserRequest
import javax.inject.Inject
import javax.inject.Named

/**
 * The NewApi qualifier selects which NewApiService binding the injector supplies, so this class is
 * tied to that named binding rather than to any unqualified one.
 */
class Repository @Inject constructor(
    @Named("NewApi")
    private val apiService: NewApiService,
) : BaseRepository() {

    fun getLiveQuestions(contestId: String) =
        safeApiCall { apiService.getLiveQuestions(contestId) }

    fun getContestLiveQuestions(contestId: String) =
        safeApiCall { apiService.getContestLiveQuestions(contestId) }

    /**
     * page defaults to -1 and reaches the service unchanged; this layer gives the value no meaning
     * of its own.
     */
    fun getCompletedQuestions(contestId: String, page: Int = -1) =
        safeApiCall { apiService.getCompletedQuestions(contestId, page) }

    fun getQuestionDetails(questionId: String) =
        safeApiCall { apiService.getQuestionDetails(questionId) }

    fun saveAnswer(userId: String, questionId: String, optionId: String) =
        safeApiCall { apiService.saveAnswer(userId, questionId, optionId) }

    fun getScoreCard(matchId: String) =
        safeApiCall { apiService.getScoreCard(matchId) }

    fun getLeaderboard(roomId: String) =
        safeApiCall { apiService.getLeaderboard(roomId) }

    /**
     * The ids and the LockAnswerRequest body are passed as three separate arguments, so a caller
     * must keep the ids consistent with whatever the body carries.
     */
    fun lockAnswer(questionId: String, optionId: String, requestBody: LockAnswerRequest) =
        safeApiCall { apiService.lockAnswer(questionId, optionId, requestBody) }

    fun getContestBoosters(contestId: String) =
        safeApiCall { apiService.getContestBoosters(contestId) }

    fun saveAdReward(adID: String) =
        safeApiCall { apiService.saveAdReward(adID) }

    fun getTreasureBox() =
        safeApiCall { apiService.getTreasureBox() }

    fun stepIncrement(step: Int) = safeApiCall {
        apiService.stepIncrement(step)
    }

    fun getAdConfig() = safeApiCall { apiService.getAdConfig() }

    fun getPrematchConfig() = safeApiCall { apiService.getPrematchConfig() }

    fun saveFcmToken(requestBody: SaveFcmRequest) =
        safeApiCall { apiService.saveFcmToken(requestBody) }

    fun getProfile(auth: String) =
        safeApiCall { apiService.getProfile(auth) }

    fun purchaseBooster(requestBody: BoosterRequest) =
        safeApiCall { apiService.purchaseBooster(requestBody) }

    fun getLiveRooms(matchId: String) = safeApiCall {
        apiService.getLiveRooms(matchId)
    }

    fun joinRoom(roomId: String) = safeApiCall {
        apiService.joinRoom(roomId)
    }

    fun getActiveContests() = safeApiCall {
        apiService.getActiveContests()
    }

    fun createUserViaTruecaller(requestBody: TcUserRequest) = safeApiCall {
        apiService.createUserViaTruecaller(requestBody)
    }

    /**
     * The method name here is singular, but it calls the service's getRoomDetails.
     */
    fun getRoomDetail(roomId: String) = safeApiCall {
        apiService.getRoomDetails(roomId)
    }

    fun getLastQuestion(contestId: String) = safeApiCall {
        apiService.getLastQuestion(contestId)
    }

    fun getMatchLiveConfig() = safeApiCall {
        apiService.getMatchLiveConfig()
    }

    fun getPastQuestionInfo(contestId: String) = safeApiCall {
        // The named argument binds contestId by name, so the call stays correct even if the
        // service method's parameters are reordered.
        apiService.getPastQuestionInfo(contestId = contestId)
    }

    fun saveLiveQuizAnswer(body: LiveQuizAnswerBody) = safeApiCall {
        apiService.saveLiveQuizAnswer(body)
    }

    /**
     * The body is unpacked into userId and contestId, which go to the service as separate
     * arguments; the body object itself is never sent.
     */
    fun getParticipantStatus(body: ParticipantBody) = safeApiCall {
        apiService.getParticipantStatus(body.userId, body.contestId)
    }

    fun getYoutubeVideoId(matchId: String) = safeApiCall {
        apiService.getYoutubeVideoId(matchId)
    }

    /**
     * This calls useAwardLifeline with an AwardLifelineBody, a different service method and body
     * type from the LifelineUseBody path in useLifeline below.
     */
    fun grantAward(body: AwardLifelineBody) = safeApiCall {
        apiService.useAwardLifeline(body)
    }

    fun useLifeline(body: LifelineUseBody) = safeApiCall {
        apiService.useLifeline(body)
    }

}
