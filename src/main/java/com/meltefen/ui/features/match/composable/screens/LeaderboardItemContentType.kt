package com.meltefen.ui.features.match.composable.screens

import com.meltefen.models.LeaderboardRow

/**
 * Every leaderboard row gets the same null content type.
 */
class LeaderboardItemContentType(private val items: List<LeaderboardRow>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // No content type; the lookup only checks that the index is valid
        items[index]
        return null
    }
}
