/*
 * Declares the newer endpoint set, in which every method is a suspend function returning
 * Retrofit's Response, so HTTP error statuses come back as values to check with isSuccessful and
 * body rather than as thrown exceptions; network and decoding failures still throw. Apart from
 * saveAnswer's x-user-id header and getProfile's Authorization header, no method takes a user id
 * header, and getParticipantStatus passes the user as a query parameter instead. Paths start with
 * either aslip/ or go/, both resolved against the client's base URL.
 */
package com.meltefen.api

import com.meltefen.models.AdConfig
import com.meltefen.models.AnswerDelayResponse
import com.meltefen.models.AwardLifelineBody
import com.meltefen.models.Booster
import com.meltefen.models.BoosterRequest
import com.meltefen.models.GeneralResponse
import com.meltefen.models.GetActiveContestsResponse
import com.meltefen.models.JoinRoomResponse
import com.meltefen.models.LastQuestionResponse
import com.meltefen.models.Leaderboard
import com.meltefen.models.LifelineUseBody
import com.meltefen.models.LiveQuestionResponse
import com.meltefen.models.LiveQuizAnswerBody
import com.meltefen.models.LiveQuizResponse
import com.meltefen.models.LiveRooms
import com.meltefen.models.LockAnswerRequest
import com.meltefen.models.Participant
import com.meltefen.models.PastBallQuestionsResponse
import com.meltefen.models.PrematchConfig
import com.meltefen.models.Profile
import com.meltefen.models.Question
import com.meltefen.models.RoomResponse
import com.meltefen.models.SaveFcmRequest
import com.meltefen.models.Scorecard
import com.meltefen.models.TcUserRequest
import com.meltefen.models.TreasureBoxResponse
import com.meltefen.models.UserResponse
import com.meltefen.models.YoutubeVideoIdModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * saveAnswer and lockAnswer post to the same question answer path: lockAnswer adds a
 * LockAnswerRequest body, while saveAnswer sends an x-user-id header and no body.
 * getContestLiveQuestions reads contest/{contestId}/live, whereas getLiveQuestions reads
 * contest/{contestId}/questions/live. getCompletedQuestions sends page on every call, because its
 * non-null Int default of -1 is still encoded, giving page=-1. Response<Unit> methods return only
 * the status. getContestBoosters decodes a JSON object keyed by string into a Map, and both
 * lifeline calls post a JSON body and decode GeneralResponse.
 */
interface NewApiService {
    //    aslip/contests/active
    @GET("aslip/contests/active")
    suspend fun getActiveContests(): Response<GetActiveContestsResponse>


    // aslip/user/profile - Get user profile and wallet balance
    @GET("aslip/user/profile")
    suspend fun getProfile(
        @Header("Authorization") auth: String
    ):
            Response<Profile>

    //aslip/user/tc
    @POST("aslip/user/tc")
    suspend fun createUserViaTruecaller(@Body requestBody: TcUserRequest): Response<UserResponse>

    //   aslip/room/{roomId}/leaderboard - Get leaderboard Data
    @GET("aslip/room/{roomId}/leaderboard")
    suspend fun getLeaderboard(
        @Path("roomId") roomId: String
    ):
            Response<Leaderboard>

    // aslip/match/{matchId}/rooms/live - Get Live/Active Rooms of the match
    @GET("aslip/match/{matchId}/rooms/live")
    suspend fun getLiveRooms(
        @Path("matchId") matchId: String
    ):
            Response<LiveRooms>

    //  aslip/room/{roomId}/join - Join the room
    @POST("aslip/room/{roomId}/join")
    suspend fun joinRoom(@Path("roomId") roomId: String): Response<JoinRoomResponse>

    //  aslip/room/{roomId} - get room by id
    @GET("aslip/room/{roomId}")
    suspend fun getRoomDetails(@Path("roomId") roomId: String): Response<RoomResponse>

    //  aslip/contest/{contestId}/boosters - Get Contest boosters
    @GET("aslip/contest/{contestId}/boosters")
    suspend fun getContestBoosters(
        @Path("contestId") contestId: String
    ): Response<Map<String, Booster>>


    // aslip/booster/purchase - Save Booster purchase details
    @POST("aslip/booster/purchase")
    suspend fun purchaseBooster(@Body requestBody: BoosterRequest):
            Response<Unit>

    //aslip/fcm - Save fcm and contest data
    @POST("aslip/fcm")
    suspend fun saveFcmToken(@Body requestBody: SaveFcmRequest): Response<Unit>
    //go/quizlive/answer - Save live quiz answer
    @POST("go/quizlive/answer")
    suspend fun saveLiveQuizAnswer(@Body body: LiveQuizAnswerBody): Response<LiveQuizResponse>

