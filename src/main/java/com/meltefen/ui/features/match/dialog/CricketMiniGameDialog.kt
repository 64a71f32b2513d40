/*
 * Runs a tap-timing cricket game inside a full-width dialog: a ball is bowled along a random
 * curved path, and the player taps the bat as the ball nears the batsman to score runs.
 * CricketMiniGameDialog hosts CricketMiniGame. CricketMiniGame owns the score, the high score and
 * the start/game-over overlay, and it composes GameContent only while a game is active.
 * GameContent keeps the per-delivery state in remembered MutableState and Animatable values and
 * loops deliveries through a LaunchedEffect keyed on the in-play flag. It hands that state to
 * hitBall or showMissedBallFeedback, which change it from coroutines. BatsmanFigure, BowlerFigure
 * and Wickets only draw.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.meltefen.ui.theme.AppColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.random.Random

/** Shows the cricket mini-game in a dialog while [isVisible] is true. */
@Composable
fun CricketMiniGameDialog(
    isVisible: Boolean,
    onDismiss: () -> Unit,
) {
    // Returning before Dialog means nothing is composed while hidden, so the remembered score,
    // high score and game state inside CricketMiniGame are discarded and start fresh on the next
    // show.
    if (!isVisible) return

    // usePlatformDefaultWidth = false lets the game fill the window width; outside taps are
    // ignored so a stray tap cannot close the game, while back press still calls onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        CricketMiniGame(onDismiss = onDismiss)
    }
}

// Colors
private val ProNavy = Color(0xFF0D3B66)
private val ProTeal = Color(0xFF1A936F)
private val ProGold = Color(0xFFFFD700)
private val ProWhite = Color(0xFFFFFFFF)
private val ProCream = Color(0xFFF5F5DC)
private val PitchBrown = Color(0xFFE0C9A6)

// Ball and bat dimensions
private val BALL_SIZE = 24.dp
private val BAT_HEIGHT = 120.dp
private val BAT_WIDTH = 24.dp
/**
 * The handle sits at the bottom of the bat box and the blade fills the remaining 120 − 40 = 80 dp
 * above it.
 */
private val BAT_HANDLE_WIDTH = 8.dp
private val BAT_HANDLE_HEIGHT = 40.dp

/**
 * Screen state comes from two flags: showInstructions true gives the start overlay, isGameActive
 * true shows the match, and isGameActive false with showInstructions false gives the game-over
 * overlay. Start and Play Again reset score to 0, the back button ends the game, and Exit hands
 * control to onDismiss. GameContent reports every new total through its callback, which also
 * raises highScore. Both values live only as long as this composable stays composed.
 */
