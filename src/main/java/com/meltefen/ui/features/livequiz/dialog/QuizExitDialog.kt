/*
 * A modal prompt that asks whether to leave the quiz, with a confirm button and a stay button side
 * by side. Both the "No, Continue" button and a back press or outside tap call onDismiss, while
 * "Yes Exit" calls onExit. The dialog never hides itself, so the caller must stop composing it in
 * response to either callback.
 */
package com.meltefen.ui.features.livequiz.dialog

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
import androidx.compose.foundation.BorderStroke
import com.meltefen.ui.theme.AppColors

@Composable
fun QuizExitDialog(
    onDismiss: () -> Unit,
    onExit: () -> Unit,
) {

    Dialog(
        onDismissRequest = onDismiss
    ) {
        // Modifier order matters: the clip and the border share one 12dp shape, so the background
        // is clipped to the rounded corners. The 6dp padding comes after the background, so it
        // stays inside the purple area.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .border(
                    width = 4.dp,
                    color = Color.White.copy(alpha = 0.7f),
                    shape = RoundedCornerShape(12.dp)
                )
                .background(AppColors.purple)
                .padding(6.dp)
                .fillMaxWidth(0.99f)
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
            ) {
                // Center alignment only centres wrapped lines against each other, while the text
                // block itself sits at the Column's start alignment.
                Text(
                    text = "Do you want to exit the Quiz?",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.W600,
                    color = AppColors.textPrimary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(start = 12.dp, end = 12.dp, top = 24.dp)
                )

                // The two padding calls stack, giving 20dp above, 24dp below and 36dp on each
                // side. The buttons sit inside that, 16dp apart.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 24.dp)
                        .padding(horizontal = 36.dp)
                ) {

                    // Both buttons take weight 1f, so they split the leftover row width equally.
                    // For example, 288dp of row width minus the 16dp gap leaves 136dp each. This
                    // button uses the filled-button colour defaults, so it has a solid container
                    // instead of a transparent one.
                    OutlinedButton(
                        onClick = onExit,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFB73B34),
                            contentColor = Color.White
                        ),
                        border = BorderStroke(1.dp, Color.White),
                        content = {
                            Text(
                                text = "Yes Exit",
                                fontSize = 18.sp,
                                fontWeight = FontWeight.W600
                            )
                        }
                    )

                    // This uses the same callback as onDismissRequest, so choosing to continue
                    // behaves exactly like tapping outside the dialog.
                    OutlinedButton(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.White,
                            contentColor = Color.Black
                        ),
                        border = BorderStroke(1.dp, Color.Black),
                        content = {
                            Text(
                                text = "No, Continue",
                                fontSize = 18.sp,
                                fontWeight = FontWeight.W600
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * The preview renders at a fixed 360x640 dp phone size with no-op callbacks, so the buttons do
 * nothing there.
 */
@Preview(
    showBackground = true,
    widthDp = 360, heightDp = 640
)
@Composable
private fun QuizExitDialogPreview() {
    QuizExitDialog(onDismiss = {}, onExit = {})
}
