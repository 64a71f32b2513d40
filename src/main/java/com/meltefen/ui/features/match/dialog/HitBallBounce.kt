/*
 * Waits 100 ms, then tweens the ball scale from its current value to 0.5 over 300 ms, suspending
 * throughout.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun hitBallBounce(
    ballScale: Animatable<Float, AnimationVector1D>,

    ) {
    delay(100)
    ballScale.animateTo(0.5f, tween(durationMillis = 300))
}
