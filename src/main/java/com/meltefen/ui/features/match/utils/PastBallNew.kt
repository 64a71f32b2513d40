/*
 * Groups the questions asked for one ball, under the camelCase key ballId rather than ball_id.
 */
package com.meltefen.ui.features.match.utils

import com.google.gson.annotations.SerializedName

data class PastBallNew(
    @SerializedName("ballId") val ballId: String,
    @SerializedName("questions") val questions: List<Question>


    )
