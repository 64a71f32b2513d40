/*
 * Shows a bottom sheet where the user spends coins on two kinds of boosters. BuyPowerBottomSheet
 * collects the view model's profile and purchase states and requests the profile when it enters
 * composition. It shows a fixed snackbar whenever the purchase state becomes an error, and passes
 * both states down to BuyPowerBottomSheetDialog. The dialog keeps a saveable quantity and spinner
 * flag for each card, and calls buyPowerBooster with a BoosterRequest built from the booster type
 * and quantity. PowerCard is stateless: it draws one card and reports stepper and buy taps through
 * callbacks, and the dialog clamps quantities to 1..5.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltefen.R
import com.meltefen.models.BoosterRequest
import com.meltefen.models.Profile
import com.meltefen.ui.features.match.utils.BoosterTypes
import com.meltefen.ui.features.match.viewmodel.BuyPowerViewModel
import com.meltefen.ui.theme.AppColors
import com.meltefen.utils.ApiState

/**
 * Hosts the sheet and the purchase-error snackbar; when showDialog is false nothing is drawn, but
 * the state collection and effects above the if still run.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BuyPowerBottomSheet(
    viewModel: BuyPowerViewModel, // Inject or pass your viewModel
    showDialog: Boolean,
    onDismissRequest: () -> Unit
) {
    // Collecting into Compose state makes each new emission recompose this function and the dialog
    // below it.
    val profileState = viewModel.profileState.collectAsState()
    val boosterBuyState = viewModel.boosterState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on Unit, so the profile request runs once per entry into composition, not each time
    // showDialog flips to true.
    LaunchedEffect(Unit) {
        viewModel.getUserProfileData()
    }
    // Reruns whenever the collected purchase state changes; every Error shows the same literal
    // message whatever the error carries.
    LaunchedEffect(boosterBuyState.value) {
        if (boosterBuyState.value is ApiState.Error) {
            snackbarHostState.showSnackbar("You don't have enough coins now.")
        }
    }
    // Remembered outside the if, so one sheet state object is reused across show and hide cycles
    // while this function stays composed.
    val sheetState = rememberModalBottomSheetState()
    if (showDialog) {
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            modifier = Modifier.fillMaxHeight(.37f),
            sheetState = sheetState,
            containerColor = AppColors.buyPowerBackground
        ) {
            // The Scaffold gives the snackbar a host inside the sheet, so the message is drawn
            // within the sheet's area.
            Scaffold(
              snackbarHost = {
                 SnackbarHost(snackbarHostState)
              },
              containerColor = AppColors.buyPowerBackground
            ) {
                BuyPowerBottomSheetDialog(
                    viewModel = viewModel,
                    profile = profileState.value,
                    boosterBuyState = boosterBuyState.value
                )
            }
        }
    }
}

/**
 * Builds the sheet body: a coin header and two booster cards, each wired to its own quantity and
 * loading flag.
 */
@Composable
fun BuyPowerBottomSheetDialog(
    modifier: Modifier = Modifier,
    viewModel: BuyPowerViewModel,
    profile: ApiState<Profile>,
    boosterBuyState: ApiState<Unit>
) {

    // Quantities start at 1 and, through rememberSaveable, survive configuration changes; the card
    // callbacks keep them within 1..5.
    val doubleBoostAmount = rememberSaveable { mutableIntStateOf(1) }
    val tripleBoostAmount = rememberSaveable { mutableIntStateOf(1) }
    // The flags are separate, so only the tapped card shows a spinner, while both share one
    // purchase state.
    var doubleLoading = rememberSaveable { mutableStateOf(false) }
    var tripleLoading = rememberSaveable { mutableStateOf(false) }

    // Clears both spinners once the purchase settles. Example: tapping Double sets doubleLoading
    // to true; a Loading state leaves it set, then Success or Error clears both flags.
    LaunchedEffect(boosterBuyState) {
        if(boosterBuyState !is ApiState.Loading) {
            doubleLoading.value = false
            tripleLoading.value = false
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppColors.buyPowerBackground)
            .clip(RoundedCornerShape(16.dp))
            .padding(horizontal = 12.dp),
    ) {

        Column(modifier = Modifier.wrapContentHeight()) {
            // The balance is shown only from a Success profile; while loading, on error, or if
            // data, coins or balance is null, the header shows 0.
            AppBar(coins = (profile as? ApiState.Success<Profile>)?.data?.coins?.balance ?: 0)
            Spacer(modifier = Modifier.height(8.dp))
            // Double Boost card. onAmountChange clamps the value: "-" at 1 sends 0, which becomes
            // 1, and "+" at 5 sends 6, which becomes 5. The price is the quantity times 100, so 3
            // gives "300".
            PowerCard(
                powerIcon = painterResource(R.drawable.double_chance_icon),
                powerName = "Double Boost",
                powerDescription = "Choose 2 options instead of 1",
                powerRules = "Usage: max 5 per contest",
                amount = doubleBoostAmount.intValue,
                onAmountChange = {
                    doubleBoostAmount.intValue = it.coerceIn(1, 5)
                },
                onBuyClick = {
                    doubleLoading.value = true
                    viewModel.buyPowerBooster(
                        BoosterRequest(
                            name = BoosterTypes.TWO_SHOTS.pointValue,
                            quantity = doubleBoostAmount.intValue
                        )
                    )
                },
                price = (doubleBoostAmount.intValue * 100).toString(),
                isLoading = doubleLoading.value
            )
            // Triple Boost card, wired the same way as the Double card but priced at 250 each, so
            // a quantity of 4 gives "1000".
            PowerCard(
                powerIcon = painterResource(R.drawable.triple_chance_icon),
                powerName = "Triple Boost",
                powerDescription = "Choose 3 options instead of 1",
                powerRules = "Usage: max 5 per contest",
                amount = tripleBoostAmount.intValue,
                onAmountChange = {
                    tripleBoostAmount.intValue = it.coerceIn(1, 5)
                },
                onBuyClick = {
                    tripleLoading.value = true
                    viewModel.buyPowerBooster(
                        BoosterRequest(
                            name = BoosterTypes.THREE_SHOTS.pointValue,
                            quantity = tripleBoostAmount.intValue
                        )
                    )
                },
                price = (tripleBoostAmount.intValue * 250).toString(),
                isLoading = tripleLoading.value
            )
        }
    }
}

