/*
 * Declares the older set of HTTP endpoints that Retrofit turns into calls, with paths relative to
 * the client's base URL. It mixes two calling styles: suspend functions that return the decoded
 * body directly, and plain functions returning Call, which send nothing until the caller runs
 * execute or enqueue. Most methods take the user id as an x-user-id header on every call, and
 * getProfile also sends an Authorization header. Several paths are declared twice with different
 * return types or headers, so the method chosen decides how the same response is decoded.
 */
package com.meltefen.api

import com.meltefen.models.AdConfig
import com.meltefen.models.Booster
import com.meltefen.models.BoosterRequest
import com.meltefen.models.GetActiveContestsResponse
import com.meltefen.models.JoinRoomResponse
import com.meltefen.models.Leaderboard
import com.meltefen.models.LiveQuestionResponse
import com.meltefen.models.LiveRooms
import com.meltefen.models.LockAnswerRequest
import com.meltefen.models.PrematchConfig
import com.meltefen.models.Profile
import com.meltefen.models.Question
import com.meltefen.models.QuestionDetailsResponse
import com.meltefen.models.SaveFcmRequest
import com.meltefen.models.Scorecard
import com.meltefen.models.TcUserRequest
import com.meltefen.models.TreasureBoxResponse
import com.meltefen.models.UserResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Suspend methods that return a model type, such as getActiveContests or getAdConfig, throw
 * HttpException on a non-2xx status, while joinRoomNew returns Response so the caller can read the
 * status and error body itself. Call<Unit> methods give the caller only the status. saveAnswer and
 * lockAnswer post to the same path and differ only in the LockAnswerRequest body;
 * getQuestionDetails and getQuestionDetailsResponse read one endpoint into Question or
 * QuestionDetailsResponse. getCompletedQuestions always sends page, because the Int default of -1
 * is never null, so a call without a page goes out as page=-1.
 */
interface ApiService {
    //    aslip/contests/active
    @GET("aslip/contests/active")
    suspend fun getActiveContests(): GetActiveContestsResponse


    // aslip/user/profile - Get user profile and wallet balance
    @GET("aslip/user/profile")
    fun getProfile(
        @Header("x-user-id") userId: String,
        @Header("Authorization") auth: String
    ):
            Call<Profile>

    //aslip/user/tc
    @POST("aslip/user/tc")
    suspend fun createUserViaTruecaller(@Body requestBody: TcUserRequest): UserResponse


    //   aslip/room/{roomId}/leaderboard - Get leaderboard Data
    @GET("aslip/room/{roomId}/leaderboard")
    fun getLeaderboard(
        @Header("x-user-id") userId: String,
        @Path("roomId") roomId: String
    ):
            Call<Leaderboard>

    // aslip/match/{matchId}/rooms/live - Get Live/Active Rooms of the match
    @GET("aslip/match/{matchId}/rooms/live")
    fun getLiveRooms(
        @Header("x-user-id") userId: String,
        @Path("matchId") matchId: String
    ):
            Call<LiveRooms>

    // aslip/match/{matchId}/rooms/live - Get Live/Active Rooms of the match
    @GET("aslip/match/{matchId}/rooms/live")
    suspend fun getLiveRoomsNew(
        @Path("matchId") matchId: String
    ):
            LiveRooms


    //  aslip/room/{roomId}/join - Join the room
    @POST("aslip/room/{roomId}/join")
    fun joinRoom(@Header("x-user-id") userId: String, @Path("roomId") roomId: String): Call<JoinRoomResponse>
    //  aslip/room/{roomId}/join - Join the room
    @POST("aslip/room/{roomId}/join")
    suspend fun joinRoomNew(@Header("x-user-id") userId: String, @Path("roomId") roomId: String): Response<JoinRoomResponse>

    //  aslip/contest/{contestId}/boosters - Get Contest boosters
    @GET("aslip/contest/{contestId}/boosters")
    fun getBoosterByContest(
        @Header("x-user-id") userId: String,
        @Path("contestId") contestId: String
    ): Call<Map<String, Booster>>


    // aslip/booster/purchase - Save Booster purchase details
    @POST("aslip/booster/purchase")
    fun purchaseBooster(
        @Header("x-user-id") userId: String,
        @Body requestBody: BoosterRequest
    ):
            Call<Unit>

