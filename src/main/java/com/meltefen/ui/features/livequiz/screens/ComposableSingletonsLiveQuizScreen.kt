/*
 * Provides two shared composable lambdas: a snackbar renderer that picks its colors by matching
 * substrings of the message, and a fixed bold text label. The snackbar checks run in order, so a
 * message containing both phrases gets the Green style.
 */
package com.meltefen.ui.features.livequiz.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.meltefen.ui.theme.AppColors

internal object ComposableSingletonsLiveQuizScreen {
    // Snackbar styled by the kind of message shown
    @JvmField
    val lambda1: @Composable (data: SnackbarData) -> Unit = {
        val message = it.visuals.message
        when {
            // Substring match rather than equality, so extra text around the phrase still selects
            // this style; this check runs first.
            message.contains("Lifeline activated!") -> {
                Snackbar(
                    modifier = Modifier.padding(16.dp),
                    snackbarData = it,
                    contentColor = Color.Black,
                    containerColor = AppColors.Green,
                    shape = RoundedCornerShape(12.dp)
                )
            }
            // Only reached when the lifeline phrase is absent; uses white text on the WicketRed
            // container.
            message.contains("Time's up! That question just closed") -> {
                Snackbar(
                    modifier = Modifier.padding(16.dp),
                    snackbarData = it,
                    contentColor = Color.White,
                    containerColor = AppColors.WicketRed,
                    shape = RoundedCornerShape(12.dp)
                )
            }
            else -> {
                // Every other message, including an empty one, lands here; only this branch sets
                // actionColor, so the other two branches leave the action label at its default
                // color.
                Snackbar(
                    modifier = Modifier.padding(16.dp),
                    snackbarData = it,
                    contentColor = Color.Black,
                    containerColor = AppColors.Gold,
                    actionColor = Color.Black,
                    shape = RoundedCornerShape(12.dp)
                )
            }
        }
    }

    /**
     * Renders a fixed bold label with its own padding and takes no parameters.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        Text(
            text = "Time’s up",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            fontWeight = FontWeight.Bold
        )
    }
}
