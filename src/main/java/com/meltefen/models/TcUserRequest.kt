/*
 * Gson maps these two strings to the JSON keys code and code_verifier.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class TcUserRequest(
    @SerializedName("code") val code: String,
    @SerializedName("code_verifier") val codeVerifier: String
)
