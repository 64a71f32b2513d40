package com.meltefen.ui.features.livequiz.models

import com.google.gson.annotations.SerializedName

/**
 * One choice of a question; its id is what an answer sends and what correct_option_id names.
 */
data class QuizOption(
    @SerializedName("id")
    val id: String,

    @SerializedName("text")
    val text: String
)
