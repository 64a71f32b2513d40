/*
 * Anchors a composable's bottom to background's bottom and its start to the parent's start, with
 * margins set by isSizeLessThan350.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ScoreBottomStartConstraint(
    private val background: ConstrainedLayoutReference,
    private val isSizeLessThan350: Boolean,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(
            anchor = background.bottom,
            margin = if (isSizeLessThan350) 0.dp else 2.dp,
        )
        // Start follows the parent, not background, so only the vertical position tracks
        // background; true gives 32.dp, false 44.dp.
        constrainScope.start.linkTo(
            anchor = constrainScope.parent.start,
            margin = if (isSizeLessThan350) 32.dp else 44.dp,
        )
    }
}
