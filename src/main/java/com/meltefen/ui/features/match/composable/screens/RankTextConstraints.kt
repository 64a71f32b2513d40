/*
 * ConstraintLayout block that places an element 4 dp after the rank text's end edge. It aligns the
 * element's top with the parent's top rather than with the rank text.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class RankTextConstraints(
    private val rankText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraint: ConstrainScope) {
        constraint.start.linkTo(rankText.end, margin = 4.dp)
        constraint.top.linkTo(constraint.parent.top)
    }
}
