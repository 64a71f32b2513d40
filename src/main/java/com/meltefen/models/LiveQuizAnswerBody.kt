/*
 * Request body sending the option a user picked for one live question, with snake_case keys.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class LiveQuizAnswerBody(
    @SerializedName("user_id") val userId: String,
    @SerializedName("question_id") val questionId: String,
    @SerializedName("option_id") val optionId: String
)
