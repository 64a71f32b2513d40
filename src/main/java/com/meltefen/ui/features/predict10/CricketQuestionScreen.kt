/*
 * Shows the current prediction question as full-height tappable player cards with a progress bar,
 * a question banner and a double-points button, reading state from CricketQuestionViewModel and
 * sending taps to submitAnswer. Remembered local flags tie the parts together: the button opens a
 * rewarded-ad popup, a watched ad turns the button into "Points Doubled!" and raises a count
 * stored in SharedPref, and at index 8 a mandatory popup asks for an ad before the last two
 * questions. Effects keyed on the question index, ad state and lock-answer result drive the
 * tooltip, the shake, the counting and navigation. Spinners show while loading or while no
 * question is available.
 */
package com.meltefen.ui.features.predict10

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.meltefen.R
import com.meltefen.ui.features.predict10.component.RewardPopup
import com.meltefen.ui.features.predict10.component.Tooltip
import com.meltefen.ui.features.predict10.viewmodel.CricketQuestionViewModel
import com.meltefen.utils.ApiState
import com.meltefen.utils.SharedPref
import com.meltefen.utils.showLog
import com.meltefen.utils.showToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * SharedPref key for how many non-mandatory rewarded ads have been counted. The screen stops
 * writing once the stored value reaches 3, and it hides or disables the double-points button at
 * exactly 3.
 */
const val AD_WATCHED_COUNT = "ad_watched_count"

