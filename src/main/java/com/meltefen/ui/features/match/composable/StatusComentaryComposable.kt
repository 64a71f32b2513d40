/*
 * Shows an animated banner for a match status. The status string is mapped to commentary text and
 * to a Lottie raw resource, and the view model may be asked to speak that text. Separate effects
 * react to different keys: the status restarts the card's horizontal slide, the commentary text
 * drives speech and the delayed reveal, and the loaded composition replays the Lottie clip once.
 * The `showText` flag is shared by the outer card visibility and the inner text transition, so
 * both appear and hide together.
 */
package com.meltefen.ui.features.match.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltefen.R
import com.meltefen.ui.features.match.viewmodel.CommentaryViewModel
import kotlinx.coroutines.delay

@Composable
fun StatusCommentaryComposable(
    status: String,
    speakEnabled: Boolean,
    modifier: Modifier = Modifier,
    viewModel: CommentaryViewModel = viewModel()
) {
    // A status missing from this map is shown as it is, so "Dead Ball" is displayed as "Dead
    // Ball".
    val textMap = mapOf(
        "Wicket" to "That's a Wicket",
        "Ball" to "Bowler is running",
        "0" to "A dot ball!",
        "1" to "Single taken!",
        "2" to "That's 2 runs",
        "3" to "3 runs!",
        "4" to "Boundary! 4 runs!",
        "6" to "Massive Six!",
        "Ball in the Air" to "Ball in the Air",
        "Wide Ball" to "That’s a wide!",
        "No Ball" to "That’s a no-ball!",
        "Wide Plus Four" to "Wide Plus Four",
        "Leg Bye Single" to "Leg Bye Single",
        "Over" to "End of the over"
    )

    // Only six statuses have their own animation. Any other status, such as "3" or "Wide Ball",
    // falls back to the "default" entry, which is always present, so the `!!` cannot throw.
    val rawMap = mapOf(
        "Wicket" to R.raw.wicket_animation,
        "4" to R.raw.four_animation,
        "6" to R.raw.six_animation,
        "0" to R.raw.dot_animation,
        "1" to R.raw.one_animation,
        "2" to R.raw.two_animation,
        "default" to R.raw.ball_animation
    )

    val commentaryText = textMap[status] ?: status
    val rawRes = rawMap[status] ?: rawMap["default"]!!
    // This is keyed on the text rather than the status, so the same status arriving twice in a row
    // is not spoken again. `speakEnabled` is only read when the effect starts, so toggling it does
    // not re-run the effect.
    LaunchedEffect(commentaryText) {
        if (speakEnabled) viewModel.speakStatus(commentaryText)
    }

    // Lottie Animation
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    val lottieAnimatable = rememberLottieAnimatable()
    // This reruns whenever the composition object changes, including when it finishes loading
    // after `rawRes` changes. Two statuses that share an animation, such as "3" then "Wide Ball",
    // keep the same key and do not replay the clip.
    LaunchedEffect(composition) {
        lottieAnimatable.animate(composition = composition, iterations = 1, speed = 1f)
    }

    // Gradient Background
    val gradientBrush = Brush.linearGradient(
        colors = listOf(Color(0xFF30444E), Color(0xFF475E69)),
        start = Offset(0f, 0f),
        end = Offset.Infinite
    )

    // Slide-in from left animation
    val animOffset = remember { Animatable(-300f) }

    // `snapTo` resets the offset to -300 px on every new status, even if the previous slide was
    // still running. The value then eases to 0 over 600 ms.
    LaunchedEffect(status) {
        animOffset.snapTo(-300f)
        animOffset.animateTo(0f, tween(600, easing = FastOutSlowInEasing))
    }

    // Commentary entrance delay with vertical slide
    var showText by remember { mutableStateOf(false) }
    // Hiding first lets the exit animation run on each text change. If the text changes again
    // within the 1000 ms delay, this coroutine is cancelled and restarted, so only the latest text
    // is revealed.
    LaunchedEffect(commentaryText) {
        showText = false
        delay(1000) // wait 1 sec before showing
        showText = true
    }

    // The whole card enters 100 px above its place and fades in, and leaves the same way.
    AnimatedVisibility(
        visible = showText,
        enter = slideInVertically(initialOffsetY = { -100 }) + fadeIn(),  // slide from top
        exit = slideOutVertically(targetOffsetY = { -100 }) + fadeOut()
    ) {
    // The offset is read inside the lambda, so each animation frame shifts the card without
    // recomposing it. For example, -300f.toInt() moves the card 300 px to the left.
    Box(
        modifier = modifier
            .offset { IntOffset(animOffset.value.toInt(), 0) }
            .fillMaxWidth()
            .background(gradientBrush, RoundedCornerShape(12.dp))
            .border(2.dp, Color(0xFFBD79F0), RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.CenterStart   // keeps lottie left, text right
    ) {
        // A height of 56 dp matches the Lottie size, so the icon fills the row vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,   // lottie starts at left
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Lottie stays at start
            LottieAnimation(
                composition = composition,
                progress = lottieAnimatable.progress,
                modifier = Modifier.size(56.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))

            // Commentary text slides inside its own box
            Box(
                modifier = Modifier
                    .weight(1f)          // fill the remaining width
                    .padding(end = 24.dp),
                contentAlignment = Alignment.Center // center inside its box
            ) {
                // Starting the state at false makes the text slide in even when `showText` is
                // already true on first entry. The target is then resynced from `showText` on
                // every recomposition.
                val textVisibleState = remember { MutableTransitionState(false) }
                textVisibleState.targetState = showText
                // The `it` offset is the text's own width, so the text enters from fully outside
                // its box on the right and fades in. On exit it only fades.
                androidx.compose.animation.AnimatedVisibility(
                    visibleState = textVisibleState,
                    enter = slideInHorizontally(initialOffsetX = { it }) + fadeIn(),
                    exit = fadeOut()
                ) {
                    // The text keeps end alignment for multi-line wrapping within the weighted
                    // box, which itself centres the text block.
                    Text(
                        text = commentaryText,
                        color = Color(0xFFFFC542),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End,
                        style = TextStyle(
                            fontFamily = FontFamily(Font(R.font.league_spartan_bold))
                        )
                    )
                }
            }
        }
    }}
}

/**
 * The preview renders the dot-ball text and animation with speech disabled, using a
 * default-created view model.
 */
@Preview
@Composable
private fun StatusCommentaryComposablePreview() {
    StatusCommentaryComposable("0", false)
}
