package com.meltefen.utils

import com.meltefen.models.UserResponse

/** The outcome of the Truecaller sign-in step of onboarding. */
sealed class AuthState {
    object Idle : AuthState()
    object Loading : AuthState()
    data class Success(val userData: UserResponse, val liveContestInfo: LiveContestInfo?) : AuthState()
    data class Error(val message: String?) : AuthState()
}