@Composable
fun CricketQuestionScreen(
    viewModel: CricketQuestionViewModel,
    roomId: String,
    onQuizCompleted: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Observe state from ViewModel
    val currentQuestionIndex = viewModel.currentQuestionIndex
    val totalQuestions = viewModel.totalQuestions
    val selectedPlayer = viewModel.selectedPlayer
    val currentQuestion = viewModel.currentQuestion
    val lockAnswerState = viewModel.lockAnswerState.collectAsState()
    val isQuestionLoading = viewModel.isLiveQuestionLoading
    val isLastQuestionAlreadyAnswered = viewModel.lastQuestionAlreadyCompleted.collectAsState()
    val isPopupVisible = remember { mutableStateOf(false) }
    val isAdWatched = viewModel.adWatched.collectAsState()
    val adRetryCount = viewModel.adRetryCountState.collectAsState()
    // Set when the ad click came from the forced index-8 popup. While it is true, a watched ad
    // neither counts toward AD_WATCHED_COUNT nor shows the button as doubled. Pressing the
    // double-points button clears it again.
    val isMandatoryWatchAdClick = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Guards against a second card tap starting another submission before the first finishes. The
    // flag is also passed into submitAnswer.
    val isClickInProgress = remember { mutableStateOf(false) }
    val is2XShakeEnabled = remember { mutableStateOf(false) }
    val should2XAnswerTooltipBeVisible = remember { mutableStateOf(false) }
    // Set the first time the double-points button is pressed. It blocks the second
    // shake-and-tooltip prompt at index 6.
    val has2XanedOnQuestion1 = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Read from SharedPref only once, on first composition, with a default of 0. After that, the
    // effect below keeps this state and the stored value equal whenever it writes.
    val totalAdWatchedTillNow = remember {
        mutableIntStateOf(
            SharedPref.readInteger(
                context,
                AD_WATCHED_COUNT,
                0
            )
        )
    }
    var hasShownPopupForLastTwoQuestions = remember { mutableStateOf(false) }
    // True only at index 8 (shown as question 9 in the progress bar) until that popup has been
    // dismissed or its ad button pressed. This is what forces the ad popup before the final two
    // questions.
    val isLastTwoQuestionActive = currentQuestionIndex.value == 8 && !hasShownPopupForLastTwoQuestions.value

    // Show loading indicator if questions are loading
    if (isQuestionLoading.value) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
        return
    }

    val lastQuestionCompleted = isLastQuestionAlreadyAnswered.value

    // The popup is suppressed once the last question is reported done. Otherwise it opens for a
    // button press (isPopupVisible) or for the index-8 gate, and the title and subtitle switch on
    // which of the two applies.
    if (!lastQuestionCompleted && (isPopupVisible.value || isLastTwoQuestionActive)) {
        RewardPopup(
            title = if(isLastTwoQuestionActive) "FREE QUESTIONS OVER!" else "Get 2 points for this question",
            subtitle = if(isLastTwoQuestionActive) "Watch Ad to unlock 2 more questions" else null,
            buttonText = if (adRetryCount.value > 0) "Retry to watch ad" else "Watch ad",
            buttonTextSize = if (adRetryCount.value > 0) 20.sp else 32.sp,
            isHighlighted = isLastTwoQuestionActive,
            onDismiss = {
                showLog("Ad Retry Count ${adRetryCount.value}")
                if (!isAdWatched.value && adRetryCount.value < 3) {
                    showToast(context, "Please try watching the ad again.")
                    return@RewardPopup
                }
                isPopupVisible.value = false
                if (currentQuestionIndex.value == 8) {
                    hasShownPopupForLastTwoQuestions.value = true
                }

                if(isLastTwoQuestionActive){
                    viewModel.mixpanel
                        .track("Back Button Clicked", JSONObject().apply {
                            put("Current Question Index", currentQuestionIndex.value)
                            put("Total Questions", totalQuestions)
                            put("Page", "Predict10")
                        })
                    onBackPressed()
                }
            },
            onWatchAdClick = {
                if (isLastTwoQuestionActive) {
                    isMandatoryWatchAdClick.value = true
                }
                viewModel.showRewardedAd()

                // decide if we show the popup again or not
                isPopupVisible.value = currentQuestionIndex.value != 8 &&
                    !isAdWatched.value &&
                    adRetryCount.value < 3
                // mark that we've shown the popup for last two question
                if (currentQuestionIndex.value == 8) {
                    hasShownPopupForLastTwoQuestions.value = true
                }
            }
        )
    }

    val offsetX = remember { Animatable(0f) }

    // Navigate to score screen if last question is already answered
    LaunchedEffect(lastQuestionCompleted) {
        if (lastQuestionCompleted) {
            viewModel.mixpanel
                .track(
                    "Quiz Completed", JSONObject().apply {
                        put("Total Questions", totalQuestions)
                    }
                )
            delay(100)
            onQuizCompleted()
        }
    }

    // The effects below this return (ad helper setup, question animation, ad counting, lock-state
    // handling) are only started once a question exists.
    if (currentQuestion == null) {
        // Show loading state when question is not available
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
        return
    }

    LaunchedEffect(Unit) {
        // Runs once when this composition first reaches it. The screen must be hosted by
        // PreMatchPredictionActivity, because the cast throws ClassCastException for any other
        // context.
        viewModel.initializeAdHelper(context as PreMatchPredictionActivity)
    }

    // play slide-in whenever question is changed
    LaunchedEffect(currentQuestionIndex.value) {
        // start from offscreen right
        offsetX.snapTo(300f)
        // slide to center
        offsetX.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = 500)
        )

        // enable the 2X shake on question 1, or on question 6 if 2X wasn't applied yet
        val isShouldShowTooltipForQues1ThatTooltipWillBe = currentQuestionIndex.value != 1
        val isShouldShowTooltipForQues6ThatTooltipWillBe =
            currentQuestionIndex.value != 6 || has2XanedOnQuestion1.value
        // Worked cases. At index 1 the first flag is false, so the shake is on. At index 6 with
        // the button not yet used, both flags are false, so the shake is on. At index 6 after the
        // button was used, both flags are true, so the shake is off. At any other index, such as
        // 3, the shake is off.
        is2XShakeEnabled.value =
            !(isShouldShowTooltipForQues1ThatTooltipWillBe && isShouldShowTooltipForQues6ThatTooltipWillBe)
        should2XAnswerTooltipBeVisible.value = is2XShakeEnabled.value
        // Only the tooltip is hidden after 10 seconds; the shake stays on until the button is
        // pressed or the question changes.
        if (is2XShakeEnabled.value) {
            delay(10000)
            should2XAnswerTooltipBeVisible.value = false
        }
    }


    // Update ad watched count per question
    LaunchedEffect(isAdWatched.value, currentQuestionIndex.value) {
        showLog("Is AdWatched ${isAdWatched.value} and is Mandatory Ad Watched ${!isMandatoryWatchAdClick.value}")
        if (isAdWatched.value && !isMandatoryWatchAdClick.value) {
            isPopupVisible.value = false
            val newValue = totalAdWatchedTillNow.intValue + 1
            if (newValue <= 3) {
                SharedPref.writeInteger(context, AD_WATCHED_COUNT, newValue)
                totalAdWatchedTillNow.intValue = newValue
                viewModel.mixpanel
                    .track(
                        "Ad Watched", JSONObject().apply {
                            put("Page", "PreMatchPredictionActivity")
                            put("Current Question Index", currentQuestionIndex.value)
                            put("Total Ads Watched", newValue)
                            put("Max Limit Reached", newValue == 3)
                        }
                    )
            }
        }
    }

    val hapticFeedback = LocalHapticFeedback.current

    // Monitor lock answer state
    LaunchedEffect(lockAnswerState.value) {
        when (lockAnswerState.value) {
            is ApiState.Success -> {
                showLog("Answer locked successfully")
            }

            is ApiState.Error -> {
                val errorMessage = (lockAnswerState.value as ApiState.Error)
                val errorCode = (lockAnswerState.value as ApiState.Error).errorCode
                if (errorCode == 400 && currentQuestionIndex.value == 9) {
                    onQuizCompleted()
                }
                showToast(context, errorMessage.message)
                showLog("Error locking answer ${errorMessage.message}")
            }

            else -> {}
        }
    }

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null options list draws no cards. Each option gets an equal weight of the column
            // height. Index 0 gets the blue gradient and every later index the red one, and only
            // index 1 puts the image on the left.
            currentQuestion.options?.forEachIndexed { index, option ->
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    val optionText = option.text ?: ""
                    val optionTopText = option.team ?: ""
                    val gradient = if (index == 0) {
                        // First Card: Blue theme
                        Brush.linearGradient(
                            listOf(Color(0xFF60A5FA), Color(0xFF3B82F6)),
                            start = Offset(0f, 0f),
                            end = Offset(0f, Float.POSITIVE_INFINITY)
                        )
                    } else {
                        // Second Card: Red theme
                        Brush.linearGradient(
                            listOf(Color(0xFFF87171), Color(0xFFEF4444)),
                            start = Offset(0f, 0f),
                            end = Offset(0f, Float.POSITIVE_INFINITY)

                        )
                    }
                    ClickablePlayerCard(
                        name = optionText,
                        team = optionTopText,
                        imageUrl = option.imageUrl.toString(),
                        brush = gradient,
                        isDisabled = selectedPlayer.value != null,
                        isImageOnLeft = index == 1,
                        onClick = {
                            if (isClickInProgress.value) return@ClickablePlayerCard
                            isClickInProgress.value = true
                            coroutineScope.launch {
                                submitAnswer(
                                    haptic = hapticFeedback,
                                    viewModel = viewModel,
                                    currentQuestion = currentQuestion,
                                    option = option,
                                    roomId = roomId,
                                    isMandatoryWatchAdClick = isMandatoryWatchAdClick,
                                    isClickInProgress = isClickInProgress,
                                    showTooltip = should2XAnswerTooltipBeVisible,
                                )
                            }
                        })
                }
            }
        }

        // Converts the zero-based index to a 1-based count; index 8 shows as 9 out of the total.
        ProgressBar(
            modifier = Modifier.padding(top = 12.dp),
            currentQuestion = currentQuestionIndex.value + 1,
            totalQuestions = totalQuestions
        )

        // Requires a non-null title, since !! throws otherwise. The no-op clickable consumes taps
        // on the banner so they do not fall through to the card drawn beneath it.
        QuestionText(
            modifier = Modifier
                .align(Alignment.Center)
                .clickable(enabled = true, onClick = {}),
            question = currentQuestion.title!!
        )

        // Hidden once 3 ads have been counted. The Tooltip's own timeout can also clear the flag
        // before the 10-second effect does.
        if (should2XAnswerTooltipBeVisible.value && totalAdWatchedTillNow.intValue != 3) {
            Tooltip(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 72.dp), // keep it above the button
                text = "Get more points for this question",
                onTimeout = { should2XAnswerTooltipBeVisible.value = false }
            )
        }

        // hide once the ad limit is reached, unless an ad was just watched
        if (totalAdWatchedTillNow.intValue != 3 || isAdWatched.value) {
            // At the limit of 3 the button only stays visible while an ad is flagged as watched,
            // and then it is disabled. "Points Doubled!" appears only when the watched ad was not
            // the mandatory one.
            CustomButton(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .align(Alignment.BottomCenter),
                isEnabled = totalAdWatchedTillNow.intValue != 3,
                is2xApplied = isAdWatched.value && !isMandatoryWatchAdClick.value,
                numOfChanceLeft = totalAdWatchedTillNow.intValue,
                isShakeEnabled = is2XShakeEnabled.value,
                onClick = {
                    isPopupVisible.value = true
                    isMandatoryWatchAdClick.value = false

                    // stop the 2X shake once the button has been used
                    has2XanedOnQuestion1.value = true
                    is2XShakeEnabled.value = false
                }
            )
        }
    }
}

