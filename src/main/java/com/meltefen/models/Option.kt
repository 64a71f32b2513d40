/*
 * Holds one answer option mapped from JSON. Selected is the only var, so a chosen option can be
 * marked on the same object. Every field has a default, so the class can be built with no
 * arguments.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("id") val id: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("is_correct") val isCorrect: Boolean = false,
    @SerializedName("selected") var selected: Boolean = false,
    @SerializedName("multiplier") val multiplier: Float = 0.0f,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("team") val team: String? = null,
) {
    // team is left out of the text form
    override fun toString(): String {
        return "Option(id=$id, text=$text, isCorrect=$isCorrect, selected=$selected, multiplier=$multiplier, imageUrl=$imageUrl)"
    }
}
