/*
 * Resets the animatable to 0, then tweens it to 1 over 800 ms with fast-out-slow-in easing,
 * suspending until the tween finishes.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

suspend fun fadeInScale(
    animation: Animatable<Float, AnimationVector1D>,
) {
    // Snapping first restarts the run from 0 even if an earlier run left the value at 1.
    animation.snapTo(0f)
    animation.animateTo(
        1f,
        animationSpec = tween(
            durationMillis = 800,
           delayMillis = 0,
            easing = FastOutSlowInEasing
        )
    )
}
