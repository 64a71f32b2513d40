/*
 * Suspends while replaying a progress animation from 0 to 1 over 800 ms with fast-out-slow-in
 * easing.
 */
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

suspend fun revealScoreAnimation(animation: Animatable<Float, AnimationVector1D>) {
    // Snapping first restarts from zero even after a finished run.
    animation.snapTo(0f)
    animation.animateTo(1f, animationSpec = tween(800, easing = FastOutSlowInEasing))
}
