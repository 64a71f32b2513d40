/*
 * Records an error message that names the response's type field and keeps the rest of the UI state
 * as it was.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.models.LiveQuizResponse
import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel.LiveQuizUIState

internal class UnknownMessageTypeUpdate(private val response: LiveQuizResponse):
    (LiveQuizUIState) -> LiveQuizUIState {
    override fun invoke(it: LiveQuizUIState): LiveQuizUIState {
        return it.copy(
            errorMessage = "Unknown message type: ${response.type}"
        )
    }
}
