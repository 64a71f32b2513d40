/*
 * A no-argument callback that pops the back stack when a NavController is given and otherwise
 * calls onFinish.
 */
import androidx.navigation.NavController

private class ExitGameAction(
    private val navController: NavController?,
    private val onFinish: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        if (navController != null) {
            navController.popBackStack()
        } else {
            // When both are null, invoking does nothing.
            onFinish?.invoke()
        }
    }
}
