/*
 * Shows the countdown screen that comes before a live quiz starts, and decides whether to move on
 * into the quiz or report that the contest has ended. State comes from the view model's flows: the
 * quiz payload, the join status and the host volume. From the payload's start time and the UI
 * state's time gap, the screen works out the seconds left, then counts down one second at a time.
 * When the count reaches zero it calls onTimerFinished, or it opens the contest-ended dialog if
 * the status was ENDED. Back presses and the header's back button open an exit dialog, and
 * confirming that dialog goes through handleBackPress. PrizePoolCard renders the prize, the stats
 * and AnimatedCountdown from the same timer state.
 */
package com.meltefen.ui.features.livequiz.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meltefen.ui.features.livequiz.LiveQuizActivity
import com.meltefen.ui.features.livequiz.components.HostLiveBar
import com.meltefen.ui.features.livequiz.components.LiveQuizAppHeader
import com.meltefen.ui.features.livequiz.components.LiveQuizBackground
import com.meltefen.ui.features.livequiz.dialog.ContestEndedDialog
import com.meltefen.ui.features.livequiz.dialog.QuizExitDialog
import com.meltefen.ui.features.livequiz.utils.ContestStatus
import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel
import com.meltefen.ui.theme.AppColors
import com.meltefen.ui.theme.bungeeFont
import com.meltefen.utils.showLog
import kotlinx.coroutines.delay

@Composable
fun PreQuizScreen(viewModel: LiveQuizViewModel, onTimerFinished: () -> Unit) {

    val uiState by viewModel.uiState.collectAsState()
    val quizPayload = uiState.quizPayload
    // A missing payload counts as STARTING, and a missing start time becomes 0, which turns the
    // countdown off.
    val quizStatus = quizPayload?.status ?: ContestStatus.STARTING
    val startTime = quizPayload?.startTime ?: 0L
    val isJoined by viewModel.isJoined.collectAsState()
    val hostVolume by viewModel.hostVolume.collectAsState()

    var showBackPressDialog by remember { mutableStateOf(false) }
    var isLiveContestEnded by remember { mutableStateOf(false) }
    // Holds the whole seconds left. PrizePoolCard reads it, so each decrement recomposes the
    // countdown text.
    val contestTimer = remember { mutableIntStateOf(0) }
    // The cast throws a ClassCastException unless the screen is hosted in LiveQuizActivity.
    val activity = (LocalContext.current as LiveQuizActivity)


    // Intercepts every system back press, so leaving always goes through the exit dialog rather
    // than straight out.
    BackHandler(enabled = true) {
        showBackPressDialog = true
    }

    // Restarts on each status change: after 5 seconds it asks for contest info over the socket. If
    // the status never changes, this effect makes no further request.
    LaunchedEffect(quizStatus) {
        delay(5000)
        viewModel.getContestInfoWS()
    }

    LaunchedEffect(isJoined) {
        showLog("Joined agora status is ${isJoined}")
    }

    // Start the timer when startTime or status changes
    LaunchedEffect(startTime, quizStatus) {
        // With no known start time the timer stays at 0 and onTimerFinished is never called from
        // here.
        if (startTime <= 0L) return@LaunchedEffect
        
        // Adding timeGap moves the device clock toward the server clock. If startTime - now is
        // 12_500 ms, integer division gives 12 seconds. A start time already past is clamped to 0,
        // the loop is skipped, and the outcome runs at once.
        val now = System.currentTimeMillis() + uiState.timeGap
        val secondsRemaining = ((startTime - now).coerceAtLeast(0L)) / 1000
        contestTimer.intValue = secondsRemaining.toInt()

        // Changing startTime or quizStatus cancels this loop and restarts it from a fresh clock
        // reading. Within one run, the seconds come only from delay calls.
        while (contestTimer.intValue > 0) {
            delay(1000)
            contestTimer.intValue--
        }
        // Branches on the quizStatus this effect was launched with.
        if (quizStatus != ContestStatus.ENDED) {
            onTimerFinished()
        }else{
            isLiveContestEnded = true
        }
    }

    // Reset elimination state when the contest has ended or is starting
    LaunchedEffect(quizStatus) {
        // Clears elimination state whenever the status becomes ENDED or STARTING.
        if (quizStatus == ContestStatus.ENDED || quizStatus == ContestStatus.STARTING) {
            viewModel.resetEliminationState()
        }
    }

    Box {
        LiveQuizBackground()

        // The effect inside is keyed on Unit, so it fires again only after the dialog has closed
        // and reopened.
        if (showBackPressDialog) {
            // Tracked once each time the dialog opens, not on every recomposition.
            LaunchedEffect(Unit) { viewModel.mixpanelBackButtonPressedEventTracker() }
            QuizExitDialog(
                onDismiss = {
                    showBackPressDialog = false
                },
                onExit = {
                    showBackPressDialog = false
                    handleBackPress(activity, viewModel)
                }
            )
        }

        // Dismissing this dialog also exits through handleBackPress, so both the exit-confirmed
        // event and the quiz-ended event are logged.
        if (isLiveContestEnded){
            ContestEndedDialog(onDismiss = {
                isLiveContestEnded = false
                handleBackPress(activity, viewModel)
                viewModel.mixpanelQuizEndedPopupEventTracker()
            })
        }

        Scaffold(
            topBar = { LiveQuizAppHeader(onBackPressed = { showBackPressDialog = true },
                playerCount = uiState.quizPayload?.concurrentViewers ?: 0) },
            bottomBar = {
                HostLiveBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .padding(bottom = 48.dp),
                    hostName = uiState.quizPayload?.host?.name ?: "Host",
                    hostImageUrl = uiState.quizPayload?.host?.imageUrl ?: "",
                    hostVolume = hostVolume
                )
            },
            containerColor = Color.Transparent
        ) { innerPadding ->
            Box(
                modifier = Modifier.padding(innerPadding)
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp)
                ) {
                    PrizePoolCard(
                        timerValue = contestTimer.intValue,
                        prizeAmount = uiState.quizPayload?.prizeMoney,
                        questionCount = uiState.quizPayload?.numQuestions,
                        maxLifeLineAvailable = uiState.quizPayload?.maxLifeline ?: 0
                    )
                }
            }
        }
    }
}

