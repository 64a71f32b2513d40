/*
 * Holds a shared no-op callback that does nothing when invoked.
 */
package com.meltefen.ui.features.livequiz.screens

internal object AnimatedCountdownAction {
    @JvmField
    val lambda1: () -> Unit = {}
}
