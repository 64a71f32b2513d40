/*
 * Describes one delivery by its number, runs, wickets, wide and no-ball flags, and a display title
 * and comment.
 */
package com.meltefen.ui.features.match.utils

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key stays null, and wicket is an Int count rather than a
 * Boolean flag.
 */
data class RecentBall(
    @SerializedName("ball_no") val ballNo: String?,
    @SerializedName("runs") val runs: Int?,
    @SerializedName("wicket") val wicket: Int?,
    @SerializedName("is_wide") val isWide: Boolean?,
    @SerializedName("is_noball") val isNoball: Boolean?,
    @SerializedName("title") val title: String?,
    @SerializedName("comment") val comment: String?
)
