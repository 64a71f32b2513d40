/*
 * Holds one question's result mapped from camelCase JSON keys: the correct option's text and
 * points, the texts the user selected, and isUserCorrect, which may be null.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class OutcomeQuestion(
    @SerializedName("correctOptionPoints")
    val correctOptionPoints: Double,

    @SerializedName("correctOptionText")
    val correctOptionText: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("isUserCorrect")
    val isUserCorrect: Boolean?,

    @SerializedName("selectedOptionsText")
    val selectedOptionsText: List<String>,

    @SerializedName("title")
    val title: String,
)
