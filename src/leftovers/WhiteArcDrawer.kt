/*
 * Draws an open white arc outline filling the drawing area, sweeping 300 degrees from 30 degrees,
 * which leaves a 60-degree gap on the right.
 */
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

object WhiteArcDrawer : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawArc(
            color = Color.White,
            startAngle = 30f,
            sweepAngle = 300f,
            useCenter = false,
            style = Stroke(width = 2f)
        )
    }
}
