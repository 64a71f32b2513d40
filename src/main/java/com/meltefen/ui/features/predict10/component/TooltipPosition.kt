/*
 * Enumerates six positions: left, center and right, each on the top and on the bottom.
 */
package com.meltefen.ui.features.predict10.component

enum class TooltipPosition {
    TopLeft, TopCenter, TopRight,
    BottomLeft, BottomCenter, BottomRight
}
