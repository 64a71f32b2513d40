/*
 * Builds three font families from bundled font resources. If building one throws, it logs the
 * failure to Crashlytics and falls back to the platform default family. Two getter aliases expose
 * LilitaOne and BungeeFont under other names, and AppTypography maps LilitaOne and AppColors
 * colours onto Material 3 text roles.
 */
package com.meltefen.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.meltefen.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * On failure the original exception is wrapped as the cause of the recorded one, and
 * FontFamily.Default is returned, so the value is never null and the styles below still get a
 * family.
 */
val LilitaOne = try {
    FontFamily(Font(R.font.lilita_one, FontWeight.Normal))
} catch (e: Exception) {
    FirebaseCrashlytics.getInstance().log("Failed to load LilitaOne font")
    FirebaseCrashlytics.getInstance().recordException(Exception("LilitaOne font load failed", e))
    FontFamily.Default
}

val RobotoFont = try {
    FontFamily(Font(R.font.roboto, FontWeight.Normal))
} catch (e: Exception) {
    FirebaseCrashlytics.getInstance().log("Failed to load Roboto font")
    FirebaseCrashlytics.getInstance().recordException(Exception("Roboto font load failed", e))
    FontFamily.Default
}

val BungeeFont = try {
    FontFamily(Font(R.font.bungee, FontWeight.Normal))
} catch (e: Exception) {
    FirebaseCrashlytics.getInstance().log("Failed to load Bungee font")
    FirebaseCrashlytics.getInstance().recordException(Exception("Bungee font load failed", e))
    FontFamily.Default
}

// The names the screens call these families by
@get:JvmName("lilitaOneFamily") val lilitaOne get() = LilitaOne
/**
 * JvmName renames the compiled getter, so Java callers see bungeeFontFamily() while Kotlin callers
 * use bungeeFont; each read returns the same top-level value.
 */
@get:JvmName("bungeeFontFamily") val bungeeFont get() = BungeeFont

/**
 * bodyMedium and bodySmall leave fontFamily unset, so they do not use LilitaOne. Roles not listed
 * here keep the Material 3 defaults.
 */
val AppTypography = Typography(
    displayLarge = TextStyle(fontFamily = LilitaOne, fontSize = 78.sp, color = AppColors.purple),
    headlineLarge = TextStyle(fontFamily = LilitaOne, fontSize = 28.sp, color = AppColors.textPrimary),
    headlineMedium = TextStyle(fontFamily = LilitaOne, fontSize = 22.sp, color = AppColors.gold),
    titleMedium = TextStyle(fontFamily = LilitaOne, fontSize = 19.sp, color = AppColors.textPrimary),
    titleSmall = TextStyle(fontFamily = LilitaOne, fontSize = 18.sp, color = AppColors.gold),
    bodyLarge = TextStyle(fontFamily = LilitaOne, fontSize = 16.sp, fontWeight = FontWeight.W900, color = AppColors.gold),
    bodyMedium = TextStyle(color = AppColors.textPrimary, fontWeight = FontWeight.Bold),
    bodySmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.W700, color = AppColors.gold),
    labelMedium = TextStyle(fontFamily = LilitaOne, fontSize = 12.sp, fontWeight = FontWeight.W400, color = AppColors.purple),
    titleLarge = TextStyle(fontFamily = LilitaOne, fontSize = 24.sp, fontWeight = FontWeight.Bold, color = AppColors.gold)
)
