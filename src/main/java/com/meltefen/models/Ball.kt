/*
 * Describes one delivery read by Gson, with nullable text and counts plus two flags.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor and absent keys keep
 * them.
 */
data class Ball(
    @SerializedName("ball_no") val ballNo: String? = null,
    @SerializedName("comment") val comment: String? = null,
    @SerializedName("length") val length: String? = null,
    @SerializedName("line") val line: String? = null,
    @SerializedName("runs") val runs: Int? = null,
    @SerializedName("shot") val shot: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("wicket") val wicket: Int? = null,
    @SerializedName("is_noball") val isNoball: Boolean = false,
    @SerializedName("is_wide") val isWide: Boolean = false
)
