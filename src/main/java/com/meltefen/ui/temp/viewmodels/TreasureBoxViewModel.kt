/*
 * Fetches ad configuration and treasure-box data and records step increments through the
 * repository, then exposes each result as a StateFlow of ApiState. Each method launches a
 * coroutine in viewModelScope that collects the repository flow and copies every emission into its
 * private MutableStateFlow. The UI reads only the read-only views. The three states are
 * independent, and all three start at Loading.
 */
package com.meltefen.ui.temp.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltefen.models.AdConfig
import com.meltefen.models.TreasureBoxResponse
import com.meltefen.repository.Repository
import com.meltefen.utils.ApiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TreasureBoxViewModel @Inject constructor(
    private val repository: Repository
) : ViewModel() {

    private val _adConfigState = MutableStateFlow<ApiState<AdConfig>>(ApiState.Loading)
    val adConfigState: StateFlow<ApiState<AdConfig>> = _adConfigState

    private val _treasureBoxState = MutableStateFlow<ApiState<TreasureBoxResponse>>(ApiState.Loading)
    val treasureBoxState: StateFlow<ApiState<TreasureBoxResponse>> = _treasureBoxState

    /**
     * Because this starts at Loading, observers see Loading before stepIncrement is ever called,
     * not only while a request is in flight.
     */
    private val _stepIncrementState = MutableStateFlow<ApiState<Unit>>(ApiState.Loading)
    val stepIncrementState: StateFlow<ApiState<Unit>> = _stepIncrementState

    fun getAdConfig() {
        viewModelScope.launch {
            repository.getAdConfig().collect {
                _adConfigState.value = it
            }
        }
    }

    fun getTreasureBox() {
        viewModelScope.launch {
            repository.getTreasureBox().collect {
                _treasureBoxState.value = it
            }
        }
    }

    /**
     * Each call starts another collector on the same state, so with overlapping calls the latest
     * emission wins; collection is cancelled when the ViewModel is cleared.
     */
    fun stepIncrement(step: Int) {
        viewModelScope.launch {
            repository.stepIncrement(step).collect {
                _stepIncrementState.value = it
            }
        }
    }
}