/**
 * Pill-shaped double-points button. A tap shrinks it briefly for a bounce, it can shake while
 * isShakeEnabled is set, and it turns gray and untappable when disabled. It also cannot be tapped
 * once doubling is applied, and it shows either the "n/3" count or a check with "Points Doubled!".
 */
@Composable
private fun CustomButton(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    is2xApplied: Boolean = false,
    numOfChanceLeft: Int = 3,
    isShakeEnabled: Boolean = false,
    onClick: () -> Unit
) {
    val hapticFeedback = LocalHapticFeedback.current
    var isPressed = remember { mutableStateOf(false) }

    // Define scale for bouncy effect
    val scale = animateFloatAsState(
        targetValue = if (isPressed.value) 0.92f else 1f,
        animationSpec = tween(durationMillis = 100),
        label = "Click Animation"
    )

    val infiniteTransition = rememberInfiniteTransition("Shake Infinite Transition")

    // Shake offsets
    val shakeX by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 10f, // Amplitude of the shake
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 400
                0f at 0
                -10f at 100
                10f at 200
                -10f at 300
                0f at 400
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "ShakeX"
    )

    // Vertical shake at half the horizontal amplitude (+5, -5, +5 pixels), on the same 400 ms
    // cycle, so the two combine into a wobble.
    val shakeY by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 10f, // Amplitude of the shake
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 400
                0f at 0
                5f at 100
                -5f at 200
                5f at 300
                0f at 400
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "ShakeY"
    )

    // Yellow-to-orange when enabled, gray when disabled. Enabled is the same condition that
    // controls whether the clickable below is attached.
    val btnAnimatingBackground by rememberUpdatedState(
        if (isEnabled) {
            Brush.verticalGradient(
                colors = listOf(
                    Color(0xFFF0D18F), // Yellow
                    Color(0xFFF8B64C)  // Orange
                )
            )
        } else {
            Brush.verticalGradient(
                colors = listOf(
                    Color(0xFFBDBDBD), // Gray
                    Color(0xFF9E9E9E)
                )
            )
        }
    )

    Box(
        modifier = modifier
            .padding(bottom = 16.dp)
            .graphicsLayer {
                // The translation is applied in the graphics layer, so shaking moves the drawing
                // without changing layout or the touch area.
                translationX = if (isShakeEnabled) shakeX else 0f
                translationY = if (isShakeEnabled) shakeY else 0f
                scaleX = scale.value
                scaleY = scale.value
            }
            .clip(RoundedCornerShape(50.dp))
            .background(btnAnimatingBackground)
            .scale(scale = scale.value)
            .then(
                if (!is2xApplied && isEnabled) // if 2x applied or is not enabled then, do not make that clickable.
                    Modifier.clickable {
                        // The haptic fires and the press state is set before onClick, so the
                        // bounce starts even if onClick opens the popup.
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        isPressed.value = true
                        onClick()
                    }
                else Modifier
            )
            .padding(horizontal = 24.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (!is2xApplied) {
                Text(
                    "Get double points ",
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF673AB7),
                )
            }
            if (is2xApplied) {
                Icon(
                    painterResource(R.drawable.check_circle),
                    contentDescription = "",
                    modifier = Modifier.size(26.dp),
                    tint = Color(0xFF008D36)
                )
                Spacer(modifier = Modifier.padding(horizontal = 4.dp))
            }

            Text(
                if (is2xApplied) "Points Doubled!" else "$numOfChanceLeft/3",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF008D36),
                fontStyle = if (is2xApplied) FontStyle.Italic else FontStyle.Normal
            )
        }
    }

    // Resets the press after 100 ms, the same length as the scale tween, so the button shrinks and
    // then springs back to 1.
    LaunchedEffect(isPressed.value) {
        if (isPressed.value) {
            delay(100)
            isPressed.value = false
        }
    }
}


