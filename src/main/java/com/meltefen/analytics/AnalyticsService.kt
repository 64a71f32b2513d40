/*
 * Contract for each analytics backend; properties may be null, and trackEvent may throw
 * JSONException.
 */
package com.meltefen.analytics

import org.json.JSONException

interface AnalyticsService {
    @Throws(JSONException::class)
    fun trackEvent(eventName: String, properties: Map<String, Any>? = null)

    fun setUserProperty(key: String, value: String)
}
