/*
 * Paints a stick figure with the same head, body and leg geometry as the batsman drawer, every
 * size scaled to the canvas; only the two arm lines differ.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Draws the bowler as a white stick figure. */
private object BowlerFigureDrawer : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // Head radius is a quarter of the width, so on a 100-wide canvas the head spans x 25 to
        // 75.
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
        // Legs run from the hip, 70% down, to the bottom edge at 30% and 70% of the width.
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
        // This arm rises from the shoulder to the upper left and the next falls to the lower
        // right, the reverse of the batsman's pose.
        canvas.drawLine(
            color = Color.White,
            start = Offset(canvas.size.width / 2, canvas.size.height * 0.4f),
            end = Offset(canvas.size.width * 0.2f, canvas.size.height * 0.3f),
            strokeWidth = canvas.size.width * 0.08f
        )
        canvas.drawLine(
            color = Color.White,
            start = Offset(canvas.size.width / 2, canvas.size.height * 0.4f),
            end = Offset(canvas.size.width * 0.7f, canvas.size.height * 0.6f),
            strokeWidth = canvas.size.width * 0.08f
        )
    }
}
