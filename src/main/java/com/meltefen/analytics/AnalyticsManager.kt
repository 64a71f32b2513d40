/*
 * Forwards each event and user property to every injected AnalyticsService in set order; a
 * JSONException from one service propagates immediately, so the remaining services get nothing.
 */
package com.meltefen.analytics

import javax.inject.Inject
import org.json.JSONException

class AnalyticsManager @Inject constructor(
    private val analyticsServices: Set<@JvmSuppressWildcards AnalyticsService>
) {
    @Throws(JSONException::class)
    fun trackEvent(eventName: String, properties: Map<String, Any>? = null) {
        analyticsServices.forEach {
            it.trackEvent(eventName, properties)
        }
    }

    fun setUserProperty(key: String, value: String) {
        analyticsServices.forEach {
            it.setUserProperty(key, value)
        }
    }
}
