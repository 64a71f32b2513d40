/*
 * Request body carrying a token to save, with the user id optional and null by default.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class SaveFcmRequest(
    @SerializedName("token") val token: String,
    @SerializedName("user_id") val userId: String? = null
)
