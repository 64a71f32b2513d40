/*
 * Identifies which primary button on the result screen was clicked.
 */
package com.meltefen.ui.features.match.composable.screens

internal enum class ResultPrimaryButtonClickType {
    FREE,
    PREMIUM,
    TREASURE_BOX,
    HOME
}
