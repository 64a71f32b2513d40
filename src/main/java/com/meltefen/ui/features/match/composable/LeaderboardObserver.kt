/*
 * Watches a match leaderboard and, when the first entry's score or rank changes, shows a
 * full-screen overlay for three seconds with a Lottie animation, a coloured message and a sound.
 * LeaderboardObserver collects the view model's leaderboard flow and keeps the previous rank and
 * score across recompositions. On each new list it compares them with the new values to pick an
 * AchievementStatus and a rank difference. A non-null status composes AchievementView, which maps
 * the status to text, animation, colour and sound, then calls back so the observer clears the
 * status. LottieAnimationViewComposable plays a raw Lottie resource once.
 */
package com.meltefen.ui.features.match.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltefen.R
import com.meltefen.ui.features.match.utils.AchievementStatus
import com.meltefen.ui.features.match.utils.SoundManager
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew
import kotlinx.coroutines.delay

@Composable
fun LeaderboardObserver(viewModel: MatchLiveViewModelNew, soundManager: SoundManager) {
    // Only index 0 of this list is ever read, so the first entry is the one whose changes trigger
    // overlays.
    val leaderboard by viewModel.leaderboard.collectAsState()
    // These values are remembered only while the observer stays in composition; if it leaves, they
    // reset and the next list becomes a fresh baseline.
    var previousRank by remember { mutableStateOf<Int?>(null) }
    var previousScore by remember { mutableStateOf<Double?>(null) }
    var showAchievement by remember { mutableStateOf<AchievementStatus?>(null) }
    var rankDiff by remember { mutableIntStateOf(0) }
    var isInitialized by remember { mutableStateOf(false) }

    // The effect restarts for every new leaderboard value or contest id, so each emitted list is
    // compared exactly once against the stored baseline.
    LaunchedEffect(leaderboard, viewModel.contestId) {
        if (leaderboard.isNotEmpty()) {
            val userEntry = leaderboard[0]
            val rank = userEntry.rank
            val score = userEntry.score

            // The first non-empty list only records a baseline and returns, so opening the screen
            // never shows an overlay.
            if (!isInitialized) {
                previousRank = rank
                previousScore = score
                isInitialized = true
                return@LaunchedEffect
            }

            when {
                // score changes from 0 to non-zero
                previousScore == 0.0 && score != 0.0 -> {
                    // For example, a previous score of 0.0 and a new score of 12.5 gives FIRST.
                    // Because this branch is checked first, any rank change in the same update is
                    // ignored.
                    showAchievement = AchievementStatus.FIRST
                    rankDiff = 0
                }

                previousRank != null -> {
                    // A null new rank counts as 0. For example, previous 5 and new 3 give an
                    // improvement of 2, which shows UP with 2.
                    val rankImprovement = previousRank!! - (rank ?: 0)
                    val rankFall = (rank ?: 0) - previousRank!!

                    // Falls need a margin. Previous 3 and new 6 give a fall of 3 and show DOWN,
                    // while new 5 gives a fall of 2 and shows nothing.
                    if (rankImprovement > 0) {
                        showAchievement = AchievementStatus.UP
                        rankDiff = rankImprovement
                    } else if (rankFall > 2) {
                        showAchievement = AchievementStatus.DOWN
                        rankDiff = rankFall
                    }
                }
            }

            // The baseline moves forward after every comparison, even when no overlay is chosen,
            // so differences are always between consecutive lists.
            previousRank = rank
            previousScore = score
        }
    }

    // If a new status arrives while an overlay is showing, the same AchievementView recomposes
    // with the new values. Setting the status to null removes it, so its remembered visibility
    // starts fresh next time.
    if (showAchievement != null) {
        AchievementView(
            status = showAchievement!!,
            rank = rankDiff,
            soundManager = soundManager,
            onDismiss = {
                showAchievement = null
            }
        )
    }
}


