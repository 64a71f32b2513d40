/*
 * A third do-nothing click action for a required handler slot.
 */
package com.meltefen.ui.features.match.composable.screens

private object PowerBarNoopAction3 : Function0<Unit> {
    override fun invoke() {
    }
}
