/*
 * Keeps up to three preloaded Facebook Audience Network rewarded interstitial ads in a FIFO queue
 * and shows them on demand. Construction starts a load. Each successful load queues the ad and
 * starts another until the cap is reached, and each show takes the oldest ad and starts a refill.
 * Load errors retry until three failures in a row, and every lifecycle step is tracked in Mixpanel
 * when a client is given. One shared listener object is attached to every ad this class creates,
 * so its callbacks can come from any queued ad.
 */
package com.meltefen.ads

import android.content.Context
import android.util.Log
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedInterstitialAd
import com.facebook.ads.RewardedInterstitialAdListener
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList
import java.util.Queue

class FbAdHelper(
    private val context: Context,
    private val placementId: String,
    private val mixpanel: MixpanelAPI?
) : AdHelper {
    /**
     * Receives completion and failed-show events; while it is null, those events are dropped.
     */
    private var adListener: AdHelper.AdListener? = null
    /**
     * Holds the ad most recently created for loading; each loadAd replaces it and an error clears
     * it, while loaded ads live in adQueue.
     */
    private var fbRewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Failed loads in a row; any successful load resets it.
     */
    private var retryCounter = 0
    private val maxRetryCount = 3
    /**
     * Loaded ads waiting to be shown, oldest first; loadAd keeps it from growing past
     * maxAdsInCache.
     */
    private val adQueue: Queue<RewardedInterstitialAd> = LinkedList()
    private val maxAdsInCache = 3
    /**
     * The ad now on screen, kept so the close callback can destroy it.
     */
    private var shownAd: RewardedInterstitialAd? = null
    /**
     * Declared before init so it is already set when the constructor's first loadAd attaches it.
     */
    private val fbRewardedInterstitialAdListener: RewardedInterstitialAdListener = object : RewardedInterstitialAdListener {
        override fun onError(ad: Ad?, error: AdError?) {
            Log.e("AdHelper", "fb: Rewarded video ad failed to load: ${error?.errorMessage}")
            fbRewardedInterstitialAd = null
            mixpanel?.let { mixpanel ->
                val jsonObject = JSONObject()
                jsonObject.put("Ad Network", "Facebook")
                jsonObject.put("Activity", getActivityName())
                jsonObject.put("Error Message", error?.errorMessage)
                jsonObject.put("Error Code", error?.errorCode)
                mixpanel.track("Ad Failed to Load: Listener", jsonObject)
            }
            // With maxRetryCount 3, the first failure makes the counter 1 and retries, the second
            // makes it 2 and retries, and the third makes it 3 and stops.
            retryCounter += 1
            if(retryCounter < maxRetryCount){
                Log.d("AdHelper", "Fb: Retrying to load ad.")
                loadAd()
            }
        }

        override fun onAdLoaded(ad: Ad) {
            Log.d("AdHelper", "fb: Rewarded video ad is loaded and ready to be displayed!")
            mixpanel?.let { mixpanel ->
                val jsonObject = JSONObject()
                jsonObject.put("Ad Network", "Facebook")
                jsonObject.put("Placement ID", placementId)
                jsonObject.put("Activity", getActivityName())
                mixpanel.track("Ad Loaded: Listener", jsonObject)
            }
            retryCounter = 0
            // The cast holds because loadAd attaches this listener only to RewardedInterstitialAd
            // instances.
            adQueue.add(ad as RewardedInterstitialAd)
            // Chains the next preload; loadAd returns early once three ads are queued.
            loadAd()
        }

        override fun onAdClicked(ad: Ad) {
            Log.d("AdHelper", "fb: Rewarded video ad clicked!")
            mixpanel?.let { mixpanel ->
                val jsonObject = JSONObject()
                jsonObject.put("Ad Network", "Facebook")
                jsonObject.put("Placement ID", placementId)
                jsonObject.put("Activity", getActivityName())
                mixpanel.track("Ad Clicked: Listener", jsonObject)
            }
        }

        override fun onLoggingImpression(ad: Ad) {
            Log.d("AdHelper", "fb: Rewarded video ad impression logged!")
            mixpanel?.let { mixpanel ->
                val jsonObject = JSONObject()
                jsonObject.put("Ad Network", "Facebook")
                jsonObject.put("Placement ID", placementId)
                jsonObject.put("Activity", getActivityName())
                mixpanel.track("Ad Impression: Listener", jsonObject)
            }
        }

        override fun onRewardedInterstitialCompleted() {
            Log.d("AdHelper", "fb: Rewarded video completed!")
            mixpanel?.let { mixpanel ->
                val jsonObject = JSONObject()
                jsonObject.put("Ad Network", "Facebook")
                jsonObject.put("Placement ID", placementId)
                jsonObject.put("Activity", getActivityName())
                mixpanel.track("Ad Completed: Listener", jsonObject)
            }
            // This is the only callback here that forwards to adListener; loads and clicks are
            // only tracked.
            adListener?.onAdCompleted()
        }

        override fun onRewardedInterstitialClosed() {
            Log.d("AdHelper", "fb: Rewarded video ad closed!")
            mixpanel?.let { mixpanel ->
                val jsonObject = JSONObject()
                jsonObject.put("Ad Network", "Facebook")
                jsonObject.put("Placement ID", placementId)
                jsonObject.put("Activity", getActivityName())
                mixpanel.track("Ad Closed: Listener", jsonObject)
            }
            // Releases the shown ad; it already left the queue in showAd.
            shownAd?.destroy()
            shownAd = null
        }
    }
    /**
     * Runs after the property initializers above, so adQueue and the listener exist before loading
     * starts.
     */
    init {
        Log.d("AdHelper", "Initializing Facebook Audience Network SDK..., $placementId")
        loadAd()
    }

    /**
     * Simple class name of the context, such as an activity's name, sent as the Activity tracking
     * property.
     */
    private fun getActivityName(): String {
        return context::class.java.simpleName
    }

    override fun loadAd() {
        // Cap check, e.g. with three ads queued the call does nothing; loads still in progress are
        // not counted.
        if(adQueue.count() >= maxAdsInCache) return
        fbRewardedInterstitialAd = RewardedInterstitialAd(context, placementId)
        fbRewardedInterstitialAd?.let { ad ->
            val loadAdConfig = ad.buildLoadAdConfig()?.withAdListener(fbRewardedInterstitialAdListener)?.build()
            ad.loadAd(loadAdConfig)
        }
    }


    @Throws(JSONException::class)
    override fun showAd() {
        // Removes the oldest ad, or yields null when the queue is empty.
        val ad = adQueue.poll()
        // A queued ad that no longer reports loaded is not shown, and an empty queue also falls to
        // the else branch.
        if (ad?.isAdLoaded == true) {
            shownAd = ad
            ad.show()
            mixpanel?.let { mixpanel ->
                val jsonObject = JSONObject()
                jsonObject.put("Ad Network", "facebook")
                jsonObject.put("Activity", getActivityName())
                mixpanel.track("Show Ad Called: Listener", jsonObject)
            }
            loadAd()
        } else {
            // Discards the stale ad (a no-op when the queue was empty) and reports failure to the
            // app listener.
            ad?.destroy()
            adListener?.onAdFailedToLoad()
            mixpanel?.let { mixpanel ->
                val jsonObject = JSONObject()
                jsonObject.put("Ad Network", "facebook")
                jsonObject.put("Activity", getActivityName())
                mixpanel.track("No Ad to show: Listener", jsonObject)
            }
            // Refills in both branches so a later showAd has something to take.
            loadAd()
        }
    }

    override fun setAdListener(listener: AdHelper.AdListener) {
        adListener = listener
    }
}