@Composable
fun CricketMiniGame(onDismiss: () -> Unit) {
    // Game state
    var score by remember { mutableStateOf(0) }
    // Kept across rounds while this composable is composed; it is raised only from the
    // onScoreUpdate callback and never reset by Play Again.
    var highScore by remember { mutableStateOf(0) }
    // Gates both GameContent and the top bar; the overlay shows whenever it is false.
    var isGameActive by remember { mutableStateOf(false) }
    // Only decides which overlay text shows; once Start clears it, nothing here sets it back to
    // true, so every later inactive state shows the game-over view.
    var showInstructions by remember { mutableStateOf(true) }

    val coroutineScope = rememberCoroutineScope()

    // Background gradient
    val backgroundGradient = Brush.verticalGradient(
        colors = listOf(ProNavy, ProTeal),
    )

    // Children later in this Box draw on top, so the overlay covers the match and the top bar
    // covers both.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(backgroundGradient),
    ) {
        // Cricket pitch background
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
        ) {
            // Pitch
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .fillMaxHeight(0.8f)
                    .align(Alignment.Center)
                    .background(PitchBrown, RoundedCornerShape(8.dp)),
            )

            // Pitch markings
            Canvas(modifier = Modifier.fillMaxSize()) {
                // These values reproduce the pitch Box above (50% of width, 80% of height,
                // centred) so the crease and centre lines land on it; they must change together
                // with that Box's fractions. Example: a 300×600 px canvas gives a 150×480 pitch
                // with left 75 and top 60.
                val pitchWidth = size.width * 0.5f
                val pitchHeight = size.height * 0.8f
                val pitchLeft = (size.width - pitchWidth) / 2
                val pitchTop = (size.height - pitchHeight) / 2
                val pitchBottom = pitchTop + pitchHeight

                // Bowling crease (top)
                drawLine(
                    color = ProCream,
                    start = Offset(pitchLeft, pitchTop + 20.dp.toPx()),
                    end = Offset(pitchLeft + pitchWidth, pitchTop + 20.dp.toPx()),
                    strokeWidth = 2.dp.toPx(),
                )

                // Batting crease (bottom)
                drawLine(
                    color = ProCream,
                    start = Offset(pitchLeft, pitchBottom - 20.dp.toPx()),
                    end = Offset(pitchLeft + pitchWidth, pitchBottom - 20.dp.toPx()),
                    strokeWidth = 2.dp.toPx(),
                )

                // Center line
                drawLine(
                    color = ProCream.copy(alpha = 0.5f),
                    start = Offset(pitchLeft + pitchWidth / 2, pitchTop),
                    end = Offset(pitchLeft + pitchWidth / 2, pitchBottom),
                    strokeWidth = 1.dp.toPx(),
                    pathEffect = androidx.compose.ui.graphics.PathEffect
                        .dashPathEffect(floatArrayOf(5.dp.toPx(), 5.dp.toPx())),
                )
            }

            // Game content when active
            if (isGameActive) {
                // Composed only while active, so re-entering the game recreates its remembered
                // ball and bat state and cancels its coroutines; the callback sets score first so
                // the high-score comparison sees the new total.
                GameContent(
                    score = score,
                    onScoreUpdate = { newScore ->
                        score = newScore
                        if (score > highScore) highScore = score
                    },
                )
            }
        }

        // Instructions/Game Over overlay
        androidx.compose.animation.AnimatedVisibility(
            visible = !isGameActive,
            modifier = Modifier.fillMaxSize(),
        ) {
            // Dims the match behind the overlay; AnimatedVisibility animates it in and out as
            // isGameActive flips.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.7f)),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier.padding(32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The same overlay serves as the start screen and the game-over screen, chosen
                    // by showInstructions.
                    Text(
                        text = if (showInstructions) "Quick Cricket" else "Game Over",
                        color = ProWhite,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    if (showInstructions) {
                        Text(
                            text = "Tap at the right moment to hit the ball!",
                            color = ProWhite,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                        )

                        Spacer(modifier = Modifier.height(32.dp))

                        // Clearing showInstructions here makes every later return to the overlay
                        // show the game-over branch.
                        Button(
                            onClick = {
                                isGameActive = true
                                showInstructions = false
                                score = 0
                            },
                            modifier = Modifier.size(200.dp, 48.dp),
                            shape = RoundedCornerShape(16.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.Gold),
                        ) {
                            Text("Start Game", color = ProNavy, fontWeight = FontWeight.Bold)
                        }
                    } else {
                        // score still holds the last game's total here, because it is reset only
                        // when a game starts.
                        Text(
                            text = "Score: $score",
                            color = ProWhite,
                            fontSize = 24.sp,
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        Text(
                            text = "High Score: $highScore",
                            color = ProWhite,
                            fontSize = 16.sp,
                        )

                        Spacer(modifier = Modifier.height(32.dp))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                        ) {
                            // Play Again leaves showInstructions false and resets only score;
                            // highScore carries over.
                            Button(
                                onClick = {
                                    isGameActive = true
                                    score = 0
                                },
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(16.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = AppColors.Gold),
                            ) {
                                Text("Play Again", color = ProNavy, fontWeight = FontWeight.Bold)
                            }

                            // Exit passes straight to the dialog's onDismiss; the dialog closes
                            // only when the caller turns isVisible false.
                            Button(
                                onClick = onDismiss,
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(16.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = ProWhite),
                            ) {
                                Text("Exit", color = ProNavy)
                            }
                        }
                    }
                }
            }
        }

        // Top bar - positioned at top center
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .height(48.dp)
                .align(Alignment.TopCenter),
        ) {
            if (isGameActive) {
                // The back button sets isGameActive false with showInstructions false, which
                // removes GameContent and shows the game-over overlay with the current score.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Score card
                    Card(
                        modifier = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = ProWhite.copy(alpha = 0.9f)),
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = "Score: $score",
                                color = ProNavy,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }

                    // Back button
                    IconButton(
                        onClick = {
                            isGameActive = false
                            showInstructions = false
                        },
                        modifier = Modifier
                            .size(40.dp)
                            .background(ProWhite.copy(alpha = 0.9f), CircleShape),
                    ) {
                        Icon(
                            Icons.Default.ArrowBack,
                            contentDescription = "Back",
                            tint = ProNavy,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Plays deliveries one after another. A LaunchedEffect waits, randomises a path and animates
 * ballAnimatable from 0 to 1 over 1800 ms, and the ball's screen position is recomputed from that
 * progress on every recomposition. A tap on the bat while the ball is in play and the bat is idle
 * calls hitBall with the current progress; otherwise the end of the flight reports a miss. Either
 * outcome sets isBallInPlay to false, which restarts the effect and queues the next delivery.
 * score is read only to build the new total passed to onScoreUpdate.
 */
@Composable
fun GameContent(
    score: Int,
    onScoreUpdate: (Int) -> Unit,
) {
    // The ball flight, hit and miss coroutines launched in this scope stop when GameContent leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()

    // Tap offsets
    val tapOffset = remember { mutableStateOf(Offset(0f, 0f)) }
    val lastTapOffset = remember { mutableStateOf(Offset(0f, 0f)) }

    // Ball state
    val isBallInPlay = remember { mutableStateOf(false) }
    // True for the whole swing, from the tap until the bat returns (150 + 300 + 300 = 750 ms). It
    // blocks further taps and suppresses the miss report if the flight ends mid-swing.
    val isBatSwinging = remember { mutableStateOf(false) }

    // Animation values
    val ballAnimatable = remember { Animatable(0f) } // Progress along the trajectory (0 to 1)
    // Bat angle in degrees; hitBall swings it to −45 and back to 0.
    val batRotation = remember { Animatable(0f) }
    // Ball size multiplier; hitBall shrinks it to 0.5 after a hit and each new delivery snaps it
    // back to 1.
    val ballScale = remember { Animatable(1f) }

    // Ball trajectory parameters - will be recalculated on each new delivery
    val ballStartX = remember { mutableStateOf(0f) }
    // All five trajectory values are fractions of the usable width or height, not dp; they are set
    // together before each flight and read by the Bezier math below.
    val ballStartY = remember { mutableStateOf(0f) }
    val ballEndX = remember { mutableStateOf(0f) }
    val ballEndY = remember { mutableStateOf(0f) }
    // Horizontal Bezier control point that bends the path between start and end.
    val ballCurveX = remember { mutableStateOf(0f) }

    // Score animation state
    val showScoreAnimation = remember { mutableStateOf(false) }
    // Value and colour shown by the score popup; hitBall and showMissedBallFeedback write them,
    // and 0 is rendered as a miss.
    val lastScoreValue = remember { mutableStateOf(0) }
    val lastScoreColor = remember { mutableStateOf(ProWhite) }

    // Start a new delivery after a short delay
    androidx.compose.runtime.LaunchedEffect(isBallInPlay.value) {
        // Acts only when the flag is false, including the first composition where it starts false;
        // the switch to true restarts the effect, which then does nothing.
        if (!isBallInPlay.value) {
            // The delay is cancelled if GameContent leaves composition, so no delivery starts
            // after the game ends.
            delay(1500) // Initial delay before next delivery

            // Randomize ball trajectory for each new delivery
            ballStartX.value = 0.3f + (Random.nextFloat() * 0.4f) // Start within middle 40% of width
            ballEndX.value = 0.1f + (Random.nextFloat() * 0.8f) // End anywhere between 10% and 90% of width
            ballCurveX.value = 0.3f + (Random.nextFloat() * 0.4f) // Random curve point

            ballStartY.value = 0.1f // Always start from top
            ballEndY.value = 0.85f // Always end at bottom

            // Reset animation values
            ballAnimatable.snapTo(0f)
            // The snapTo(0f) above also cancels any flight still running from the previous
            // delivery; resetting the scale undoes the shrink from the last hit.
            ballScale.snapTo(1f)
            // Setting this before the flight opens the tap window, and the miss check reads it
            // when the flight ends.
            isBallInPlay.value = true

            // Start ball animation in GameContent's scope: the flag change above restarts this
            // effect, which would cancel a flight launched inside it.
            coroutineScope.launch {
                // A hit changes only the flags, so the ball keeps travelling to 1 while shrinking.
                // If a later snapTo cancels this flight, animateTo throws and the miss check below
                // is skipped.
                ballAnimatable.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 1800,
                        easing = LinearEasing,
                    ),
                )

                // If ball reaches the end without being hit
                if (isBallInPlay.value && !isBatSwinging.value) {
                    // Clearing the flag closes the tap window and restarts the delivery effect;
                    // the feedback runs alongside it in the same scope.
                    isBallInPlay.value = false
                    showMissedBallFeedback(coroutineScope, lastScoreValue, lastScoreColor, showScoreAnimation)
                }
            }
        }
    }

    // This Box reads animation values during composition, so each animation frame recomposes it.
    // The ball's fractions are scaled by the screen size minus the 24 dp ball: for example, x =
    // 0.5 on a 400 dp wide screen places it 188 dp from the left.
    Box(modifier = Modifier.fillMaxSize()) {
        // Calculate ball position along the curved path
        val t = ballAnimatable.value

        // Quadratic bezier curve for ball trajectory
        val p0x = ballStartX.value
        // Quadratic Bezier, B(t) = (1−t)²·P0 + 2(1−t)t·P1 + t²·P2, gives P0 at t = 0 and P2 at t =
        // 1.
        val p1x = ballCurveX.value
        val p2x = ballEndX.value
        val x = (1 - t) * (1 - t) * p0x + 2 * (1 - t) * t * p1x + t * t * p2x

        val p0y = ballStartY.value
        // The y control point sits 0.1 above the straight-line midpoint, so the ball arcs upward.
        // Example at t = 0.5: 0.25·0.1 + 0.5·0.375 + 0.25·0.85 = 0.425, against 0.475 for a
        // straight line.
        val p1y = (ballStartY.value + ballEndY.value) / 2 - 0.1f // Apex of trajectory
        val p2y = ballEndY.value
        val y = (1 - t) * (1 - t) * p0y + 2 * (1 - t) * t * p1y + t * t * p2y

        // Stumps at top
        Wickets(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 40.dp)
                .size(width = 60.dp, height = 80.dp),
            isBottom = false,
        )

        // Stumps at bottom
        Wickets(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 60.dp)
                .size(width = 60.dp, height = 80.dp),
            isBottom = true,
        )

        // Ball
        Box(
            modifier = Modifier
                .size(BALL_SIZE)
                .scale(ballScale.value)
                .offset(
                    x = (x * (LocalConfiguration.current.screenWidthDp - BALL_SIZE.value)).dp,
                    y = (y * (LocalConfiguration.current.screenHeightDp - BALL_SIZE.value)).dp,
                )
                .clip(CircleShape)
                .background(Color.Red),
        )

        // Cricket bat with tap detection
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 140.dp)
                .pointerInput(score) {
                    // Keyed on score so the detector restarts after each score change and the tap
                    // lambda passes the current total to hitBall. Taps count only inside the outer
                    // Box, whose size comes from the 24×120 dp bat; the offset and rotation on the
                    // bat move its drawing, not that area.
                    detectTapGestures(
                        onTap = {
                            if (!isBatSwinging.value && isBallInPlay.value) {
                                // hitPosition is the flight progress at the moment of the tap;
                                // hitBall turns it into runs.
                                hitBall(
                                    coroutineScope = coroutineScope,
                                    batRotation = batRotation,
                                    onScoreUpdate = onScoreUpdate,
                                    score = score,
                                    isBatSwinging = isBatSwinging,
                                    lastScoreValue = lastScoreValue,
                                    lastScoreColor = lastScoreColor,
                                    showScoreAnimation = showScoreAnimation,
                                    isBallInPlay = isBallInPlay,
                                    ballScale = ballScale,
                                    hitPosition = ballAnimatable.value,
                                )
                            }
                        },
                    )
                },
        ) {
            // Bat handle and blade
            Box(
                modifier = Modifier
                    .size(BAT_WIDTH, BAT_HEIGHT)
                    .offset(y = (-30).dp)
                    .rotate(batRotation.value),
            ) {
                // Handle
                Box(
                    modifier = Modifier
                        .width(BAT_HANDLE_WIDTH)
                        .height(BAT_HANDLE_HEIGHT)
                        .align(Alignment.BottomCenter)
                        .background(Color(0xFF8B4513), RoundedCornerShape(4.dp)),
                )

                // Blade
                Box(
                    modifier = Modifier
                        .width(BAT_WIDTH)
                        .height(BAT_HEIGHT - BAT_HANDLE_HEIGHT)
                        .align(Alignment.TopCenter)
                        .background(Color(0xFFD2B48C), RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
                )
            }
        }

        // Batsman figure
        BatsmanFigure(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 90.dp)
                .size(30.dp, 70.dp),
        )

        // Bowler figure
        BowlerFigure(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 110.dp)
                .size(30.dp, 70.dp),
        )

        // Score animation
        androidx.compose.animation.AnimatedVisibility(
            visible = showScoreAnimation.value,
            modifier = Modifier.align(Alignment.Center),
        ) {
            // Remembered inside the AnimatedVisibility content, which leaves composition once its
            // exit animation ends, so the next popup starts its scale from 0.
            val scale = remember { Animatable(0f) }

            // Keyed on the shown value, so a different result while the popup is still composed
            // replays the grow toward 1.2 from the current scale.
            androidx.compose.runtime.LaunchedEffect(lastScoreValue.value) {
                scale.animateTo(
                    targetValue = 1.2f,
                    animationSpec = tween(
                        durationMillis = 500,
                        easing = FastOutSlowInEasing,
                    ),
                )
            }

            Text(
                text = when (lastScoreValue.value) {
                    // Only 6, 4 and 0 get words; 2 and 1 fall through to "+2" and "+1".
                    6 -> "SIX!"
                    4 -> "FOUR!"
                    0 -> "Miss!"
                    else -> "+${lastScoreValue.value}"
                },
                modifier = Modifier.graphicsLayer {
                    scaleX = scale.value
                    scaleY = scale.value
                },
                color = lastScoreColor.value,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Draws the batsman from fractions of the canvas size: the head radius is 30% of the width and the
 * body starts at the bottom of the head (2 × radius). Example at 30 dp wide: the radius is 9 dp
 * and the body starts at 18 dp. The arm and glove offsets (10, 30, 8) are raw pixels, so they do
 * not scale with screen density.
 */
@Composable
fun BatsmanFigure(modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        val width = size.width
        val height = size.height
        val headRadius = width * 0.3f

        // Head (helmet)
        drawCircle(
            color = Color(0xFF1976D2),
            radius = headRadius,
            center = Offset(width / 2, headRadius),
        )

        // Body (jersey)
        drawRoundRect(
            color = Color(0xFF1976D2),
            topLeft = Offset(width * 0.3f, headRadius * 2),
            size = Size(width * 0.4f, height * 0.5f),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(5f),
        )

        // Arms with gloves
        drawLine(
            color = Color(0xFF1976D2),
            start = Offset(width * 0.3f, headRadius * 2 + 10),
            end = Offset(0f, headRadius * 2 + 30),
            strokeWidth = 8f,
            cap = StrokeCap.Round,
        )
        // Gloves are centred on the arm ends at x = 0 and x = width, so half of each glove lies
        // outside the canvas width.
        drawCircle(
            color = Color(0xFFFF9800),
            radius = 8f,
            center = Offset(0f, headRadius * 2 + 30),
        )

        drawLine(
            color = Color(0xFF1976D2),
            start = Offset(width * 0.7f, headRadius * 2 + 10),
            end = Offset(width, headRadius * 2 + 30),
            strokeWidth = 8f,
            cap = StrokeCap.Round,
        )
        drawCircle(
            color = Color(0xFFFF9800),
            radius = 8f,
            center = Offset(width, headRadius * 2 + 30),
        )

        // Legs
        drawRoundRect(
            color = Color(0xFFFFFFFF),
            topLeft = Offset(width * 0.35f, headRadius * 2 + height * 0.5f),
            size = Size(width * 0.12f, height * 0.3f),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(3f),
        )
        // Drawn after the legs and wider on both sides (0.33–0.49 against 0.35–0.47 of width), so
        // each pad covers its leg from 60% of the height down to the leg's end.
        drawRoundRect(
            color = Color(0xFFFFFFFF),
            topLeft = Offset(width * 0.53f, headRadius * 2 + height * 0.5f),
            size = Size(width * 0.12f, height * 0.3f),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(3f),
        )

        // Pads
        drawRoundRect(
            color = ProWhite,
            topLeft = Offset(width * 0.33f, headRadius * 2 + height * 0.6f),
            size = Size(width * 0.16f, height * 0.2f),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(5f),
        )
        drawRoundRect(
            color = ProWhite,
            topLeft = Offset(width * 0.51f, headRadius * 2 + height * 0.6f),
            size = Size(width * 0.16f, height * 0.2f),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(5f),
        )
    }
}

/**
 * Uses the same proportions as BatsmanFigure, with a slightly smaller head and a 6 px cap band
 * centred on the head. A single straight arm line crosses the body instead of gloved arms.
 */
@Composable
fun BowlerFigure(modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        val width = size.width
        val height = size.height
        val headRadius = width * 0.3f

        // Head (cap)
        drawCircle(
            color = Color(0xFF1976D2),
            radius = headRadius * 0.9f,
            center = Offset(width / 2, headRadius),
        )

        // Cap
        drawRoundRect(
            color = Color(0xFF1976D2),
            topLeft = Offset(width * 0.3f, headRadius - 3f),
            size = Size(width * 0.4f, 6f),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(3f),
        )

        // Body
        drawRoundRect(
            color = Color(0xFF1976D2),
            topLeft = Offset(width * 0.3f, headRadius * 2),
            size = Size(width * 0.4f, height * 0.5f),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(5f),
        )

        // Arms
        drawLine(
            color = Color(0xFF1976D2),
            start = Offset(width * 0.3f, headRadius * 2 + 10),
            end = Offset(width * 0.7f, headRadius * 2 + 10),
            strokeWidth = 8f,
            cap = StrokeCap.Round,
        )

        // Legs
        drawRoundRect(
            color = Color(0xFFFFFFFF),
            topLeft = Offset(width * 0.35f, headRadius * 2 + height * 0.5f),
            size = Size(width * 0.12f, height * 0.3f),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(3f),
        )
        drawRoundRect(
            color = Color(0xFFFFFFFF),
            topLeft = Offset(width * 0.53f, headRadius * 2 + height * 0.5f),
            size = Size(width * 0.12f, height * 0.3f),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(3f),
        )
    }
}

