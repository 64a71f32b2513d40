package com.meltefen.ui.temp.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltefen.models.LiveQuestionResponse
import com.meltefen.models.Question
import com.meltefen.repository.Repository
import com.meltefen.utils.ApiState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OneQuestionViewModel @Inject constructor(
    private val repository: Repository
) : ViewModel() {

    // StateFlow for live questions
    private val _liveQuestionsState = MutableStateFlow<ApiState<LiveQuestionResponse>>(ApiState.Loading)
    /**
     * Starts as Loading before any fetch, so collectors never see an empty value.
     */
    val liveQuestionsState: StateFlow<ApiState<LiveQuestionResponse>> = _liveQuestionsState

    // StateFlow for individual question details
    private val _questionsState = MutableStateFlow<ApiState<Question>>(ApiState.Loading)
    val questionsState: StateFlow<ApiState<Question>> = _questionsState

    /**
     * Fetch all live questions for a contest.
     * @param contestId The contest ID
     */
    fun getContestLiveQuestions(contestId: String) {
        // Each call starts another collection. Earlier ones keep running until viewModelScope is
        // cleared, so their states may interleave.
        viewModelScope.launch {
            // Every state the repository emits replaces the value, including Loading and failures.
            // StateFlow skips values equal to the current one.
            repository.getContestLiveQuestions(contestId).collect { state ->
                _liveQuestionsState.value = state
            }
        }
    }

    /**
     * Fetch details for a specific question.
     * @param questionId The question ID
     */
    fun getQuestionDetails(questionId: String) {
        viewModelScope.launch {
            // Same behavior as the live-question fetch, with a separate state per flow.
            repository.getQuestionDetails(questionId).collect { state ->
                _questionsState.value = state
            }
        }
    }
}
