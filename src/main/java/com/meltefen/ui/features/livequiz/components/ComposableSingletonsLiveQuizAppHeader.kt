/*
 * Keeps one composable lambda that draws the back-button drawable as a 24 dp image with a content
 * description. The lambda is created once when the object loads, and getLambda_1 returns that same
 * instance, so callers reuse it instead of allocating a new lambda on every composition.
 */
package com.meltefen.ui.features.livequiz.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meltefen.R

/*
THIS FILE IS AN IMPLEMENTATION DETAIL FOR THE COMPOSE COMPILER, AND SHOULD NOT BE REFERENCED DIRECTLY
*/
object `ComposableSingletons$LiveQuizAppHeaderKt` {
  @Suppress("UNCHECKED_CAST")
  private val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        635899261, false, @Composable {
            /*SourceFile: LiveQuizAppHeader.kt*/
            Image(painter = painterResource(R.drawable.back_button),
                contentDescription = "Back button", modifier = Modifier.size(24.dp))
        }
    ) as Function2<Composer, Int, Unit>

  internal fun getLambda_1(): Function2<Composer, Int, Unit> = lambda_1
}
