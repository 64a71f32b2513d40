/*
 * Writes three caller-owned states together so a fresh game starts with the instructions hidden
 * and the score cleared.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.runtime.MutableState

/** Resets isGameActive = true, showInstructions = false, score = 0 */
private class ResetGameAction(
    private val isGameActive: MutableState<Boolean>,
    private val showInstructions: MutableState<Boolean>,
    private val score: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        isGameActive.value = true
        showInstructions.value = false
        score.value = 0
    }
}
