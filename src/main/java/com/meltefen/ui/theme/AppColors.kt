/*
 * Holds the app's fixed Compose colour palette as 32-bit ARGB constants in one object, plus
 * lowercase aliases for some of them. Background and AlmostBlack are both pure black.
 */
package com.meltefen.ui.theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val Purple = Color(0xFF6952DC)
    val Gold = Color(0xFFFFC542)
    val Red = Color(0xFFFF464F)
    val Green = Color(0xFF3DD598)
    val Background = Color.Black
    val AlmostBlack = Color.Black
    val TextPrimary = Color.White
    val BackgroundGrey = Color(0xFF222222)
    val Gray = Color(0xFF979797)
    val Gray20 = Color(0xFFD9D9D9)
    val ScoreCardStrip = Color(0xFF374F5B)
    val BuyPowerBackground = Color(0xFF30444E)
    val WicketRed = Color(0xFFFF5247)
    val FourYellow = Color(0xFFFFBC25)
    val SixGreen = Color(0xFF40DF9F)
    val Green31 = Color(0xFF31A475)
    val LightBlue = Color(0xFF4FC3F7)
    val Orange = Color(0xFFFFA726)
    val PurplePink = Color(0xFFBD79F0)
    /**
     * Alpha 0x70 is 112 of 255, about 44% opacity, over the same RGB as SteelBlue; the other hex
     * colours use 0xFF and are fully opaque.
     */
    val MutedSteelBlue56 = Color(0x70475E69)
    val SteelBlue = Color(0xFF475E69)
    val EliminatedRed = Color(0xFF953425)

    // The names the screens call these colours by
    @get:JvmName("purpleColor") val purple get() = Purple
    /**
     * On the JVM, purple and Purple would both compile to a getter named getPurple, so JvmName
     * gives each alias getter a distinct name to avoid the clash.
     */
    @get:JvmName("goldColor") val gold get() = Gold
    @get:JvmName("greenColor") val green get() = Green
    @get:JvmName("textPrimaryColor") val textPrimary get() = TextPrimary
    @get:JvmName("almostBlackColor") val almostBlack get() = AlmostBlack
    @get:JvmName("steelBlueColor") val steelBlue get() = SteelBlue
    @get:JvmName("purplePinkColor") val purplePink get() = PurplePink
    @get:JvmName("fourYellowColor") val fourYellow get() = FourYellow
    @get:JvmName("buyPowerBackgroundColor") val buyPowerBackground get() = BuyPowerBackground
}
