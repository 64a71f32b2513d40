/*
 * Renders the live match screen inside a BoxWithConstraints and switches between a compact and a
 * regular arrangement by available width. Both arrangements stack the app bar, score and
 * leaderboard summary, past balls, live ball details and the answer options grid in one column.
 * State handles passed in are read during composition and written from click callbacks, so dialog
 * and tooltip flags and the option selection stay shared with the caller. Option taps update the
 * local selection first and then forward the whole set to the view model.
 */
package com.meltefen.ui.features.match.composable.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.meltefen.models.OutcomeQuestion
import com.meltefen.ui.features.match.utils.LeaderboardItem
import com.meltefen.ui.features.match.utils.LiveBall
import com.meltefen.ui.features.match.utils.Scorecard
import com.meltefen.ui.features.match.utils.SoundManager
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew

/**
 * Holds state handles and callbacks for one composition, and calling the instance with a
 * BoxWithConstraintsScope draws the screen; the MutableState fields are both read and written
 * here, while State fields are only read.
 */
internal class MatchLiveBoxWithConstraintsContent(
    private val showDialog: MutableState<Boolean>,
    private val matchName: String,
    private val scorecard: State<Scorecard?>,
    private val showLeaderboardDialog: MutableState<Boolean>,
    private val newLeaderboard: State<List<LeaderboardItem>>,
    private val pastQuestions: SnapshotStateList<OutcomeQuestion>,
    private val showPastBallDetailTooltip: MutableState<Boolean>,
    private val selectedOutcomeQuestion: MutableState<OutcomeQuestion?>,
    private val soundManager: SoundManager,
    private val liveBall: State<LiveBall?>,
    private val isQuestionLocked: State<Boolean>,
    private val isQuestionResultOut: State<Boolean>,
    private val selectedOptionIds: MutableState<Set<String>>,
    private val failedLockOptionIds: State<Set<String>>,
    private val questionResult: State<MatchLiveViewModelNew.QuestionResult?>,
    private val maxSelectableOptions: State<Int>,
    private val viewModel: MatchLiveViewModelNew,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Widths under 350dp take the compact branch, so a 320dp box gets a collapsed scorecard
        // and every child receives isLandscape = true, while 400dp falls to the regular branch
        // below.
        if (scope.maxWidth < 350.dp) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The message icon hands the package manager and context to the view model, which
                // reports text back through the lambda, shown here as a short toast.
                AppBar(matchName, true, onMessageClick = {
                    viewModel.onMessageIconClick(context.packageManager, context) {
                        Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                    }
                })

                // Reading the State values here subscribes this composition to them, so a new
                // scorecard or leaderboard redraws the section.
                val currentScorecard = scorecard.value
                val leaderboardList = newLeaderboard.value

                // Take the top item, or null if the list is empty
                val topPlayer = leaderboardList.firstOrNull()
                // Clicks only raise the dialog flags; showing and dismissing the dialogs is left
                // to whoever owns those states.
                ScoreSection(
                    scorecard = currentScorecard,
                    leaderboard = leaderboardList,
                    isScorecardCollapsed = true,
                    topPlayer = topPlayer,
                    onScorecardClick = { showDialog.value = true },
                    onLeaderboardScoreClick = { showLeaderboardDialog.value = true }
                )

                // Past balls section
                PastBallSection(
                    pastBalls = pastQuestions,
                    { question, _ ->
                        selectedOutcomeQuestion.value = question
                        // The question is stored before the flag is raised, so the tooltip check
                        // below sees a selection once the flag is true.
                        showPastBallDetailTooltip.value = true
                    },
                    isLandscape = true
                )

                // Live ball
                Box(contentAlignment = Alignment.Center) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Ball status appears only when a ball number exists; missing bowler or
                        // batsman then fall back to empty text.
                        if (liveBall.value?.ballNo != null)
                            BallStatus(
                                ballNo = liveBall.value?.ballNo ?: "",
                                bowler = liveBall.value?.bowler ?: "",
                                batsman = liveBall.value?.batsman ?: "",
                                isLandscape = true
                            )
                        // Uses the first question's title, or empty text when the live ball or its
                        // question list is absent or empty.
                        BallQuestion(
                            title = liveBall.value?.questions?.getOrNull(0)?.title ?: "",
                            isLandscape = true
                        )
                    }

                    // Both the flag and a selected question are needed; the null check is what the
                    // following !! relies on.
                    if (showPastBallDetailTooltip.value && selectedOutcomeQuestion.value != null) {
                        // For a title like "Wide [4 runs] ball" the tag is "4 runs"; with no
                        // brackets the whole title is kept.
                        val question = selectedOutcomeQuestion.value!!

                        // Text of the first bracketed tag in the title
                        val scoreTag = question.title.substringAfter("[").substringBefore("]")

                        // Points are printed without decimals and prefixed with a plus sign, so
                        // 12.6 shows as "+13".
                        PastBallDetail(
                            isCorrect = question.isUserCorrect,
                            scoreTag = scoreTag,
                            betAmount = "+${String.format("%.0f", question.correctOptionPoints)}",
                            question = question.correctOptionText,
                            isLandscape = true
                        )
                    }
                }
                // The grid receives null when no live question exists.
                val currentQuestion =
                    liveBall.value?.questions?.firstOrNull()
                OutcomeOptionsGrid(
                    soundManager = soundManager,
                    question = currentQuestion,
                    isLocked = isQuestionLocked.value,
                    isResultOut = isQuestionResultOut.value,
                    selectedOptionIds = selectedOptionIds.value,
                    failedLockOptionIds = failedLockOptionIds.value,
                    correctOptionId = questionResult.value?.correctOptionId,
                    maxSelectableOptions = maxSelectableOptions.value,
                    showMybooster = viewModel.boosterPowerChanged,
                    isLandscape = true
                ) { optionId, isSelected ->
                    val current = selectedOptionIds.value
                    // Deselecting always removes the id, while selecting adds only below the
                    // limit; with a limit of 2 and {a, b} chosen, tapping c leaves the set
                    // unchanged.
                    selectedOptionIds.value = when {
                        !isSelected -> current - optionId
                        current.size < maxSelectableOptions.value -> current + optionId
                        else -> current
                    }
                    // The view model is told about the resulting set even when a full selection
                    // made it unchanged, and only when a first question exists.
                    liveBall.value?.questions?.firstOrNull()?.let { question ->
                        viewModel.onOptionsSelected(question, selectedOptionIds.value)
                    }
                }
            }
        } else {
            // The regular branch mirrors the compact one but drops the isLandscape flags and shows
            // the scorecard expanded.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The compact flag is left at the app bar's default here, and message handling is
                // the same as in the compact branch.
                AppBar(matchName, onMessageClick = {
                    viewModel.onMessageIconClick(
                        context.packageManager,
                        context
                    ) { msg ->
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }
                })

                val currentScorecard = scorecard.value
                val leaderboardList = newLeaderboard.value

                // Take the top item, or null if the list is empty
                val topPlayer = leaderboardList.firstOrNull()
                // isScorecardCollapsed = false gives the full scorecard the wider layout can fit.
                ScoreSection(
                    scorecard = currentScorecard,
                    leaderboard = leaderboardList,
                    isScorecardCollapsed = false,
                    topPlayer = topPlayer,
                    onScorecardClick = { showDialog.value = true },
                    onLeaderboardScoreClick = { showLeaderboardDialog.value = true }
                )

                // Past balls section
                PastBallSection(
                    pastBalls = pastQuestions,
                    { question, _ ->
                        selectedOutcomeQuestion.value = question
                        showPastBallDetailTooltip.value = true
                    }
                )

                // Live ball
                Box(contentAlignment = Alignment.Center) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        if (liveBall.value?.ballNo != null) BallStatus(
                            ballNo = liveBall.value?.ballNo ?: "",
                            bowler = liveBall.value?.bowler ?: "",
                            batsman = liveBall.value?.batsman ?: ""
                        )
                        // Empty title text is used when no question exists, the same as in the
                        // compact branch.
                        BallQuestion(title = liveBall.value?.questions?.getOrNull(0)?.title ?: "")
                    }

                    if (showPastBallDetailTooltip.value && selectedOutcomeQuestion.value != null) {
                        val question = selectedOutcomeQuestion.value!!

                        // Text of the first bracketed tag in the title
                        val scoreTag = question.title.substringAfter("[").substringBefore("]")

                        // Tag extraction and points formatting match the compact branch; only the
                        // layout flag differs.
                        PastBallDetail(
                            isCorrect = question.isUserCorrect,
                            scoreTag = scoreTag,
                            betAmount = "+${String.format("%.0f", question.correctOptionPoints)}",
                            question = question.correctOptionText
                        )
                    }
                }
                val currentQuestion =
                    liveBall.value?.questions?.firstOrNull()
                // Lock, result and correct option come from view model state, so the grid redraws
                // as the question moves from open to locked to resolved.
                OutcomeOptionsGrid(
                    soundManager = soundManager,
                    question = currentQuestion,
                    isLocked = isQuestionLocked.value,
                    isResultOut = isQuestionResultOut.value,
                    selectedOptionIds = selectedOptionIds.value,
                    failedLockOptionIds = failedLockOptionIds.value,
                    correctOptionId = questionResult.value?.correctOptionId,
                    maxSelectableOptions = maxSelectableOptions.value,
                    showMybooster = viewModel.boosterPowerChanged
                ) { optionId, isSelected ->
                    val current = selectedOptionIds.value
                    // The same limit rule as the compact branch, so a changed limit must be edited
                    // in both places.
                    selectedOptionIds.value = when {
                        !isSelected -> current - optionId
                        current.size < maxSelectableOptions.value -> current + optionId
                        else -> current
                    }
                    // The selection is read after the assignment above, so the view model gets the
                    // updated set.
                    liveBall.value?.questions?.firstOrNull()?.let { question ->
                        viewModel.onOptionsSelected(question, selectedOptionIds.value)
                    }
                }
            }
        }
    }
}
