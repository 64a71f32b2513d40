/*
 * ConstraintLayout block that spans an element horizontally from the name text's end to the
 * parent's end. Vertically it spans from the name text's top to the score text's bottom.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class RightAlignedNameScoreConstraints(
    private val nameUserText: ConstrainedLayoutReference,
    private val scoreText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            top.linkTo(nameUserText.top)
            end.linkTo(parent.end)
            // With both start and end linked, ConstraintLayout centres the element in that span by
            // default.
            start.linkTo(nameUserText.end)
            bottom.linkTo(scoreText.bottom)
        }
    }
}
