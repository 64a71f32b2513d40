/*
 * Helpers for parsing loose numeric text and for formatting decimals.
 */
package com.meltefen.utils

/**
 * Strips everything except digits and dots, then truncates. For example "$1,234.9" gives 1234,
 * "-5" gives 5, "1.2.3" gives null, and anything from 2^31 up gives null.
 */
fun safeToInt(value: String?): Int? {
    return value
        ?.replace(Regex("[^\\d.]"), "") // remove non-numeric except dot
        ?.toDoubleOrNull()
        ?.takeIf { it < Int.MAX_VALUE + 1.0 }
        ?.toInt()
}

/**
 * Uses the US locale so the separator is always a dot; for example 3.14159 gives "3.14".
 */
fun formatTwoDecimals(value: Double): String = String.format(java.util.Locale.US, "%.2f", value)
