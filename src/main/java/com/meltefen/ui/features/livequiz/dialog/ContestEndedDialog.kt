/*
 * Shows a modal dialog telling the user that the quiz session has ended, with a single Okay
 * button. The button and the dialog's own dismiss request both call the same onDismiss callback.
 * The dialog holds no visibility state, so the caller has to stop composing it inside onDismiss
 * for it to close.
 */
package com.meltefen.ui.features.livequiz.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.meltefen.ui.theme.AppColors

@Composable
fun ContestEndedDialog(
    onDismiss: () -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        // Modifier order matters here. Clipping comes first so the purple fill is cut to the 12dp
        // rounded corners. The border draws over the background placed after it in the chain. The
        // 6dp padding follows the background, so it insets the content but not the fill.
        Box(
            Modifier
                .clip(RoundedCornerShape(12.dp))
                .border(
                    4.dp,
                    Color.White.copy(alpha = 0.7f),
                    RoundedCornerShape(12.dp)
                )
                .background(AppColors.purple)
                .padding(6.dp)
                .fillMaxWidth(0.99f)
        ) {
            Column {
                Text(
                    text = "This quiz session has ended. Stay tuned for the next Quiz!",
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center,
                    fontSize = 24.sp,
                    modifier = Modifier.padding(start = 12.dp, top = 24.dp, end = 12.dp)

                )

                // The two padding calls add up to 20dp above, 24dp below and 36dp on each side.
                Row(
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 24.dp)
                        .padding(horizontal = 36.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // With weight(1f), the only button in the row stretches across the whole width
                    // left between the 36dp side paddings.
                    OutlinedButton(
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(12.dp),
                        border = BorderStroke(1.dp, Color.Black),
                        onClick = onDismiss,
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.White,
                            contentColor = Color.Black
                        )
                    ) {
                        Text(text = "Okay")
                    }
                }
            }
        }
    }
}

/**
 * Renders the dialog with a no-op callback, so tapping Okay in the preview does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun ContestEndedDialogPreview() {
    ContestEndedDialog(onDismiss = {})
}
