/*
 * ViewModel that receives the injected Repository but exposes no state or methods.
 */
package com.meltefen.ui.temp.viewmodels

import androidx.lifecycle.ViewModel
import com.meltefen.repository.Repository
import javax.inject.Inject

class LaunchTwaViewModel @Inject constructor(
    private val repository: Repository
) : ViewModel()
