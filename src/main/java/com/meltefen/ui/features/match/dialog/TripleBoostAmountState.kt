/*
 * Holds a triple-boost amount that starts at 1 and, through rememberSaveable, survives
 * recomposition and configuration changes.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
internal fun TripleBoostAmountState(): MutableIntState = rememberSaveable { mutableIntStateOf(1) }
