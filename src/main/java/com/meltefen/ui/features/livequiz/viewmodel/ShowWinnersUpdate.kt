/*
 * Switches the UI state to the winners screen and carries the winner list and an error index.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.models.WinnerResponsePayload
import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel.LiveQuizUIState

@Suppress("KotlinConstantConditions")
internal class ShowWinnersUpdate(private val currentErrorIndex: Int?, private val resultPayload: List<WinnerResponsePayload>):
    (LiveQuizUIState) -> LiveQuizUIState {
    override fun invoke(it: LiveQuizUIState): LiveQuizUIState {
        return it.copy(
            errorMessage = null,
            showWinnersScreen = true,
            errorIndex = currentErrorIndex,
            resultPayload = resultPayload
        )
    }
}
