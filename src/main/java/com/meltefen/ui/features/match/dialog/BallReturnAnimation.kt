package com.meltefen.ui.features.match.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

/** Runs the ball to the end of its path and ends the delivery if the ball is still in play. */
private class BallReturnAnimation(
    private val ballAnimatable: Animatable<Float, AnimationVector1D>,
    private val isBallInPlay: MutableState<Boolean>
) {
    /**
     * The tween always lasts 2000 ms, whatever the starting value. If a new animation on the same
     * Animatable cancels this one, animateTo throws and the flag below is not touched.
     */
    suspend fun run() {
        ballAnimatable.animateTo(1f, tween(2000, easing = LinearEasing))
        // A hit may already have cleared the flag.
        if (isBallInPlay.value) isBallInPlay.value = false
    }
}
