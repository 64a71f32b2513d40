/*
 * Identity mapping from Int to Int: the argument is returned as is.
 */
package com.meltefen.ui.features.match.composable.screens

private object IntPassThroughAlt : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
