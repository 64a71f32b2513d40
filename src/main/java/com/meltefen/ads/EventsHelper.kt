/*
 * Wraps another AdHelper and passes every call straight to it, adding analytics only to showAd.
 * Before the delegate shows, a viewed-content event goes to the Facebook app events logger and a
 * view_item event goes to Firebase Analytics, both tagged with the stored user id.
 */
package com.meltefen.ads

import android.content.Context
import android.os.Bundle
import com.meltefen.storage.SharedPreferencesHelper
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.json.JSONException

class EventsHelper(
    private val delegate: AdHelper,
    private val context: Context
) : AdHelper {

    override fun loadAd() {
        delegate.loadAd()
    }

    @Throws(JSONException::class)
    override fun showAd() {
        // Logged before the delegate runs, so the event is recorded even when the delegate has no
        // ad ready.
        logAdShownEvent()
        delegate.showAd()
    }

    override fun setAdListener(listener: AdHelper.AdListener) {
        delegate.setAdListener(listener)
    }

    private fun logAdShownEvent() {
        val id = SharedPreferencesHelper(context).getUserId()
        // With no stored user id, neither event is sent.
        if(id.isNullOrBlank()) {
            return
        }
        val logger = AppEventsLogger.newLogger(context)
        // Whole seconds from integer division, e.g. 5,999 ms gives 5.
        val ms = System.currentTimeMillis() / 1000
        val bundle = Bundle()
        bundle.putLong("_eventTime", ms)
        bundle.putString("event_id",id)
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,bundle)

        val bundleFirebase = Bundle()
        bundleFirebase.putString("event_id",id)
        Firebase.analytics.logEvent("view_item",bundleFirebase)
    }
}
