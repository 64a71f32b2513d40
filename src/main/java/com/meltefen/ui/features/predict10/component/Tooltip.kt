/*
 * Shows a dark rounded text bubble that hides itself after a set delay and then calls onTimeout,
 * so the caller can also drop it. TooltipPointer draws a small triangle that points up for the Top
 * positions and down for the Bottom ones. The preview keeps the tooltip composed only until its
 * timeout fires.
 */
package com.meltefen.ui.features.predict10.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

@Composable
fun Tooltip(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = Color(0xFF333333),
    textColor: Color = Color.White,
    durationMillis: Int = 4000,
    position: TooltipPosition = TooltipPosition.BottomCenter,
    onTimeout: () -> Unit
) {
    // Starts true and only the timer below ever sets it false, so the bubble shows once and never
    // reappears while this instance stays composed.
    var visible by remember { mutableStateOf(true) }

    // Handle automatic dismissal
    LaunchedEffect(Unit) {
        delay(durationMillis.toLong())
        // Hiding locally first means the bubble disappears even if the caller ignores onTimeout
        // and keeps composing it.
        visible = false
        onTimeout()
    }

    if (visible) {
        Box(
            modifier = modifier
                .wrapContentSize()
                .fillMaxWidth()
                .padding(8.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Inner box carries the rounded background, so the 12dp padding sits inside the
            // colored area while the outer 8dp stays transparent.
            Box(
                modifier = Modifier
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(12.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                Text(
                    text = text,
                    color = textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

@Composable
fun TooltipPointer(position: TooltipPosition) {
    // Same color as Tooltip's default background.
    val pointerColor = Color(0xFF333333)
    val pointerSize = 12.dp

    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Create a simple triangle pointer
        Canvas(
            modifier = Modifier.size(pointerSize)
        ) {
            val path = Path()
            when (position) {
                // With pointerSize 12dp the path runs (0,12dp) to apex (12dp,0) to (24dp,12dp), an
                // upward triangle 24dp wide.
                TooltipPosition.TopLeft, TooltipPosition.TopCenter, TooltipPosition.TopRight -> {
                    path.moveTo(0f, pointerSize.toPx())
                    path.lineTo(pointerSize.toPx(), 0f)
                    path.lineTo(2 * pointerSize.toPx(), pointerSize.toPx())
                }
                // Mirror of the top case: base along y=0 from 0 to 24dp, apex at (12dp,12dp),
                // pointing down.
                TooltipPosition.BottomLeft, TooltipPosition.BottomCenter, TooltipPosition.BottomRight -> {
                    path.moveTo(0f, 0f)
                    path.lineTo(pointerSize.toPx(), pointerSize.toPx())
                    path.lineTo(2 * pointerSize.toPx(), 0f)
                }
            }
            // Closing adds the third edge back to the start so drawPath fills a full triangle.
            path.close()
            drawPath(path, pointerColor)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun Tooltip_Preview() {
    var showTooltip by remember { mutableStateOf(true) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.LightGray),
        contentAlignment = Alignment.BottomCenter
    ) {
        if (showTooltip) {
            // onTimeout flips showTooltip, removing the Tooltip from composition once its 4000ms
            // default delay ends.
            Tooltip(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 72.dp),
                text = "Get more points for this question",
                onTimeout = { showTooltip = false }
            )
        }
    }
}
