/*
 * Shows a live cricket match and lets the user pick outcomes for the current ball. MatchLiveScreen
 * gathers the match, power and ad flows of both view models into Compose state and keeps its own
 * dialog and selection flags in remembered state. Keyed effects start the connection once, reset
 * the selection when a new question arrives and pass control back through onContestEnd. It lays
 * out a scrolling content area above a fixed bottom bar, then stacks the dialogs, the loader and
 * the hidden audio player over them, because later children of a Box draw on top. The smaller
 * composables below draw the pieces: the app bar, the score strip, past balls and their details,
 * the ball header, the option grid and the audio-only YouTube player.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.meltefen.models.OutcomeQuestion
import com.meltefen.ui.features.match.composable.LeaderboardComposable
import com.meltefen.ui.features.match.composable.LeaderboardObserver
import com.meltefen.ui.features.match.composable.ScorecardDialog
import com.meltefen.ui.features.match.composable.StatusCommentaryComposable
import com.meltefen.ui.features.match.dialog.BuyPowerBottomSheet
import com.meltefen.ui.features.match.dialog.CricketMiniGameDialog
import com.meltefen.ui.features.match.utils.BoosterTypes
import com.meltefen.ui.features.match.utils.LeaderboardItem
import com.meltefen.ui.features.match.utils.Question
import com.meltefen.ui.features.match.utils.Scorecard
import com.meltefen.ui.features.match.utils.SoundManager
import com.meltefen.ui.features.match.viewmodel.BuyPowerViewModel
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew
import com.meltefen.ui.theme.AppColors
import com.meltefen.ui.theme.Dimensions
import com.meltefen.ui.theme.lilitaOne
import com.meltefen.utils.ApiState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow

/**
 * The live match: connects the socket, shows the scorecard strip, past balls, the live ball and
 * its options, the powers, the status commentary, the server's ad offer and the match audio.
 * onContestEnd is called once when the server ends the contest.
 */
