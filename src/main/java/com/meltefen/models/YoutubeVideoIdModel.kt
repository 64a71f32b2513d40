/*
 * Holds one video id string under the JSON key video_id.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class YoutubeVideoIdModel(
    @SerializedName("video_id") val videoId: String
)
