/*
 * Draws the live quiz from LiveQuizViewModel's state flows and sends the player's actions back to
 * it. LiveQuizScreen collects the flows, runs a per-question countdown and snackbar effects, and
 * picks one body card: winners, a waiting message, the next-question timer or the current
 * question. questionResultOf turns the state into one mark per question for QuestionProgress,
 * while QuestionCard, EliminationDialog and WinnersCard render from their arguments only and pass
 * clicks to callbacks. The exit and elimination dialogs sit over the Scaffold in one Box.
 */
package com.meltefen.ui.features.livequiz.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.meltefen.R
import com.meltefen.ui.features.livequiz.LiveQuizActivity
import com.meltefen.ui.features.livequiz.components.HostLiveBar
import com.meltefen.ui.features.livequiz.components.LiveQuizAppHeader
import com.meltefen.ui.features.livequiz.components.LiveQuizBackground
import com.meltefen.ui.features.livequiz.dialog.QuizExitDialog
import com.meltefen.ui.features.livequiz.models.NewQuestionPayload
import com.meltefen.ui.features.livequiz.models.WinnerResponsePayload
import com.meltefen.ui.features.livequiz.utils.QuestionStage
import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel
import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel.LiveQuizUIState
import com.meltefen.ui.theme.AppColors
import com.meltefen.ui.theme.bungeeFont
import kotlinx.coroutines.delay

/**
 * Must be hosted by LiveQuizActivity: the local context is cast to it for the exit path, which
 * throws ClassCastException anywhere else.
 */
