/*
 * Orders options by their text's position in orderMap; texts missing from the map count as null
 * and sort first.
 */
package com.meltefen.ui.temp.activities

import com.meltefen.models.Option

class OptionOrderComparator(private val orderMap: Map<String, Int>) : Comparator<Option> {
    override fun compare(o1: Option, o2: Option): Int {
        return compareValues(orderMap[o1.text], orderMap[o2.text])
    }
}
