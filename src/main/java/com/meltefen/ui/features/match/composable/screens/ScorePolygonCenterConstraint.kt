/*
 * Centers a composable on the polygon reference along both axes, so it sits over the polygon's
 * middle.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ScorePolygonCenterConstraint(
    private val polygon: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerTo(polygon)
    }
}
