/*
 * Draws a live-quiz host banner: on the left a framed profile image with a speaking badge, the
 * host name and a "Host" tag, and on the right a pulsing "LIVE" label. HostLiveBar owns an endless
 * scale transition for the LIVE group. Only when hostVolume is at least 0.01 does it overlay
 * VolumeWaveform as a round badge on the image's corner. VolumeWaveform runs its own coroutine
 * loop that keeps re-animating a random jitter factor per bar, then multiplies each factor by the
 * clamped volume to size that bar. Two previews show the bar at zero volume and the waveform
 * driven by a slider.
 */
package com.meltefen.ui.features.livequiz.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.meltefen.R
import com.meltefen.ui.theme.AppColors
import com.meltefen.ui.theme.Dimensions

/**
 * A top bar widget that shows the host's profile, a pulsing "LIVE" indicator,
 * and an animated volume waveform rendering audio activity from the host.
 *
 * @param hostName The name of the host to display.
 * @param hostImageUrl The URL or resource of the host's profile image.
 * @param hostVolume Normalized volume (0.0 = silent, 1.0 = loud)
 */
@Composable
fun HostLiveBar(
    modifier: Modifier = Modifier,
    hostName: String = "Aarav",
    hostImageUrl: String,
    hostVolume: Float // 0.0 - 1.0
) {

    val transition = rememberInfiniteTransition(label = "pulse")
    // Scale runs from 0.7 to 0.9 over 800 ms and back again because of Reverse, so one full pulse
    // lasts 1.6 s. It is read only inside the graphicsLayer block below, so each frame updates the
    // layer and does not recompose the row.
    val scale by transition.animateFloat(
        initialValue = 0.7f,
        targetValue = 0.9f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "scaleAnim"
    )

    // Modifier order matters here: clipping first keeps the two-stop gradient inside the rounded
    // corners, and padding last insets the content without shrinking the border or the background.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = 0.2.dp,
                color = Color.LightGray,
                shape = RoundedCornerShape(8.dp)
            )
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFFFFC542),
                        Color(0xFFFFFFFF)
                    )
                )
            )
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp
            )
    ) {


        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                Box(

                ) {
                    // The inner image is clipped to 4 dp corners inside this 6 dp frame, so the
                    // photo's corners stay within the 1.5 dp border.
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color.Transparent)
                            .padding(0.5.dp)
                            .border(1.5.dp, AppColors.purple, RoundedCornerShape(6.dp))
                    ) {

                        val ctx = LocalContext.current
                        // One placeholder drawable covers three cases: while the image loads, when
                        // loading fails, and when the data resolves to null.
                        val imageRequest =
                            ImageRequest.Builder(ctx).data(hostImageUrl).crossfade(true)
                                .placeholder(R.drawable.dp_placeholder)
                                .error(R.drawable.dp_placeholder)
                                .fallback(R.drawable.dp_placeholder)
                                .build()

                        AsyncImage(
                            model = imageRequest,
                            contentDescription = "Host Image",
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(4.dp)),
                            contentScale = ContentScale.Crop
                        )

                    }

                    // This uses the same 0.01 threshold as the early return in VolumeWaveform, so
                    // the white circle never shows up empty. Negative values hide the badge, and
                    // values above 1 show it with the waveform clamped to full.
                    if (hostVolume >= 0.01f) {

                        // The badge is aligned to the bottom-end of the box sized by the 48 dp
                        // frame, and the 4 dp offset makes it overhang that corner.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .offset(x = 4.dp, y = 4.dp)
                                .size(22.dp)
                                .background(Color.White, CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            VolumeWaveform(volume = hostVolume)


                        }

                    }

                }


                Spacer(modifier = Modifier.width(8.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = hostName, color = AppColors.steelBlue, fontWeight = FontWeight.W600
                    )
                    Box(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .background(
                                Color(0xFFB8B8B8),
                                RoundedCornerShape(6.dp)
                            )
                            .padding(
                                horizontal = 6.dp,
                                vertical = 2.dp
                            )

                    ) {
                        Text(
                            text = "Host",
                            color = Color.White,
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }

                }
            }


            // Scaling in graphicsLayer shrinks the icon and text around their centre without
            // changing their measured size, so SpaceBetween keeps the left group from shifting
            // while the label pulses.
            Row(
                modifier = Modifier
                    .padding(start = Dimensions.paddingMedium)
                    .graphicsLayer {
                        scaleX = scale
                        scaleY = scale
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.audio_live_icon),
                    contentDescription = "Verified Icon",
                    modifier = Modifier
                        .size(24.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = "LIVE",
                    color = Color(0xFFFF464F),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }

}

