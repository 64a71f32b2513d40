/*
 * Draws an onboarding cover made of a 220dp stadium header with a logo and title, and a gradient
 * card pinned to the bottom that holds a headline, a prize amount and a buy button. The button's
 * click is passed up unchanged through onButtonClick. The screen measures its available height and
 * subtracts 188dp to size the card, so the card's top overlaps the header's lower 32dp. Inside the
 * card, three sections are spread over that fixed height. Most display text is drawn by
 * StrokeText, which paints an outline pass and then a fill pass on the native canvas, using a
 * custom typeface loaded here and passed down.
 */
package com.meltefen.ui.screens

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.meltefen.R

@Composable
fun OnboardingCoverScreen(
    onButtonClick: () -> Unit
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // maxHeight is the height constraint BoxWithConstraints receives from its parent. For
        // example, with 800dp available, cardHeight = 800 - 188 = 612dp, so the card's top edge
        // sits at 188dp.
        val maxHeight = maxHeight
        // 220dp matches the header height set below, and 32dp is how far the card reaches up over
        // the header.
        val extraTopHeight = 220.dp - 32.dp
        val cardHeight = maxHeight - extraTopHeight

        val context = LocalContext.current
        // The font is looked up here and shared by every StrokeText that receives it. A null
        // result is allowed, because StrokeText then falls back to its style's font family or the
        // paint default.
        val lilitaOneTypeface = ResourcesCompat.getFont(context, R.font.lilita_one)
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // The header is linked to the parent's top and the card to the parent's bottom. The
            // card is declared second, so it draws over the header where the two overlap.
            val (topBackground, prizePoolCard) = createRefs()
            TopBackground(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp)
                    .constrainAs(topBackground) {
                        top.linkTo(parent.top)
                    }
            )
            PrizePoolCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(prizePoolCard) {
                        bottom.linkTo(parent.bottom)
                    },
                cardHeight = cardHeight,
                customTypeface = lilitaOneTypeface,
                onButtonClick = onButtonClick
            )
        }
    }
}

@Composable
fun TopBackground(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Stadium background image (static background)
        Image(
            painter = painterResource(R.drawable.stadium),
            contentDescription = "Stadium Background",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // Logo and text at center
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(-8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Column spaces its children by -8dp, so the logo and the two text lines overlap
            // slightly instead of being gapped.
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = "Logo",
                modifier = Modifier.size(80.dp)
            )
            Text(
                text = "Cricket ka",
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal
            )
            Text(
                text = "MelteFen",
                color = Color.Black,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
fun PrizePoolCard(
    modifier: Modifier = Modifier,
    cardHeight: Dp,
    customTypeface: Typeface?,
    onButtonClick: () -> Unit
) {
    // The card's container is transparent, so the only visible fill is the gradient Box inside it.
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        // linearGradient is given no start or end here, so the yellow-to-white blend runs
        // diagonally from the top-left to the bottom-right of the Box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFFFD15C),
                            Color.White,
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The Column takes the full card height from the screen. After the 64dp top and 24dp
            // bottom padding, SpaceBetween puts the header at the top, the call to action at the
            // bottom and the prize pool between them.
            Column(
                modifier = Modifier
                    .height(cardHeight)
                    .padding(start = 0.dp, top = 64.dp, end = 0.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HeaderTextSection(customTypeface)
                PrizePoolSection(customTypeface)
                CallToActionSection(customTypeface, onButtonClick)
            }
        }
    }
}

@Composable
fun HeaderTextSection(customTypeface: Typeface?) {
    // Both children fill the width, so their horizontal position comes from StrokeText's own
    // centering and not from Alignment.End.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // WIN YOUR
        StrokeText(
            text = "WIN YOUR",
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            style = TextStyle(fontSize = 36.sp),
            strokeColor = Color(0xFF6952DC),
            strokeWidth = 8.dp,
            textColor = Color.Yellow,
            typeface = customTypeface
        )
        // FIRST CASH
        StrokeText(
            text = "FIRST CASH",
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            style = TextStyle(fontSize = 52.sp),
            strokeColor = Color(0xFF6952DC),
            strokeWidth = 8.dp,
            textColor = Color.Yellow,
            typeface = customTypeface
        )
    }
}

@Composable
fun PrizePoolSection(customTypeface: Typeface?) {
    // This section shows a rounded pill label, a 16dp gap, and then the amount drawn large with a
    // white outline over green fill.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Prize Pool",
            modifier = Modifier
                .background(Color(0xFF6A4ACB), shape = RoundedCornerShape(16.dp))
                .padding(horizontal = 12.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(16.dp))
        StrokeText(
            text = "₹14",
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            style = TextStyle(fontSize = 96.sp),
            strokeColor = Color.White,
            strokeWidth = 6.dp,
            textColor = Color(0xFF3DD598),
            typeface = customTypeface
        )
    }
}

