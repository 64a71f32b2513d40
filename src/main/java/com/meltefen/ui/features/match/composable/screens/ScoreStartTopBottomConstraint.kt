/*
 * Insets a composable from background's start by 32.dp or 40.dp, per isSizeLessThan350, and places
 * it vertically between background's top and bottom.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ScoreStartTopBottomConstraint(
    private val background: ConstrainedLayoutReference,
    private val isSizeLessThan350: Boolean,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(
            anchor = background.start,
            margin = if (isSizeLessThan350) 32.dp else 40.dp,
        )
        constrainScope.top.linkTo(anchor = background.top)
        // The 8.dp bottom margin, set against no top margin, lifts a content-sized item 4.dp above
        // background's vertical middle.
        constrainScope.bottom.linkTo(
            anchor = background.bottom,
            margin = 8.dp,
        )
    }
}
