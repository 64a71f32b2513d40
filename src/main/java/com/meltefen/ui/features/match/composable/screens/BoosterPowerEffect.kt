/*
 * A suspend effect block that collects the booster-power flow and forwards each emission to a
 * BoosterPowerCollector. That collector shares this block's selection and lock state.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

private class BoosterPowerEffect(
    private val boosterPowerChanged: Flow<Unit>,
    private val maxSelectableOptions: Int,
    val selectedIndices: MutableState<Set<Int>>,
    val isAnswerLocked: MutableState<Boolean>,
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow completes or the coroutine is cancelled, so each new
        // block starts its own collection.
        boosterPowerChanged.collect(
            BoosterPowerCollector(
                maxSelectableOptions = maxSelectableOptions,
                selectedIndices = selectedIndices,
                isAnswerLocked = isAnswerLocked
            )
        )
    }
}