@Composable
fun MatchLiveScreen(
    viewModel: MatchLiveViewModelNew,
    buyPowerViewModel: BuyPowerViewModel,
    matchName: String,
    onContestEnd: () -> Unit
) {
    val context = LocalContext.current
    // One SoundManager per screen: remember keeps it across recompositions, and the same instance
    // goes to the option grid and to LeaderboardObserver.
    val soundManager = remember { SoundManager(context) }

    // These first states are kept as State objects rather than delegated with by, so they can be
    // handed whole to MatchLiveBoxWithConstraintsContent. The later ones are read directly.
    val scorecard = viewModel.scorecard.collectAsState()
    val leaderboard = viewModel.leaderboard.collectAsState()
    val liveBall = viewModel.liveBall.collectAsState()
    val isQuestionLocked = viewModel.lockTheQuestion.collectAsState()
    val isQuestionResultOut = viewModel.isQuestionResultOut.collectAsState()
    val questionResult = viewModel.questionResult.collectAsState()
    val failedLockOptionIds = viewModel.failedLockOptionIds.collectAsState()
    val maxSelectableOptions = viewModel.maxSelectableOptions.collectAsState()
    val boostersState by viewModel.contestBoostersState.collectAsState()
    val pastBallQuestionState by viewModel.pastBallQuestionState.collectAsState()
    val isSocketLoading by viewModel.isSocketLoading.collectAsState()
    val noMatchFound by viewModel.noMatchFound.collectAsState()
    val isContestEnded by viewModel.isContestEnded.collectAsState()
    val showAdNow by viewModel.showAdNow.collectAsState()
    val adRewardAmount by viewModel.adRewardAmount.collectAsState()
    // Only the error message is taken from uiState. It is read again on each recomposition, and
    // the loader's Retry button depends on it.
    val errorMessage = viewModel.uiState.collectAsState().value.errorMessage
    val youtubeVideoId by viewModel.youtubeVideoId.collectAsState()
    val boosterBuyState by buyPowerViewModel.boosterState.collectAsState()

    // Local UI flags use plain remember, not rememberSaveable, so they keep their values through
    // recomposition but start over when the screen is composed again.
    val showDialog = remember { mutableStateOf(false) }
    val showLeaderboardDialog = remember { mutableStateOf(false) }
    val showBuyPowerDialog = remember { mutableStateOf(false) }
    val showMiniGame = remember { mutableStateOf(false) }
    val showLooseAdDialog = remember { mutableStateOf(false) }
    val isSkippedAd = remember { mutableStateOf(false) }
    val showPastBallDetailTooltip = remember { mutableStateOf(false) }
    val selectedOutcomeQuestion = remember { mutableStateOf<OutcomeQuestion?>(null) }
    val selectedOptionIds = remember { mutableStateOf(emptySet<String>()) }
    val isPowerBarVisible = remember { mutableStateOf(false) }
    val powerText = remember { mutableStateOf("") }
    val isLiveCommentaryEnabled = remember { mutableStateOf(false) }
    val isLiveCommentaryHasError = remember { mutableStateOf(false) }
    val liveStatus = remember { mutableStateOf("") }
    // A snapshot list, so that clear and addAll below recompose whatever reads the past balls.
    val pastQuestions = remember { mutableStateListOf<OutcomeQuestion>() }

    // Keyed on Unit, so this runs once when the screen first enters composition. The ad helper is
    // set up before the socket is connected.
    LaunchedEffect(Unit) {
        viewModel.initializeAdHelper(context)
        viewModel.connectSocket()
        viewModel.mixpanelMatchLivePageEventTracker()
    }
    // The value built by SocketAndSoundDisposable is this effect's result, so its disposal runs
    // when the screen leaves composition.
    DisposableEffect(Unit) { SocketAndSoundDisposable(viewModel, soundManager) }
    // This collection lasts as long as the screen is composed; the coroutine is cancelled when it
    // leaves.
    LaunchedEffect(Unit) { viewModel.currentLiveStatus.collect(LiveStatusCollector(liveStatus)) }
    // Only a Success replaces the list. Loading and error states leave the balls already shown in
    // place, and each new Success rebuilds the list sorted by the title comparator.
    LaunchedEffect(pastBallQuestionState) {
        (pastBallQuestionState as? ApiState.Success)?.let { state ->
            pastQuestions.clear()
            pastQuestions.addAll(state.data.questions.sortedWith(OutcomeQuestionTitleComparator()))
        }
    }
    // A new question starts with nothing picked, one option allowed and no power.
    LaunchedEffect(liveBall.value?.questions?.firstOrNull()?.id) {
        selectedOptionIds.value = emptySet()
        // The limit goes back to 1 here, so a 2x or 3x power only covers the question it was set
        // on.
        viewModel.setMaxSelectableOptions(1)
        viewModel.clearFailedLocks()
        powerText.value = ""
    }
    // Options that failed to lock leave the selection, so they can be picked again.
    LaunchedEffect(failedLockOptionIds.value) {
        // Set subtraction, for example selected {a, b} minus failed {b} leaves {a}. The effect is
        // keyed on the set's value, so an equal set arriving again does not rerun it.
        selectedOptionIds.value -= failedLockOptionIds.value
    }
    // A power bought through the sheet shows in the power bar's counts at once.
    LaunchedEffect(boosterBuyState) {
        // Loading and error states of the purchase do nothing here.
        if (boosterBuyState is ApiState.Success) viewModel.getContestBoosters()
    }
    // The tooltip hides itself after 3000 ms. Setting the flag to true while it is already true
    // does not restart the timer, because the key is unchanged. Setting it to false first cancels
    // the pending delay.
    LaunchedEffect(showPastBallDetailTooltip.value) {
        if (showPastBallDetailTooltip.value) {
            delay(3000)
            showPastBallDetailTooltip.value = false
        }
    }
    // The flag is reset in the view model before the callback. That lets the key drop back to
    // false, so the next time it becomes true the effect fires again.
    LaunchedEffect(isContestEnded) {
        if (isContestEnded) {
            viewModel.resetContestEndedState()
            onContestEnd()
        }
    }
    BackHandler(onBack = RefreshAndFinishAction(context, viewModel))

    Box(modifier = Modifier.fillMaxSize().background(AppColors.Background)) {
        // When no match is found, the whole content column is blurred through a graphics layer and
        // the no-match box is drawn over it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(if (noMatchFound) Modifier.graphicsLayer(BlurLayerBlock) else Modifier)
        ) {
            // weight(1f) gives the scrolling area all the height the bottom bar leaves. The
            // content builder returns a function that is called with this BoxWithConstraintsScope,
            // so the content can read the measured maxWidth.
            BoxWithConstraints(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                MatchLiveBoxWithConstraintsContent(
                    showDialog, matchName, scorecard, showLeaderboardDialog, leaderboard, pastQuestions,
                    showPastBallDetailTooltip, selectedOutcomeQuestion, soundManager, liveBall,
                    isQuestionLocked, isQuestionResultOut, selectedOptionIds, failedLockOptionIds,
                    questionResult, maxSelectableOptions, viewModel, context
                )(this)
            }
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                // The commentary strip is hidden while the live status text is still empty.
                if (liveStatus.value.isNotEmpty()) {
                    StatusCommentaryComposable(liveStatus.value, isLiveCommentaryEnabled.value)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = PowerBarToggle(isPowerBarVisible)) {
                        Icon(Icons.Filled.Bolt, contentDescription = "Power", tint = AppColors.Gold)
                    }
                    Text(powerText.value, color = AppColors.Gold, modifier = Modifier.weight(1f))
                    TextButton(onClick = { showMiniGame.value = true }) {
                        Text("Quick Cricket", color = AppColors.Gold)
                    }
                    // Once the audio player reports an error, this toggle disappears. Nothing in
                    // this file sets the error flag back to false.
                    if (!isLiveCommentaryHasError.value) {
                        val enabled = isLiveCommentaryEnabled.value
                        // The click action is picked from the current state, so the same button
                        // switches commentary off when it is on and on when it is off.
                        IconButton(
                            onClick = if (enabled) LiveCommentaryDisabler(isLiveCommentaryEnabled)
                            else LiveCommentaryEnabler(isLiveCommentaryEnabled)
                        ) {
                            Icon(
                                if (enabled) Icons.AutoMirrored.Filled.VolumeUp else Icons.AutoMirrored.Filled.VolumeOff,
                                contentDescription = "Live commentary",
                                tint = AppColors.TextPrimary
                            )
                        }
                    }
                }
                if (isPowerBarVisible.value) {
                    // Counts come from the booster map only once it has loaded. Until then both
                    // lookups are null and the buttons read "2x (0)" and "3x (0)".
                    val boosters = (boostersState as? ApiState.Success)?.data
                    val booster2x = boosters?.get(BoosterTypes.TWO_SHOTS.pointValue)
                    val booster3x = boosters?.get(BoosterTypes.THREE_SHOTS.pointValue)
                    Box(modifier = Modifier.fillMaxWidth().height(56.dp)) {
                        // The native layout fills the 56 dp box behind the row of buttons, which
                        // is drawn after it and so sits on top.
                        AndroidView(factory = PowerBarLayoutFactory, modifier = Modifier.matchParentSize())
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The booster handed to these actions may be null when boosters have
                            // not loaded or the map has no entry for that power.
                            TextButton(onClick = SetTwoOptionsPowerAction(booster2x, viewModel, powerText)) {
                                Text("2x (${booster2x?.count ?: 0})", color = AppColors.TextPrimary)
                            }
                            TextButton(onClick = SetThreeOptionsPowerAction(booster3x, viewModel, powerText)) {
                                Text("3x (${booster3x?.count ?: 0})", color = AppColors.TextPrimary)
                            }
                            TextButton(onClick = OpenBuyPowerDialogAction(viewModel, showBuyPowerDialog)) {
                                Text("Buy Power", color = AppColors.Gold)
                            }
                            IconButton(onClick = HidePowerBarAction(isPowerBarVisible)) {
                                Icon(Icons.Filled.Close, contentDescription = "Close", tint = AppColors.TextPrimary)
                            }
                        }
                    }
                }
            }
        }

        // The player exists only while commentary is on and a video id is known. Turning
        // commentary off removes the AndroidView, whose onRelease releases the player. A player
        // error turns commentary off and sets the error flag, which hides the toggle.
        if (isLiveCommentaryEnabled.value && youtubeVideoId.isNotEmpty()) {
            HiddenYouTubeAudioPlayer(
                youtubeVideoId,
                LiveCommentaryDisableWithError(isLiveCommentaryEnabled, isLiveCommentaryHasError)
            )
        }
        if (showDialog.value) {
            ScorecardDialog(onDismiss = { showDialog.value = false }, scorecard = scorecard.value)
        }
        if (showLeaderboardDialog.value) {
            LeaderboardComposable(
                onDismiss = { showLeaderboardDialog.value = false },
                leaderboardList = leaderboard.value
            )
        }
        // The bottom sheet and the mini-game are always composed and receive their visibility as a
        // flag, unlike the dialogs above, which are composed only while shown.
        BuyPowerBottomSheet(buyPowerViewModel, showBuyPowerDialog.value, BuyPowerDialogDismiss(showBuyPowerDialog))
        CricketMiniGameDialog(showMiniGame.value, onDismiss = { showMiniGame.value = false })
        // Tapping outside the offer and pressing Close run the same close action, which is also
        // given the flag that controls the lose-reward dialog.
        if (showAdNow) {
            AlertDialog(
                onDismissRequest = WatchAdCloseAction(viewModel, showLooseAdDialog),
                confirmButton = { TextButton(onClick = WatchAdRewardAction(viewModel)) { Text("Watch Ad") } },
                dismissButton = {
                    TextButton(onClick = WatchAdCloseAction(viewModel, showLooseAdDialog)) { Text("Close") }
                },
                text = { Text("Watch an ad to win a reward of $adRewardAmount") }
            )
        }
        // Tapping outside the warning is treated the same as pressing Lose Reward.
        if (showLooseAdDialog.value) {
            AlertDialog(
                onDismissRequest = LooseRewardCloseAction(viewModel, showLooseAdDialog, isSkippedAd),
                confirmButton = {
                    TextButton(onClick = LooseRewardWatchAction(viewModel, showLooseAdDialog)) { Text("Watch Ad") }
                },
                dismissButton = {
                    TextButton(onClick = LooseRewardCloseAction(viewModel, showLooseAdDialog, isSkippedAd)) {
                        Text("Lose Reward")
                    }
                },
                text = { Text("You will lose the reward of $adRewardAmount") }
            )
        }
        // A missing match takes precedence over the loader, so the loader never shows while the
        // no-match box is up.
        if (noMatchFound) {
            Box(modifier = Modifier.align(Alignment.Center)) { NoMatchFoundContent(context)() }
        } else if (isSocketLoading) {
            // Full-screen loader until the socket delivers; after a timeout it offers a retry.
            Column(
                modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(color = AppColors.Gold)
                // Retry appears only once the view model has set an error message; before that,
                // only the spinner is shown.
                errorMessage?.let { message ->
                    Text(message, color = AppColors.TextPrimary, modifier = Modifier.padding(top = 16.dp))
                    TextButton(onClick = viewModel::retryConnection) { Text("Retry", color = AppColors.Gold) }
                }
            }
        }
        // LeaderboardObserver is composed last and on every pass, whichever overlay is showing.
        LeaderboardObserver(viewModel, soundManager)
    }
}

