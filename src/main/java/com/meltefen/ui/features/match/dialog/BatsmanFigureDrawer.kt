/*
 * Paints a stick figure from one head circle and five lines, with every coordinate and stroke
 * width scaled to the canvas size so the figure fills whatever box it is drawn in.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Draws the batsman as a white stick figure. */
private object BatsmanFigureDrawer : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // For a 100 by 200 canvas the head has radius 25 at (50, 40), so it reaches just past the
        // body's top at y 60.
        canvas.drawCircle(
            color = Color.White,
            radius = canvas.size.width * 0.25f,
            center = Offset(canvas.size.width / 2, canvas.size.height * 0.2f)
        )
        canvas.drawLine(
            color = Color.White,
            start = Offset(canvas.size.width / 2, canvas.size.height * 0.3f),
            end = Offset(canvas.size.width / 2, canvas.size.height * 0.7f),
            strokeWidth = canvas.size.width * 0.1f
        )
        // Both legs start at the hip, 70% down, and end on the bottom edge at 30% and 70% of the
        // width.
        canvas.drawLine(
            color = Color.White,
            start = Offset(canvas.size.width / 2, canvas.size.height * 0.7f),
            end = Offset(canvas.size.width * 0.3f, canvas.size.height),
            strokeWidth = canvas.size.width * 0.08f
        )
        canvas.drawLine(
            color = Color.White,
            start = Offset(canvas.size.width / 2, canvas.size.height * 0.7f),
            end = Offset(canvas.size.width * 0.7f, canvas.size.height),
            strokeWidth = canvas.size.width * 0.08f
        )
        // The arms share a shoulder point 40% down; this one drops to the lower left and the next
        // rises to the upper right.
        canvas.drawLine(
            color = Color.White,
            start = Offset(canvas.size.width / 2, canvas.size.height * 0.4f),
            end = Offset(canvas.size.width * 0.2f, canvas.size.height * 0.5f),
            strokeWidth = canvas.size.width * 0.08f
        )
        canvas.drawLine(
            color = Color.White,
            start = Offset(canvas.size.width / 2, canvas.size.height * 0.4f),
            end = Offset(canvas.size.width * 0.8f, canvas.size.height * 0.3f),
            strokeWidth = canvas.size.width * 0.08f
        )
    }
}
