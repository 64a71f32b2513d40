/*
 * Gson model describing a contest host: its name and image URL, plus app id, RTC token and channel
 * strings.
 */
package com.meltefen.ui.features.livequiz.models

import com.google.gson.annotations.SerializedName

data class Host(
    @SerializedName("name")
    val name: String,

    @SerializedName("app_id")
    val appId: String,

    @SerializedName("rtc_token")
    val rtcToken: String,

    @SerializedName("channel")
    val channel: String,

    @SerializedName("image_url")
    val imageUrl: String
)
