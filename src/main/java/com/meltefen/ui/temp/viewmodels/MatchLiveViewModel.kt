/*
 * Holds the data for a live match screen as a set of read-only StateFlows, each backed by a
 * private MutableStateFlow that starts as ApiState.Loading. Each public method launches a
 * coroutine in viewModelScope that collects one Repository flow and writes every emitted state
 * into its matching flow, so the UI only observes and never sets values. The coin balance is the
 * one derived value: it is copied out of successful profile results. Methods do not depend on each
 * other and can be called in any order; each call starts its own collector, which is cancelled
 * when the ViewModel is cleared.
 */
package com.meltefen.ui.temp.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltefen.models.AdConfig
import com.meltefen.models.Booster
import com.meltefen.models.Leaderboard
import com.meltefen.models.Profile
import com.meltefen.models.Question
import com.meltefen.models.Scorecard
import com.meltefen.repository.Repository
import com.meltefen.utils.ApiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Hilt builds this ViewModel and supplies the Repository through the injected constructor.
 */
@HiltViewModel
class MatchLiveViewModel @Inject constructor(private val repository: Repository) : ViewModel() {
    private val _profileState = MutableStateFlow<ApiState<Profile>>(ApiState.Loading)
    val profileState: StateFlow<ApiState<Profile>> = _profileState
    /**
     * Kept apart from profileState so that updateCoins can refresh the balance without replacing
     * the profile; it reads 0 until a successful profile arrives.
     */
    private val _coinsBalance = MutableStateFlow(0)
    val coinsBalance: StateFlow<Int> = _coinsBalance
    private val _boosterState = MutableStateFlow<ApiState<Map<String,Booster>>>(ApiState.Loading)
    val boosterState: StateFlow<ApiState<Map<String,Booster>>> = _boosterState
    private val _scoreCardState = MutableStateFlow<ApiState<Scorecard>>(ApiState.Loading)
    val scoreCardState: StateFlow<ApiState<Scorecard>> = _scoreCardState
    private val _adConfigState = MutableStateFlow<ApiState<AdConfig>>(ApiState.Loading)
    val adConfigState: StateFlow<ApiState<AdConfig>> = _adConfigState
    private val _leaderboardState = MutableStateFlow<ApiState<Leaderboard>>(ApiState.Loading)
    val leaderboardState: StateFlow<ApiState<Leaderboard>> = _leaderboardState
    private val _liveQuestionsState = MutableStateFlow<ApiState<List<Question>>>(ApiState.Loading)
    val liveQuestionsState: StateFlow<ApiState<List<Question>>> = _liveQuestionsState
    /**
     * Starts as Loading even before saveAdReward is called, so observers cannot tell an idle state
     * from a pending save by this value alone.
     */
    private val _rewardState = MutableStateFlow<ApiState<Unit>>(ApiState.Loading)
    val rewardState: StateFlow<ApiState<Unit>> = _rewardState
    fun getUserProfile(token: String) {
        viewModelScope.launch {
            repository.getProfile(token).collect { state ->
                _profileState.value = state
                if (state is ApiState.Success) {
                    // A profile without a coins object or balance gives 0, not the previous
                    // balance.
                    _coinsBalance.value = state.data.coins?.balance ?: 0
                }
            }
        }
    }
    // Refreshes only the coin balance, leaving the profile state untouched
    fun updateCoins(token: String) {
        viewModelScope.launch {
            repository.getProfile(token).collect { state ->
                if (state is ApiState.Success) {
                    _coinsBalance.value = state.data.coins?.balance ?: 0
                }
            }
        }
    }
    fun updateBoosters(contestId: String){
        viewModelScope.launch {
            repository.getContestBoosters(contestId).collect { state ->
                _boosterState.value = state
            }
        }
    }
    fun getScoreCard(matchId: String){
        viewModelScope.launch {
            repository.getScoreCard(matchId).collect { state ->
                _scoreCardState.value = state
            }
        }
    }
    fun getAdConfig(){
        viewModelScope.launch {
            repository.getAdConfig().collect { state ->
                _adConfigState.value = state
            }
        }
    }
    fun getLeaderboard(roomId: String){
        viewModelScope.launch {
            repository.getLeaderboard(roomId).collect { state ->
                _leaderboardState.value = state
            }
        }
    }
    /**
     * When no page is given, -1 is passed to the repository unchanged.
     */
    fun getCompletedQuestionLive(contestId: String, page: Int = -1){
        viewModelScope.launch {
            repository.getCompletedQuestions(contestId,page).collect { state ->
                _liveQuestionsState.value = state
            }
        }
    }
    fun saveAdReward(currentAdId: String){
        viewModelScope.launch {
            repository.saveAdReward(currentAdId).collect { state ->
                _rewardState.value = state
            }
        }
    }
}
