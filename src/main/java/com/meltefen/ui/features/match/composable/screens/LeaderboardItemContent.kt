/*
 * Renders one leaderboard row for a lazy list index, filling in defaults where row fields are
 * missing.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.meltefen.models.LeaderboardRow
import com.meltefen.ui.features.match.composable.AvatarText
import com.meltefen.ui.features.match.composable.LeaderboardItem

class LeaderboardItemContent(
    private val items: List<LeaderboardRow>,
    private val currentUserId: String?
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, otherwise this lookup throws.
        val row = items[index]
        // This also counts as a match when both ids are null.
        val isMe = row.userId == currentUserId
        // A null rank falls back to the list position, so index 0 shows rank 1.
        val rank = row.rank ?: (index + 1)
        val name = row.name ?: "Anonymous"
        val score = row.score?.toString() ?: "0.0"
        val earning = "₹${row.winningAmount?.toInt() ?: 0}"

        LeaderboardItem(
            rank = rank,
            username = name,
            score = score,
            reward = earning,
            highlight = index == 0,
            isHavingBorder = index == 0 || isMe,
            icon = {
                AvatarText(name = name, imageUrl = row.imageUrl)
            }
        )
    }
}
