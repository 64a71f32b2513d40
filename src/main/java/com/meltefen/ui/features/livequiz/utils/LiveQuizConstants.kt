/*
 * Holds one constant, used as a key for stored preferences.
 */
package com.meltefen.ui.features.livequiz.utils

object LiveQuizConstants {

    // Preference Key Constants
    const val PREF_KEY_ELIMINATED_CONTESTS = "PREF_KEY_ELIMINATED_CONTESTS"

}
