import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// Lines on the cricket pitch
val CricketCanvasLines: DrawScope.() -> Unit = {
    // Draw cricket pitch lines (crease lines)
    val pitchWidth = size.width * 0.4f
    val pitchTop = size.height * 0.15f
    val pitchBottom = size.height * 0.85f
    
    // Top crease
    drawLine(
        color = Color.White,
        start = Offset(size.width/2 - pitchWidth/2, pitchTop + 100f),
        end = Offset(size.width/2 + pitchWidth/2, pitchTop + 100f),
        strokeWidth = 5f
    )
    
    // Bottom crease
    drawLine(
        color = Color.White,
        start = Offset(size.width/2 - pitchWidth/2, pitchBottom - 100f),
        end = Offset(size.width/2 + pitchWidth/2, pitchBottom - 100f),
        strokeWidth = 5f
    )
    
    // Pitch center line
    drawLine(
        color = Color.White.copy(alpha = 0.3f),
        start = Offset(size.width/2, pitchTop),
        end = Offset(size.width/2, pitchBottom),
        strokeWidth = 2f
    )
}
