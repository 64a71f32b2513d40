/*
 * Holds a user's entry in a contest, with status mapped to ParticipantStatus and eliminatedAtQno
 * left null when no value is given.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class Participant(
	@SerializedName("user_id") val userId: String,
	@SerializedName("contest_id") val contestId: String,
	@SerializedName("status") val status: ParticipantStatus,
	@SerializedName("eliminated_at_qno") val eliminatedAtQno: Int?,
	@SerializedName("lifelines_used") val lifeLinesUsed: Int
)
