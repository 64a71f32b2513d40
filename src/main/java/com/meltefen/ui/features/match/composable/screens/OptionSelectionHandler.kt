/*
 * Reacts to a change in the user's option picks for the live question. The new set always goes
 * into shared state. Once the set reaches the allowed maximum, each picked option is locked
 * through the view model and an answered event is logged for it.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

import com.meltefen.ui.features.match.utils.BoosterTypes
import com.meltefen.ui.features.match.utils.LiveBall
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew
import com.meltefen.utils.showLog

private class OptionSelectionHandler(
    private val currentSelectedOptionIds: MutableState<Set<String>>,
    private val maxSelectableOptions: androidx.compose.runtime.State<Int>,
    private val liveBall: androidx.compose.runtime.State<LiveBall?>,
    private val viewModel: MatchLiveViewModelNew
) : (Set<Int>, Set<String>) -> Unit {
    override fun invoke(indices: Set<Int>, selectedOptionIds: Set<String>) {
        showLog("OutcomeOptionsGrid | Selected Option Id is ${selectedOptionIds}")

        currentSelectedOptionIds.value = selectedOptionIds

        // Only a full selection is submitted. With a maximum of 2, a first pick just updates
        // state, and a second pick locks both options.
        if (selectedOptionIds.size == maxSelectableOptions.value) {
            // Call viewModel functions.

            val questionId = liveBall.value?.questions?.firstOrNull()?.id ?: ""

            for (optionId in selectedOptionIds) {
                // The booster follows the maximum: 2 maps to two shots, 3 maps to three shots, and
                // any other value sends no booster.
                viewModel.lockTheAnswer(
                    questionId = questionId, optionId = optionId, boosterTypes = if (maxSelectableOptions.value == 2) {
                        BoosterTypes.TWO_SHOTS
                    } else if (maxSelectableOptions.value == 3) {
                        BoosterTypes.THREE_SHOTS
                    } else {
                        null
                    }
                )

                viewModel.mixpanelQuestionAnsweredEventTracer(questionId = questionId, optionId = optionId)
            }
        }
    }
}
