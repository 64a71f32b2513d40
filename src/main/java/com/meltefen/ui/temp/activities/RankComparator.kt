/*
 * Sorts leaderboard rows by ascending rank, so rank 1 comes before rank 2.
 */
package com.meltefen.ui.temp.activities

import com.meltefen.models.LeaderboardRow

class RankComparator : Comparator<LeaderboardRow> {
    override fun compare(o1: LeaderboardRow, o2: LeaderboardRow): Int {
        return compareValues((o1).rank, (o2).rank)
    }
}
