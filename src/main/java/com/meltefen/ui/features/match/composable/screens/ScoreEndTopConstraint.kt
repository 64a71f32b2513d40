/*
 * Insets a composable from background's top-end corner, with end and top margins set by
 * isSizeLessThan350.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ScoreEndTopConstraint(
    private val background: ConstrainedLayoutReference,
    private val isSizeLessThan350: Boolean,
) : Function1<ConstrainScope, Unit> {
    /**
     * Both anchors are background, so the composable moves with it; true gives 24.dp end and 18.dp
     * top, false gives 40.dp and 20.dp.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(
            anchor = background.end,
            margin = if (isSizeLessThan350) 24.dp else 40.dp,
        )
        constrainScope.top.linkTo(
            anchor = background.top,
            margin = if (isSizeLessThan350) 18.dp else 20.dp,
        )
    }
}
