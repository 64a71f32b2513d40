/*
 * Holds one selectable outcome with its stake text and optional progress display.
 */
package com.meltefen.ui.features.match.composable.screens

data class OutcomeOption(
    val outcome: String,
    val stake: String,
    val isSelected: Boolean = false,
    val showProgress: Boolean = false,
    val progress: Int = 0,
)
