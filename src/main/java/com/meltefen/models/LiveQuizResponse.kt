package com.meltefen.models

import com.google.gson.annotations.SerializedName

/** The reply to a live-quiz answer: "answer saved" on success. */
data class LiveQuizResponse(@SerializedName("message") val message: String? = null)
