/*
 * Stores the outcome question chosen in the dialog as the selected one and turns on the flag that
 * displays its past-ball detail tooltip.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

import com.meltefen.models.OutcomeQuestion

private class OutcomeQuestionSelectedInDialogHandler(
    private val selectedOutcomeQuestion: MutableState<OutcomeQuestion?>,
    private val showPastBallDetailTooltip: MutableState<Boolean>
) : (OutcomeQuestion, Int) -> Unit {
    override fun invoke(question: OutcomeQuestion, index: Int) {
        selectedOutcomeQuestion.value = question
        showPastBallDetailTooltip.value = true
    }
}
