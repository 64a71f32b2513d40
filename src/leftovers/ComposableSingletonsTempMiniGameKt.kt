/*
 * Holds four fixed composable lambdas, each drawing one bold Text label: three with a RowScope
 * receiver, matching a Button's content slot, and a close mark without one. As vals on an object,
 * each lambda is built once and shared by every caller.
 */
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object `ComposableSingletons$TempMiniGameKt` {
  /**
   * Start label is 18 sp; the replay and exit labels below use 16 sp.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
      text = "Start Game",
      color = Color.Black,
      fontSize = 18.sp,
      fontWeight = FontWeight.Bold
    )
  }

  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text(
      text = "Play Again",
      color = Color.Black,
      fontSize = 16.sp,
      fontWeight = FontWeight.Bold
    )
  }

  internal val lambda_3: @Composable RowScope.() -> Unit = {
    Text(
      text = "Exit Game",
      color = Color.Black,
      fontSize = 16.sp,
      fontWeight = FontWeight.Bold
    )
  }

  /**
   * Having no RowScope receiver, this close mark fits plain composable slots, and it uses a fixed
   * ARGB colour instead of black.
   */
  internal val lambda_4: @Composable () -> Unit = {
    Text(
      text = "✕",
      color = Color(0xFF0D3B66),
      fontSize = 20.sp,
      fontWeight = FontWeight.Bold
    )
  }
}
