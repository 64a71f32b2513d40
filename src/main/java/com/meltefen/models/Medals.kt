/*
 * Holds gold, silver and bronze counts from JSON, each nullable and null by default.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class Medals(
	@SerializedName("bronze") val bronze: Int? = null,
	@SerializedName("gold") val gold: Int? = null,
	@SerializedName("silver") val silver: Int? = null
)
