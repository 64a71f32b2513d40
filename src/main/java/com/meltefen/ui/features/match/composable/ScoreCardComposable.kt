/*
 * Renders a cricket scorecard as a full-width dialog: a header with team, runs/wickets and overs,
 * a horizontally scrolling strip of recent balls, batter rows and one bowler row, all over a
 * stretched background image. ScorecardDialog reads the nullable Scorecard, turns its fields into
 * display strings and hands them to SectionLabel, PlayerScoreRow and BallItem; SectionLabel hands
 * any column headings to ScoreHeaderRow. Heading cells and value cells share a fixed 44.dp width,
 * so the headings sit over their numbers. No state is kept; every value is read from the scorecard
 * argument on each recomposition.
 */
package com.meltefen.ui.features.match.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.meltefen.R
import com.meltefen.ui.features.match.utils.RecentBall
import com.meltefen.ui.features.match.utils.Scorecard
import com.meltefen.ui.theme.AppColors

@Composable
fun ScorecardDialog(
    onDismiss: () -> Unit,
    scorecard: Scorecard?
) {
    // With a null scorecard nothing is composed, so no dialog appears and onDismiss is never
    // called.
    if (scorecard == null) return

    // Helper function to calculate Strike Rate
    fun calculateStrikeRate(runs: Int, balls: Int): String {
        // Strike rate is runs per hundred balls, one decimal place; for example 27 runs off 18
        // balls gives 1.5 × 100, shown as "150.0". With zero balls it returns fixed text instead
        // of dividing.
        return if (balls > 0) {
            String.format("%.1f", (runs.toDouble() / balls.toDouble()) * 100)
        } else {
            "0.00"
        }
    }

    // Helper function to get display text for a ball
    fun getBallDisplayText(ball: RecentBall): String {
        // Order decides the label when several flags are set: a wide on which a wicket fell shows
        // "Wd", not "W". The "== true" checks treat a null flag as false.
        return when {
            ball.isWide == true -> "Wd"
            ball.isNoball == true -> "Nb"
            ball.wicket == 1 -> "W"
            else -> ball.runs.toString()
        }
    }
    
    // Turning off the platform default width lets the inner Box span the screen width, less its
    // own padding.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 20.dp, vertical = 24.dp)
        ) {
                // matchParentSize sizes the image to the Box only after the Column has been
                // measured, so the image stretches to the content and never sets the dialog's
                // size; FillBounds may distort it to fit.
                Image(
                    painter = painterResource(id = R.drawable.scorecard_background),
                contentDescription = "Scorecard Background",
                modifier = Modifier.matchParentSize(),

                contentScale = ContentScale.FillBounds
                )
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // 1. Header Section: Score and Team Name
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp)
                            .padding(top = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null team name shows as empty text but keeps its place in the row.
                        Text(
                            text = scorecard.battingTeam ?: "",
                            color = AppColors.Gold,
                            fontSize = 32.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.league_spartan_bold))
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = "${scorecard.runs}/${scorecard.wickets}",
                                color = Color.White,
                                fontSize = 32.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily(Font(R.font.league_spartan_bold))
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                text = scorecard.overs ?: "",
                                color = Color.White,
                                fontSize = 24.sp,
                                fontFamily = FontFamily(Font(R.font.league_spartan))
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // 2. Balls recent
                    SectionLabel(text = "Recent Balls →")
                    // When recentBalls is null, the label still shows but the strip is left out.
                    scorecard.recentBalls?.let {
                        LazyRow(
                            contentPadding = PaddingValues(horizontal = 16.dp)
                        ) {
                            val currentOver = scorecard.overs
                            itemsIndexed(
                                items = it
                            ) { index, ball ->
                                val ballOverPart = ball.ballNo?.substringBefore(".")
                                val prevBallOverPart = if (index > 0) {
                                    it[index - 1].ballNo?.substringBefore(".")
                                } else {
                                    null
                                }
                                // Balls "3.5", "3.6", "4.1" give a new over only at "4.1". Two
                                // null ballNo values compare equal, while null beside a value
                                // counts as a new over. Index 0 always counts as new, but the
                                // check below skips its separator, so dots appear only between
                                // overs.
                                val isNewOver = (index == 0) || (ballOverPart != prevBallOverPart)

                                val ballText = getBallDisplayText(ball)

                                // A separator dot marks the start of each new over
                                if (isNewOver && index != 0) {
                                    // The dot and the ball share one lazy item, so an item that
                                    // starts an over draws two BallItems.
                                    BallItem(ballText = "", isSeparator = true)
                                }
                                BallItem(ballText = ballText)
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // 3. Batters Section
                    SectionLabel(text = "Batter", scoreHeaderRow = listOf("R", "B", "SR"))
                    // runs and balls come in as text and are shown as given; they are parsed only
                    // to compute SR. A null becomes 0, and text that is not a whole number makes
                    // toInt throw. For example, "45" and "30" give "150.0".
                    scorecard.batsmen?.forEach { batsman ->
                        val runs = batsman.runs?.toInt() ?: 0
                        val balls = batsman.balls?.toInt() ?: 0
                        val sr = calculateStrikeRate(runs, balls)

                        PlayerScoreRow(
                            name = batsman.name ?: "",
                            value1 = batsman.runs ?: "",
                            value2 = batsman.balls ?: "",
                            value3 = sr,
                            isOnStrike = batsman.onStrike
                        )
                    }
                    // 4. Bowlers Section
                    Spacer(modifier = Modifier.height(8.dp))
                    SectionLabel(text = "Bowler", scoreHeaderRow = listOf("O", "R", "W"))
                    // Only one bowler is shown; if it is null, the heading strip appears with no
                    // row under it.
                    scorecard.bowler?.let { bowler ->
                        PlayerScoreRow(
                            name = bowler.name ?: "",
                            value1 = bowler.overs ?: "",
                            value2 = bowler.runs ?: "",
                            value3 = bowler.wickets ?: ""
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))
                }

        }
    }
}

