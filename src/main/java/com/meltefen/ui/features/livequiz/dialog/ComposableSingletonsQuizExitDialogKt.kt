package com.meltefen.ui.features.livequiz.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Both labels are RowScope lambdas to fit a button's content slot, and share size and weight so
 * the two choices look alike.
 */
internal object ComposableSingletonsQuizExitDialogKt {
    // Label of the button that leaves the quiz
    val lambda_1: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "Exit",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }

    // Label of the button that stays in the quiz
    val lambda_2: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "No",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
