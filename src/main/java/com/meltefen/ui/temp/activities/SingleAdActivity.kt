/*
 * Shows one ad through a GoogleAdHelper wrapped in EventsHelper, sends page and ad events to
 * Mixpanel, and always returns RESULT_OK to the caller. onCreate fetches the app's Mixpanel
 * instance before initiateAdHelper runs, because both the helper and the listener use it. The
 * listener shows the ad on its first load and retries showAd after a failure until a limit is
 * reached. When the ad completes, it finishes with a reward extra.
 */
package com.meltefen.ui.temp.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import com.meltefen.App
import com.meltefen.R
import com.meltefen.ads.AdHelper
import com.meltefen.ads.EventsHelper
import com.meltefen.ads.GoogleAdHelper
import com.meltefen.ui.base.BaseActivity
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

class SingleAdActivity : BaseActivity() {

    private lateinit var currentAdHelper: AdHelper

    private val GOOGLE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    private val GOOGLE_TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/5354046379"

    private val googlePlacementId = "ca-app-pub-0000000000000000/0000000000"

    /**
     * Counts failures across retries and is never reset. With retryLimit at 3, failures one to
     * three each schedule a retry, and the fourth failure finishes the activity.
     */
    private var failedToLoadAdCounter = 0
    private val retryLimit = 3

    private var mixpanel: MixpanelAPI? = null

    /**
     * Guards onAdLoaded so that only the first load calls showAd and swaps the loader for the
     * close button. Later loads do nothing.
     */
    private var adShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.single_ad)

        // This must run before initiateAdHelper, which passes mixpanel into GoogleAdHelper. The
        // null-safe calls let every tracking step be skipped if the app has no instance.
        mixpanel = (application as App).mixpanel
        mixpanel?.track("Page View", JSONObject().apply {
            put("Page Name", "SingleAdActivity")
        })

        initiateAdHelper()

        // Both buttons return RESULT_OK with no intent data, so the caller can tell a rewarded
        // finish only by the extra set in onAdCompleted.
        findViewById<View>(R.id.back_button).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

        findViewById<View>(R.id.close_button).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

    }

    private fun initiateAdHelper() {
        currentAdHelper = GoogleAdHelper(this, googlePlacementId, mixpanel)

        // Adding Event Helper Decorator
        currentAdHelper = EventsHelper(currentAdHelper, this)

        mixpanel?.track("Ad Helper Initiated", JSONObject().apply {
            put("Page", "SingleAdActivity")
        })

        // The listener is registered on the EventsHelper wrapper rather than on the inner
        // GoogleAdHelper.
        currentAdHelper.setAdListener(object : AdHelper.AdListener {
            override fun onAdLoaded() {
                Log.d("AdHelper", "Google: Rewarded video ad loaded.")
                if (!adShown) {
                    showAd()
                    adShown = true

                    findViewById<View>(R.id.initial_loader_section).visibility = View.GONE
                    findViewById<View>(R.id.close_button).visibility = View.VISIBLE
                }
            }

            override fun onAdFailedToLoad() {
                failedToLoadAdCounter++
                if (failedToLoadAdCounter > retryLimit) {
                    Toast.makeText(
                        this@SingleAdActivity,
                        "Failed to load ad",
                        Toast.LENGTH_SHORT
                    ).show()

                    mixpanel?.track("Ad Load Failed", JSONObject().apply {
                        put("Page", "SingleAdActivity")
                    })
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    Toast.makeText(
                        this@SingleAdActivity,
                        "Failed to load. Trying Again",
                        Toast.LENGTH_SHORT
                    ).show()

                    mixpanel?.track("Show Ad Failed", JSONObject().apply {
                        put("Page", "SingleAdActivity")
                    })

                    // Runs on the main looper, so showAd is called on the UI thread 2000 ms after
                    // the failure.
                    Handler(Looper.getMainLooper()).postDelayed({
                        showAd()
                    }, 2000)
                }
            }

            override fun onAdCompleted() {
                val mockData = "gotReward=true"
                val intent = Intent()
                // "result" is the only key the caller receives, and its value is the fixed string
                // "gotReward=true".
                intent.putExtra("result", mockData)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    private fun showAd() {
        currentAdHelper.showAd()
        mixpanel?.track("Showing Ad", JSONObject().apply {
            put("Page", "SingleAdActivity")
        })
    }
}
