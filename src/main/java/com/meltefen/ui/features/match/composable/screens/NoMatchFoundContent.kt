/*
 * Draws the panel shown when no match is found: a frosted, rounded card holding a looping Lottie
 * animation, a message and a green button. The card pops in once. A remembered Animatable starts
 * at 0, LaunchedEffect runs NoMatchFoundAnimation to drive it to 1, and NoMatchFoundGraphics reads
 * it inside graphicsLayer. Each frame therefore rescales the card without recomposing it. The
 * button's handler comes from NoMatchFoundButtonClick, which requires the given Context to be a
 * MatchLiveActivity.
 */
package com.meltefen.ui.features.match.composable.screens

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltefen.R
import com.meltefen.ui.features.match.MatchLiveActivity
import com.meltefen.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope

/**
 * The context is used only to build the button's click handler and must be a MatchLiveActivity.
 */
internal class NoMatchFoundContent(
    private val context: Context,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember keeps one Animatable across recompositions, so the scale is not reset to 0.
        // Starting at 0 keeps the card invisible until the animation runs.
        val scale = remember { Animatable(0f) }

        // Keyed on Unit, the effect starts once when this content enters composition.
        // Recomposition does not restart it, even though a new NoMatchFoundAnimation is built each
        // time.
        LaunchedEffect(Unit, NoMatchFoundAnimation(scale))

        // Modifier order matters. graphicsLayer comes first, so it scales the clip, background and
        // padding too. defaultMinSize applies inside the 16 dp padding, so the card is at least
        // 240 + 2 × 16 = 272 dp wide.
        Box(
            modifier =
                Modifier
                    .graphicsLayer(NoMatchFoundGraphics(scale))
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.Transparent)
                    .padding(16.dp)
                    .defaultMinSize(minWidth = 240.dp),
            contentAlignment = Alignment.Center,
        ) {
            // matchParentSize sizes this backdrop to the outer Box without changing that Box's
            // measured size. Because it is declared before the Column, it draws underneath. blur
            // softens only this box's own 10% white fill, not what lies behind it.
            Box(
                modifier =
                    Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color.White.copy(alpha = 0.1f))
                        .blur(8.dp),
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // composition is null until the raw resource has loaded, and LottieAnimation draws
                // nothing until then.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.cricket_loading_lottie))
                LottieAnimation(
                    composition = composition,
                    modifier =
                        Modifier
                            .size(120.dp),
                    iterations = LottieConstants.IterateForever,
                )

                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "No Match Found Right Now!",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(20.dp))
                // NoMatchFoundButtonClick is evaluated during composition, not on click. The
                // MatchLiveActivity cast therefore happens, and can throw ClassCastException, as
                // soon as the panel composes.
                Button(
                    onClick = NoMatchFoundButtonClick(context),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.green),
                ) {
                    Text("Check Home for that 1 Lakh Lock!", color = Color.White)
                }

                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}

/**
 * Grows the panel from nothing to full size, overshooting a little before it settles.
 */
private class NoMatchFoundAnimation(
    private val scale: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    /**
     * animateTo suspends until the scale reaches 1, or until the effect's coroutine is cancelled
     * when the panel leaves composition.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Over 600 ms the scale moves from its current value, 0 on the first run, to 1, shaped by
        // OvershootEasing.
        scale.animateTo(1f, tween(durationMillis = 600, easing = OvershootEasing))
    }
}

/**
 * Because graphicsLayer uses this lambda form, scale.value is read in the layer phase, so each
 * frame redraws the layer instead of recomposing. The card scales about its centre: at scale 0.5,
 * a card 272 dp wide draws 136 dp wide.
 */
private class NoMatchFoundGraphics(
    private val scale: Animatable<Float, AnimationVector1D>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.scaleX = scale.value
        layer.scaleY = scale.value
    }
}

/**
 * The button leads back home, which is the page that opened this activity.
 */
private fun NoMatchFoundButtonClick(context: Context): () -> Unit =
    FinishActivityAction(context as MatchLiveActivity)