    //aslip/fcm - Save fcm and contest data
    @POST("aslip/fcm")
    fun saveFcmToken(@Body requestBody: SaveFcmRequest): Call<Unit>

    //aslip/question/{questionId}/answer/{optionId} - Save Answer
    @POST("aslip/question/{questionId}/answer/{optionId}")
    fun saveAnswer(
        @Header("x-user-id") userId: String,
        @Path("questionId") questionId: String,
        @Path("optionId") optionId: String

    ): Call<Unit>

    // aslip/question/{questionId}/answer/{optionId} - Lock Answer
    @POST("aslip/question/{questionId}/answer/{optionId}")
    fun lockAnswer(
        @Header("x-user-id") userId: String,
        @Path("questionId") questionId: String,
        @Path("optionId") optionId: String,
        @Body requestBody: LockAnswerRequest,
    ): Call<Unit>
    // aslip/lootbox/treasure - Get Treasure box details.
    @GET("aslip/lootbox/treasure")
    fun getTreasureBox(
        @Header("x-user-id") userId: String,
    ):
            Call<TreasureBoxResponse>

    //aslip/config/ad -Get Ads config
    @GET("aslip/config/ad")
     suspend fun getAdConfig(
        @Header("x-user-id") userId: String
    ): AdConfig

    //aslip/config/prematch - get the prematch config
    @GET("aslip/config/prematch")
    suspend fun getPrematchConfig(
        @Header("x-user-id") userId: String
    ): PrematchConfig

    // aslip/ad/{adID}/reward - Ad Reward callback.
    @POST("aslip/ad/{adID}/reward")
    fun saveAdReward(
        @Header("x-user-id") userId: String,
        @Path("adID") adID: String
    ):
            Call<Unit>

    // aslip/lootbox/treasure/step/{step} - Increment Treasure box step.
    @PUT("aslip/lootbox/treasure/step/{step}")
    fun stepIncrement(
        @Header("x-user-id") userId: String,
        @Path("step") step: Int,
    ):
            Call<Unit>


    // aslip/question/{questionId} - Get Question Details
    @GET("aslip/question/{questionId}")
    fun getQuestionDetails(
        @Header("x-user-id") userId: String,
        @Path("questionId") questionId: String
    ): Call<Question>

    // aslip/question/{questionId} - Get Question Details with participations and correct option
    @GET("aslip/question/{questionId}")
    fun getQuestionDetailsResponse(
        @Header("x-user-id") userId: String,
        @Path("questionId") questionId: String
    ): Call<QuestionDetailsResponse>

    //aslip/contest/{contestId}/questions/live
    @GET("aslip/contest/{contestId}/questions/live")
    suspend fun getLiveQuestions(
        @Header("x-user-id") userId: String, @Path("contestId") contestId: String

    ): List<Question>

    //aslip/contest/{contestId}/questions/prematch
    @GET("aslip/contest/{contestId}/questions/prematch")
    suspend fun getPrematchQuestions(
        @Header("x-user-id") userId: String, @Path("contestId") contestId: String
    ): List<Question>

    // aslip/contest/{contestId}/live
    @GET("aslip/contest/{contestId}/live")
    fun getContestLiveQuestions(
        @Header("x-user-id") userId: String, @Path("contestId") contestId: String
    ): Call<LiveQuestionResponse>

    //aslip/contest/{contestId}/questions/completed
    @GET("aslip/contest/{contestId}/questions/completed")
    fun getCompletedQuestionsLive(
        @Header("x-user-id") userId: String, @Path("contestId") contestId: String
    ): Call<List<Question>>


    //aslip/contest/{contestId}/questions/completed
    @GET("aslip/contest/{contestId}/questions/completed")
    suspend fun getCompletedQuestions(
        @Header("x-user-id") userId: String,
        @Path("contestId") contestId: String,
        @Query("page") page: Int=-1
    ):
            List<Question>

    // aslip/match/{matchId}/scorecard - Get match details
    @GET("aslip/match/{matchId}/scorecard")
    fun getScoreCard(
        @Header("x-user-id") userId: String,
        @Path("matchId") matchId: String
    ):
            Call<Scorecard>


}
