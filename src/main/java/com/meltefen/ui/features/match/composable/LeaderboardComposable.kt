/*
 * Shows a match leaderboard in a full-width dialog. The first list entry is treated as the current
 * user, and the rest are shown in a scrollable column of LeaderboardItem rows. If no listed row
 * matches the user's rank and name, a divider and a separate row for the user are pinned below the
 * list. Each row draws its avatar through AvatarText, which loads the image URL with Coil or falls
 * back to an initial letter. Nothing is composed for an empty list, and the caller closes the
 * dialog through onDismiss.
 */
package com.meltefen.ui.features.match.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.meltefen.ui.features.match.utils.LeaderboardItem
import com.meltefen.ui.theme.AppColors

@Composable
fun LeaderboardComposable(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    leaderboardList: List<LeaderboardItem>,
) {
    // Returning before Dialog means an empty list shows nothing at all, and onDismiss can never be
    // called from here.
    if (leaderboardList.isEmpty()) return
    // Turning off the platform default width lets the dialog span the screen, so the 20dp start
    // and end padding below sets the side margins.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = 20.dp,
                    top = 36.dp,
                    end = 20.dp,
                    bottom = 12.dp
                ),
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
            ) {
                Box {
                    val myEntry = leaderboardList.firstOrNull() // user is always first
                    val fullLeaderboard = leaderboardList.drop(1) // rest of players
                    // Membership is checked by rank and name together, so another listed player
                    // who only shares the name does not hide the pinned row below.
                    val isInTopLeaderboard = fullLeaderboard.any { it.rank == myEntry?.rank && it.name == myEntry?.name }

                    // Example: for [me rank 7, p1 to p5], the list shows five rows and me is
                    // pinned below. For a single-entry list, fullLeaderboard is empty, so only the
                    // pinned row appears.
                    Column(
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .padding(top = 16.dp),
                    ) {
                        // Capping the height at 500dp makes long leaderboards scroll inside the
                        // card, while short ones wrap to their content.
                        LazyColumn(
                            modifier = Modifier
                                .heightIn(max = 500.dp)
                                .padding(horizontal = 12.dp),
                        ) {
                            // The index is used only to decide the highlight. The first row is
                            // highlighted only when its rank is 1, so a list starting at rank 2
                            // highlights nothing.
                            itemsIndexed(fullLeaderboard) { index, item ->
                                val rank = item.rank ?: 0
                                val username = item.name ?: ""
                                // String.format uses the default locale, so 12.36 shows as "12.4",
                                // and some locales use a comma as the decimal separator.
                                val score = String.format("%.1f", item.score)
                                // A null winning amount is shown as "₹0", and a null rank is shown
                                // as 0.
                                val reward = "₹" + (item.winningAmount ?: 0)

                                // Show only the top rank item with highlight
                                LeaderboardItem(
                                    rank = rank,
                                    username = username,
                                    score = score,
                                    reward = reward,
                                    highlight = fullLeaderboard.isNotEmpty() && item.rank == 1 && index == 0,
                                    isHavingBorder = false,
                                    icon = { AvatarText(item.name ?: "", item.imageUrl) },
                                )
                            }
                        }
                        // The pinned row appears only when the user is missing from the listed
                        // rows and the list had a first entry.
                        if (!isInTopLeaderboard && myEntry != null) {
                            Divider(
                                modifier = Modifier.padding(
                                    horizontal = 12.dp,
                                    vertical = 8.dp
                                ),
                                thickness = 0.2.dp,
                                color = Color.LightGray
                            )
                            // This score is built with toString rather than the one-decimal format
                            // used in the list, so 12.36 shows here as "12.36".
                            LeaderboardItem(
                                rank = myEntry.rank ?: 0,
                                username = myEntry.name ?: "",
                                score = myEntry.score.toString(),
                                reward = "₹" + (myEntry.winningAmount ?: 0),
                                highlight = false,
                                isHavingBorder = false,
                                icon = { AvatarText(myEntry.name ?: "", myEntry.imageUrl) },
                            )

                        }
                    }
                }
            }
        }
    }
}

@Composable
fun LeaderboardItem(
    rank: Int,
    username: String,
    score: String,
    reward: String,
    highlight: Boolean = false,
    isHavingBorder: Boolean = false,
    icon: @Composable () -> Unit
) {
    // A highlighted row gets a filled purple pill. Otherwise the background is transparent, and
    // the card's white shows through.
    val backgroundColor = if (highlight) Color(0xFF6C55F9) else Color.Transparent
    // highlight takes precedence over isHavingBorder: highlight gives gold text, isHavingBorder
    // alone gives purple text, and neither gives black.
    val goldColor = if (highlight) AppColors.gold else if(isHavingBorder) Color(0xFF6C55F9) else Color.Black
    // Reward text is white on the purple highlight and green on every other row.
    val rewardColor = if (highlight) Color.White else Color(0xFF03A96E)

    // Padding comes before background, so the coloured pill is inset 12dp. Together with the
    // LazyColumn's 12dp, that puts it 24dp from the card edge.
    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .background(backgroundColor, shape = RoundedCornerShape(16.dp))
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp, horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed 28dp width keeps avatars lined up across rows, whatever the number of digits
            // in the rank.
            Text(
                text = rank.toString(),
                modifier = Modifier.width(28.dp),
                color = goldColor,
                fontSize = 24.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(8.dp))
            icon()
            Spacer(modifier = Modifier.width(12.dp))
            // Weight 1 takes all leftover row width, which pushes the reward text to the far end.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = username,
                    color = goldColor,
                    fontWeight = FontWeight.SemiBold
                )
                // The score reuses the row's text colour at 70% alpha, so it follows the highlight
                // and isHavingBorder choice.
                Text(
                    text = score,
                    color = goldColor.copy(alpha = 0.7f),
                    fontSize = 12.sp,
                )
            }
            Text(
                text = reward,
                color = rewardColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
fun AvatarText(name: String, imageUrl: String? = null) {
    // An empty name gives "?". Otherwise the name's first character is upper-cased.
    val initial = name.firstOrNull()?.uppercaseChar()?.toString() ?: "?"
    // Clipping comes before background and border, so both follow the 8dp rounded shape. The 42dp
    // box around a 38dp image leaves a 2dp ring where the amber border shows.
    Box(
        modifier = Modifier
            .size(42.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.green)
            .border(2.dp, Color(0xFFFFC107), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Both a null URL and an empty URL fall through to the initial letter.
        if (!imageUrl.isNullOrEmpty()) {
            // Load the avatar image from the url with Coil
            val context = LocalContext.current
            // The request sets no placeholder or error image, so the green box shows until the
            // image loads, and it stays green if the load fails. Crossfade fades the image in once
            // it arrives.
            val imageRequest = ImageRequest.Builder(context)
                .data(imageUrl)
                .crossfade(true)
                .build()

            // Crop scaling fills the 38dp square without distortion by trimming whichever side
            // overflows.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .size(38.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        } else {
            // fallback to initial text
            Text(
                text = initial,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Preview
@Composable
private fun LeaderboardComposablePreview() {
    // With an empty list, the early return in LeaderboardComposable means this preview renders
    // nothing.
    LeaderboardComposable(
        modifier = Modifier,
        onDismiss = {},
        leaderboardList = emptyList()
    )
}
