/*
 * A shared callback that does nothing when invoked.
 */
package com.meltefen.ui.features.match.composable.screens

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
