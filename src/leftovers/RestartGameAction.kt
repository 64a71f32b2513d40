/*
 * A no-argument callback that sets the active flag to true and the score to 0 through the setter
 * helpers.
 */
import androidx.compose.runtime.MutableState

private class RestartGameAction(
    private val isGameActiveDelegate: MutableState<Boolean>,
    private val scoreDelegate: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        setIsGameActive(isGameActiveDelegate, true)
        setScore(scoreDelegate, 0)
    }
}
