package com.meltefen.ui.temp.fragments

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Gives the item at each position the span size at the same index of sizes, so the list must not
 * hold more items than sizes has entries.
 */
class ArraySpanSizeLookup(private val sizes: IntArray) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = sizes[position]
}
