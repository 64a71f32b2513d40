package com.meltefen.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Centralized dimension system for consistent spacing and sizing
 */
object Dimensions {
    // Padding
    val paddingSmall = 4.dp
    val paddingMedium = 8.dp
    val paddingLarge = 16.dp
    val paddingXLarge = 24.dp

    // Icon sizes
    val iconSizeSmall = 24.dp
    val iconSizeMedium = 32.dp
    /**
     * Sits between iconSizeMedium and iconSizeLarge, 8dp from each.
     */
    val iconSizeMedium2 = 40.dp
    val iconSizeLarge = 48.dp

    // Specific dimensions
    val labelHeight = 28.dp
    /**
     * Width and height are a pair: 75 by 91, taller than wide.
     */
    val outcomeOptionWidth = 75.dp
    val outcomeOptionHeight = 91.dp
    val progressIndicatorSize = 24.dp
}
