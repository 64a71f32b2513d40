/*
 * Plays one delivery by moving the ball's animated value linearly to 1f; if the ball is still
 * marked in play when that ends, it counts as a miss and a strike is recorded in a separate
 * coroutine.
 */
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Ball delivery logic
suspend fun deliverBall(
    ballAnimatable: Animatable<Float, AnimationVector1D>,
    scope: CoroutineScope,
    gameSpeed: MutableState<Int>,
    isBallInPlay: MutableState<Boolean>,
    onGameOver: () -> Unit,
    strikes: MutableState<Int>,
    lastScoreValue: MutableState<Int>,
    lastScoreColor: MutableState<Color>,
    showScoreAnimation: MutableState<Boolean>
) {
    // Suspends until the ball reaches 1f, and the tween's length in milliseconds comes from
    // getGameSpeed, so a larger value means a slower ball.
    ballAnimatable.animateTo(
        targetValue = 1f,
        animationSpec = tween(getGameSpeed(gameSpeed), easing = LinearEasing)
    )
    
    if (getIsBallInPlay(isBallInPlay)) {
        // Cleared before the launch, so the flag already reads false while the strike is being
        // recorded.
        setIsBallInPlay(isBallInPlay, false)
        // Ball reached the end while still in play: count it as a miss
        scope.launch {
            // Launched on scope so deliverBall returns without waiting out the strike's display
            // delays.
            recordStrikeAndCheckGameOver(
                onGameOver = onGameOver,
                strikes = strikes,
                lastScoreValue = lastScoreValue,
                lastScoreColor = lastScoreColor,
                showScoreAnimation = showScoreAnimation
            )
        }
    }
}
