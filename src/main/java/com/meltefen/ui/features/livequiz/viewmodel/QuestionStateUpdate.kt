/*
 * Enters the question stage for a new question, clearing the previous result, statistics,
 * leaderboard and error while carrying the error index over.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.models.NewQuestionPayload
import com.meltefen.ui.features.livequiz.utils.QuestionStage

/**
 * Updates UI state when a question is shown.
 */
internal class QuestionStateUpdate(
    private val questionPayload: NewQuestionPayload,
    private val currentQuestionIndex: Int,
    private val currentErrorIndex: Int?
) : (LiveQuizViewModel.LiveQuizUIState) -> LiveQuizViewModel.LiveQuizUIState {
    /**
     * The question counts as last when its number equals totalQuestion, so qNo 10 of 10 sets
     * isLastQuestion; qnoForFiftyFiftyHide takes the same number.
     */
    override fun invoke(state: LiveQuizViewModel.LiveQuizUIState): LiveQuizViewModel.LiveQuizUIState =
        state.copy(
            errorMessage = null,
            currentQuestion = questionPayload,
            questionResult = null,
            answerStatistics = null,
            leaderboard = null,
            questionStage = QuestionStage.QUESTION,
            currentQuestionIndex = currentQuestionIndex,
            errorQuestionIndex = currentErrorIndex,
            qnoForFiftyFiftyHide = questionPayload.qNo,
            isLastQuestion = questionPayload.qNo == state.totalQuestion
        )
}
