/*
 * Turns a tap callback into a call to hitBall, gated by shared ball and bat flags; the animation
 * and score state it forwards come from the caller at construction.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

/** On tap, hits the ball at its current position if it is in play and the bat isn't already swinging. */
private class BallHitHandler(
    private val ballAnimatable: Animatable<Float, AnimationVector1D>,
    private val isBallInPlay: MutableState<Boolean>,
    private val isBatSwinging: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val batRotation: Animatable<Float, AnimationVector1D>,
    private val onScoreUpdate: (Int) -> Unit,
    private val score: Int,
    private val lastScoreValue: MutableState<Int>,
    private val lastScoreColor: MutableState<Color>,
    private val showScoreAnimation: MutableState<Boolean>,
    private val ballScale: Animatable<Float, AnimationVector1D>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // The swing check stops a second tap from starting another hit while one is still running.
        if (isBallInPlay.value && !isBatSwinging.value) {
            // The tap offset is ignored; the ball's current animated value is passed instead, and
            // score is the Int fixed when this handler was built.
            hitBall(scope, batRotation, onScoreUpdate, score, isBatSwinging, lastScoreValue, lastScoreColor, showScoreAnimation, isBallInPlay, ballScale, ballAnimatable.value)
        }
    }
}
