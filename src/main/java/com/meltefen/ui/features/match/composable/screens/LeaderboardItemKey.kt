/*
 * Turns a list index into a lazy list key using the supplied key function and that index's row.
 */
package com.meltefen.ui.features.match.composable.screens

import com.meltefen.models.LeaderboardRow

class LeaderboardItemKey(
    private val key: (Int, LeaderboardRow) -> Any,
    private val items: List<LeaderboardRow>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
