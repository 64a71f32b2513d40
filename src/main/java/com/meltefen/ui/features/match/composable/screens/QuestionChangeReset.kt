/*
 * An effect block that runs when the question changes. It unlocks answering and empties the shared
 * selection, so option taps work again for the new question.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState
import com.meltefen.utils.showLog
import kotlinx.coroutines.CoroutineScope

private class QuestionChangeReset(
    private val isAnswerLocked: MutableState<Boolean>,
    private val selectedIndices: MutableState<Set<Int>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showLog("Question id has been changed", "kiran")
        isAnswerLocked.value = false
        selectedIndices.value = emptySet()
    }
}
