/*
 * A Gson reply model carrying only an optional message, null when the key is absent.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class GeneralResponse(@SerializedName("message") val message: String? = null)