    //aslip/question/{questionId}/answer/{optionId} - Save Answer
    @POST("aslip/question/{questionId}/answer/{optionId}")
    suspend fun saveAnswer(
        @Header("x-user-id") userId: String,
        @Path("questionId") questionId: String,
        @Path("optionId") optionId: String

    ): Response<Unit>


    // aslip/question/{questionId}/answer/{optionId} - Lock Answer
    @POST("aslip/question/{questionId}/answer/{optionId}")
    suspend fun lockAnswer(
        @Path("questionId") questionId: String,
        @Path("optionId") optionId: String,
        @Body requestBody: LockAnswerRequest,
    ): Response<Unit>

    // aslip/lootbox/treasure - Get Treasure box details.
    @GET("aslip/lootbox/treasure")
    suspend fun getTreasureBox(): Response<TreasureBoxResponse>


    //aslip/config/ad -Get Ads config
    @GET("aslip/config/ad")
    suspend fun getAdConfig(): Response<AdConfig>

    //aslip/config/matchlive -Get Match Live config
    @GET("aslip/config/matchlive")
    suspend fun getMatchLiveConfig(): Response<AnswerDelayResponse>


    //aslip/config/prematch - get the prematch config
    @GET("aslip/config/prematch")
    suspend fun getPrematchConfig(): Response<PrematchConfig>

    // aslip/ad/{adID}/reward - Ad Reward callback.
    @POST("aslip/ad/{adID}/reward")
    suspend fun saveAdReward(@Path("adID") adID: String): Response<Unit>

    // aslip/lootbox/treasure/step/{step} - Increment Treasure box step.
    @PUT("aslip/lootbox/treasure/step/{step}")
    suspend fun stepIncrement(@Path("step") step: Int): Response<Unit>


    // aslip/question/{questionId} - Get Question Details
    @GET("aslip/question/{questionId}")
    suspend fun getQuestionDetails(@Path("questionId") questionId: String): Response<Question>

    //aslip/contest/{contestId}/questions/live
    @GET("aslip/contest/{contestId}/questions/live")
    suspend fun getLiveQuestions(
        @Path("contestId") contestId: String
    ): Response<List<Question>>

    // aslip/contest/{contestId}/live
    @GET("aslip/contest/{contestId}/live")
    suspend fun getContestLiveQuestions(
        @Path("contestId") contestId: String
    ): Response<LiveQuestionResponse>

//    aslip/contest/{contestId}/questions/recent
    @GET("aslip/contest/{contestId}/questions/recent")
    suspend fun getPastQuestionInfo(
        @Path("contestId") contestId: String
    ): Response<PastBallQuestionsResponse>

    //aslip/contest/{contestId}/questions/completed
    @GET("aslip/contest/{contestId}/questions/completed")
    suspend fun getCompletedQuestions(
        @Path("contestId") contestId: String,
        @Query("page") page: Int = -1
    ):
            Response<List<Question>>

    // aslip/match/{matchId}/scorecard - Get match details
    @GET("aslip/match/{matchId}/scorecard")
    suspend fun getScoreCard(
        @Path("matchId") matchId: String
    ):
            Response<Scorecard>


    //go/quizlive/lifeline/award
    @POST("go/quizlive/lifeline/award")
    suspend fun useAwardLifeline(@Body body: AwardLifelineBody): Response<GeneralResponse>

    //go/quizlive/lifeline/use
    @POST("go/quizlive/lifeline/use")
    suspend fun useLifeline(@Body body: LifelineUseBody): Response<GeneralResponse>

//    aslip/match/{matchId}/yt-video-id
    @GET("aslip/match/{matchId}/yt-video-id")
    suspend fun getYoutubeVideoId(@Path("matchId") matchId:String): Response<YoutubeVideoIdModel>


    /**
     * Reads the contest's last question from question/last, a singular path unlike the
     * questions/... endpoints above, and decodes it as LastQuestionResponse; Retrofit URL-encodes
     * contestId into the path.
     */
    @GET("aslip/contest/{contestId}/question/last")
    suspend fun getLastQuestion(@Path("contestId") contestId: String): Response<LastQuestionResponse>

    /**
     * Sends both ids as query parameters rather than in a header or path segment; Retrofit
     * URL-encodes them and, since neither is nullable, always includes both, as in
     * go/quizlive/participant?user_id=u1&contest_id=c9.
     */
    @GET("go/quizlive/participant")
    suspend fun getParticipantStatus(@Query("user_id") userId:String, @Query("contest_id") contestId:String): Response<Participant>

}