/**
 * Fill is currentQuestion divided by totalQuestions as a float; for example, 9 of 10 fills 0.9 of
 * the track. The same two numbers are printed to the right.
 */
@Composable
fun ProgressBar(modifier: Modifier = Modifier, currentQuestion: Int, totalQuestions: Int) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Progress Bar

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .weight(1f)
                .height(8.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(Color(0xFF2A3C44)) // Background
        ) {
            // The track color is transparent, so the dark rounded Box behind it serves as the
            // visible track.
            LinearProgressIndicator(
                progress = currentQuestion.toFloat() / totalQuestions,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(6.dp)),
                color = Color(0xFFFFC107), // Progress
                trackColor = Color.Transparent
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // Progress Text
        Text(
            text = "$currentQuestion/$totalQuestions",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFFFFC107)
        )
    }
}

/**
 * The whole gradient area is the tap target, disabled through isDisabled. isImageOnLeft only swaps
 * the order of image and details inside the row.
 */
@Composable
fun ClickablePlayerCard(
    name: String,
    team: String,
    imageUrl: String,
    brush: Brush,
    isDisabled: Boolean,
    isImageOnLeft: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush)
            .clickable(
                enabled = !isDisabled,
                onClick = { onClick() }
            )
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isImageOnLeft) {
                PlayerImage(imageUrl)
                Spacer(modifier = Modifier.width(12.dp))
                PlayerDetails(name, team)
            } else {
                PlayerDetails(name, team)
                Spacer(modifier = Modifier.width(12.dp))
                PlayerImage(imageUrl)
            }
        }
    }
}

