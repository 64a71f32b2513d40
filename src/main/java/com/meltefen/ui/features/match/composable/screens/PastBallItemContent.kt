/*
 * Draws one past-ball entry. The question at the index is shown green, red or gray for a correct,
 * wrong or unresolved answer, and its width is fixed at itemBoxWidth. Its click reports that
 * question and index through a PastBallClickAction.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.meltefen.models.OutcomeQuestion

class PastBallItemContent(
    private val items: List<OutcomeQuestion>,
    val itemBoxWidth: Dp,
    val isSizeLessThan350: Boolean,
    val onPastBallClick: (OutcomeQuestion, Int) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val question = items[index]
        // Only the color is used from each pair. The null case covers questions with no result
        // yet.
        val (color: PastBallColor, _) = when (question.isUserCorrect) {
            true -> PastBallColor.GREEN to "correct"
            false -> PastBallColor.RED to "wrong"
            null -> PastBallColor.GRAY to null
        }

        // The label is the text between the first '[' and the next ']'. For example, 'Ball [4.2]
        // result' shows '4.2', and a title without brackets is shown whole.
        PastBallItem(
            text = question.title.substringAfter("[").substringBefore("]"),
            color = color,
            iconUrl = "",
            onClick = PastBallClickAction(onPastBallClick,question,index),
            modifier = Modifier.width(itemBoxWidth),
            isSizeLessThan350= isSizeLessThan350
        )
    }
}
