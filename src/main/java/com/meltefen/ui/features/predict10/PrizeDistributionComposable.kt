/*
 * Shows the screen before the ten-question prediction game begins: a headline, a card of prize
 * amounts per points total loaded for a room, and a button that starts or resumes play.
 * PrizeDistributionComposable starts the room-detail fetch once and then renders from the view
 * model's roomDetailState flow. It switches between a spinner, the prize card and an error text as
 * the ApiState changes. Analytics events go through the view model's mixpanel when the screen is
 * viewed, when the load succeeds or fails, and when the button is pressed, each tagged with the
 * room and contest IDs. Pressing the button asks the view model for live questions and then hands
 * control to the caller's onClick.
 */
package com.meltefen.ui.features.predict10

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.meltefen.R
import com.meltefen.models.RoomResponse
import com.meltefen.ui.features.predict10.viewmodel.CricketQuestionViewModel
import com.meltefen.utils.ApiState

import org.json.JSONObject

/**
 * Screen entry point. The caller's modifier reaches only the inner Column, while the gradient Box
 * and the Scaffold fill the whole screen.
 */
@Composable
fun PrizeDistributionComposable(
    modifier: Modifier = Modifier,
    roomId: String,
    contestId: String,
    viewModel: CricketQuestionViewModel,
    onClick: () -> Unit
) {
    // Its value decides the button label below: an index of 0 gives "Start Game", and any other
    // index, such as 3, gives "Continue".
    val currentQuestionIndex = viewModel.currentQuestionIndex
    // The first colour is at the top and the second at the bottom. The infinite end y makes the
    // gradient span the full height of whatever it is drawn in.
    val verticalGradient = Brush.linearGradient(
        colors = listOf(
            Color(0xFFF8B64C),
            Color(0xFFFFD15C)
        ),
        start = Offset(0f, 0f), // Start from top
        end = Offset(0f, Float.POSITIVE_INFINITY) // End at bottom
    )
    // Collected as Compose state, so each new ApiState emitted by the view model recomposes the
    // when block below.
    val prizeDistributionState by viewModel.roomDetailState.collectAsState()
    // Keyed on Unit, so the view event and the fetch run once when this screen enters composition
    // and not on recomposition. Leaving and re-entering the screen repeats both.
    LaunchedEffect(Unit) {
        viewModel.mixpanel.track(
            "Prize Distribution Screen Viewed", JSONObject().apply {
                put("Page", "PrizeDistributionComposable")
                put("Room ID", roomId)
                put("Contest ID", contestId)
            })
        // Issued inside the same one-time effect, so the room detail is requested only once per
        // entry and its result arrives through roomDetailState.
        viewModel.getRoomDetail(roomId)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(verticalGradient)
    ) {
        // The transparent container lets the Box gradient show through, and paddingValues keeps
        // the content clear of the Scaffold's insets.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            containerColor = Color.Transparent
        ) { paddingValues ->
            Column(
                modifier = modifier
                    .padding(paddingValues)
                    .padding(24.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HeaderText()

                // ApiState subtypes other than Loading, Success and Error render nothing between
                // the headline and the button.
                when (prizeDistributionState) {
                    is ApiState.Loading -> {
                        // Show loading indicator
                        CircularProgressIndicator(color = Color.White)
                    }
                    is ApiState.Success -> {
                        // An explicit cast is needed because the state is a delegated property,
                        // which Kotlin cannot smart cast even after the is check.
                        val roomDetail = (prizeDistributionState as ApiState.Success<RoomResponse>).data
                        // The map is passed unchanged; the card does its own ordering and
                        // colouring.
                        PrizeDistributionCard(
                            prizeDistribution = roomDetail.room.prizeMoneyDistribution
                        )
                        // Keyed on the state object, so the loaded event fires once per Success
                        // value rather than on every recomposition. For example, a map with three
                        // entries reports Total Prize Categories as 3.
                        LaunchedEffect(prizeDistributionState) {
                            viewModel.mixpanel.track(
                                "Prize Distribution Loaded", JSONObject().apply {
                                    put("Page", "PrizeDistributionComposable")
                                    put("Room ID", roomId)
                                    put("Contest ID", contestId)
                                    put("Total Prize Categories", roomDetail.room.prizeMoneyDistribution.size)
                                })
                        }
                        
                    }
                    is ApiState.Error -> {
                        // Show error message
                        val errorMessage = (prizeDistributionState as ApiState.Error).message
                        // The message carried by the error is not shown to the user; it is only
                        // sent with the failure event below.
                        Text(
                            text = "Error loading prize distribution",
                            color = Color.Red,
                            fontSize = 16.sp
                        )
                        // Same keying as the success event: one failure event per Error value, not
                        // one per recomposition.
                        LaunchedEffect(prizeDistributionState) {
                            viewModel.mixpanel.track(
                                "Prize Distribution Load Failed", JSONObject().apply {
                                    put("Page", "PrizeDistributionComposable")
                                    put("Room ID", roomId)
                                    put("Contest ID", contestId)
                                    put("Error Message", errorMessage)
                                })
                        }
                        
                    }
                    else -> {}
                }

                // Tracks the press, requests the contest's live questions, then calls the caller's
                // onClick, in that order, so the question request is already issued when the
                // caller's handler runs. The button is shown in every ApiState, including while
                // loading or after an error.
                StartGameButton(isContinue = currentQuestionIndex.value != 0,onClick = {
                    viewModel.mixpanel.track(
                        "Game Started", JSONObject().apply {
                            put("Page", "PrizeDistributionComposable")
                            put("Room ID", roomId)
                            put("Contest ID", contestId)
                        })
                    
                    viewModel.getLiveQuestions(contestId)
                    onClick()
                })
            }
        }
    }
}

