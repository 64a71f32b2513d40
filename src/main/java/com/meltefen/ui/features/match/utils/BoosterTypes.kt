/*
 * Two booster kinds, each carrying a string code in pointValue.
 */
package com.meltefen.ui.features.match.utils

enum class BoosterTypes(
    val  pointValue: String,
) {
  TWO_SHOTS("2SHOT") ,
    THREE_SHOTS("3SHOT")
}
