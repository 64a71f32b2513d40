/*
 * State transform that stores the given time gap in the UI state and keeps every other field as it
 * was.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel.LiveQuizUIState

@Suppress("KotlinConstantConditions")
internal class SetTimeGapUpdate(private val timeGap: Long):
    (LiveQuizUIState) -> LiveQuizUIState {
    override fun invoke(it: LiveQuizUIState): LiveQuizUIState {
        return it.copy(
            timeGap = timeGap
        )
    }
}
