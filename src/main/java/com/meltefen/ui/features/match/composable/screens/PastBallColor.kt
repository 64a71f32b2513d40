/*
 * The three colors that a past ball entry can take.
 */
package com.meltefen.ui.features.match.composable.screens

enum class PastBallColor {
    RED,
    GREEN,
    GRAY
}
