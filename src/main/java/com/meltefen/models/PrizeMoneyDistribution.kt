/*
 * Holds prize amounts for places one to ten, read from a JSON object keyed "1" through "10" and
 * passable between Android components as a Parcelable.
 */
package com.meltefen.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so a missing rank key reads as 0.
 */
@Parcelize
data class PrizeMoneyDistribution(
    @SerializedName("1") val firstPlace: Int = 0,
    @SerializedName("2") val secondPlace: Int = 0,
    @SerializedName("3") val thirdPlace: Int = 0,
    @SerializedName("4") val fourthPlace: Int = 0,
    @SerializedName("5") val fifthPlace: Int = 0,
    @SerializedName("6") val sixthPlace: Int = 0,
    @SerializedName("7") val seventhPlace: Int = 0,
    @SerializedName("8") val eighthPlace: Int = 0,
    @SerializedName("9") val ninthPlace: Int = 0,
    @SerializedName("10") val tenthPlace: Int = 0
) : Parcelable