/**
 * The headline is white at 36 sp, with only the two phrases wrapped in withStyle drawn in green.
 */
@Composable
private fun HeaderText(modifier: Modifier = Modifier) {
    Text(
        text = buildAnnotatedString {
            append("Answer ")

            withStyle(style = SpanStyle(color = Color(0xFF31A475))) {
                append("10 questions")
            }

            append(", score points and win ")

            withStyle(style = SpanStyle(color = Color(0xFF31A475))) {
                append("BIG!")
            }
        },
        modifier = modifier,
        color = Color.White,
        fontSize = 36.sp,
        fontWeight = FontWeight.W700
    )
}

/**
 * Lists every map entry as a row, reading each key as a points total and each value as a rupee
 * amount.
 */
@Composable
private fun PrizeDistributionCard(
    modifier: Modifier = Modifier,
    prizeDistribution: Map<String, Int>
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        // The trophy header and the rows stack top-down and start-aligned inside the 16 dp padded
        // card.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header row with trophy icon and "Prize Distribution" text
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Trophy Icon
                Icon(
                    painter = painterResource(id = R.drawable.trophy_icon),
                    contentDescription = "Trophy",
                    modifier = Modifier.size(24.dp),
                    tint = Color(0xFFFFC107) // Gold color for trophy
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = "Prize Distribution",
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // Rows are ordered by key parsed as an integer, highest first, so every key must be a
            // numeric string or toInt throws. For {"50":100, "80":500, "60":200} the order is 80,
            // 60, 50, and index 0 (80 points) gets the highlighted background.
            Spacer(modifier = Modifier.height(12.dp))

            // Prize distribution rows
            prizeDistribution.entries.sortedByDescending { it.key.toInt() }
                .forEachIndexed { index, (points, amount) ->
                    // Determine background color based on ranking
                    val backgroundColor = when (index) {
                        0 -> Color(0xFFE0D4FF) // Highlight for 1st place
                        else -> Color(0xFFFFF4D2) // Light for all other places
                    }

                    // Points sit on the left and the amount on the right. The rounded background
                    // is applied before the padding, so the padding falls inside the coloured
                    // area.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = backgroundColor,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Points text
                        Text(
                            text = "$points points",
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )

                        // Amount text with different colors based on placement
                        Text(
                            text = "₹$amount",
                            color = when (index) {
                                // Colour follows sorted position, not the amount. In the example
                                // above, 80 points is purple, 60 and 50 points are both orange,
                                // and a fourth row would be slate.
                                0 -> Color(0xFF673AB7) // Purple for 1st place
                                1 -> Color(0xFFF79333) // Orange for 2nd place
                                2 -> Color(0xFFF79333) // Orange for 3rd place
                                else -> Color(0xFF475E69) // Slate for other places
                            },
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    // Added after every row, including the last, so 6 dp of space also sits under
                    // the final row inside the card.
                    Spacer(modifier = Modifier.height(6.dp))
                }
        }
    }
}

/**
 * The label depends only on isContinue, and the press is passed straight to Button.
 */
@Composable
private fun StartGameButton(
    isContinue: Boolean = false,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF3ED598))
    ) {
        Text(
            text = if (isContinue) "Continue" else "Start Game",
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PrizeDistributionComposablePreview() {
    // Gets the view model from the current store owner and fails with the given message if none is
    // provided. It uses the owner's default creation extras when the owner supplies them,
    // otherwise CreationExtras.Empty.
    PrizeDistributionComposable(
        roomId = "",
        contestId = "",
        viewModel = viewModel<CricketQuestionViewModel>(
            viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            },
            extras = if (LocalViewModelStoreOwner.current is HasDefaultViewModelProviderFactory)
                (LocalViewModelStoreOwner.current as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
            else CreationExtras.Empty
        ),
        onClick = {})
}
