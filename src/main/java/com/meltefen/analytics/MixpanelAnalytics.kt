/*
 * Sends events to Mixpanel as a JSONObject built from the property map, which keeps value types
 * JSONObject accepts; a null map tracks with an empty object. JSONObject.put throws JSONException
 * for NaN or infinite numbers. User properties are set on the people profile.
 */
package com.meltefen.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONException
import org.json.JSONObject

@Singleton
class MixpanelAnalytics @Inject constructor(
    private val mixpanel: MixpanelAPI
) : AnalyticsService {

    @Throws(JSONException::class)
    override fun trackEvent(eventName: String, properties: Map<String, Any>?) {
        val jsonObject = JSONObject()
        if (properties != null) {
            for ((key, value) in properties) {
                jsonObject.put(key, value)
            }
        }
        mixpanel.track(eventName, jsonObject)
    }


    override fun setUserProperty(key: String, value: String) {
        mixpanel.people.set(key,value)
    }
}
