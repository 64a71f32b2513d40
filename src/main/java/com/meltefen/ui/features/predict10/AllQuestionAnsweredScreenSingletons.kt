package com.meltefen.ui.features.predict10

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Composable lambda singletons for AllQuestionAnsweredScreen.
 */

object AllQuestionAnsweredScreenSingletons {
    
    // Content of the "OK" button
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = "OK",
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
    

}
