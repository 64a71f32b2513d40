/*
 * A click handler that passes its bound question and list index to the past-ball callback.
 */
package com.meltefen.ui.features.match.composable.screens

import com.meltefen.models.OutcomeQuestion

internal class PastBallClickAction(
    val onPastBallClick: (OutcomeQuestion, Int) -> Unit,
    val question: OutcomeQuestion,
    val index: Int
) :
    Function0<Unit> {
    override fun invoke() {
        onPastBallClick(question, index)
    }
}
