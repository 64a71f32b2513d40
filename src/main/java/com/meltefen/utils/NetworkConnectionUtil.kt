/*
 * Publishes whether the device has internet as one shared Boolean LiveData. The first call to
 * getNetworkLiveData registers this object as the default network callback. After that,
 * onAvailable posts true and onLost posts false. Every call also posts a fresh value worked out
 * from all current networks.
 */
package com.meltefen.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object NetworkConnectionUtil : ConnectivityManager.NetworkCallback() {
    private val networkLiveData = MutableLiveData<Boolean>()
    private var isCallbackRegistered = false

    fun getNetworkLiveData(context: Context): LiveData<Boolean> {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The callback is registered once and stays registered for the shared LiveData.
        synchronized(this) {
            if (!isCallbackRegistered) {
                connectivityManager.registerDefaultNetworkCallback(this)
                isCallbackRegistered = true
            }
        }

        // Set initial value
        val isConnected = connectivityManager.allNetworks.any { network ->
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        }
        // postValue delivers on the main thread later. If several posts land before it runs,
        // observers see only the last one.
        networkLiveData.postValue(isConnected)

        return networkLiveData
    }

    override fun onAvailable(network: Network) {
        networkLiveData.postValue(true)
    }

    override fun onLost(network: Network) {
        networkLiveData.postValue(false)
    }
}
