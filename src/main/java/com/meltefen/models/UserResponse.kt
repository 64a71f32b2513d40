/*
 * Gson reads a user id, an access token and an is_new flag, all declared non-null.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("user_id") val userId: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("is_new") val isNew: Boolean
)