/**
 * Finishes the activity, leaves the channel, then logs the confirmed exit, in that order. Both
 * dialogs and their dismiss paths share it.
 */
internal fun handleBackPress(
    activity: LiveQuizActivity,
    viewModel: LiveQuizViewModel
) {
    activity.finish()
    viewModel.leaveChannel()
    viewModel.mixpanelExitQuizConfirmedEventTracker()
}

@Composable
private fun PrizePoolCard(
    modifier: Modifier = Modifier,
    timerValue: Int = 10,
    prizeAmount: Int? = 0,
    questionCount: Int? = 0,
    maxLifeLineAvailable: Int? = 0
) {
    // The added horizontal padding sits on top of the parent Column's 16dp, giving a 32dp inset
    // from the screen edges.
    val defModifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(horizontal = 16.dp)
    Card(
        modifier = defModifier.padding(top = 12.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Prize Pool",
                    color = AppColors.purple,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
                Text(
                    text = "₹${prizeAmount ?: 0}",
                    modifier = Modifier.padding(top = 4.dp),
                    color = AppColors.green,
                    fontSize = 42.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = bungeeFont
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 84.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // A null question count shows "-", while a null lifeline count shows 0.
                StatColumn("Questions", questionCount?.toString() ?: "-")
                VerticalDivider(modifier = Modifier.height(42.dp))
                StatColumn("Life Lines", "${maxLifeLineAvailable ?: 0}")
            }


            // Timer Section
            AnimatedCountdown(timer = timerValue)
        }

    }
}


@Composable
fun AnimatedCountdown(
    timer: Int,
    onTimerFinished: () -> Unit = {}
) {
    val scale = remember { Animatable(1f) }
    // Each new timer value restarts this effect: the text snaps to 1.3x scale and eases back to 1x
    // over 300 ms, one pulse per tick. onTimerFinished runs after every pulse, not only when the
    // timer reaches zero.
    LaunchedEffect(timer) {
        scale.snapTo(1.3f)
        scale.animateTo(1f, animationSpec = tween(300))
        onTimerFinished()
    }
    // Fades to red for values 0 through 3 and stays orange otherwise, so the last three seconds
    // stand out.
    val color by animateColorAsState(
        targetValue = when (timer) {
            in 0..3 -> Color.Red
            else -> Color(0xFFFF9800)
        },
        animationSpec = tween(300),
        label = "colorAnim"
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp)
            .padding(top = 72.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Quiz starts in ",
            color = AppColors.steelBlue,
            fontSize = 26.sp,
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = formatTimer(timer),
            modifier = Modifier.graphicsLayer(
                scaleX = scale.value,
                scaleY = scale.value
            ),
            color = color,
            fontSize = 26.sp,
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Builds the label in whole minutes and seconds: 125 gives "2m 5s", 45 gives "45s" and 0 gives
 * "0s". The minute part is left out when it is zero.
 */
private fun formatTimer(seconds: Int): String {
    val m = seconds / 60
    val s = seconds % 60
    return buildString {
        if (m > 0) append("${m}m ")
        append("${s}s")
    }
}

@Composable
private fun StatColumn(label: String, value: String) {
    // Stacks a small label over a large value in the display font, centered in its column.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = label,
            color = AppColors.almostBlack,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
        Spacer(Modifier.height(8.dp))

        Text(
            text = value,
            color = AppColors.steelBlue,
            fontSize = 32.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = bungeeFont
        )
    }
}


@Preview(showBackground = true)
@Composable
private fun PreQuizScreenPreview() {
    // Gets the view model through the default viewModel() factory, then renders the screen with a
    // no-op finish callback.
    val fakeViewModel = viewModel<LiveQuizViewModel>()

    PreQuizScreen(
        viewModel = fakeViewModel,
        onTimerFinished = {}
    )
}
