/*
 * Gson model of a user profile that maps the server's snake_case keys onto camelCase Kotlin
 * properties, with nested coins, stats and wallet objects.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an absent key keeps its default: upi_ok falls back to false,
 * while has_seen_ads stays null, which tells a missing value apart from false.
 */
data class Profile(
    @SerializedName("coins")
    val coins: Coins? = null,
    @SerializedName("level")
    val level: Int? = null,
    @SerializedName("max_level")
    val maxLevel: Int? = null,
    @SerializedName("profile_image_url")
    val profileImageUrl: String? = null,
    @SerializedName("refer_code")
    val referCode: String? = null,
    @SerializedName("stats")
    val stats: Stats? = null,
    @SerializedName("upi_id")
    val upiId: String? = null,
    @SerializedName("upi_ok")
    val upiOk: Boolean = false,
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("wallet")
    val wallet: Wallet? = null,
    @SerializedName("has_seen_ads")
    val hasSeenAds: Boolean? = null
)
