/*
 * Exposes a profile state and a booster-purchase state. Each is a StateFlow that starts at Loading
 * and is replaced by every ApiState the repository's flows emit. getUserProfileData sends the
 * stored auth token as a Bearer value. buyPowerBooster collects the purchase and, on its Success,
 * calls getUserProfileData so the coin balance is fetched again.
 */
package com.meltefen.ui.features.match.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltefen.models.BoosterRequest
import com.meltefen.models.Profile
import com.meltefen.repository.Repository
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.utils.ApiState
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Backs the Buy Power sheet: the user's profile (coin balance) and the booster purchase.
 */
@HiltViewModel
class BuyPowerViewModel @Inject constructor(
    private val repository: Repository) : ViewModel() {

    @Inject
    lateinit var mixpanel: MixpanelAPI

    @Inject
    lateinit var sharePrefHelper: SharedPreferencesHelper

    private val _profileState = MutableStateFlow<ApiState<Profile>>(ApiState.Loading)
    val profileState: StateFlow<ApiState<Profile>> = _profileState

    private val _boosterState = MutableStateFlow<ApiState<Unit>>(ApiState.Loading)
    val boosterState: StateFlow<ApiState<Unit>> = _boosterState

    fun getUserProfileData() {
        viewModelScope.launch {
            // Each call launches its own collector and none cancels an earlier one, so overlapping
            // fetches all write profileState and the last emission wins.
            repository.getProfile("Bearer " + sharePrefHelper.getAuthToken()).collect {
                _profileState.value = it
            }
        }
    }

    fun buyPowerBooster(request: BoosterRequest) {
        viewModelScope.launch {
            repository.purchaseBooster(request).collect {
                _boosterState.value = it
                // A bought power costs coins: the sheet shows the balance anew.
                if (it is ApiState.Success) getUserProfileData()
            }
        }
    }
}
