/*
 * Shows a full-screen dimmed dialog that reveals a match's rewards one at a time and then closes
 * itself. One coroutine, started when the dialog enters composition, sets five visibility flags in
 * a fixed order with delays and plays a sound with most reveals. Each flag drives one
 * AnimatedVisibility in the layout. RewardContainer draws the icons, and three private functions
 * build the text. The level row is laid out and animated only when levelUp is true.
 */
package com.meltefen.ui.features.match.composable.dialogs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.meltefen.R
import com.meltefen.ui.features.match.utils.SoundManager
import com.meltefen.ui.theme.AppColors
import com.meltefen.ui.theme.LilitaOne

import kotlinx.coroutines.delay

@Composable
fun ResultRewardDialog(
    cashReward: Int,
    coinsReward: Int,
    levelUp: Boolean,
    newLevel: Int,
    soundManager: SoundManager?,
    onDismiss: () -> Unit
) {
    // All flags start false, so nothing shows until the effect runs. Each flag is set true once
    // and never reset, so items only appear and stay in the order the effect sets them.
    var showCashReward by remember { mutableStateOf(false) }
    var showCoinsReward by remember { mutableStateOf(false) }
    var showCoinsText by remember { mutableStateOf(false) }
    var showLevelReward by remember { mutableStateOf(false) }
    var showLevelText by remember { mutableStateOf(false) }

    // Animation sequence
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the sequence runs once while the dialog stays in composition and
        // recomposition does not restart it. Without a level-up it takes 1000+3000+500+1000 = 5500
        // ms before onDismiss. With a level-up the extra 1000+500 ms makes it 7000 ms.
        delay(1000)
        showCashReward = true
        // With a null soundManager, as in the preview, the sounds are skipped but the reveals
        // still run on the same timing.
        soundManager?.playWinningSound()

        delay(3000)
        showCoinsReward = true
        soundManager?.playCashRegisterSound()

        delay(500)
        showCoinsText = true
        soundManager?.playCoinsSound()

        // The layout checks the same levelUp parameter, so these two flags only matter when the
        // level row exists.
        if (levelUp) {
            delay(1000)
            showLevelReward = true
            soundManager?.playCashRegisterSound()

            delay(500)
            showLevelText = true
            soundManager?.playCoinsSound()
        }

        delay(1000)
        // Closes the dialog automatically at the end of the sequence. onDismiss can also fire
        // earlier through onDismissRequest. If the caller then removes the dialog, leaving
        // composition cancels this coroutine and this call never runs.
        onDismiss()
    }

    // Turning off the platform default width lets the Box fill the whole window instead of a
    // narrow dialog card.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Both Columns are top-centered in this Box and separated only by their top padding of 100
        // dp and 400 dp, so the cash amount sits above the coin and level rows.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x99000000))
                .padding(0.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // Cash Reward
            Column(
                modifier = Modifier.padding(top = 100.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AnimatedVisibility(
                    visible = showCashReward,
                    enter = scaleIn()
                ) {
                    cashRewardContent(cashReward)
                }
            }

            // Coins Reward
            Column(
                modifier = Modifier.padding(top = 400.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // In each row the icon slides in first, and its text scales in beside it 500 ms
                // later.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AnimatedVisibility(
                        visible = showCoinsReward,
                        enter = slideInHorizontally()
                    ) {
                        RewardContainer(R.drawable.commission_icon)
                    }

                    AnimatedVisibility(
                        visible = showCoinsText,
                        enter = scaleIn()
                    ) {
                        coinsRewardContent(coinsReward)
                    }
                }

                // Level Reward (if applicable)
                if (levelUp) {
                    // The gap is added only when the level row is shown.
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AnimatedVisibility(
                            visible = showLevelReward,
                            enter = slideInHorizontally()
                        ) {
                            RewardContainer(R.drawable.levelup_icon)
                        }

                        AnimatedVisibility(
                            visible = showLevelText,
                            enter = scaleIn()
                        ) {
                            levelRewardContent(newLevel)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the reward_container frame stretched to fill a 48 dp box and centers the given drawable
 * resource on top at 26 dp.
 */
@Composable
internal fun RewardContainer(
    icon: Int
) {
    Box(
        modifier = Modifier.size(48.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painterResource(R.drawable.reward_container),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(26.dp)
        )
    }
}

/**
 * The cash prize in rupees, large and gold.
 */
@Composable
private fun cashRewardContent(amount: Int) {
    // The amount is put into the text as-is with no digit grouping, so 5000 shows as ₹5000.
    Text(
        text = "₹$amount",
        color = AppColors.Gold,
        fontSize = 56.sp,
        fontFamily = LilitaOne,
        fontWeight = FontWeight.Bold
    )
}

/**
 * The coins won, beside the coins icon.
 */
@Composable
private fun coinsRewardContent(coins: Int) {
    // For coins = 3 the text is "+3 Coins". The 12 dp start padding keeps it clear of the icon to
    // its left.
    Text(
        text = "+$coins Coins",
        color = Color.White,
        fontSize = 28.sp,
        fontFamily = LilitaOne,
        modifier = Modifier.padding(start = 12.dp)
    )
}

/**
 * The new level, beside the level-up icon.
 */
@Composable
private fun levelRewardContent(level: Int) {
    Text(
        text = "Level $level",
        color = Color.White,
        fontSize = 28.sp,
        fontFamily = LilitaOne,
        modifier = Modifier.padding(start = 12.dp)
    )
}

/**
 * Passes a null soundManager so the sequence plays silently, and an empty onDismiss so the dialog
 * stays on screen after the sequence ends.
 */
@Composable
@Preview
fun PreviewResultRewardDialog() {
    ResultRewardDialog(
        cashReward = 5000,
        coinsReward = 3,
        levelUp = true,
        newLevel = 10,
        soundManager = null,
        onDismiss = { /* Preview dismiss action */ }
    )
}
