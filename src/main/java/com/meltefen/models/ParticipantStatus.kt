/*
 * Gson maps the exact JSON strings "ACTIVE", "ELIMINATED" and "WINNER" to these constants.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

enum class ParticipantStatus {
    @SerializedName("ACTIVE") ACTIVE,
    @SerializedName("ELIMINATED") ELIMINATED,
    @SerializedName("WINNER") WINNER
}
