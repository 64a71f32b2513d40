/*
 * Logging helpers that write to Android's error log and add breadcrumb lines to Crashlytics.
 */
package com.meltefen.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun showLog(message: String?, tag: String = "MELTEFEN") {
}

/**
 * Recurses on the remainder, so a 7000-character message is logged as pieces of 3000, 3000 and
 * 1000 characters.
 */
private fun printFullLog(message: String, tag: String) {
    val chunkSize = 3000
    if (message.length > chunkSize) {
        Log.e(tag, message.substring(0, chunkSize))
        printFullLog(message.substring(chunkSize), tag)
    } else {
        Log.e(tag, message)
    }
}

fun addLog(message: String) {
    FirebaseCrashlytics.getInstance().log(message)
}

fun Exception.showLog()
{
}

fun Throwable.showLog()
{
}
@JvmName("showThrowableLog")
fun showLog(throwable: Throwable) = throwable.showLog()
