/*
 * Preloads up to three rewarded ads into a first-in first-out queue, shows them one at a time and
 * sends lifecycle events to Mixpanel through two shared logging helpers. Construction calls
 * loadAd. Each success enqueues the ad, chains another load and attaches a full-screen callback,
 * while failed loads retry up to three times in a row. showAd needs a queued ad and an Activity
 * context. When both are present, it first logs a content-view event to Facebook and Firebase for
 * a known user, then shows the ad and refills the queue. The AdListener, which clearListener
 * detaches, hears onAdCompleted on reward and onAdFailedToLoad otherwise.
 */
package com.meltefen.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.utils.showLog
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.qualifiers.ApplicationContext
import org.json.JSONObject
import java.util.LinkedList
import java.util.Queue
import javax.inject.Inject

class GoogleRewardedAdManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val mixpanel: MixpanelAPI,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val adUnitId: String
) : AdHelper {

    private var adListener: AdHelper.AdListener? = null
    /**
     * Load failures since the last success; once it reaches maxRetryCount, failures stop
     * triggering retries until a load succeeds.
     */
    private var retryCounter = 0
    private val adQueue: Queue<RewardedAd> = LinkedList()
    private val maxAdsInCache = 3
    private val maxRetryCount = 3

    init {
        loadAd()
    }

    override fun loadAd() {
        // Only queued ads count toward the cap; requests still in flight do not.
        if (adQueue.size >= maxAdsInCache) return
        RewardedAd.load(context, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                showLog("Ad has been loaded RewardedAd")
                logAdEvent("Ad Loaded: Listener", ad.responseInfo.mediationAdapterClassName)
                retryCounter = 0
                adQueue.add(ad)
                // Asks for the next ad right away, so the queue fills one ad per success until the
                // cap stops it.
                loadAd()
                setupFullScreenCallback(ad)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                showLog("Ad has been failed to load ${adError.message}")
                logAdErrorEvent("Ad Failed to Load: Listener", adError)
                // Incremented after logAdErrorEvent, so events report 0, 1 and then 2, and the
                // third failure ends the chain.
                retryCounter++

                if (retryCounter < maxRetryCount) {
                    loadAd()
                }
            }
        })
    }

    override fun showAd() {
        val ad = adQueue.poll()

        showLog("Show Ad called checking the status ${ad != null} and is context activity ${context is Activity}")

        // The `is Activity` check smart-casts context, so show can take it without an explicit
        // cast.
        if (ad != null && context is Activity) {
            // Runs before show, so the Facebook and Firebase events count show attempts, not
            // confirmed impressions.
            logAdShownEvent()

            ad.show(context) {
                // Reward callback: it fires only when the user earns the reward.
                adListener?.onAdCompleted()
                logAdEvent("Ad Completed: Listener")
            }

            logAdEvent("Show Ad Called: Listener")
            loadAd()
        } else {
            // Reached with an empty queue and also with a non-Activity context; in either case the
            // listener gets onAdFailedToLoad.
            adListener?.onAdFailedToLoad()
            logAdEvent("No Ad to show: Listener")
            loadAd()
        }
    }

    override fun setAdListener(listener: AdHelper.AdListener) {
        adListener = listener
    }

    /**
     * After this, reward and failure callbacks from ads already handed out have no listener to
     * reach.
     */
    fun clearListener() {
        adListener = null
    }

    private fun setupFullScreenCallback(ad: RewardedAd) {
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                logAdEvent("Ad Clicked: Listener")
            }

            override fun onAdDismissedFullScreenContent() {
                logAdEvent("Ad Dismissed: Listener")
                // Drops the callback once the ad is closed; showAd has already removed the ad from
                // the queue.
                ad.fullScreenContentCallback = null
            }

            override fun onAdImpression() {
                logAdEvent("Ad Impression: Listener")
            }

            override fun onAdShowedFullScreenContent() {
                logAdEvent("Ad Showed: Listener")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                logAdErrorEvent("Ad Failed to Show: Listener", adError)
                showLog("Ad failed to load and the reason is $adError")
                // Show failures reuse onAdFailedToLoad, as an empty queue does.
                adListener?.onAdFailedToLoad()
            }
        }
    }

    /**
     * Adapter Class is added only when adapterClass is given, which happens only in onAdLoaded.
     */
    private fun logAdEvent(event: String, adapterClass: String? = null) {
        mixpanel.track(event, JSONObject().apply {
            put("Ad Network", "Google")
            put("Ad Unit ID", adUnitId)
            put("Activity", getActivityName())
            adapterClass?.let { put("Adapter Class", it) }
        })
    }

    private fun logAdErrorEvent(event: String, error: AdError) {
        mixpanel.track(event, JSONObject().apply {
            put("Ad Network", "Google")
            put("Ad Unit ID", adUnitId)
            put("Error Code", error.code)
            put("Error Message", error.message)
            // For show failures this records the current load-failure streak, not a count of show
            // failures.
            put("failedToLoadCounter", retryCounter)
            put("Activity", getActivityName())
        })
    }

    private fun logAdShownEvent() {
        // A null or blank user id skips both analytics events; showAd still shows the ad.
        val userId = sharedPreferencesHelper.getUserId().takeUnless { it.isNullOrBlank() } ?: return
        val logger = AppEventsLogger.newLogger(context)

        // Log Facebook app event
        logger.logEvent("fb_mobile_content_view", Bundle().apply {
            // Seconds by integer division, for example 12_345 ms becomes 12.
            putLong("_eventTime", System.currentTimeMillis() / 1000)
            putString("event_id", userId)
        })

        // Log Firebase event
        Firebase.analytics.logEvent("view_item", Bundle().apply {
            // Both events carry the same user id as event_id.
            putString("event_id", userId)
        })
    }

    /**
     * The simple name of the injected context's runtime class, added to every Mixpanel event.
     */
    private fun getActivityName(): String = context::class.java.simpleName


}
