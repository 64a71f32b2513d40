/*
 * Records a miss by adding a strike and showing a red 0 in the score animation for one second,
 * then hides it and, once strikes reach three or more, calls onGameOver after another half second.
 */
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay

// Record strike and check for game over
suspend fun recordStrikeAndCheckGameOver(
    onGameOver: () -> Unit,
    strikes: MutableState<Int>,
    lastScoreValue: MutableState<Int>,
    lastScoreColor: MutableState<Color>,
    showScoreAnimation: MutableState<Boolean>
) {
    setStrikes(strikes, getStrikes(strikes) + 1)
    setLastScoreValue(lastScoreValue, 0)
    setLastScoreColor(lastScoreColor, Color.Red)
    setShowScoreAnimation(showScoreAnimation, true)
    delay(1000)
    setShowScoreAnimation(showScoreAnimation, false)
    // Using >= means every strike after the third also calls onGameOver.
    if (getStrikes(strikes) >= 3) {
        delay(500)
        onGameOver()
    }
}
