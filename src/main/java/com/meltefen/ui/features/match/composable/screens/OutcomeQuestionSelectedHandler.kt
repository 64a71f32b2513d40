/*
 * Records the tapped outcome question in shared state and raises the flag that shows the past-ball
 * detail tooltip for it.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

import com.meltefen.models.OutcomeQuestion

private class OutcomeQuestionSelectedHandler(
    private val selectedOutcomeQuestion: MutableState<OutcomeQuestion?>,
    private val showPastBallDetailTooltip: MutableState<Boolean>
) : (OutcomeQuestion, Int) -> Unit {
    override fun invoke(question: OutcomeQuestion, index: Int) {
        selectedOutcomeQuestion.value = question
        showPastBallDetailTooltip.value = true
    }
}
