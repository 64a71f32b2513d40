/*
 * Paints a filled green circle and a white 8-pixel outline, both centred on the canvas with a
 * radius of 0.45 of its width, so a 1000-wide canvas gives a radius of 450.
 */
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

val CricketCanvasBackground: DrawScope.() -> Unit = {
    // Draw the canvas background (grass)
    drawCircle(
        color = Color(0xFF4CAF50),
        radius = size.width * 0.45f,
        center = Offset(size.width / 2, size.height / 2)
    )
    // Draw a circle outline
    drawCircle(
        color = Color.White,
        radius = size.width * 0.45f,
        center = Offset(size.width / 2, size.height / 2),
        style = Stroke(width = 8f)
    )
}
