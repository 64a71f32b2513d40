/*
 * ConstraintLayout block that places an element directly below the name text, with no gap. Its
 * start edge is aligned with the name text's start, so both share a left edge.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class NameUserTextConstraints(
    private val nameUserText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraint: ConstrainScope) {
        constraint.top.linkTo(nameUserText.bottom, margin = 0.dp)
        constraint.start.linkTo(nameUserText.start)
    }
}
