/*
 * Anchors a composable's bottom to background's bottom and its end to the parent's end, with
 * margins set by isSizeLessThan350.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ScoreBottomEndConstraint(
    private val background: ConstrainedLayoutReference,
    private val isSizeLessThan350: Boolean,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(
            anchor = background.bottom,
            margin = if (isSizeLessThan350) 0.dp else 2.dp,
        )
        // End follows the parent, not background, so only the vertical position tracks background;
        // true gives 30.dp, false 36.dp.
        constrainScope.end.linkTo(
            anchor = constrainScope.parent.end,
            margin = if (isSizeLessThan350) 30.dp else 36.dp,
        )
    }
}
