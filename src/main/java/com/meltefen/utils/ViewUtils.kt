/*
 * Toast and edge-to-edge helpers, each with a named top-level twin for Java callers.
 */
package com.meltefen.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

fun Context.showToast(message: String?) {
    // A null message shows an empty toast rather than failing.
    Toast.makeText(this, message.orEmpty(), Toast.LENGTH_SHORT).show()
}

/**
 * The extension also compiles to showToast(Context, String), so this twin needs another JVM name.
 */
@JvmName("showToastIn")
fun showToast(context: Context, message: String?) = context.showToast(message)

/** Draws the activity edge to edge and pads view by the system bars. */
fun Activity.setSystemBars(view: View) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Replaces any padding the view already had; the insets are returned unconsumed.
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}

@JvmName("setSystemBarsOf")
fun setSystemBars(activity: Activity, view: View) = activity.setSystemBars(view)
