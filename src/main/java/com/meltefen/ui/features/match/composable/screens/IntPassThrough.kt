/*
 * Returns any Int unchanged, for use where an (Int) -> Int is needed.
 */
package com.meltefen.ui.features.match.composable.screens

private object IntPassThrough : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
