/*
 * Backs a result screen. Each fetch method launches a coroutine in viewModelScope that collects a
 * repository flow and copies every emitted ApiState into a private MutableStateFlow, which the UI
 * observes through a read-only StateFlow. Every state starts as Loading, so observers see Loading
 * until the first emission. getLeaderboard also sets initialDataReceived, then polls again with
 * growing delays until the board reports hasEnded or the retries run out. The remaining methods
 * open the treasure box screen or send Mixpanel events tagged with the same page name.
 */
package com.meltefen.ui.temp.viewmodels

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltefen.manager.UserSessionManager
import com.meltefen.models.JoinRoomResponse
import com.meltefen.models.Leaderboard
import com.meltefen.models.LiveRooms
import com.meltefen.models.Profile
import com.meltefen.models.Rooms
import com.meltefen.models.TreasureBoxResponse
import com.meltefen.repository.Repository
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.temp.activities.TreasureBoxActivity
import com.meltefen.utils.ApiState
import com.meltefen.utils.showLog
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class ResultViewModel @Inject constructor(
    private  val repository: Repository,
    private val userSessionManager: UserSessionManager,
    private var sharePrefHelper: SharedPreferencesHelper
) : ViewModel() {

    /**
     * Set by member injection after the constructor runs; every mixpanel tracker method below
     * reads it.
     */
    @Inject
    lateinit var mixpanelAPI : MixpanelAPI

    private val _profileState = MutableStateFlow<ApiState<Profile>>(ApiState.Loading)
    val profileState : StateFlow<ApiState<Profile>> = _profileState

    private val _liveRoomsState = MutableStateFlow<ApiState<LiveRooms>>(ApiState.Loading)
    val liveRoomsState: StateFlow<ApiState<LiveRooms>> = _liveRoomsState

    private val _treasureBoxState = MutableStateFlow<ApiState<TreasureBoxResponse>>(ApiState.Loading)
    val treasureBoxState : StateFlow<ApiState<TreasureBoxResponse>> = _treasureBoxState

    private val _joinRoomState =
        MutableStateFlow<ApiState<Pair<JoinRoomResponse, Rooms>>>(ApiState.Loading)
    val joinRoomState: StateFlow<ApiState<Pair<JoinRoomResponse,Rooms>>> = _joinRoomState

    private val _leaderboardState = MutableStateFlow<ApiState<Leaderboard>>(ApiState.Loading)
    val leaderboardState: StateFlow<ApiState<Leaderboard>> = _leaderboardState

    /**
     * Turns true on the first leaderboard Success and is never reset, so it marks that a real
     * leaderboard has been shown at least once.
     */
    private val _initialDataReceived = MutableStateFlow(false)
    val initialDataReceived: StateFlow<Boolean> = _initialDataReceived

    fun getUserProfile(){

        // The token is read once, when this method is called, and prefixed with "Bearer " for the
        // request.
        val authTokenBearer = "Bearer "+sharePrefHelper.getAuthToken()
        viewModelScope.launch {
            // Each call starts its own collector, so calling this twice leaves two coroutines
            // writing the same state.
            repository.getProfile(authTokenBearer).collect {
                _profileState.value  = it
            }
        }
    }

    fun getLiveRooms(matchId: String) {
        showLog("Live Rooms list is called $matchId")
        viewModelScope.launch {
            repository.getLiveRooms(matchId).collect {
                showLog("Result is $it")
                _liveRoomsState.value = it
            }
        }
    }
    fun getTreasureBox(){
        viewModelScope.launch {
            repository.getTreasureBox().collect{
                _treasureBoxState.value = it
            }
        }
    }

    /**
     * Pairs the join response with the room that was passed in, so the observer knows which room
     * was joined.
     */
    fun joinRoom(room: Rooms) {
        viewModelScope.launch {
            repository.joinRoom(room.id).collect {
                when (it) {
                    is ApiState.Success -> {
                        // Error and Loading below are rebuilt rather than passed on, because the
                        // state's type is a Pair and not the repository's JoinRoomResponse.
                        _joinRoomState.value = ApiState.Success(Pair(it.data, room))
                    }
                    is ApiState.Error -> {
                        showLog("JOIN ROOM ERROR Message is "+it.message)
                        _joinRoomState.value = ApiState.Error(it.message)
                    }
                    is ApiState.Loading -> {
                        _joinRoomState.value = ApiState.Loading
                    }
                }
            }
        }
    }

    /**
     * Runs one first fetch, then up to five timed retries. Later Success values keep replacing the
     * shown leaderboard until one reports hasEnded.
     */
    fun getLeaderboard(roomId: String ) {
        viewModelScope.launch {
            var lastSuccessData: Leaderboard? = null

            // First call - execute immediately
            repository.getLeaderboard(roomId).collect { state ->
                when (state) {
                    is ApiState.Success -> {
                        lastSuccessData = state.data
                        _leaderboardState.value = state
                        _initialDataReceived.value = true

                        // return@collect leaves only this emission's lambda, and collection
                        // continues until the flow completes, so the lastSuccessData check after
                        // the loop is what skips the retries.
                        if (state.data.hasEnded) {
                           return@collect
                        }
                    }
                    is ApiState.Error -> {
                        // Error and Loading reach the UI only before the first Success, so a
                        // leaderboard already on screen is not replaced by a later failure.
                        if (!_initialDataReceived.value) {
                            _leaderboardState.value = state
                        }
                    }
                    is ApiState.Loading -> {
                        if (!_initialDataReceived.value) {
                            _leaderboardState.value = state
                        }
                    }
                }
            }
            if(lastSuccessData?.hasEnded == true){
                showLog("Leaderboard has ended")
                return@launch
            }
            // Only proceed with retries if we haven't found 'hasEnded'
            val retryDelays = listOf(1000L, 2000L, 4000L, 8000L, 16000L)
            // Waits 1, 2, 4, 8 and 16 seconds before the five retries, about 31 seconds of waiting
            // in total if the board never ends.
            for (delay in retryDelays) {

                showLog("Retry delays in progress $delay")
                kotlinx.coroutines.delay(delay)

                // The flag is needed because return@collect cannot leave the for loop, so the
                // break happens after collection finishes.
                var shouldBreak = false
                // Retries ignore Error and Loading, which keeps the last successful leaderboard
                // visible.
                repository.getLeaderboard(roomId).collect { state ->
                    when (state) {
                        is ApiState.Success -> {
                            lastSuccessData = state.data
                            _leaderboardState.value = state
                            if (state.data.hasEnded) {
                                shouldBreak = true
                                return@collect
                            }
                        }
                        else -> Unit
                    }
                }
                if (shouldBreak) break
            }
        }
    }
    /**
     * Passes the user id and auth token from the session manager as extras. The flags clear the
     * existing task so the treasure box screen becomes its root, and the calling activity is then
     * finished.
     */
    fun openTreasureBoxActivity(context: Activity) {
        val intent = Intent(context, TreasureBoxActivity::class.java)
        intent.putExtra("userId", userSessionManager.getUserId())
        intent.putExtra("authToken", userSessionManager.getAuthToken())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        context.finish()
    }

    /**
     * Each tracker sends "Page Name" set to "ResultPageV2"; the two contest trackers also add the
     * contest id.
     */
    fun mixpanelResultPageEventTracker() {
        val eventProps = JSONObject()
        eventProps.put("Page Name", "ResultPageV2")
        mixpanelAPI.track("Page View", eventProps)
    }

    fun mixpanelHomeBtnClickEventTracker() {
        val eventProps = JSONObject()
        eventProps.put("Page Name", "ResultPageV2")
        mixpanelAPI.track("Home Button Clicked", eventProps)
    }

    fun mixpanelTreasureBoxBtnClickEvent(){
        val eventProps = JSONObject()
        eventProps.put("Page Name", "ResultPageV2")
        mixpanelAPI.track("Treasure Box Clicked", eventProps)
    }

    fun mixpanelFreeContestBtnClickEvent(contestId: String){
        val eventProps = JSONObject()
        eventProps.put("Page Name", "ResultPageV2")
        eventProps.put("ContestId", contestId)
        mixpanelAPI.track("Free Contest Clicked", eventProps)
    }

    fun mixpanelPremiumContestBtnClickEvent(contestId: String){
        val eventProps = JSONObject()
        eventProps.put("Page Name", "ResultPageV2")
        eventProps.put("ContestId", contestId)
        mixpanelAPI.track("Premium Contest Clicked", eventProps)
    }

}
