/*
 * Holds a status text and when it was made, by default the current epoch milliseconds.
 */
package com.meltefen.ui.features.match.utils

data class LiveStatusEvent(
    val text: String,
    val timestamp: Long = System.currentTimeMillis()
)
