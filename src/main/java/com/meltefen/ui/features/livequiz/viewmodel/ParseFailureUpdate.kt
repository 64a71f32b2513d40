/*
 * Stores a parse error message on the UI state and leaves the connection flag as it was.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel.LiveQuizUIState

internal class ParseFailureUpdate(private val e: Exception):
    (LiveQuizUIState) -> LiveQuizUIState {
    override fun invoke(it: LiveQuizUIState): LiveQuizUIState {
        return it.copy(
            errorMessage = "Failed to parse message: ${e.message}"
        )
    }
}
