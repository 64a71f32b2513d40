package com.meltefen.ui.features.livequiz.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.meltefen.R
import com.meltefen.ui.theme.AppColors

/**
 * Top bar of the live quiz: a back button and the number of players watching.
 * It holds no composable lambda of its own, so the compiler makes no ComposableSingletons class
 * for this file (the leftover of that name stands beside it).
 */
@Composable
fun LiveQuizAppHeader(onBackPressed: () -> Unit, playerCount: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.back_button),
            contentDescription = "Back button",
            modifier = Modifier
                .size(24.dp)
                .clickable(onClick = onBackPressed)
        )
        Text(
            text = "$playerCount Players",
            modifier = Modifier
                .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 4.dp),
            color = AppColors.TextPrimary,
            fontWeight = FontWeight.Bold
        )
    }
}
