/*
 * Gson response wrapper that reads the JSON "questions" array into OutcomeQuestion objects.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class PastBallQuestionsResponse(
    @SerializedName("questions") val questions: List<OutcomeQuestion>
)