/**
 * Draws three stumps centred in the canvas, one stump-width (a fifth of the width) apart, plus one
 * bail across them. Example for 60 dp: stumps at 18, 30 and 42 dp, each 6 dp thick. isBottom
 * mirrors the layout: the top wickets stand on the canvas bottom with the bail at their top, and
 * the bottom wickets hang from y = 0 with the bail at stumpHeight.
 */
@Composable
fun Wickets(modifier: Modifier = Modifier, isBottom: Boolean = false) {
    Canvas(modifier = modifier) {
        val stumpWidth = size.width / 5
        val stumpHeight = size.height * 0.8f

        // Draw 3 stumps
        for (i in 0..2) {
            // i = 0, 1 and 2 map to offsets of −1, 0 and +1 stump widths from the centre.
            val xPos = size.width / 2 + (i - 1) * stumpWidth
            drawLine(
                color = ProWhite,
                start = Offset(xPos, if (isBottom) 0f else size.height - stumpHeight),
                end = Offset(xPos, if (isBottom) stumpHeight else size.height),
                strokeWidth = stumpWidth / 2,
            )
        }

        // Draw bails
        val bailHeight = stumpWidth / 4
        // The bail spans the centre ± stumpWidth, from outer stump to outer stump, and is a
        // quarter of a stump-width thick.
        if (!isBottom) {
            drawLine(
                color = ProWhite,
                start = Offset(size.width / 2 - stumpWidth, size.height - stumpHeight),
                end = Offset(size.width / 2 + stumpWidth, size.height - stumpHeight),
                strokeWidth = bailHeight,
            )
        } else {
            drawLine(
                color = ProWhite,
                start = Offset(size.width / 2 - stumpWidth, stumpHeight),
                end = Offset(size.width / 2 + stumpWidth, stumpHeight),
                strokeWidth = bailHeight,
            )
        }
    }
}