@Composable
fun CallToActionSection(customTypeface: Typeface?, onButtonClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The weighted Spacer and the weighted Column split the row equally after the 8dp gap. On
        // a 400dp row, each gets 196dp, so the prompt and the hand occupy the right half.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            Spacer(modifier = Modifier.weight(1f))

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                StrokeText(
                    text = "GAME JOIN KARE",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp),
                    style = TextStyle(fontSize = 18.sp),
                    strokeColor = Color(0xFF6952DC),
                    strokeWidth = 2.dp,
                    textColor = Color.White,
                    typeface = customTypeface
                )
                // Only the width is set, so inside this Column the Spacer adds no vertical space
                // between the prompt and the hand.
                Spacer(Modifier.width(8.dp))
                Box(
                    // Shift the hand to the right
                    modifier = Modifier.padding(start = 24.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(R.drawable.pointed_hand),
                        contentDescription = "Hand Pointing",
                        modifier = Modifier.size(84.dp)
                    )
                }
            }
        }

        // Buy Now Button with Gradient
        Button(
            onClick = onButtonClick,
            modifier = Modifier.padding(horizontal = 24.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            contentPadding = PaddingValues()
        ) {
            // The button's colors are transparent and its content padding is zero, so this Box's
            // gradient and border make up the visible button. They use the same 12dp corner shape
            // as the button.
            Box(
                modifier = Modifier
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(Color(0xFFFFE69C), Color(0xFFFFCA28))
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .border(
                        width = 2.dp,
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color.Yellow,
                                Color(0xFFFFCA28)
                            )
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // No typeface is passed and the style has no font family, so the paint keeps its
                // default typeface.
                StrokeText(
                    text = "BUY NOW",
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    strokeColor = Color(0xFF025C7B),
                    strokeWidth = 2.dp,
                    textColor = Color.White
                )
            }
        }
    }
}


