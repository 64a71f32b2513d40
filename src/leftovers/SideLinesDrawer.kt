/*
 * Draws two brown vertical lines, 2 px wide, down the left and right edges of the drawing area.
 */
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

object SideLinesDrawer : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // Each line is centred 2 px in from its edge, so the 2 px stroke stays fully inside the
        // bounds.
        canvas.drawLine(
            color = Color(0xFF8D6E63),
            start = Offset(2f, 0f),
            end = Offset(2f, canvas.size.height),
            strokeWidth = 2f
        )
        // The right line is placed the same way, measured from the right edge.
        canvas.drawLine(
            color = Color(0xFF8D6E63),
            start = Offset(canvas.size.width - 2f, 0f),
            end = Offset(canvas.size.width - 2f, canvas.size.height),
            strokeWidth = 2f
        )
    }
}
