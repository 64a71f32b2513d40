package com.meltefen.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltefen.contest.LiveContestManager
import com.meltefen.manager.FcmManager
import com.meltefen.manager.UserSessionManager
import com.meltefen.models.TcUserRequest
import com.meltefen.repository.Repository
import com.meltefen.utils.ApiState
import com.meltefen.utils.AuthState
import com.meltefen.utils.LiveContestInfo

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Drives the Truecaller sign-in step and exposes its outcome as AuthState.
 */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val repository: Repository,
    private val liveContestManager: LiveContestManager,
    private val userSessionManager: UserSessionManager,
    private val fcmManager: FcmManager,
) : ViewModel() {

    // StateFlow for observing user creation state
    private val _authState = MutableStateFlow<AuthState>(AuthState.Idle)
    val authState: StateFlow<AuthState> = _authState

    /**
     * Creating a User via Truecaller Authentication
     * - Exchanges the Truecaller auth code for a user session.
     * - Saves user information and the FCM token; new users also join the live room.
     *
     * @param authCode Truecaller auth code
     * @param codeVerifier PKCE verifier
     */
    fun createUserViaTruecaller(authCode: String, codeVerifier: String, roomId: String, liveRoomUrl: String) {
        viewModelScope.launch {
            // Set before the request so observers see progress while the exchange runs.
            _authState.value = AuthState.Loading

            // The first state after Loading decides.
            val response = withContext(Dispatchers.IO) {
                repository.createUserViaTruecaller(TcUserRequest(authCode, codeVerifier))
                    .first { it !is ApiState.Loading }
            }

            when (response) {
                is ApiState.Loading -> _authState.value = AuthState.Loading
                is ApiState.Error -> _authState.value = AuthState.Error(response.message)
                is ApiState.Success -> {
                    // The session is stored before any room join, so it is saved even if joining
                    // fails.
                    val data = response.data

                    // Save user details & authentication token
                    userSessionManager.saveUserId(data.userId)
                    userSessionManager.saveAuthToken(data.accessToken)

                    // Save FCM token if available
                    userSessionManager.fcmToken?.let { fcmToken ->
                        if (fcmToken.isNotEmpty()) {
                            // A null or empty FCM token is skipped.
                            fcmManager.saveFcmToken(fcmToken, data.userId)
                        }
                    }

                    // Handle live room connection only for new users
                    val liveContestInfo: LiveContestInfo? = if (data.isNew) {
                        // Runs on the main dispatcher; the first state after Loading decides, and an
                        // empty flow gives null, which, like any non-Success result, falls back to
                        // liveContestManager.joinLiveRoom.
                        val result = repository.joinRoom(roomId).firstOrNull { it !is ApiState.Loading }

                        if (result is ApiState.Success) {
                            // Built from the caller's arguments, not the join response. Returning
                            // users get null info and no join.
                            LiveContestInfo(liveRoomUrl, roomId)
                        } else {
                            liveContestManager.joinLiveRoom(roomId)
                        }
                    } else null

                    // Emit success state with user data
                    _authState.value = AuthState.Success(data, liveContestInfo)
                }
            }
        }
    }

}
