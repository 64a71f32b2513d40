/*
 * Keeps up to three preloaded Google rewarded ads in a first-in first-out queue, hands them out
 * one at a time, and sends each lifecycle stage to Mixpanel when a Mixpanel instance is given.
 * Construction starts loading. Each successful load enqueues the ad and asks for another, so the
 * queue fills up to its cap, while failed loads retry up to three times in a row. showAd takes the
 * oldest ad, shows it over the context and asks for a replacement. The registered AdListener hears
 * onAdCompleted when the reward is earned and onAdFailedToLoad when nothing can be shown.
 */
package com.meltefen.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import java.util.LinkedList
import java.util.Queue

class GoogleRewardedAdHelper(
    private val context: Context,
    private val adUnitId: String,
    private val mixpanel: MixpanelAPI?
): AdHelper {
    private var adListener: AdHelper.AdListener? = null
    /**
     * Counts load failures since the last success. onAdLoaded resets it to 0, so after three
     * failures in a row the chain stops until a later loadAd call succeeds.
     */
    private var retryCounter = 0
    private val maxRetryCount = 3
    /**
     * showAd polls from the head, so the ad loaded first is shown first; loadAd keeps it at no
     * more than maxAdsInCache entries.
     */
    private val adQueue: Queue<RewardedAd> = LinkedList()
    private val maxAdsInCache = 3
    init {
        // Preloading starts as soon as the helper is built, so an ad can be ready before the first
        // showAd.
        loadAd()
    }

    override fun loadAd() {
        // The cap counts only ads already queued, not requests still in flight.
        if (adQueue.size >= maxAdsInCache)  return
        val adRequest = AdRequest.Builder().build()
        // Results arrive asynchronously through a fresh callback object, so loadAd returns before
        // the queue changes.
        RewardedAd.load(context, adUnitId, adRequest, registerGoogleAdListener() )
    }

    private fun registerGoogleAdListener(): RewardedAdLoadCallback {
        return object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("AdHelper", "Google: Rewarded video ad failed to load: $adError")
                mixpanel?.track("Ad Failed to Load: Listener", JSONObject().apply {
                    put("Ad Network", "Google")
                    put("Ad Unit ID", adUnitId)
                    put("Error Code", adError.code)
                    put("Error Message", adError.message)
                    // Logged before the increment, so the first failure reports 0 and the third
                    // reports 2.
                    put("failedToLoadCounter", retryCounter)
                    put("Activity", getActivityName())
                })
                // With maxRetryCount 3, the first two failures raise the counter to 1 and 2 and
                // retry; the third raises it to 3 and stops, giving three attempts per chain.
                retryCounter++
                if (retryCounter < maxRetryCount) {
                    Log.d("AdHelper", "Google: Retrying to load ad.")
                    loadAd()
                }

            }

            override fun onAdLoaded(ad: RewardedAd) {
                Log.d("AdHelper", "Google: Rewarded video ad loaded.")
                mixpanel?.track("Ad Loaded: Listener", JSONObject().apply {
                    put("Ad Network", "Google")
                    put("Ad Unit ID", adUnitId)
                    put("Adapter Class", ad.responseInfo.mediationAdapterClassName)
                    put("Activity", getActivityName())
                })
                // Clearing the failure streak lets a later failure get its retries again.
                retryCounter = 0
                adQueue.add(ad)
                // Chains another request so the queue gains one ad per success until the cap in
                // loadAd stops it.
                loadAd()
                // Attached per ad. Apart from a failed show, which reaches the listener, every
                // event only goes to Mixpanel.
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        Log.d("AdHelper", "Google: Rewarded video ad clicked.")
                        mixpanel?.track("Ad Clicked: Listener", JSONObject().apply {
                            put("Ad Network", "Google")
                            put("Ad Unit ID", adUnitId)
                            put("Activity", getActivityName())
                        })
                    }

                    override fun onAdDismissedFullScreenContent() {
                        Log.d("AdHelper", "Google: Rewarded video ad dismissed.")
                        mixpanel?.track("Ad Dismissed: Listener", JSONObject().apply {
                            put("Ad Network", "Google")
                            put("Ad Unit ID", adUnitId)
                            put("Activity", getActivityName())
                        })
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.e("AdHelper", "Google: Rewarded video ad failed to show.")
                        mixpanel?.track("Ad Failed to Show: Listener", JSONObject().apply {
                            put("Ad Network", "Google")
                            put("Ad Unit ID", adUnitId)
                            put("Error Code", adError.code)
                            put("Activity", getActivityName())
                        })
                        // A failed show reaches the listener through the same method as an empty
                        // queue, so the caller sees both cases the same way.
                        adListener?.onAdFailedToLoad()
                    }

                    override fun onAdImpression() {
                        Log.d("AdHelper", "Google: Rewarded video ad impression logged.")
                        mixpanel?.track("Ad Impression: Listener", JSONObject().apply {
                            put("Ad Network", "Google")
                            put("Ad Unit ID", adUnitId)
                            put("Activity", getActivityName())
                        })
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("AdHelper", "Google: Rewarded video ad showed.")
                        // Completion is tracked separately by the reward callback in showAd.
                        mixpanel?.track("Ad Showed: Listener", JSONObject().apply {
                            put("Ad Network", "Google")
                            put("Ad Unit ID", adUnitId)
                            put("Activity", getActivityName())
                        })
                    }
                })
            }
        }
    }


    override fun showAd() {
        // poll removes the ad, so each loaded ad is shown at most once; on an empty queue it
        // returns null instead of throwing.
        val rewardedAd = adQueue.poll()

        if (rewardedAd != null) {
            // The cast requires the helper to be built with an Activity context; any other Context
            // makes it throw ClassCastException. The trailing lambda is the reward callback.
            rewardedAd.show(context as Activity) {
                // Inside the callback, this lambda expression acts as the body of the `onUserEarnedReward` method
                adListener?.onAdCompleted()
                mixpanel?.track("Ad Completed: Listener", JSONObject().apply {
                    put("Ad Network", "Google")
                    put("Placement ID", adUnitId)
                    put("Activity", getActivityName())
                })
            }
            // Tracked as soon as show is requested, whatever the outcome of the show.
            mixpanel?.track("Show Ad Called: Listener", JSONObject().apply {
                put("Ad Network", "Google")
                put("Activity", getActivityName())
            })
            // Refills the slot that poll just freed.
            loadAd()
        } else {
            adListener?.onAdFailedToLoad()
            mixpanel?.track("No Ad to show: Listener", JSONObject().apply {
                put("Ad Network", "Google")
                put("Activity", getActivityName())
            })
            // Loading here even with an empty queue restarts preloading after a retry chain has
            // given up.
            loadAd()
        }
    }

    override fun setAdListener(listener: AdHelper.AdListener) {
        adListener = listener
    }

    private fun getActivityName(): String {
        // The simple name of the context's runtime class, attached to every Mixpanel event.
        return context::class.java.simpleName
    }
}
