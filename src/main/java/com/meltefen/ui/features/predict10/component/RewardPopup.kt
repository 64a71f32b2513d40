/*
 * Shows a modal reward dialog with a title, an optional fixed unlock message and a clickable
 * button made of caller-supplied text plus an ad icon. The composable keeps no state of its own.
 * Everything shown comes from its parameters, and it reports back only through two callbacks:
 * onDismiss when the dialog asks to close, and onWatchAdClick when the button is tapped. It never
 * hides itself, so the caller decides when to stop composing it.
 */
package com.meltefen.ui.features.predict10.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.meltefen.R

/**
 * isHighlighted affects only the title. buttonTextSize affects only the button label, and its
 * 32.sp default matches the title's fixed size.
 */
@Composable
fun RewardPopup(
    title: String,
    subtitle: String?,
    buttonText: String = "Watch ad",
    buttonTextSize: TextUnit = 32.sp,
    isHighlighted: Boolean = false,
    onDismiss: () -> Unit,
    onWatchAdClick: () -> Unit,
) {

    // With default dialog properties, a back press or an outside tap calls onDismiss. If the
    // caller keeps composing RewardPopup after that, the dialog stays on screen.
    Dialog(onDismissRequest = onDismiss) {
        // Clip comes before border and background, so both follow the 12dp rounded corners. The
        // 6dp padding sits inside the background, and fillMaxWidth(0.99f) then takes 99% of the
        // width left after that padding. The 0xCC alpha byte makes the background about 80%
        // opaque.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .border(4.dp, Color.White.copy(alpha = 0.7f), RoundedCornerShape(12.dp))
                .background(color = Color(0xCC37474F))
                .padding(6.dp)
                .fillMaxWidth(0.99f),
            contentAlignment = Alignment.TopStart
        ) {

            // With wrapContentHeight the column is only as tall as its children, so Center
            // arrangement adds no visible space.
            Column(
                modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Highlighting turns the title red and ExtraBold; otherwise it is white and Bold.
                // The size stays 32.sp in both cases.
                Text(
                    text = title,
                    modifier = Modifier.padding(top = 12.dp).fillMaxWidth(),
                    style = TextStyle(
                        color = if(isHighlighted) Color.Red else Color.White,
                        fontSize = 32.sp,
                        fontWeight = if (isHighlighted) FontWeight.ExtraBold else FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                )

                // Only the presence of a subtitle matters; the shown text is fixed.
                subtitle?.let {
                    // This spacer exists only with a subtitle, so without one the title is
                    // followed directly by the 32dp gap above the button.
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = buildAnnotatedString {
                            append("Watch Ad to unlock ")
                            // Only the span between pushStyle and pop is yellow; the rest takes
                            // white from the TextStyle below.
                            pushStyle(SpanStyle(color = Color.Yellow))
                            append("2 more questions")
                            pop()
                        },
                        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Center
                        )
                    )
                }

                Spacer(modifier = Modifier.height(32.dp))

                // Clip precedes background and clickable, so the press ripple stays inside the
                // rounded corners. Clickable comes before padding, so the 14dp vertical padding is
                // also tappable.
                Box(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(8.dp))
                        .background(color = Color(0xFF6952DC))
                        .clickable{ onWatchAdClick() }
                        .fillMaxWidth(0.85f)
                        .padding(vertical = 14.dp),
                    contentAlignment = Alignment.Center
                ) {

                    // The row wraps its content and is centered inside the button box by
                    // contentAlignment.
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = buttonText,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = buttonTextSize,
                                fontWeight = FontWeight.Bold
                            )
                        )

                        Spacer(modifier = Modifier.width(12.dp))

                        // The content description stays the same whatever buttonText is passed.
                        Icon(
                            painter = painterResource(R.drawable.watch_ad_icon),
                            contentDescription = "Watch Ad",
                            modifier = Modifier.size(28.dp),
                            tint = Color.White
                        )
                    }

                }

                // This bottom gap mirrors the 32dp gap above the button.
                Spacer(modifier = Modifier.height(32.dp))

            }

        }
    }

}
