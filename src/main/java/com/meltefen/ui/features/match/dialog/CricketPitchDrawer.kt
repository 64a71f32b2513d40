/*
 * Paints two horizontal creases and a vertical centre line; positions scale with the canvas, but
 * the 100 px crease inset and the stroke widths stay fixed.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Draws the cricket pitch: two creases and a faint centre line. */
private object CricketPitchDrawer : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // On a 1000 px tall canvas the creases sit at y 200 and 800; below 250 px of height they
        // cross over.
        canvas.drawLine(
            color = Color.White,
            start = Offset(canvas.size.width / 2 - canvas.size.width * 0.25f, canvas.size.height * 0.1f + 100),
            end = Offset(canvas.size.width / 2 + canvas.size.width * 0.25f, canvas.size.height * 0.1f + 100),
            strokeWidth = 5f
        )
        canvas.drawLine(
            color = Color.White,
            start = Offset(canvas.size.width / 2 - canvas.size.width * 0.25f, canvas.size.height * 0.9f - 100),
            end = Offset(canvas.size.width / 2 + canvas.size.width * 0.25f, canvas.size.height * 0.9f - 100),
            strokeWidth = 5f
        )
        // The centre line spans 10% to 90% of the height, so it extends 100 px beyond each crease.
        canvas.drawLine(
            color = Color.White.copy(alpha = 0.3f),
            start = Offset(canvas.size.width / 2, canvas.size.height * 0.1f),
            end = Offset(canvas.size.width / 2, canvas.size.height * 0.9f),
            strokeWidth = 2f
        )
    }
}