@Composable
fun SectionLabel(
    text: String,
    scoreHeaderRow: List<String> = emptyList()
) {
    // Modifier order matters: the outer 2.dp padding insets the coloured strip from the edges, and
    // the later padding sits inside the colour.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 2.dp)
            .background(AppColors.ScoreCardStrip)
            .padding(horizontal = 12.dp, vertical = 2.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ){
            Text(
                text = text,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.league_spartan)),
                textAlign = TextAlign.Center
            )

            // Score header row section
            if (scoreHeaderRow.isNotEmpty()) {
                // Heading cells are added only when a list is passed, so "Recent Balls →" shows as
                // a label alone.
                ScoreHeaderRow(headers = scoreHeaderRow)
            }
        }
    }
}

@Composable
fun ScoreHeaderRow(headers: List<String>) {
    // IntrinsicSize.Min shrinks the row to its fixed cells; three headings take 3 × 44 = 132.dp.
    Row(
        modifier = Modifier.width(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ){
        // Create a header cell for each text item passed in the list.
        headers.forEach { headerText ->
            Text(
                text = headerText,
                modifier = Modifier.width(44.dp)
                    .padding(horizontal = 4.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.league_spartan)),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun PlayerScoreRow(
    name: String,
    value1: String,
    value2: String,
    value3: String,
    isOnStrike: Boolean = false
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The bat mark, after two spaces, flags the batter on strike; it is part of the name, so a
        // long name and the mark are trimmed together.
        val playerName = name + (if (isOnStrike) "  🏏" else "")
        // Weight 1f gives the name all the width the fixed value cells do not use, which pushes
        // the values to the right edge under the headings.
        Text(
            text = playerName,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 14.sp
        )

        Row(
            modifier = Modifier.width(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // The three values fill cells in order, so callers must pass them in the same order as
            // their heading list: R, B, SR for batters and O, R, W for the bowler.
            listOf(value1, value2, value3).forEach { value ->
                Text(
                    text = value,
                    modifier = Modifier
                        .width(44.dp)
                        .padding(horizontal = 4.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
fun BallItem(ballText: String, isSeparator: Boolean = false) {
    if (isSeparator) {
        // The separator slot has no horizontal padding, so it is 28.dp wide, while a ball takes
        // 36.dp with its padding.
        Box(
            modifier = Modifier.padding(vertical = 8.dp).size(28.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "•",
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    } else {
        // Colour is chosen from the display text from getBallDisplayText, so any label not listed
        // here, such as "0", "1" or "2", shows in gray.
        val backgroundColor = when (ballText) {
            "4" -> AppColors.FourYellow
            "6" -> AppColors.SixGreen
            "W" -> AppColors.WicketRed
            "Nb" -> AppColors.Orange
            "Wd" -> AppColors.LightBlue
            else -> Color.Gray
        }
        // Padding comes before background, so the 4.dp gap stays clear and the circle fills only
        // the 28.dp box.
        Box(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp).background(backgroundColor, CircleShape).size(28.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = ballText,
                color = Color.White,
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