@Composable
private fun PlayerImage(imageUrl: String) {
    val cardImageWidth = 156.dp
    val cardImageHeight = 200.dp
    Box(
        modifier = Modifier
            .width(cardImageWidth)
            .height(cardImageHeight),
        contentAlignment = Alignment.TopStart
    ) {
        // The Coil request is built from the URL string with crossfade. The image is cropped to
        // fill the fixed 156×200 dp box.
        val imageRequest = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .crossfade(true)
            .build()
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier.size(cardImageWidth, cardImageHeight),
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
private fun PlayerDetails(name: String, team: String) {
    // Font size depends only on the first space-separated word, while the full name is displayed.
    // A first word of 16 letters gives 20 sp, 12 letters gives 28 sp, and 10 or fewer gives 36 sp.
    val title = name.split(" ").firstOrNull() ?: name
    val cardTextSize = when {
        title.length > 15 -> 20.sp
        title.length > 10 -> 28.sp
        else -> 36.sp
    }
    Column(
        modifier = Modifier.width(160.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = name,
            fontSize = cardTextSize,
            fontWeight = FontWeight.Bold,
            color = Color.White,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(18.dp))
        TeamBadge(team = team)
    }
}

/**
 * A translucent white pill with the team label, placed under the player name.
 */
@Composable
fun TeamBadge(team: String) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .background(Color.White.copy(alpha = 0.25f), RoundedCornerShape(18.dp))
            .padding(horizontal = 16.dp, vertical = 6.dp)
    ) {
        Text(
            text = team,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color.White
        )
    }
}

@Composable
fun QuestionText(modifier: Modifier = Modifier, question: String) {
    // Modifier order matters here: the white border is drawn at the outer edge, the 2 dp padding
    // insets the red-to-blue gradient inside it, and the last padding spaces the text.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(Color.Transparent)
            .border(width = 2.dp, color = Color.White, shape = RoundedCornerShape(30.dp))
            .padding(2.dp)
            .background(
                brush = Brush.horizontalGradient(
                    listOf(Color(0xFFEF4444), Color(0xFF3B82F6))
                ),
                shape = RoundedCornerShape(30.dp)
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(
            text = question,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            color = Color.White,
            textAlign = TextAlign.Center
        )
    }
}


@Preview
@Composable
fun PreviewCricketQuestionScreen() {
    // Preview with an empty roomId and no-op callbacks, using a default-constructed view model.
    CricketQuestionScreen(
        viewModel = viewModel(),
        roomId = "",
        onQuizCompleted = {},
        onBackPressed = {}
    )
}
