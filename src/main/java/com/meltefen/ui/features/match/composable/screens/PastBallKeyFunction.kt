/*
 * Turns a list index into an item key by passing the index and its question to the supplied key
 * function.
 */
package com.meltefen.ui.features.match.composable.screens

import com.meltefen.models.OutcomeQuestion

class PastBallKeyFunction(
    private val key: (Int, OutcomeQuestion) -> Any,
    private val items: List<OutcomeQuestion>,
) :
    Function1<Int, Any> {
    override fun invoke(index: Int): Any {

        return key(index, items[index]);
    }
}
