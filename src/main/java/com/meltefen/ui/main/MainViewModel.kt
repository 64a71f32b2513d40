/*
 * Holds the FCM token for MainActivity and runs setup on the first open. handleFirstAppOpen stores
 * the first-open marker, tracks the referrer and asks Firebase Messaging for a token. On success,
 * the token is kept in memory, written to shared preferences and sent to FcmManager in a
 * viewModelScope coroutine.
 */
package com.meltefen.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltefen.manager.FcmManager
import com.meltefen.manager.TrackingManager
import com.meltefen.storage.SharedPreferencesHelper
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val fcmManager: FcmManager,
    private val trackingManager: TrackingManager,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : ViewModel() {


    /**
     * Stays empty until setFcmToken is called or a token request succeeds.
     */
    private var fcmToken: String = ""

    fun getFcmToken(): String {
        return fcmToken
    }

    fun setFcmToken(fcmToken: String) {
        this.fcmToken = fcmToken
    }

    fun handleFirstAppOpen(){
        sharedPreferencesHelper.storeFirstAppOpen()
        trackingManager.trackReferrer()
        initFirebase()
    }

    private fun initFirebase(){
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // A null result is stored as an empty string. A failed task leaves the token
                // unchanged and saves nothing.
                this.fcmToken = task.result ?: ""
                sharedPreferencesHelper.storeFcmToken(this.fcmToken)
                // viewModelScope is cancelled when the view model is cleared, for example after
                // MainActivity finishes, and the save is cancelled with it.
                viewModelScope.launch {
                    fcmManager.saveFcmToken(this@MainViewModel.fcmToken,null)
                }

            }
        }
    }
}
