/*
 * Exposes six repository-backed results to the UI as read-only state flows. Each public method
 * launches a coroutine in viewModelScope that collects the matching repository flow and writes
 * every emitted ApiState into its own private MutableStateFlow, so the UI observes the getter
 * rather than a return value. The six flows are independent: no method reads another's state, and
 * none needs to be called before another.
 */
package com.meltefen.ui.temp.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltefen.models.AdConfig
import com.meltefen.models.LockAnswerRequest
import com.meltefen.models.PrematchConfig
import com.meltefen.models.Question
import com.meltefen.repository.Repository
import com.meltefen.utils.ApiState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PreMatchViewModel @Inject constructor(
    private val repository: Repository
) : ViewModel() {

    /**
     * Every state starts at ApiState.Loading, so observers see Loading until the repository's
     * first emission arrives.
     */
    private val _questionsState = MutableStateFlow<ApiState<Question>>(ApiState.Loading)
    val questionsState: StateFlow<ApiState<Question>> get() = _questionsState

    // Prematch Config
    private val _preMatchConfigState = MutableStateFlow<ApiState<PrematchConfig>>(ApiState.Loading)
    val preMatchConfigState: StateFlow<ApiState<PrematchConfig>> get() = _preMatchConfigState

    // Ad Config
    private val _adConfigState = MutableStateFlow<ApiState<AdConfig>>(ApiState.Loading)
    val adConfigState: StateFlow<ApiState<AdConfig>> get() = _adConfigState

    // Completed Questions
    private val _completedQuestionsState = MutableStateFlow<ApiState<List<Question>>>(ApiState.Loading)
    val completedQuestionsState: StateFlow<ApiState<List<Question>>> get() = _completedQuestionsState

    // Lock Answer
    private val _lockAnswerState = MutableStateFlow<ApiState<Unit>>(ApiState.Loading)
    val lockAnswerState: StateFlow<ApiState<Unit>> get() = _lockAnswerState

    // Live Questions
    private val _liveQuestionState = MutableStateFlow<ApiState<List<Question>>>(ApiState.Loading)
    val liveQuestionState: StateFlow<ApiState<List<Question>>> get() = _liveQuestionState

    /**
     * Collection lasts until the repository flow completes or viewModelScope is cancelled when the
     * ViewModel is cleared. Each call launches another collector that writes into the same state.
     */
    fun getQuestionDetails(questionId: String) {
        viewModelScope.launch {
            repository.getQuestionDetails(questionId).collect {
                _questionsState.value = it
            }
        }
    }

    fun getPreMatchConfig() {
        viewModelScope.launch {
            repository.getPrematchConfig().collect {
                _preMatchConfigState.value = it
            }
        }
    }

    fun getAdConfig() {
        viewModelScope.launch {
            repository.getAdConfig().collect {
                _adConfigState.value = it
            }
        }
    }

    fun getCompletedQuestions(contestId: String) {
        viewModelScope.launch {
            repository.getCompletedQuestions(contestId).collect {
                _completedQuestionsState.value = it
            }
        }
    }

    /**
     * Only the ApiState outcome is kept, because the success payload here is Unit.
     */
    fun setLockAnswer(questionId: String, optionId: String, requestBody: LockAnswerRequest) {
        viewModelScope.launch {
            repository.lockAnswer(questionId, optionId, requestBody).collect {
                _lockAnswerState.value = it
            }
        }
    }

    fun getLiveQuestions(contestId: String) {
        viewModelScope.launch {
            repository.getLiveQuestions(contestId).collect {
                _liveQuestionState.value = it
            }
        }
    }
}
