/*
 * Starts a new game with the score cleared, leaving the instructions flag untouched, unlike the
 * reset action.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.runtime.MutableState

/** Resets isGameActive = true and score = 0 */
private class RestartGameAction(
    private val isGameActive: MutableState<Boolean>,
    private val score: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        isGameActive.value = true
        score.value = 0
    }
}
