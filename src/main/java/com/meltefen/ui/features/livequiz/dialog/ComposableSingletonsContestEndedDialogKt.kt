/*
 * Holds the contest-ended dialog's confirm-button label as a composable lambda kept in an object,
 * so callers can reuse one instance.
 */
package com.meltefen.ui.features.livequiz.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Being a Kotlin object, its vals are created once, on first access.
 */
internal object ComposableSingletonsContestEndedDialogKt {
    // Label of the dialog's confirm button
    val lambda_1: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "Okay\ud83d\udc4d",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
