package com.meltefen.ui.features.predict10

/**
 * No-op callback used by CricketQuestionScreen.
 */
internal object CricketQuestionScreen12Lambda2 : () -> Unit {
    /**
     * Does nothing, and one shared instance serves wherever an empty callback is needed.
     */
    override fun invoke() {}
}
