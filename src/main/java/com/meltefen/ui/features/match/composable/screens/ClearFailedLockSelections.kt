/*
 * Usable as a coroutine body, such as a LaunchedEffect block, that prunes a Compose selection
 * state after a lock attempt so only options that locked stay selected.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Drops selected indices whose option failed to lock.
private class ClearFailedLockSelections(
    private val failedToLockOptionIds: Set<String>,
    private val selectedIndices: MutableState<Set<Int>>,
    private val optionIds: List<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (failedToLockOptionIds.isNotEmpty()) {
            // Each index must be valid in optionIds. Example: selected {0, 2}, optionIds [a, b,
            // c], failed {c} gives {0}.
            selectedIndices.value =
                selectedIndices.value.filter { index ->
                    !failedToLockOptionIds.contains(optionIds[index])
                }.toSet()
        }
    }
}
