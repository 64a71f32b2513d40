package com.meltefen.manager

import android.content.Context
import com.meltefen.storage.SharedPreferencesHelper
import javax.inject.Inject

/** The signed-in user's id and token and the device's FCM token, kept where the rest of the app reads them. */
class UserSessionManager @Inject constructor(context: Context) {
    private val prefs = SharedPreferencesHelper(context)

    val fcmToken: String?
        get() = prefs.getFcmToken()

    fun saveUserId(userId: String) = prefs.storeUserId(userId)

    fun saveAuthToken(authToken: String) = prefs.storeAuthToken(authToken)

    fun getUserId(): String? = prefs.getUserId()

    fun getAuthToken(): String? = prefs.getAuthToken()
}
