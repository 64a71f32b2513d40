/*
 * Each time the booster-power flow emits, this recomputes the answer lock from the shared
 * selection size and the limit fixed at construction. The emitted Unit carries no data.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState
import com.meltefen.utils.showLog
import kotlinx.coroutines.flow.FlowCollector

internal class BoosterPowerCollector(
    val maxSelectableOptions: Int,
    val selectedIndices: MutableState<Set<Int>>,
    val isAnswerLocked: MutableState<Boolean>,
) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        showLog(
            "The booster power changed requested",
            "kiran"
        )
        // For example, a limit of 3 with 2 selected unlocks answering, and 3 selected locks it.
        isAnswerLocked.value = selectedIndices.value.size >= maxSelectableOptions
    }
}
