/*
 * Turns a tap into a hit attempt. When a ball is in play and the bat is not already swinging, it
 * hands the tap offset, the ball animation's current value and the shared game state to hitBall.
 */
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

/**
 * The MutableState fields are read whenever they are used, but score is a plain Int fixed at
 * construction, so hitBall always receives the score from when this handler was built.
 */
class HitBallOnTap(
    private val ballAnimatable: Animatable<Float, AnimationVector1D>,
    private val isBallInPlay: MutableState<Boolean>,
    private val isBatSwinging: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val batRotation: Animatable<Float, AnimationVector1D>,
    private val strikeZoneMin: Float,
    private val strikeZoneMax: Float,
    private val onScoreUpdate: (Int) -> Unit,
    private val score: Int,
    private val onGameOver: () -> Unit,
    private val hitIndicatorPosition: MutableState<Offset>,
    private val showHitIndicator: MutableState<Boolean>,
    private val strikes: MutableState<Int>,
    private val lastScoreValue: MutableState<Int>,
    private val lastScoreColor: MutableState<Color>,
    private val showScoreAnimation: MutableState<Boolean>,
    private val ballScale: Animatable<Float, AnimationVector1D>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Taps while no ball is in play, or during a swing, do nothing, so a second tap cannot
        // start an overlapping swing.
        if (isBallInPlay.value && !isBatSwinging.value) {
            hitBall(
                scope = scope,
                isBallInPlay = isBallInPlay,
                isBatSwinging = isBatSwinging,
                batRotation = batRotation,
                strikeZoneMin = strikeZoneMin,
                strikeZoneMax = strikeZoneMax,
                onScoreUpdate = onScoreUpdate,
                score = score,
                onGameOver = onGameOver,
                hitIndicatorPosition = hitIndicatorPosition,
                showHitIndicator = showHitIndicator,
                strikes = strikes,
                lastScoreValue = lastScoreValue,
                lastScoreColor = lastScoreColor,
                showScoreAnimation = showScoreAnimation,
                ballScale = ballScale,
                ballPosition = ballAnimatable.value,
                offset = offset
            )
        }
    }
}
