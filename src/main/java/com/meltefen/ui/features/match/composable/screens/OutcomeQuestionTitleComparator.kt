/*
 * Sorts outcome questions by the text between the first "[" and the next "]" in their titles, in
 * descending order.
 */
package com.meltefen.ui.features.match.composable.screens

import com.meltefen.models.OutcomeQuestion

internal class OutcomeQuestionTitleComparator<T> : java.util.Comparator<T> {

    override fun compare(left: T, right: T): Int {
        // Comparing right with left reverses the order, so "[B]" sorts before "[A]". If a title
        // has no brackets, its whole text is compared. An item that is not an OutcomeQuestion
        // throws ClassCastException.
        return (right as OutcomeQuestion).title.substringAfter("[").substringBefore("]").compareTo(
            (left as OutcomeQuestion).title.substringAfter("[").substringBefore("]")
        )
    }
}
