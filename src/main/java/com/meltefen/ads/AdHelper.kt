/*
 * Contract for ad providers: preload ads, show one, and report loaded, failed and completed events
 * to a listener.
 */
package com.meltefen.ads

import org.json.JSONException

interface AdHelper {
    fun loadAd()
    @Throws(JSONException::class)
    fun showAd()
    fun setAdListener(listener: AdListener)

    interface AdListener {
        fun onAdLoaded()
        fun onAdFailedToLoad()
        fun onAdCompleted()
    }
}
