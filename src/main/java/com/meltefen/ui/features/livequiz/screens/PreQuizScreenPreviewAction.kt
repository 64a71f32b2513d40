/*
 * Holds a shared empty callback that performs no action when invoked.
 */
package com.meltefen.ui.features.livequiz.screens

internal object PreQuizScreenPreviewAction {
    @JvmField
    val lambda1: () -> Unit = {}
}