/**
 * Maps a status to message, animation, text colour and sound, plays the sound once and shows a
 * dimmed overlay. After 3000 ms it hides itself and calls onDismiss; the timer restarts only when
 * the status changes, not when only the rank changes.
 */
@Composable
private fun AchievementView(
    status: AchievementStatus,
    rank: Int,
    soundManager: SoundManager,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {}
) {
    // Hiding locally takes the overlay off screen at once, even before the caller reacts to
    // onDismiss.
    var isVisible by remember { mutableStateOf(true) }
    val context = LocalContext.current

    val message = remember(status, rank) {
        when (status) {
            AchievementStatus.FIRST -> "Off the mark"
            AchievementStatus.RARE -> "Wow! Rare answer"
            AchievementStatus.UP -> "Nice! rank increased by $rank"
            AchievementStatus.DOWN -> "Oh no! rank falls by $rank"
            AchievementStatus.DEFAULT -> "Congrats!"
        }
    }

    val animationRes = remember(status) {
        when (status) {
            AchievementStatus.FIRST -> R.raw.confetti
            AchievementStatus.RARE -> R.raw.rare
            AchievementStatus.UP -> R.raw.rank_up
            AchievementStatus.DOWN -> R.raw.rank_down
            AchievementStatus.DEFAULT -> R.raw.confetti
        }
    }

    val colorRes = remember(status) {
        when (status) {
            AchievementStatus.FIRST -> R.color.lightGreen
            AchievementStatus.RARE -> R.color.purple
            AchievementStatus.UP -> R.color.colorPrimary
            AchievementStatus.DOWN -> R.color.lightRed
            AchievementStatus.DEFAULT -> R.color.lightGreen
        }
    }

    // The colour is resolved from resources once per status.
    val colorVal = remember(status) {
        ContextCompat.getColor(context, colorRes)
    }

    // Only the DOWN animation gets a fixed 120 dp width; every other status fills the available
    // width.
    val animWidthDp = when (status) {
        AchievementStatus.DOWN -> 120.dp
        else -> null
    }

    val contentModifier = when {
        animWidthDp != null -> Modifier.width(animWidthDp)
        else -> Modifier.fillMaxWidth()
    }


    // FIRST and RARE share one sound and DEFAULT reuses the UP sound. The delay runs in this
    // effect, so leaving composition early cancels it and onDismiss is not called.
    LaunchedEffect(status) {
        when (status) {
            AchievementStatus.FIRST,
            AchievementStatus.RARE -> soundManager.playOffTheMarkSound()

            AchievementStatus.UP -> soundManager.playUpSound()

            AchievementStatus.DOWN -> soundManager.playDownSound()

            AchievementStatus.DEFAULT -> soundManager.playUpSound()

        }
        delay(3000)
        isVisible = false
        onDismiss()
    }

    if (isVisible) {
        // The background is black with partial alpha, dimming the screen behind the centred
        // content.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(color = Color(color = 0x99000000))
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LottieAnimationViewComposable(
                    animationRes = animationRes,
                    modifier = contentModifier
                        .wrapContentHeight()
                        .align(Alignment.CenterHorizontally),
                )
                // UP gets a smaller gap above the text and an extra 64 dp below it; every other
                // status gets a 48 dp gap.
                Spacer(Modifier.height(if (status == AchievementStatus.UP) 12.dp else 48.dp))
                Text(
                    text = message,
                    color = Color(color = colorVal),
                    fontSize = 36.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(Font(R.font.lilita_one))
                )
                if (status == AchievementStatus.UP) {
                    // make space at the end
                    Spacer(Modifier.height(64.dp))
                }
            }
        }
    }
}


/**
 * Loads the raw resource as a composition and animates it one time from start to end.
 */
@Composable
private fun LottieAnimationViewComposable(
    animationRes: Int,
    modifier: Modifier = Modifier,
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animationRes))
    val animationProgress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        iterations = 1
    )
    LottieAnimation(
        composition = composition,
        progress = animationProgress,
        modifier = modifier
    )
}
