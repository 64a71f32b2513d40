/*
 * No-op zero-argument callback; invoking it has no effect.
 */
package com.meltefen.ui.features.predict10

internal object PreviewCricketQuestionScreen1 : () -> Unit {
    override fun invoke() {}
}
