/*
 * Keeps a double-boost loading flag, false at start, that rememberSaveable restores after
 * recomposition and configuration changes.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
internal fun DoubleLoadingState(): MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
