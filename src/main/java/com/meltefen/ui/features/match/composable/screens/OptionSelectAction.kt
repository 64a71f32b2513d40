/*
 * Handles a tap on one answer option. It toggles that index in the shared selection without going
 * past the limit, and locks answering once the limit is reached. It then reports the indices and
 * their option ids. Taps do nothing while the question is closed or answering is locked, so
 * deselecting is blocked too until the lock is cleared elsewhere.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState
import com.meltefen.utils.showLog

private class OptionSelectAction(
    private val isQuestionClosed: Boolean,
    private val index: Int,
    private val maxSelectableOptions: Int,
    private val onOptionSelected: (Set<Int>, Set<String>) -> Unit,
    private val isAnswerLocked: MutableState<Boolean>,
    private val selectedIndices: MutableState<Set<Int>>,
    private val optionIds: List<String>,
) : Function0<Unit> {
    override fun invoke() {


        if (!isQuestionClosed && !isAnswerLocked.value) {
            val isAlreadySelected = selectedIndices.value.contains(index)
            showLog(
                "Is already Answer selected $isAlreadySelected",
                "kiran"
            )
            var newIndices: Set<Int>
            // A selected option is removed. An unselected one is added only below the limit;
            // otherwise the set stays the same.
            if (isAlreadySelected) {
                newIndices = (selectedIndices.value - index)
            } else {
                if (selectedIndices.value.size < maxSelectableOptions) {
                    newIndices = (selectedIndices.value + index)
                } else {
                    newIndices = (selectedIndices.value)
                }
            }


            showLog(
                "New indices are $newIndices",
                "kiran"
            )
            // This check skips the state writes and the callback when a full selection ignored the
            // tap. For example, with limit 2 and {0}, tapping 1 gives {0, 1} and locks answering.
            if (newIndices != selectedIndices.value) {
                selectedIndices.value = newIndices
                isAnswerLocked.value = newIndices.size >= maxSelectableOptions
                // Each index must fall within optionIds, or the lookup throws.
                val selectedIds =
                    newIndices.map { idx -> optionIds[idx] }.toSet()
                onOptionSelected(
                    newIndices,
                    selectedIds
                )

            }
        }

    }
}