@Composable
fun LiveQuizScreen(viewModel: LiveQuizViewModel) {

    val uiState by viewModel.uiState.collectAsState()
    val showElimination by viewModel.showEliminationState.collectAsState()
    // Only the second component of this pair is read, as the lock flag QuestionCard gets.
    val answerLock by viewModel.isAnswerLockedState.collectAsState()
    val isQuestionClosed by viewModel.isQuestionClosed.collectAsState()
    val usedLifelines by viewModel.userUsedLifelineValue.collectAsState()
    val awardFailedMessage by viewModel.awardFailedErrorMessage.collectAsState()
    // Read inside the usedLifelines effect, so its value at the moment the count changes decides
    // the snackbar.
    val lifeLineGranted by viewModel.lifeLineGranted.collectAsState()
    val lifelineError by viewModel.usedLifelineError.collectAsState()
    val hostVolume by viewModel.hostVolume.collectAsState()

    val snackbarHostState = remember { SnackbarHostState() }
    // remember keeps the flag across recompositions; system back and the header's back button both
    // set it.
    var showBackPressDialog by remember { mutableStateOf(false) }
    val activity = (LocalContext.current as LiveQuizActivity)
    val question = uiState.currentQuestion

    // Each new question clears the last answer, then counts the seconds left to answer down to
    // its closing time on the server's clock
    var secondsLeft by remember { mutableIntStateOf(0) }
    // Keyed on the question id: a new question cancels the running countdown and starts another,
    // while a question without closingTime leaves secondsLeft at its last value and skips
    // prepareForNextQuestion.
    LaunchedEffect(question?.id) {
        val closingTime = question?.closingTime ?: return@LaunchedEffect
        viewModel.prepareForNextQuestion()
        do {
            // uiState is read through its delegate, so each tick uses the latest timeGap; with
            // closingTime 12,400 ms after the corrected now, secondsLeft is 12,400 / 1000 = 12.
            val now = System.currentTimeMillis() + uiState.timeGap
            secondsLeft = ((closingTime - now).coerceAtLeast(0L) / 1000).toInt()
            // The do-while sets secondsLeft at least once, even for an already closed question,
            // and stops after writing 0, which disables the options.
            delay(1000)
        } while (secondsLeft > 0)
    }

    // A lifeline counts as activated once the participant's used count grows after a grant
    LaunchedEffect(usedLifelines) {
        // showSnackbar suspends until the bar goes, and a new count cancels it; the effect also
        // runs on first composition, showing nothing unless a grant is set.
        if (lifeLineGranted) snackbarHostState.showSnackbar("Lifeline activated! You are back in the quiz")
    }
    LaunchedEffect(awardFailedMessage) {
        // A blank message shows nothing, and the same message again does not restart the effect.
        if (awardFailedMessage.isNotBlank()) snackbarHostState.showSnackbar(awardFailedMessage)
    }
    // The failed lifeline keeps its id, so Retry uses the same one again
    LaunchedEffect(lifelineError) {
        val error = lifelineError ?: return@LaunchedEffect
        // Tapping Retry returns ActionPerformed; a dismissal or timeout leaves the error
        // unretried.
        if (snackbarHostState.showSnackbar(error.message, actionLabel = "Retry") == SnackbarResult.ActionPerformed) {
            viewModel.useLifeline(error.lifelineId)
        }
    }
    LaunchedEffect(isQuestionClosed) {
        // Shown once per change to true; staying closed does not repeat it.
        if (isQuestionClosed) snackbarHostState.showSnackbar("Time's up! That question just closed")
    }

    BackHandler {
        // System back is intercepted; only the dialog's Exit calls handleBackPress.
        showBackPressDialog = true
    }

    Box {
        LiveQuizBackground()

        if (showBackPressDialog) {
            // Keyed on Unit inside the if, so the event is tracked once each time the dialog
            // opens, not on every recomposition.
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

        if (showElimination) {
            // lifelinesLeft is maxLifeline minus the used count: 2 and 1 give 1, and a missing
            // payload counts as 0 allowed. The dialog shows while showElimination is true, so it
            // closes only when that flow turns false.
            EliminationDialog(
                lifelinesLeft = (uiState.quizPayload?.maxLifeline ?: 0) - usedLifelines,
                onWatchAd = viewModel::showRewardedAd,
                onSpectate = viewModel::enableSpectatorMode
            )
        }

        // The Scaffold's transparent container lets LiveQuizBackground, drawn first in the Box,
        // show behind it.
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
            snackbarHost = { SnackbarHost(snackbarHostState, snackbar = ComposableSingletonsLiveQuizScreen.lambda1) },
            containerColor = Color.Transparent
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The progress row stays above whichever card the when below picks.
                QuestionProgress(uiState)
                when {
                    // Cases are tried in order, so winners, or the out-of-contest note, replace
                    // the question as soon as either arrives, even with an empty winner list.
                    uiState.winners.isNotEmpty() || uiState.isWinnerOutOfContest -> WinnersCard(uiState.winners, uiState.isWinnerOutOfContest)
                    // Past this case question is non-null. The timer card shows only between
                    // questions: in NEXT_QUESTION_TIMER, question 3 of 5 shows the countdown,
                    // while question 5 of 5 keeps its QuestionCard.
                    question == null -> QuizCard {
                        Text("Get ready! The first question is on its way", color = AppColors.SteelBlue,
                            fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                    }
                    // After the last question nothing follows but the winners
                    uiState.questionStage == QuestionStage.NEXT_QUESTION_TIMER && question.qNo < uiState.totalQuestion -> QuizCard {
                        Text("Next question in", color = AppColors.SteelBlue, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                        Text("${uiState.nextQuestionTimer}s", color = AppColors.Purple, fontSize = 42.sp, fontFamily = bungeeFont)
                    }
                    else -> QuestionCard(uiState, question, secondsLeft, answerLock.second) { optionId, index ->
                        viewModel.submitAnswer(question.id, optionId, index)
                    }
                }
            }
        }
    }
}

/**
 * One question's mark in the progress row; numbers are 1-based, like currentQuestionIndex.
 */
private fun questionResultOf(number: Int, state: LiveQuizUIState): QuestionResult {
    // The order of checks matters. With currentQuestionIndex 4, errorIndex 2 and spectator mode
    // on: 5 is UPCOMING, 2 INCORRECT, 3 and 4 SPECTATOR, and 1 CORRECT.
    val errorIndex = state.errorQuestionIndex
    return when {
        number > state.currentQuestionIndex -> QuestionResult.UPCOMING
        number == errorIndex -> QuestionResult.INCORRECT
        // A spectator with no errorIndex has every reached question marked SPECTATOR.
        state.isSpectatorMode && (errorIndex == null || number > errorIndex) -> QuestionResult.SPECTATOR
        // Without an error or spectator mode, question 4 stays CURRENT until questionResult
        // arrives and then turns CORRECT; only errorIndex marks a wrong answer.
        number == state.currentQuestionIndex && state.questionResult == null -> QuestionResult.CURRENT
        else -> QuestionResult.CORRECT
    }
}

@Composable
private fun QuestionProgress(state: LiveQuizUIState) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally)
    ) {
        // totalQuestion is -1 until the contest arrives, which leaves the row empty
        for (number in 1..state.totalQuestion) {
            // This when over QuestionResult has no else, so a new enum value must get a colour
            // here before the code compiles.
            val color = when (questionResultOf(number, state)) {
                QuestionResult.CORRECT -> AppColors.Green
                QuestionResult.INCORRECT -> AppColors.WicketRed
                QuestionResult.CURRENT -> AppColors.Gold
                QuestionResult.UPCOMING -> Color.White.copy(alpha = 0.4f)
                QuestionResult.SPECTATOR -> AppColors.Gray
            }
            // wrapContentSize after the 28 dp size centres the number inside its circle.
            Text(
                text = "$number",
                modifier = Modifier
                    .size(28.dp)
                    .background(color, CircleShape)
                    .wrapContentSize(),
                color = Color.Black,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Shared white card for every body state; its content runs in a centred Column with 12 dp between
 * children.
 */
@Composable
private fun QuizCard(content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = content
        )
    }
}

/**
 * Stateless: it reads the question, timer and lock from its arguments and reports a tap as option
 * id plus index.
 */
@Composable
private fun QuestionCard(
    state: LiveQuizUIState,
    question: NewQuestionPayload,
    secondsLeft: Int,
    isAnswerLocked: Boolean,
    onOptionClick: (optionId: String, index: Int) -> Unit
) {
    val result = state.questionResult
    QuizCard {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Question ${question.qNo}/${state.totalQuestion}", color = AppColors.SteelBlue, fontWeight = FontWeight.Bold)
            // While unanswered and open, the timer turns red at 3 seconds or fewer: 4 shows
            // orange, 3 red. At 0 with no result a WicketRed badge replaces it; once a result
            // exists neither shows.
            if (result == null && secondsLeft > 0) {
                Text("${secondsLeft}s", color = if (secondsLeft <= 3) Color.Red else Color(0xFFFF9800),
                    fontSize = 20.sp, fontWeight = FontWeight.Bold)
            } else if (result == null) {
                Surface(color = AppColors.WicketRed, contentColor = Color.White, shape = RoundedCornerShape(12.dp),
                    content = ComposableSingletonsLiveQuizScreen.lambda2)
            }
        }
        Text(question.title, color = AppColors.AlmostBlack, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)

        // Options can be picked while the question is open, until an answer is locked
        val canAnswer = result == null && secondsLeft > 0 && !state.isSpectatorMode && !isAnswerLocked
        // Spectators and questions with a result also get rows that keep their colours but ignore
        // taps.
        question.options.forEachIndexed { index, option ->
            val isSelected = option.id == state.selectedOptionId
            // After a result the correct option is green whatever was picked, and a wrong pick is
            // red: picking B when A is correct gives A green and B red. Before a result the pick
            // is gold.
            val color = when {
                result != null && option.id == result.correctOptionId -> AppColors.Green
                result != null && isSelected -> AppColors.WicketRed
                isSelected -> AppColors.Gold
                else -> AppColors.Gray20
            }
            // clip comes before background so the colour follows the rounded corners, and
            // clickable comes before padding so the whole row, padding included, takes taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(color)
                    .clickable(enabled = canAnswer) { onOptionClick(option.id, index) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(option.text, color = AppColors.AlmostBlack, fontWeight = FontWeight.SemiBold)
                // With the result comes how many players picked each option
                result?.options?.find { it.id == option.id }?.let {
                    // Options missing from result.options show no count.
                    Text(it.userCount, color = AppColors.AlmostBlack)
                }
            }
        }

        when {
            // Spectator mode is checked first, so spectators never see the correct or wrong
            // verdict; a null isLastAnswerCorrect reads as "Wrong answer".
            state.isSpectatorMode -> Text("You are watching as a spectator", color = AppColors.SteelBlue)
            result != null -> Text(
                text = if (state.isLastAnswerCorrect == true) "Correct answer!" else "Wrong answer",
                color = if (state.isLastAnswerCorrect == true) AppColors.Green else AppColors.WicketRed,
                fontWeight = FontWeight.Bold
            )
            // The lock text shows only before a result, and nothing shows for an open, unlocked
            // question.
            isAnswerLocked -> Text("Answer locked", color = AppColors.SteelBlue)
        }
    }
}

