/*
 * ConstraintLayout block that pins an element to the parent's start edge. Vertically it spans from
 * the top of the name text to the bottom of the score text, so it lines up with both rows.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class LeftAlignedNameScoreConstraints(
    private val nameUserText: ConstrainedLayoutReference,
    private val scoreText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            top.linkTo(nameUserText.top)
            start.linkTo(parent.start)
            bottom.linkTo(scoreText.bottom)
        }
    }
}
