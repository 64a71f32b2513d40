/*
 * Typewriter effect: each run appends the next character and reposts itself after delay until the
 * shared index reaches length, so "Hi" with length 2 runs twice.
 */
package com.meltefen.ui.temp.activities

import android.os.Handler
import android.widget.TextView
import kotlin.jvm.internal.Ref

class TypeTextRunnable(
    private val textView: TextView,
    private val text: String,
    private val currentIndex: Ref.IntRef,
    private val length: Int,
    private val handler: Handler,
    private val delay: Long
) : Runnable {
    override fun run() {
        textView.append(text[currentIndex.element].toString())
        currentIndex.element++
        if (currentIndex.element < length) {
            handler.postDelayed(this, delay)
        }
    }
}
