/*
 * Keeps up to three preloaded Google Mobile Ads rewarded interstitial ads in a FIFO queue and
 * shows them inside the activity passed as context. Construction starts a load. Each success
 * queues the ad, chains another load, tells the app listener and attaches full-screen callbacks
 * for tracking. showAd takes the oldest ad and passes this object as the reward listener, so
 * onUserEarnedReward reports completion; it then starts a refill. Failed loads retry until three
 * fail in a row, and every step is tracked in Mixpanel when a client is given.
 */
package com.meltefen.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.meltefen.utils.showLog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList
import java.util.Queue

class GoogleAdHelper(
    private val context: Context,
    val adUnitId: String,
    val mixpanel: MixpanelAPI?
) : AdHelper, OnUserEarnedRewardListener {
    /**
     * Gets loaded, completed and failure events; while it is null, those events are dropped.
     */
    private var adListener: AdHelper.AdListener? = null
    /**
     * Failed loads in a row; each success resets it.
     */
    private var retryCounter = 0
    private val maxRetryCount = 3
    /**
     * Loaded ads waiting to be shown, oldest first; a polled ad is never put back.
     */
    private val adQueue: Queue<RewardedInterstitialAd> = LinkedList()
    private val maxAdsInCache = 3
    /**
     * Placed after the fields, so adQueue and the counters are set before the first load.
     */
    init {
        Log.d("AdHelper", "Google: Loading ad on init.")
        loadAd()
    }

    override fun loadAd() {
        // With three ads queued this is a no-op; loads still in flight are not counted toward the
        // cap.
        if(adQueue.count() >= maxAdsInCache) return
        // Each request gets a fresh callback object from registerGoogleAdListener.
        RewardedInterstitialAd.load(context, adUnitId,
            AdRequest.Builder().build(), registerGoogleAdListener())
    }
    private fun getActivityName(): String {
        return context::class.java.simpleName
    }

    /**
     * Builds the load callback: success fills the queue and wires display callbacks for that ad,
     * while failure is tracked and retried.
     */
    private fun registerGoogleAdListener(): RewardedInterstitialAdLoadCallback {
        return object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                Log.d("AdHelper", "Google: Rewarded video ad loaded: ${ad.responseInfo.mediationAdapterClassName}")
                mixpanel?.let { mixpanel ->
                    val jsonObject = JSONObject()
                    jsonObject.put("Ad Network", "Google")
                    jsonObject.put("Ad Unit ID", adUnitId)
                    jsonObject.put("Adapter Class", ad.responseInfo.mediationAdapterClassName)
                    jsonObject.put("Activity", getActivityName())
                    mixpanel.track("Ad Loaded: Listener", jsonObject)
                }
                // A success clears the failure streak, so the next error counts from 1 again.
                retryCounter = 0
                adQueue.add(ad)
                // Chains the next preload until loadAd's cap stops it, e.g. queue sizes 1, 2 and 3
                // over three successes.
                loadAd()
                // Runs on every successful load, not only the first, so the app may hear
                // onAdLoaded several times.
                adListener?.onAdLoaded()
                // These callbacks belong to this one ad. All of them only track, except a failed
                // show, which also reports to the app listener.
                ad.fullScreenContentCallback =  object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        Log.d("AdHelper", "Google: Rewarded video ad clicked.")
                        mixpanel?.let { mixpanel ->
                            val jsonObject = JSONObject()
                            jsonObject.put("Ad Network", "Google")
                            jsonObject.put("Ad Unit ID", adUnitId)
                            jsonObject.put("Activity", getActivityName())
                            mixpanel.track("Ad Clicked: Listener", jsonObject)
                        }
                    }

                    override fun onAdDismissedFullScreenContent() {
                        Log.d("AdHelper", "Google: Rewarded video ad dismissed.")
                        mixpanel?.let { mixpanel ->
                            val jsonObject = JSONObject()
                            jsonObject.put("Ad Network", "Google")
                            jsonObject.put("Ad Unit ID", adUnitId)
                            jsonObject.put("Activity", getActivityName())
                            mixpanel.track("Ad Dismissed: Listener", jsonObject)
                        }
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        showLog("Ad Error is ${adError.message} and code is ${adError.code}")
                        Log.e("AdHelper", "Google: Rewarded video ad failed to show.")
                        mixpanel?.let { mixpanel ->
                            val jsonObject = JSONObject()
                            jsonObject.put("Ad Network", "Google")
                            jsonObject.put("Ad Unit ID", adUnitId)
                            jsonObject.put("Error Code", adError.code)
                            jsonObject.put("Activity", getActivityName())
                            mixpanel.track("Ad Failed to Show: Listener", jsonObject)
                        }
                        // A failed show goes through the same failure callback as a failed load;
                        // the ad has already left the queue.
                        adListener?.onAdFailedToLoad()
                    }

                    override fun onAdImpression() {
                        Log.d("AdHelper", "Google: Rewarded video ad impression logged.")
                        mixpanel?.let { mixpanel ->
                            val jsonObject = JSONObject()
                            jsonObject.put("Ad Network", "Google")
                            jsonObject.put("Ad Unit ID", adUnitId)
                            jsonObject.put("Activity", getActivityName())
                            mixpanel.track("Ad Impression: Listener", jsonObject)
                        }
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("AdHelper", "Google: Rewarded video ad showed.")
                        mixpanel?.let { mixpanel ->
                            val jsonObject = JSONObject()
                            jsonObject.put("Ad Network", "Google")
                            jsonObject.put("Ad Unit ID", adUnitId)
                            jsonObject.put("Activity", getActivityName())
                            mixpanel.track("Ad Showed: Listener", jsonObject)
                        }
                    }
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("AdHelper", "Google: Rewarded video ad failed to load: $adError")
                mixpanel?.let { mixpanel ->
                    val jsonObject = JSONObject()
                    jsonObject.put("Ad Network", "Google")
                    jsonObject.put("Ad Unit ID", adUnitId)
                    jsonObject.put("Error Code", adError.code)
                    jsonObject.put("Error Message", adError.message)
                    // Logged before the increment, so it counts earlier failures in this streak: 0
                    // on the first error.
                    jsonObject.put("failedToLoadCounter", retryCounter)
                    jsonObject.put("Activity", getActivityName())
                    mixpanel.track("Ad Failed to Load: Listener", jsonObject)
                }
                retryCounter += 1
                // With maxRetryCount 3, counters 1 and 2 retry and 3 stops. A later showAd still
                // calls loadAd, but its failure does not retry until a success resets the counter.
                if(retryCounter < maxRetryCount){
                    Log.d("AdHelper", "Google: Retrying to load ad.")
                    loadAd()
                }
            }
        }
    }

    /**
     * The SDK calls this because showAd passes this object to show; it is how completion reaches
     * the app listener.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        showLog("Google:User earned reward.")
        adListener?.onAdCompleted()
        mixpanel?.let { mixpanel ->
            val jsonObject = JSONObject()
            jsonObject.put("Ad Network", "Google")
            // Tracked under the key Placement ID, while the other events here use Ad Unit ID.
            jsonObject.put("Placement ID", adUnitId)
            jsonObject.put("Activity", getActivityName())
            mixpanel.track("Ad Completed: Listener", jsonObject)
        }
    }

    @Throws(JSONException::class)
    override fun showAd() {
        // Takes the oldest ad or null; no loaded check is made, because only successful loads
        // enter the queue.
        val ad = adQueue.poll()
        if (ad != null) {
            // context must be an Activity, otherwise this cast throws ClassCastException.
            ad.show(context as Activity, this)
            Log.d("AdHelper", "Google: Rewarded video ad is showing.")
            mixpanel?.let { mixpanel ->
                val jsonObject = JSONObject()
                jsonObject.put("Ad Network", "Google")
                jsonObject.put("Activity", getActivityName())
                mixpanel.track("Show Ad Called: Listener", jsonObject)
            }
            // Refills the slot just freed.
            loadAd()
        } else {
            // With an empty queue the app hears a failure at once, and a new load starts below.
            adListener?.onAdFailedToLoad()
            Log.d("AdHelper", "Google: No ad to show.")
            mixpanel?.let { mixpanel ->
                val jsonObject = JSONObject()
                jsonObject.put("Ad Network", "Google")
                jsonObject.put("Activity", getActivityName())
                mixpanel.track("No Ad to show: Listener", jsonObject)
            }
            loadAd()
        }
    }

    override fun setAdListener(listener: AdHelper.AdListener) {
        adListener = listener
    }
}