@Composable
fun StrokeText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    strokeColor: Color = Color.White,
    strokeWidth: Dp = 2.dp,
    textColor: Color = Color.Black,
    typeface: Typeface? = null
) {
    // StrokeText outlines text by drawing it twice with a platform Paint, once as a stroke and
    // once as a fill. A custom measure policy sizes the text from the same font metrics.
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    // TextStyle.Default leaves fontSize unspecified, so callers that give no size get 16sp.
    val textSize = style.fontSize.takeIf { it.isSpecified } ?: 16.sp
    val customTextStyle = style.copy(fontSize = textSize)
    // The same modifier is applied both to the Layout and to the inner Canvas, so size modifiers
    // such as height act on both.
    Layout(
        modifier = modifier,
        content = {
            Canvas(modifier = modifier) {
                // A fresh paint is built on every draw. Its typeface is chosen in order: the
                // explicit typeface, then the style's font family mapped to a platform typeface in
                // normal style, and otherwise null, which keeps the paint default.
                val nativePaint = androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
                    isAntiAlias = true
                    this.textSize = with(density) { customTextStyle.fontSize.toPx() }
                    this.typeface = typeface
                        ?: customTextStyle.fontFamily?.toAndroidTypeface()?.let {
                            // same family, normal style
                            Typeface.create(
                                it,
                                Typeface.NORMAL
                            )
                        }
                    color = textColor.toArgb()
                }
                // center the text horizontally
                val textWidth = nativePaint.measureText(text)
                // baseline placed so the text's ascent starts at the top
                val y = -nativePaint.ascent()
                // Draw stroke
                nativePaint.style = Paint.Style.STROKE
                // A stroke is centered on the glyph outline, so half of strokeWidthPx lies outside
                // the letters. The later fill pass covers the inner half.
                nativePaint.strokeWidth = strokeWidthPx
                nativePaint.color = strokeColor.toArgb()
                // The x position centers the text within the canvas width. For example, a canvas
                // 300px wide with text 200px wide gives x = 50. Ascent is negative, so an ascent
                // of -40 puts the baseline at y = 40, and the tops of the tallest glyphs touch the
                // top edge.
                drawContext.canvas.nativeCanvas.drawText(
                    text,
                    (size.width - textWidth) / 2f,
                    y,
                    nativePaint
                )
                // Draw fill
                nativePaint.style = Paint.Style.FILL
                nativePaint.color = textColor.toArgb()
                // The fill is drawn after the stroke so it sits on top. It is raised by a third of
                // the stroke width, which leaves a thicker outline below the letters. For example,
                // an 8dp stroke at density 2 is 16px, so the fill sits about 5.3px higher.
                drawContext.canvas.nativeCanvas.drawText(
                    text,
                    (size.width - textWidth) / 2f,
                    y - (strokeWidthPx / 3),
                    nativePaint
                )
            }
        },
        measurePolicy = MeasurePolicy { measurables, constraints ->
            val paint = Paint().apply {
                // The measuring paint applies the same size and typeface rules as the drawing
                // paint, so the measured width matches the drawn text.
                this.textSize = with(density) { customTextStyle.fontSize.toPx() }
                this.typeface = typeface
                    ?: customTextStyle.fontFamily?.toAndroidTypeface()
                        ?.let { Typeface.create(it, Typeface.NORMAL) }
            }
            val textWidth = paint.measureText(text)
            val metrics = paint.fontMetrics
            // The height spans from ascent to descent. For example, an ascent of -40 and a descent
            // of 10 give a height of 50px.
            val textHeight = metrics.descent - metrics.ascent
            // The text size is raised to the minimum constraints, and toInt truncates the result.
            // Under fillMaxWidth, minWidth equals maxWidth, so the reported width is the full
            // available width whatever the text length.
            layout(
                textWidth.coerceAtLeast(constraints.minWidth.toFloat()).toInt(),
                textHeight.coerceAtLeast(constraints.minHeight.toFloat()).toInt()
            ) {
                // The Canvas is measured with the incoming constraints rather than the size chosen
                // above, and is placed at the origin. Its draw size, which the centering uses,
                // therefore comes from those constraints.
                measurables.forEach { it.measure(constraints).place(0, 0) }
            }
        }
    )
}

// Helper: convert FontFamily to Typeface if possible
fun FontFamily.toAndroidTypeface(): Typeface {
    // The when compares this family with the generic families by equality. Any other family, such
    // as one loaded from resources, maps to Typeface.DEFAULT.
    return when (this) {
        FontFamily.Default -> Typeface.DEFAULT
        FontFamily.SansSerif -> Typeface.SANS_SERIF
        FontFamily.Serif -> Typeface.SERIF
        FontFamily.Monospace -> Typeface.MONOSPACE
        // The cursive family is looked up by its system name in normal style.
        FontFamily.Cursive -> Typeface.create("cursive", Typeface.NORMAL)
        else -> Typeface.DEFAULT // Fallback for custom fonts
    }
}