@Composable
internal fun AppBar(matchName: String, isLandscape: Boolean = false, onMessageClick: () -> Unit) {
    // In landscape, the padding is halved and the title shrinks from 20 sp to 16 sp. The weighted
    // title is cut to one ellipsized line, so the message icon always keeps its place.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = if (isLandscape) 4.dp else 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            matchName,
            color = AppColors.TextPrimary,
            fontSize = if (isLandscape) 16.sp else 20.sp,
            fontFamily = lilitaOne,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
        IconButton(onClick = onMessageClick) {
            Icon(Icons.AutoMirrored.Filled.Message, contentDescription = "Message", tint = AppColors.TextPrimary)
        }
    }
}

/**
 * The score strip: batting side and score (tap for the full scorecard) and the user's own
 * leaderboard row, which is the first entry (tap for the leaderboard).
 */
@Composable
internal fun ScoreSection(
    scorecard: Scorecard?,
    leaderboard: List<LeaderboardItem>,
    isScorecardCollapsed: Boolean,
    topPlayer: LeaderboardItem?,
    onScorecardClick: () -> Unit,
    onLeaderboardScoreClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(AppColors.ScoreCardStrip, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f).clickable(onClick = onScorecardClick)) {
            // With no scorecard, the line reads " 0/0 (0)": an empty team name followed by zero
            // runs, wickets and overs.
            Text(
                "${scorecard?.battingTeam ?: ""} ${scorecard?.runs ?: "0"}/${scorecard?.wickets ?: "0"} " +
                    "(${scorecard?.overs ?: "0"})",
                color = AppColors.TextPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // The batsmen and bowler lines show only when the strip is expanded and a scorecard
            // exists. A batsman on strike gets a star, for example "Name 34(20)*", and entries are
            // separated by two spaces.
            if (!isScorecardCollapsed && scorecard != null) {
                Text(
                    scorecard.batsmen.orEmpty().joinToString("  ") {
                        "${it.name} ${it.runs}(${it.balls})" + if (it.onStrike) "*" else ""
                    },
                    color = AppColors.Gray20,
                    fontSize = 12.sp
                )
                scorecard.bowler?.let {
                    Text("${it.name} ${it.wickets}-${it.runs} (${it.overs})", color = AppColors.Gray20, fontSize = 12.sp)
                }
            }
        }
        // The user's row needs both a top player and a non-empty leaderboard; if either is
        // missing, only the score column shows.
        if (topPlayer != null && leaderboard.isNotEmpty()) {
            Column(
                modifier = Modifier.clickable(onClick = onLeaderboardScoreClick),
                horizontalAlignment = Alignment.End
            ) {
                // A missing rank prints as "#-", a missing name as an empty string and a missing
                // score as 0.0.
                Text("#${topPlayer.rank ?: "-"} ${topPlayer.name ?: ""}", color = AppColors.Gold, fontSize = 14.sp)
                Text("${topPlayer.score ?: 0.0}", color = AppColors.TextPrimary, fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
internal fun PastBallSection(
    pastBalls: List<OutcomeQuestion>,
    onPastBallClick: (OutcomeQuestion, Int) -> Unit,
    isLandscape: Boolean = false
) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // Six balls fit across the strip; more scroll.
        val itemContent = PastBallItemContent(pastBalls, maxWidth / 6, isLandscape, onPastBallClick)
        LazyRow {
            // Each cell is drawn by index through the prebuilt content function, which is called
            // with the LazyItemScope. At a maxWidth of 360 dp, each cell is 60 dp wide.
            items(pastBalls.size) { index -> itemContent(this, index) }
        }
    }
}

@Composable
internal fun PastBallItem(
    text: String,
    color: PastBallColor,
    iconUrl: String,
    onClick: () -> Unit,
    modifier: Modifier,
    isSizeLessThan350: Boolean
) {
    Column(
        modifier = modifier.clickable(onClick = onClick).padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The circle shrinks from 36 dp to 28 dp on narrow screens, and the caption from 12 sp to
        // 10 sp.
        Box(
            modifier = Modifier
                .size(if (isSizeLessThan350) 28.dp else 36.dp)
                .background(
                    when (color) {
                        PastBallColor.RED -> AppColors.Red
                        PastBallColor.GREEN -> AppColors.Green
                        PastBallColor.GRAY -> AppColors.Gray
                    },
                    CircleShape
                )
        ) {
            // The icon is loaded only for a non-empty URL; otherwise the coloured circle shows on
            // its own.
            if (iconUrl.isNotEmpty()) AsyncImage(iconUrl, contentDescription = null, modifier = Modifier.fillMaxSize())
        }
        Text(text, color = AppColors.TextPrimary, fontSize = if (isSizeLessThan350) 10.sp else 12.sp)
    }
}

@Composable
internal fun BallStatus(ballNo: String, bowler: String, batsman: String, isLandscape: Boolean = false) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Landscape drops both lines from 14 sp to 12 sp.
        Text("Ball $ballNo", color = AppColors.Gold, fontSize = if (isLandscape) 12.sp else 14.sp)
        Text("$bowler to $batsman", color = AppColors.TextPrimary, fontSize = if (isLandscape) 12.sp else 14.sp)
    }
}

