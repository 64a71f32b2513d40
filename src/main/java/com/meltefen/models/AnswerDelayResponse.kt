/*
 * Wraps the answer_delay integer Gson reads from a JSON response.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class AnswerDelayResponse(
    @SerializedName("answer_delay") val answerDelay: Int
)
