/*
 * A content-type lookup that gives every past-ball item a null type. Reading items[index] still
 * throws for an index out of range.
 */
package com.meltefen.ui.features.match.composable.screens

import com.meltefen.models.OutcomeQuestion

class PastBallContentTypeFunction(private val items: List<OutcomeQuestion>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {

        items[index]
        return null
    }
}
