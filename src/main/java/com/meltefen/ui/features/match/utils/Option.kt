/*
 * Describes one answer choice of a question, filled in by Gson from snake_case JSON keys.
 */
package com.meltefen.ui.features.match.utils

import com.google.gson.annotations.SerializedName

/**
 * Every field except selected is nullable, so a missing key leaves it null, and selected is a var
 * so a choice can be marked in place.
 */
data class Option(
    @SerializedName("id") val id: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("is_correct") val isCorrect: Boolean?,
    @SerializedName("multiplier") val multiplier: Double?,
    @SerializedName("selected") var selected: Boolean = false,
)
