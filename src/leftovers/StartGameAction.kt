/*
 * A no-argument callback that marks the game active, hides the instructions and resets the score
 * to 0, writing each state through its setter in that order.
 */
import androidx.compose.runtime.MutableState

private class StartGameAction(
    private val isGameActiveDelegate: MutableState<Boolean>,
    private val showInstructionsDelegate: MutableState<Boolean>,
    private val scoreDelegate: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        setIsGameActive(isGameActiveDelegate, true)
        setShowInstructions(showInstructionsDelegate, false)
        setScore(scoreDelegate, 0)
    }
}