@Composable
private fun EliminationDialog(lifelinesLeft: Int, onWatchAd: () -> Unit, onSpectate: () -> Unit) {
    // Only the buttons close it: the player either earns a lifeline or goes on as a spectator
    Dialog(onDismissRequest = {}) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .border(4.dp, Color.White.copy(alpha = 0.7f), RoundedCornerShape(12.dp))
                .background(AppColors.Purple)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text("You're out!", color = AppColors.TextPrimary, fontSize = 28.sp, fontFamily = bungeeFont)
            Text(
                text = if (lifelinesLeft > 0) "Watch an ad to earn a lifeline and stay in the quiz" else "No lifelines left",
                color = AppColors.TextPrimary,
                textAlign = TextAlign.Center
            )
            // The lifeline button appears only with at least one left; neither button closes the
            // dialog itself.
            if (lifelinesLeft > 0) {
                Button(
                    onClick = onWatchAd,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.Gold, contentColor = Color.Black)
                ) {
                    Text("Use a lifeline ($lifelinesLeft left)", fontWeight = FontWeight.Bold)
                }
            }
            OutlinedButton(
                onClick = onSpectate,
                border = BorderStroke(1.dp, Color.White),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White)
            ) {
                Text("Watch as spectator", fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
private fun WinnersCard(winners: List<WinnerResponsePayload>, isWinnerOutOfContest: Boolean) {
    QuizCard {
        Text("Winners", color = AppColors.Purple, fontSize = 28.sp, fontFamily = bungeeFont)
        if (isWinnerOutOfContest) {
            Text("You were out of this quiz. Better luck next time!", color = AppColors.SteelBlue, textAlign = TextAlign.Center)
        }
        // An empty list leaves just the heading, plus the note when the player was out.
        winners.forEach { winner ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Coil shows dp_placeholder while loading, on failure and when imageUrl is null.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(winner.imageUrl)
                        .placeholder(R.drawable.dp_placeholder)
                        .error(R.drawable.dp_placeholder)
                        .fallback(R.drawable.dp_placeholder)
                        .build(),
                    contentDescription = winner.name,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                )
                // weight(1f) takes the free width so the amount sits at the row's end.
                Text(winner.name, Modifier.weight(1f), color = AppColors.AlmostBlack, fontWeight = FontWeight.Bold)
                // winningAmount is printed as is after the rupee sign, with no formatting.
                Text("₹${winner.winningAmount}", color = AppColors.Green, fontFamily = bungeeFont)
            }
        }
    }
}