/**
 * Runs one swing in the given scope: it swings the bat, scores the tap from hitPosition, publishes
 * the result to the popup state, ends the delivery and then returns the bat. The caller must pass
 * the score as it stands at tap time, because the new total is score + runs. All state is shared
 * with GameContent through the passed MutableState and Animatable objects.
 */
@Suppress("VariableNaming", "MagicNumber", "ParameterWrapping")
internal fun hitBall(
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    batRotation: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    onScoreUpdate: (Int) -> Unit,
    score: Int,
    isBatSwinging: MutableState<Boolean>,
    lastScoreValue: MutableState<Int>,
    lastScoreColor: MutableState<Color>,
    showScoreAnimation: MutableState<Boolean>,
    isBallInPlay: MutableState<Boolean>,
    ballScale: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    hitPosition: Float,
) {
    // The steps run in one coroutine, so the swing, scoring and resets happen in this order; the
    // ball shrink is a child launch so it does not hold up the bat.
    coroutineScope.launch {
        // Bat swing animation
        isBatSwinging.value = true

        // Scoring waits for this 150 ms swing, but hitPosition was captured at the tap, so the
        // swing time does not change the runs.
        batRotation.animateTo(
            targetValue = -45f,
            animationSpec = tween(
                durationMillis = 150,
                easing = FastOutSlowInEasing,
            ),
        )

        // Calculate score based on timing accuracy
        val perfectTiming = 0.85f
        // Maps the distance from the ideal progress of 0.85 into −1..1, clamping at ±0.2.
        // Examples: a tap at 0.80 gives −0.05/0.2 = −0.25, accuracy 0.75 and four runs; a tap at
        // 0.50 clamps to −1, giving accuracy 0 and no runs.
        val timingError = (hitPosition - perfectTiming).coerceIn(-0.2f, 0.2f) / 0.2f // -1 to 1
        val timingAccuracy = 1f - abs(timingError) // 0 to 1

        // Score depending on timing accuracy
        val hitScore = when {
            // In progress terms, a six needs a tap within 0.02 of 0.85, a four within 0.06, a two
            // within 0.1 and a single within 0.14. With the 1800 ms linear flight, 0.85 falls 1530
            // ms after release, so the six window is about ±36 ms.
            timingAccuracy > 0.9f -> 6 // Perfect timing = six
            timingAccuracy > 0.7f -> 4 // Great timing = four
            timingAccuracy > 0.5f -> 2 // Good timing = two
            timingAccuracy > 0.3f -> 1 // OK timing = single
            else -> 0 // Missed
        }

        // The total is passed up before the popup state changes, so CricketMiniGame's score and
        // high score update first.
        onScoreUpdate(score + hitScore)
        lastScoreValue.value = hitScore
        // Each run value gets its own colour; anything not listed, which here can only be 0, is
        // red.
        lastScoreColor.value = when (hitScore) {
            6 -> ProGold
            4 -> Color(0xFF00BCD4)
            2 -> Color(0xFF4CAF50)
            1 -> ProWhite
            else -> Color.Red
        }

        showScoreAnimation.value = true
        // A tap that scores 0 still ends the delivery here and shows "Miss!". Clearing the flag
        // also restarts the delivery effect in GameContent.
        isBallInPlay.value = false

        // Ball hit animation - fly away
        launch {
            // Make ball shrink as it flies away
            ballScale.animateTo(
                targetValue = 0.5f,
                animationSpec = tween(
                    durationMillis = 600,
                    easing = LinearEasing,
                ),
            )
        }

        // Holds the bat at −45 degrees for 300 ms before the 300 ms return.
        delay(300)

        batRotation.animateTo(
            targetValue = 0f,
            animationSpec = tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing,
            ),
        )

        // Taps reopen only with the next delivery, since isBallInPlay is already false.
        isBatSwinging.value = false

        // The popup stays up 700 ms after the bat returns, about 1.3 s in total from when it
        // appeared.
        delay(700)
        showScoreAnimation.value = false
    }
}

// Show missed ball feedback
private fun showMissedBallFeedback(
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    lastScoreValue: MutableState<Int>,
    lastScoreColor: MutableState<Color>,
    showScoreAnimation: MutableState<Boolean>,
) {
    // Sets 0 in red so the popup reads "Miss!", then hides it after 1 s. It leaves the score, the
    // bat and the ball untouched.
    coroutineScope.launch {
        lastScoreValue.value = 0
        lastScoreColor.value = Color.Red
        showScoreAnimation.value = true

        delay(1000)
        showScoreAnimation.value = false
    }
}

private val startGameLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Start Game", color = Color.Black, fontWeight = FontWeight.Bold)
}

private val playAgainLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Play Again", color = Color.Black, fontWeight = FontWeight.Bold)
}

private val exitGameLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Exit Game", color = Color.Black, fontWeight = FontWeight.Bold)
}

private val closeIcon: @Composable () -> Unit = {
    Text(text = "✕", color = Color(0xFF0D3B66), fontSize = 20.sp, fontWeight = FontWeight.Bold)
}
