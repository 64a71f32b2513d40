/*
 * Sends events to Firebase Analytics by copying each property into a Bundle as a string, so
 * numbers and booleans arrive as their toString text. A null map logs the event with an empty
 * Bundle, and user properties go straight through.
 */
package com.meltefen.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseAnalyticsService @Inject constructor(

    private val firebaseAnalytics: FirebaseAnalytics,
) : AnalyticsService {

    override fun trackEvent(eventName: String, properties: Map<String, Any>?) {
        val bundle = Bundle()
        if (properties != null) {

            for ((key, value) in properties) {
                bundle.putString(key, value.toString())
            }
        }

        firebaseAnalytics.logEvent(eventName, bundle)
    }


    override fun setUserProperty(key: String, value: String) {
        firebaseAnalytics.setUserProperty(key,value)
    }

}