/**
 * Header row with the title on the left and the coin balance on the right; the default of 1000
 * applies only when no value is passed, and the dialog always passes one.
 */
@Composable
private fun AppBar(coins: Int = 1000) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).padding(top = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            "Buy Power", fontSize = 27.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.coins),
                contentDescription = "Coins",
                modifier = Modifier.size(32.dp)
            )
            Spacer(Modifier.width(4.dp))
            Text("$coins", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
        }
    }
}

/**
 * Draws one booster card over a stretched background image. When awardedCount is non-null, that
 * text replaces the stepper and buy button, so amount, price, isLoading and both callbacks have no
 * visible effect.
 */
@Composable
fun PowerCard(
    modifier: Modifier = Modifier,
    powerIcon: Painter,
    powerName: String,
    powerDescription: String,
    powerRules: String,
    awardedCount: String? = null,
    amount: Int,
    onAmountChange: (Int) -> Unit,
    onBuyClick: () -> Unit,
    price: String,
    isLoading: Boolean = false,
) {
    // FillBounds stretches the background image to the padded 108dp box, ignoring its aspect
    // ratio.
    val painter = painterResource(id = R.drawable.power_card)
    Box( modifier = modifier.fillMaxWidth().height(108.dp).padding(horizontal = 8.dp, vertical = 6.dp)) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Row(
                modifier = Modifier.padding(start = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = powerIcon,
                    contentDescription = "Power Icon",
                    modifier = Modifier.size(50.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column(modifier = Modifier.height(64.dp), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start) {
                    Column {
                        Text(
                            powerName,
                            fontSize = 18.sp, fontWeight = FontWeight.Bold,
                            color = AppColors.purple
                        )
                        Text(
                            powerDescription,
                            fontSize = 11.sp,
                            color = AppColors.almostBlack
                        )
                    }
                    Text(
                        powerRules,
                        fontSize = 11.sp, fontStyle = FontStyle.Italic,
                        color = Color(0xFF953425)
                    )
                }
            }
            // The weighted spacer takes all leftover width, pushing the count or the buy controls
            // to the card's right edge.
            Spacer(modifier = Modifier.weight(1f))
            if (awardedCount != null) {
                Text(
                    awardedCount,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .align(Alignment.CenterVertically),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.almostBlack
                )
            } else {
                // Right-hand controls: a quantity stepper above the buy button.
                Column(modifier = Modifier.height(88.dp).padding(start = 8.dp, end = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.SpaceEvenly,
                    ) {
                        // Sends amount minus or plus one without bounds; limiting the value is
                        // left to the caller's onAmountChange.
                        TextButton(onClick = { onAmountChange(amount - 1) }) {
                            Text("-")
                        }
                        Text(
                            "$amount",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            color = AppColors.almostBlack,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                        TextButton(onClick = { onAmountChange(amount + 1) }) {
                            Text("+")
                        }
                    }
                    // Taps are dropped while isLoading is true, so repeated taps during a purchase
                    // don't send more requests.
                    Card(
                        modifier = Modifier.width(88.dp).height(32.dp).padding(top = 8.dp)
                            .clickable { if(!isLoading) onBuyClick() },
                        shape = RoundedCornerShape(6.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = AppColors.green
                        ),
                        elevation = CardDefaults.cardElevation(8.dp)
                    ) {
                        // The spinner takes the place of the label and price for as long as the
                        // caller reports loading.
                        if (isLoading) {
                            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                        } else {
                            Row(
                                modifier = Modifier.fillMaxSize().padding(vertical = 4.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    "Buy",
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = Color.White
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    price,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = Color(0xFFFFC542)
                                )
                                Spacer(modifier = Modifier.width(2.dp))
                                Image(
                                    painter = painterResource(id = R.drawable.coins),
                                    contentDescription = "Coins",
                                    modifier = Modifier.size(16.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A bold 18sp minus sign with a RowScope receiver, matching the content slot type of TextButton.
 */
private val minusLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "-",
        color = AppColors.almostBlack,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * The plus counterpart of minusLabel, with the same styling.
 */
private val plusLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "+",
        color = AppColors.almostBlack,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}
