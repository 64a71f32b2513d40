/*
 * Wraps the boosters JSON object, which Gson parses into a map from string keys to Booster
 * entries.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class BoosterResponse(

    @SerializedName("boosters")
    val boosters: Map<String, Booster>
)