@Composable
internal fun BallQuestion(title: String, isLandscape: Boolean = false) {
    Text(
        title,
        color = AppColors.TextPrimary,
        fontSize = if (isLandscape) 16.sp else 20.sp,
        fontFamily = lilitaOne,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    )
}

/**
 * What happened on a past ball: whether the user's pick was right, the ball's tag, the points
 * and the correct option.
 */
@Composable
internal fun PastBallDetail(
    isCorrect: Boolean?,
    scoreTag: String,
    betAmount: String,
    question: String,
    isLandscape: Boolean = false
) {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .background(AppColors.SteelBlue, RoundedCornerShape(12.dp))
            .padding(if (isLandscape) 8.dp else 12.dp)
    ) {
        // A null result means the user gave no answer on that ball, shown in gray.
        Text(
            when (isCorrect) {
                true -> "Correct"
                false -> "Incorrect"
                null -> "Not answered"
            },
            color = when (isCorrect) {
                true -> AppColors.Green
                false -> AppColors.Red
                null -> AppColors.Gray20
            },
            fontWeight = FontWeight.Bold
        )
        Text("[$scoreTag]  $betAmount", color = AppColors.Gold)
        Text(question, color = AppColors.TextPrimary)
    }
}

/**
 * The live question's options, three to a row. Taps stop once the question is closed, its result
 * is out, or as many options are picked as the current power allows. The lock follows
 * maxSelectableOptions directly, so showMybooster needs no handling here.
 */
