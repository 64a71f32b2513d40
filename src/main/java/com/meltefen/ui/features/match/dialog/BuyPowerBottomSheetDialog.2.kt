package com.meltefen.ui.features.match.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.meltefen.ui.theme.AppColors

/**
 * Created once at top level and typed as RowScope content, so it fits Row-based slots such as
 * button content.
 */
private val minusLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "-",
        color = AppColors.almostBlack,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}

private val plusLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "+",
        color = AppColors.almostBlack,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}
