/*
 * Enum of five achievement statuses, whose ordinals follow declaration order.
 */
package com.meltefen.ui.features.match.utils

enum class AchievementStatus {
    FIRST, RARE, UP, DOWN, DEFAULT
}
