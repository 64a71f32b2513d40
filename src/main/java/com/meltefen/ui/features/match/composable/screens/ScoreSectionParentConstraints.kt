/*
 * Links a composable's top, start and end to the parent and leaves bottom free; as a stateless
 * object, one instance serves every use.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.constraintlayout.compose.ConstrainScope

private object ScoreSectionParentConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(anchor = constrainScope.parent.top)
        constrainScope.start.linkTo(anchor = constrainScope.parent.start)
        constrainScope.end.linkTo(anchor = constrainScope.parent.end)
    }
}
