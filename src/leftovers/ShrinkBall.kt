/*
 * Suspends while the ball scale animates to half size over 300 ms, starting from its current
 * scale.
 */
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun shrinkBall(ballScale: Animatable<Float, AnimationVector1D>) {
    ballScale.animateTo(
        targetValue = 0.5f,
        animationSpec = tween(300)
    )
}
