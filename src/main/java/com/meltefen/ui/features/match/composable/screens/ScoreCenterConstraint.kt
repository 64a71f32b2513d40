/*
 * Centers a composable on background along both axes, with no margins, so it stays over
 * background's middle whatever their sizes.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ScoreCenterConstraint(
    private val background: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerVerticallyTo(background)
        constrainScope.centerHorizontallyTo(background)
    }
}