/**
 * A waveform that animates its height based on the given volume.
 *
 * @param volume Normalized volume (0.0 = silent, 1.0 = loud).
 * @param modifier Standard modifier.
 * @param barCount Number of bars to display in the waveform.
 */
@Composable
fun VolumeWaveform(
    volume: Float, modifier: Modifier = Modifier, barCount: Int = 4
) {
    // Out-of-range input is clamped before any use, for example 1.4 becomes 1.0 and -0.2 becomes
    // 0.
    val normalizedVolume = volume.coerceIn(0f, 1f)

    // Because this returns before remember and LaunchedEffect, dropping below 0.01 removes the
    // animatables and cancels the loop. When the volume comes back they are created afresh at 0.
    if (normalizedVolume < 0.01f) return

    // Each Animatable holds one bar's jitter factor. They start at 0, so every bar first draws at
    // minHeight until its first animation finishes.
    val randoms = remember {
        List(barCount) { Animatable(0f) }
    }

    // Keying on normalizedVolume means every change in volume cancels this loop and starts a new
    // one. The animatables keep their current values across that restart.
    LaunchedEffect(normalizedVolume) {
        while (true) {
            // animateTo suspends until it finishes, so the bars move one after another. One round
            // lasts 4 × 80–120 ms plus the 80 ms pause, about 400–560 ms. Each target lies in
            // [0.85, 1.15).
            randoms.forEachIndexed { _, anim ->
                val target = (0.85f + Math.random() * 0.3f)
                    .toFloat() // random noise between 0.85-1.15
                anim.animateTo(
                    target,
                    animationSpec = tween(durationMillis = (80..120).random())
                )
            }
            kotlinx.coroutines.delay(80L) // pause before the next round
        }
    }

    // These bounds feed the height formula below: bar = 1 dp + 7 dp × volume × jitter.
    val minHeight = 1.dp
    val maxHeight = 8.dp

    // The thresholds give grey below 0.3, yellow from 0.3 up to but not including 0.7, and the
    // final colour from 0.7 up. For example, 0.3 shows yellow and 0.69 still shows yellow.
    val barColor = when {
        normalizedVolume < 0.3f -> Color.Gray.copy(alpha = 0.6f)
        normalizedVolume < 0.7f -> Color.Yellow
        else -> Color(0xFF00C853)
    }

    // The row has a fixed height of maxHeight, and CenterVertically places each bar centred in it
    // before the translation below.
    Row(
        modifier = modifier
            .wrapContentWidth()
            .height(maxHeight) // fix height
            .padding(horizontal = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (i in 0 until barCount) {
            // For example, volume 0.5 with jitter 1.0 gives 1 + 7 × 0.5 = 4.5 dp.
            val barHeight = minHeight + (maxHeight - minHeight) * (normalizedVolume * randoms[i].value)
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .height(barHeight)
                    .graphicsLayer {
                        // CenterVertically puts the bar's top at (max − bar) / 2, and shifting it
                        // down by that same amount moves its bottom onto the row's bottom edge, so
                        // bars grow upward. For example, a 4.5 dp bar moves down by 1.75 dp and
                        // ends at 8 dp.
                        translationY = (maxHeight.toPx() / 2 - barHeight.toPx() / 2)
                    }
                    .clip(RoundedCornerShape(2.dp))
                    .background(barColor)
            )
        }
    }
}



/**
 * A hostVolume of 0 keeps the waveform badge hidden in this preview, so only the static layout and
 * the pulsing label appear.
 */
@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
fun HostLiveBarPreview() {

    val imagePath =
        painterResource(id = R.drawable.offline_dialog_default_icon_42dp)


    HostLiveBar(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        hostName = "Aarav",
        hostImageUrl = "",
        hostVolume = 0.0f,
    )


}

@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
fun VolumeWaveformPreview() {
    // Dragging the slider changes this state, which resizes the bars and restarts the waveform's
    // jitter loop. Values below 0.01 make the waveform disappear.
    var sliderVolume by remember { mutableFloatStateOf(0.3f) }

    Column(
        modifier = Modifier.padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VolumeWaveform(volume = sliderVolume)

        Spacer(modifier = Modifier.height(24.dp))
        // The label formats the value to two decimals, for example 0.3 shows as "0.30".
        Text(text = "Volume: ${"%.2f".format(sliderVolume)}")
        Slider(
            value = sliderVolume, onValueChange = { sliderVolume = it }, valueRange = 0f..1f
        )
    }

}
