/*
 * Holds one bowler's name, overs, runs and wickets; every field is nullable and defaults to null
 * when its key is absent.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class Bowler(

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("overs")
    val overs: Float? = null,

    @SerializedName("runs")
    val runs: Int? = null,

    @SerializedName("wickets")
    val wickets: Int? = null
)
