/*
 * Swings the bowler's arm once: it rotates to 90f, holds there, then returns to 0f, taking 300 +
 * 200 + 300 = 800 ms because each step suspends until it finishes.
 */
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

// Bowler arm swing animation
suspend fun swingBowlerArm(bowlerArmRotation: Animatable<Float, AnimationVector1D>) {
    bowlerArmRotation.animateTo(
        targetValue = 90f,
        animationSpec = tween(300, easing = FastOutSlowInEasing)
    )
    delay(200)
    bowlerArmRotation.animateTo(
        targetValue = 0f,
        animationSpec = tween(300, easing = FastOutSlowInEasing)
    )
}