@Composable
internal fun OutcomeOptionsGrid(
    soundManager: SoundManager,
    question: Question?,
    isLocked: Boolean,
    isResultOut: Boolean,
    selectedOptionIds: Set<String>,
    failedLockOptionIds: Set<String>,
    correctOptionId: String?,
    maxSelectableOptions: Int,
    showMybooster: SharedFlow<Unit>,
    isLandscape: Boolean = false,
    onOptionClick: (String, Boolean) -> Unit
) {
    // The new-question sound plays once per question id and is skipped while there is no question.
    LaunchedEffect(question?.id) {
        if (question != null) soundManager.playNewQuestionSound()
    }
    // The result sound plays only when the result comes out and the user had picked something. If
    // the correct id is null, it is not in the selection, so the wrong sound plays.
    LaunchedEffect(isResultOut) {
        if (isResultOut && selectedOptionIds.isNotEmpty()) {
            if (correctOptionId in selectedOptionIds) soundManager.playCorrectSound() else soundManager.playWrongSound()
        }
    }
    // For example, with a limit of 1 and one option picked, the grid locks. With a 2x power, the
    // limit is 2, so a second pick is still allowed. Because the whole click is disabled, a picked
    // option cannot be unpicked once the grid is locked either.
    val isAnswerLocked = isLocked || isResultOut || selectedOptionIds.size >= maxSelectableOptions
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // Options are laid out three to a row, so seven options give rows of 3, 3 and 1.
        question?.options.orEmpty().chunked(3).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                row.forEach { option ->
                    val id = option.id ?: ""
                    val isSelected = id in selectedOptionIds
                    // The branches are checked in order. Once the result is out, the correct
                    // option is green even if it was picked, and wrong picks turn red. A failed
                    // lock shows half-red only when that option is not currently picked.
                    val background = when {
                        isResultOut && id == correctOptionId -> AppColors.Green
                        isSelected && isResultOut -> AppColors.Red
                        isSelected -> AppColors.Purple
                        id in failedLockOptionIds -> AppColors.Red.copy(alpha = 0.5f)
                        else -> AppColors.SteelBlue
                    }
                    Column(
                        modifier = Modifier
                            .padding(4.dp)
                            .size(
                                Dimensions.outcomeOptionWidth,
                                if (isLandscape) Dimensions.outcomeOptionWidth else Dimensions.outcomeOptionHeight
                            )
                            .background(background, RoundedCornerShape(12.dp))
                            .clickable(enabled = !isAnswerLocked) {
                                soundManager.playClickSound()
                                // The second argument is the new selection state, so tapping a
                                // picked option asks to unpick it.
                                onOptionClick(id, !isSelected)
                            },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(option.text ?: "", color = AppColors.TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                        // The multiplier shows with one decimal, for example 2.0 gives "x2.0", and
                        // a missing one gives "x0.0".
                        Text("x%.1f".format(option.multiplier ?: 0.0), color = AppColors.Gold, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}

@Composable
private fun HiddenYouTubeAudioPlayer(videoId: String, onError: () -> Unit) {
    // Holds the player once the listener receives it; remember keeps the reference across
    // recompositions.
    val youTubePlayerRef = remember { mutableStateOf<YouTubePlayer?>(null) }
    // A 1 dp invisible player: only its sound is wanted.
    AndroidView(
        factory = { context ->
            YouTubePlayerView(context).apply {
                // Automatic initialization is off, so the player starts only through this
                // initialize call, with the listener that loads the video and reports errors.
                enableAutomaticInitialization = false
                initialize(HiddenYouTubeAudioPlayerListener(videoId, youTubePlayerRef, onError))
            }
        },
        modifier = Modifier.size(1.dp).alpha(0f),
        onRelease = { it.release() }
    )
}
