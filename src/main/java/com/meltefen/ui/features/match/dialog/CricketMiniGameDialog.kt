package com.meltefen.ui.features.match.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Without a fontSize, these labels take their size from the surrounding text style.
 */
private val startGameLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Start Game", color = Color.Black, fontWeight = FontWeight.Bold)
}

private val playAgainLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Play Again", color = Color.Black, fontWeight = FontWeight.Bold)
}

private val exitGameLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Exit Game", color = Color.Black, fontWeight = FontWeight.Bold)
}

/**
 * No RowScope receiver, so it fits plain composable slots, unlike the labels above.
 */
private val closeIcon: @Composable () -> Unit = {
    Text(text = "✕", color = Color(0xFF0D3B66), fontSize = 20.sp, fontWeight = FontWeight.Bold)
}
