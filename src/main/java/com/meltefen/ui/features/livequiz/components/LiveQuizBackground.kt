/*
 * Fills all the space it is given with a diagonal purple-to-purplePink gradient and draws nothing
 * else, serving as a backdrop behind live-quiz content.
 */
package com.meltefen.ui.features.livequiz.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import com.meltefen.ui.theme.AppColors

@Composable
fun LiveQuizBackground(
    modifier: Modifier = Modifier
) {
    // Offset.Infinite as the end makes the gradient span from the top-left to the bottom-right of
    // whatever size the box is laid out at.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        AppColors.purple,
                        AppColors.purplePink
                    ),
                    start = Offset(0f, 0f),
                    end = Offset.Infinite
                )
            )
    )
}

@Preview(showBackground = true)
@Composable
private fun LiveQuizBackgroundPreview() {
    LiveQuizBackground()
}
