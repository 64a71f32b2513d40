/*
 * Shows a rotating waiting message while it decides how to open the web app in a Trusted Web
 * Activity: at once, after a permissions screen, after a deep-linked native screen, or after a
 * rewarded ad. onCreate records analytics and handles a first run, then passes any incoming VIEW
 * intent through handleIntentData and handleActionView. When no route takes over, the FCM token is
 * fetched and handlePermissionsAndLaunchTwa either launches or starts PermissionsActivity. Ad
 * listeners for two networks append a got_reward parameter to SharedAdData.launchUrl when an ad
 * closes or fails, then call launchTwa. launchTwa binds a Custom Tabs service, builds the final
 * URL with app parameters and finishes this activity, while the isTwaRunning and waitingFor flags
 * coordinate these asynchronous callbacks.
 */
package com.meltefen.ui.temp.activities

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.meltefen.App
import com.meltefen.R
import com.meltefen.databinding.WaitingBinding
import com.meltefen.manager.FcmManager
import com.meltefen.ui.permissions.PermissionsActivity
import com.meltefen.utils.showLog
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.androidbrowserhelper.trusted.TwaProviderPicker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.mixpanel.android.mpmetrics.MixpanelAPI

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Implements OnUserEarnedRewardListener so it can be passed as the reward listener when a Google
 * rewarded interstitial is shown. Hilt injects fcmManager during super.onCreate.
 */
@AndroidEntryPoint
class LaunchTwaActivity : Hilt_LaunchTwaActivity(), OnUserEarnedRewardListener {
    private lateinit var binding: WaitingBinding
    private lateinit var waitingTextView: TextView
    /**
     * Messages cycled by rotateWaitingTextTask. The index wraps modulo the list size, so entries
     * can be added or removed freely.
     */
    private val texts = listOf(
        "Preparing...",
        "Loading, please wait...",
        "Getting the game ready...",
        "We're almost there!",
        "Almost done, thank you for your patience."
    )
    /**
     * Index of the next message to show, always in the range 0 until texts.size.
     */
    private var currentIndex = 0
    /**
     * Bound to the main looper so the rotation task can update the TextView directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set when a show was requested before any Google ad had loaded. The load callback checks it,
     * shows the ad as soon as it arrives, then clears it.
     */
    private var waitingForGoogleAd = false
    /**
     * Same role as waitingForGoogleAd, read by the Facebook ad listener.
     */
    private var waitingForFbAd = false

    private var mixpanel: MixpanelAPI? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * True from the moment launchTwa starts. The ad load-failure callbacks read it so they fall
     * back to launching the web app only when no launch is already under way, and the showAd route
     * resets it to false.
     */
    private var isTwaRunning = false
    /**
     * The connection bound by the latest successful launchTwa call, kept so it can be unbound when
     * replaced or in onDestroy.
     */
    private var customTabsConnection: CustomTabsServiceConnection? = null
    /**
     * FCM registration token filled by initialiseFirebase. It stays empty if the fetch fails or a
     * deep link route skips the fetch, and an empty token is then sent as is.
     */
    private var token: String = ""
    /**
     * Request code for PermissionsActivity, matched in onActivityResult.
     */
    private val REQUEST_CODE_CHILD_ACTIVITY = 1
    private var googleRewardedInterstitialAd: RewardedInterstitialAd? = null
    private val GOOGLE_AD_UNIT_ID = "YOUR_GOOGLE_AD_UNIT_ID"
    private val GOOGLE_TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/5354046379"
    private val FB_PLACEMENT_ID = "YOUR_FB_PLACEMENT_ID"
    private val FB_TEST_PLACEMENT_ID =
        "VID_HD_9_16_39S_APP_INSTALL#" + "YOUR_FB_PLACEMENT_ID"

    /**
     * Used to persist the FCM token before the first launch continues.
     */
    @Inject
    lateinit var fcmManager: FcmManager

    companion object {
        private const val LAUNCH_URL =
            "https://twa-launch.example/"
    }

    /**
     * Process-wide state shared across activity instances. It holds the values parsed from a
     * showAd deep link, the URL to reopen after the ad, and whether the user earned the reward.
     * Because it is an object, values stay set until overwritten, even after this activity
     * finishes.
     */
    object SharedAdData {
        /**
         * Starts as LAUNCH_URL. handleShowAdIntent rebuilds it, and the ad callbacks append
         * got_reward before passing it to launchTwa.
         */
        var launchUrl: String = LAUNCH_URL
        /**
         * Selects the ad network. handleShowAdIntent treats any value other than facebook as
         * Google, but launchTwa preloads only for the exact values google or facebook.
         */
        var adNetwork: String = "google"
        var callbackProtocol: String = ""
        var callbackHost: String = ""
        var callbackPath: String = ""
        var matchId: String = ""
        var contestId: String = ""
        var roomId: String = ""
        var adId: String = ""
        /**
         * Reset to false on every Custom Tabs connection and set to true by either network's
         * reward callback, so it reflects only the ad shown since the last launch.
         */
        var gotReward = false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WaitingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        waitingTextView = findViewById(R.id.waiting_text)
        // The first run of the rotation happens on the next main-loop turn. It then repeats every
        // three seconds until onDestroy removes it.
        handler.post(rotateWaitingTextTask)
        mixpanel = (application as App).mixpanel
        mixpanel?.track("Page View", JSONObject().apply {
            put("Page Name", "LaunchTwaActivity")
        })
        firebaseAnalytics = Firebase.analytics

        // first_app_open defaults to true, so an install with no saved preferences is treated as a
        // first run.
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        val isFirstRun = sharedPreferences.getBoolean("first_app_open", true)
        if (isFirstRun) {
            firstAppOpenStuff()
        }

        // handleIntentData returns true when a deep link has taken over navigation (a native
        // screen or the ad flow). Only otherwise is the token fetched and the web app launched
        // from here.
        if (!handleIntentData()) {
            initialiseFirebase {
                handlePermissionsAndLaunchTwa()
            }
        }
        // On later runs a Google ad is preloaded so a showAd request can be served at once. On the
        // first run the preload is left to launchTwa.
        if (!isFirstRun) {
            loadGoogleAd(this)
        }
    }

    /**
     * Receives the PermissionsActivity result. The web app is launched whether or not the user
     * granted permission, so declining never blocks the launch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHILD_ACTIVITY) {
            showLog("onActivityResult: inside requestCode $requestCode")
            if (resultCode == Activity.RESULT_OK) {
                showLog("RESULT_OK")
               launchTwa()
            } else {
                showLog("RESULT NOT OK")
                launchTwa()
            }
        }
    }

    /**
     * Clears the first-run flag straight away with apply, then starts the install referrer lookup
     * that fills referrerUrl.
     */
    private fun firstAppOpenStuff() {
        showLog("First App Open")
        val editor = sharedPreferences.edit()
        editor.putBoolean("first_app_open", false)
        editor.apply()
        initTracking()
    }

    /**
     * Launch proceeds if notifications are already enabled or if the
     * requested_notification_permission flag is set. This class only reads that flag. Otherwise
     * PermissionsActivity is started and onActivityResult resumes the launch.
     */
    private fun handlePermissionsAndLaunchTwa() {
        val hasRequestedNotificationPermission = sharedPreferences.getBoolean("requested_notification_permission", false)
        if (arePermissionsGranted() || hasRequestedNotificationPermission) {
            launchTwa()
        } else {
            startActivityForResult(Intent(this, PermissionsActivity::class.java), REQUEST_CODE_CHILD_ACTIVITY)
        }
    }
    /**
     * Reports a completed registration to both Facebook app events and Firebase Analytics. The
     * userId query parameter, when present and not blank, becomes event_id in both bundles.
     */
    private fun logRegistrationEvent(data: Uri) {
        val userId = data.getQueryParameter("userId")
        val appEventsLogger = AppEventsLogger.newLogger(this)
        val fbParams = Bundle().apply {
            // Include the current time as the event time
            putLong("_eventTime", System.currentTimeMillis() / 1000)
            if (!userId.isNullOrBlank()) {
                putString("event_id", userId)
            }
        }
        appEventsLogger.logEvent("fb_mobile_complete_registration", fbParams)

        val regParams = Bundle().apply {
            if (!userId.isNullOrBlank()) {
                putString("event_id", userId)
            }
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, regParams)
    }

    /**
     * Registered as a property initializer, during construction, which meets the AndroidX rule
     * that result launchers be registered before the activity is started. On RESULT_OK the web app
     * opens at the default URL; any other result leaves this activity on its waiting screen.
     */
    private val startPreMatch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
               result.data
                launchTwa()
            } else {
                result.resultCode
            }
        }

    /**
     * Passes the whole deep link URI as intent data, so the started screen can read the same query
     * parameters.
     */
    private fun startPreMatchActivity(data: Uri) {
        val intent = Intent(this, PreMatchActivity::class.java).apply {
            setData(data)
        }
        startPreMatch.launch(intent)
    }

    /**
     * Same pattern as startPreMatch, for MatchLive.
     */
    private val startMatchLive =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data
                launchTwa()
            } else {
                result.resultCode
            }
        }

    private fun startMatchLiveActivity(data: Uri) {
        val intent = Intent(this, MatchLive::class.java).apply {
            setData(data)
        }
        startMatchLive.launch(intent)
    }

    /**
     * Same pattern as startPreMatch, for TreasureBoxActivity.
     */
    private val startTreasureBox =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data
                launchTwa()
            } else {
                result.resultCode
            }
        }

    private fun startTreasureBoxActivity(data: Uri) {
        val intent = Intent(this, TreasureBoxActivity::class.java).apply {
            setData(data)
        }
        startTreasureBox.launch(intent)
    }



    /**
     * Returns true only for an ACTION_VIEW intent with data whose host is routed to another screen
     * or to the ad flow. A plain launcher start without data returns false and falls through to
     * the normal launch.
     */
    private fun handleIntentData(): Boolean {
        val intent = intent
        val action = intent.action
        val data: Uri = intent.data ?: return false
        if (action == Intent.ACTION_VIEW) {
            return handleActionView(data)
        }
        return false
    }

    /**
     * Dispatches on the URI host. The registered host only logs events and returns false, so the
     * normal launch still follows, while the other named hosts take over and return true. A URI
     * with no host or an unknown host also returns false.
     */
    private fun handleActionView(data: Uri): Boolean {
        val host = data.host ?: return false
        return when (host) {
            "registered" -> {
                logRegistrationEvent(data)
                false
            }
            "preMatch" -> {
                startPreMatchActivity(data)
                true
            }
            "matchLive" -> {
                startMatchLiveActivity(data)
                true
            }
            "treasureBox" -> {
                startTreasureBoxActivity(data)
                true
            }
            "showAd" -> {
                // Cleared so that if the ad then fails to load, the failure callback's
                // !isTwaRunning check lets it reopen the web app.
                isTwaRunning = false
                handleShowAdIntent(data)
                true
            }
            else -> false
        }
    }

    /**
     * Copies the callback parts of the deep link into SharedAdData and builds the URL to return to
     * after the ad. It then shows a ready ad, or marks that one is awaited and starts loading it.
     * Missing parameters become empty strings, and a missing adNetwork means google.
     */
    private fun handleShowAdIntent(data: Uri) {
        SharedAdData.callbackProtocol = data.getQueryParameter("protocol") ?: ""
        SharedAdData.callbackHost = data.getQueryParameter("host") ?: ""
        SharedAdData.callbackPath = data.getQueryParameter("path") ?: ""
        SharedAdData.matchId = data.getQueryParameter("matchId") ?: ""
        SharedAdData.contestId = data.getQueryParameter("contestId") ?: ""
        SharedAdData.roomId = data.getQueryParameter("roomId") ?: ""
        SharedAdData.adId = data.getQueryParameter("adId") ?: ""
        SharedAdData.adNetwork = data.getQueryParameter("adNetwork") ?: "google"
        SharedAdData.launchUrl =
            "${SharedAdData.callbackProtocol}://${SharedAdData.callbackHost}/${SharedAdData.callbackPath}?matchId=${SharedAdData.matchId}&contestId=${SharedAdData.contestId}&roomId=${SharedAdData.roomId}&adId=${SharedAdData.adId}&adNetwork=${SharedAdData.adNetwork}"
        if (SharedAdData.adNetwork == "facebook") {
            // A Facebook ad that has finished loading is shown at once, and return skips the load
            // below. An ad object that exists but has not loaded yet falls through, and a new one
            // is created and loaded.
            fbRewardedInterstitialAd?.let { fbAd ->
                if (fbAd.isAdLoaded) {
                    fbAd.show(
                        fbAd.buildShowAdConfig().withAppOrientation(-1)
                            .build()
                    )
                    return
                }
            }
            waitingForFbAd = true
            loadFbAd()
        } else {
            // A cached Google ad is shown with this activity as reward listener. Otherwise the
            // load callback shows it, because waitingForGoogleAd is set.
            googleRewardedInterstitialAd?.let {
                it.show(this@LaunchTwaActivity, this@LaunchTwaActivity)
            } ?: run {
                waitingForGoogleAd = true
                loadGoogleAd(this)
            }
        }
    }

    /**
     * Enabled notifications are the only permission this launcher checks.
     */
    private fun arePermissionsGranted(): Boolean {
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    /**
     * The defaults open the launch origin and preload an ad for a later showAd request. The ad
     * failure paths pass loadAd false, so a failed load does not immediately start another load.
     */
    private fun launchTwa(
        url: String = LAUNCH_URL,
        loadAd: Boolean = true
    ) {
        // Set before binding, so ad callbacks that arrive meanwhile do not start a second launch.
        isTwaRunning = true
        //load ad whenever twa calls to show ad.
        if (loadAd) {
            if (SharedAdData.adNetwork == "google") {
                loadGoogleAd(this)
            } else if (SharedAdData.adNetwork == "facebook") {
                loadFbAd()
            }
        }
        // The launch itself happens in onCustomTabsServiceConnected, so nothing opens until the
        // browser's service connects. The session needs the connected client.
        val connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(
                name: ComponentName,
                client: CustomTabsClient
            ) {
                SharedAdData.gotReward = false
                showLog("onCustomTabsServiceConnected")
                // A null session shows a toast and leaves this activity open with nothing
                // launched.
                val session = client.newSession(null)
                if (session == null) {
                    Toast.makeText(
                        this@LaunchTwaActivity,
                        "Couldn't get session from provider.",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    showLog(token)

                    // Prepares the URL for more query parameters. An existing query such as
                    // ...?matchId=7 gets an ampersand, otherwise a question mark is added, so
                    // appParams can be appended directly.
                    val fullUrl: String = if (url.contains("?")) {
                        "$url&"
                    } else {
                        "$url?"
                    }
                    // A URL with no http anywhere, for instance one built from an empty callback
                    // protocol and host, stops the launch here and the activity stays open.
                    val isHttpUrl = (fullUrl.contains("http"))
                    if (!isHttpUrl) {
                        showLog("URL does not have http")
                        return
                    }
                    // The FCM token and install referrer are sent only when the URL has the same
                    // scheme and authority as LAUNCH_URL; other origins get only is_app and
                    // version_code. On a first run initTracking fills referrerUrl asynchronously,
                    // so if it has not arrived yet an empty string is appended.
                    val appParams = if (isLaunchOrigin(Uri.parse(fullUrl))) {
                        "is_app=true&fcm_token=${token}&version_code=82&" + referrerUrl
                    } else {
                        "is_app=true&version_code=82"
                    }
                    val uri = Uri.parse(fullUrl + appParams)
                    val twaBuilder = TrustedWebActivityIntentBuilder(uri)
                    val twaIntent = twaBuilder.build(session)
                    // finish removes this activity once the web app is started, so it does not
                    // stay behind the web app.
                    startActivity(twaIntent.intent)
                    finish()
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
                showLog("onCustomTabsServiceDisconnected")
            }
        }
        // TwaProviderPicker chooses an installed browser to host the activity. If no provider is
        // found, a toast is shown and nothing launches.
        val packageName = TwaProviderPicker.pickProvider(packageManager).provider
        if (packageName != null) {
            val serviceIntent = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                .setPackage(packageName)
            // The binding uses the application context rather than this activity, which is why
            // onDestroy unbinds it explicitly.
            if (!CustomTabsClient.bindCustomTabsService(
                    applicationContext, packageName, connection
                )
            ) {
                Toast.makeText(
                    this, "Failed to bind Custom Tabs Service.", Toast.LENGTH_LONG
                ).show()
            } else {
                // Unbinds the connection from an earlier launch before keeping the new one, so at
                // most one binding is held at a time.
                customTabsConnection?.let { applicationContext.unbindService(it) }
                customTabsConnection = connection
            }
        } else {
            Toast.makeText(
                this, "No provider found for Custom Tabs.", Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Compares only scheme and authority, ignoring case, so any path or query on the same origin
     * counts. For example, an added port changes the authority, and the method returns false.
     */
    private fun isLaunchOrigin(uri: Uri): Boolean {
        val launchUri = Uri.parse(LAUNCH_URL)
        return uri.scheme.equals(launchUri.scheme, ignoreCase = true) &&
            uri.encodedAuthority.equals(launchUri.encodedAuthority, ignoreCase = true)
    }

    /**
     * Fetches the FCM token asynchronously and calls onTokenReceived whether or not the fetch
     * succeeds. On success the callback runs only after fcmManager.saveFcmToken reports back,
     * inside lifecycleScope, which is cancelled when this activity is destroyed.
     */
    private fun initialiseFirebase(onTokenReceived: () -> Unit) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                token = task.result
                Log.d("FCM", token)
                lifecycleScope.launch {
                    fcmManager.saveFcmToken(token, null) {
                        onTokenReceived()
                    }
                }
            } else {
                task.exception?.let { showLog(it) }
                showLog("Fetching FCM registration token failed ${task.exception}")
                // Without a token the web app still opens, as the other launchers do
                onTokenReceived()
            }
        }
    }

    /**
     * Builds the single load callback shared by every loadGoogleAd call. It stores the loaded ad,
     * shows it if a show is pending, and attaches full-screen callbacks that reopen the web app
     * when the ad is dismissed or fails to show.
     */
    private fun registerGoogleAdListener(): RewardedInterstitialAdLoadCallback {
        return object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                showLog("Ad was loaded")
                googleRewardedInterstitialAd = ad
                // Shows the ad immediately only if handleShowAdIntent asked for one before it was
                // available; otherwise the ad is kept for the next request.
                if (waitingForGoogleAd) {
                    showLog("waitingForAd: showing Ad")
                    googleRewardedInterstitialAd?.let { ad ->
                        ad.show(this@LaunchTwaActivity, this@LaunchTwaActivity)
                    }
                    waitingForGoogleAd = false
                }
                googleRewardedInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            showLog("Ad dismissed fullscreen content.")
                            mixpanel?.track("Ad Dismissed: Listener", JSONObject().apply {
                                put("Page Name", "LaunchTwaActivity")
                                put("Ad Network", "Google")
                                put("Ad Unit ID", GOOGLE_AD_UNIT_ID)
                            })
                            // Cleared so the next showAd request does not reuse the dismissed ad
                            // and loads a fresh one instead.
                            googleRewardedInterstitialAd = null
                            // Appends got_reward=true or false taken from gotReward, which
                            // onUserEarnedReward sets. It then relaunches, which also preloads
                            // another ad.
                            SharedAdData.launchUrl =
                                "${SharedAdData.launchUrl}&got_reward=${SharedAdData.gotReward}"
                            launchTwa(SharedAdData.launchUrl)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                            // Called when fullscreen content failed to show.
                            showLog("Ad failed to show fullscreen content.")
                            mixpanel?.track("Ad Failed to Show: Listener", JSONObject().apply {
                                put("Page Name", "LaunchTwaActivity")
                                put("Ad Network", "Google")
                                put("Ad Unit ID", GOOGLE_AD_UNIT_ID)
                                put("Error Code", adError.code)
                            })
                            googleRewardedInterstitialAd = null
                            // On a show failure, the numeric error code takes the place of true or
                            // false in got_reward.
                            SharedAdData.launchUrl =
                                "${SharedAdData.launchUrl}&got_reward=${adError.code}"
                            launchTwa(SharedAdData.launchUrl)
                        }

                        override fun onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            showLog("Ad recorded an impression.")
                            mixpanel?.track("Ad Impression: Listener", JSONObject().apply {
                                put("Page Name", "LaunchTwaActivity")
                                put("Ad Network", "Google")
                                put("Ad Unit ID", GOOGLE_AD_UNIT_ID)
                            })
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            showLog("Ad showed fullscreen content.")
                            mixpanel?.track("Ad Completed: Listener", JSONObject().apply {
                                put("Page Name", "LaunchTwaActivity")
                                put("Ad Network", "Google")
                                put("Ad Unit ID", GOOGLE_AD_UNIT_ID)
                            })
                        }

                        override fun onAdClicked() {
                            // Called when a click is recorded for an ad.
                            showLog("Ad was clicked")
                            mixpanel?.track("Ad Clicked: Listener", JSONObject().apply {
                                put("Page Name", "LaunchTwaActivity")
                                put("Ad Network", "Google")
                                put("Ad Unit ID", GOOGLE_AD_UNIT_ID)
                            })
                        }
                    }
            }

            /**
             * Clears any cached ad and appends the load error code as got_reward, so the web app
             * can tell a failed load from a finished ad.
             */
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Handle the error
                showLog(adError.message)
                mixpanel?.track("Ad Failed to Load: Listener", JSONObject().apply {
                    put("Page Name", "LaunchTwaActivity")
                    put("Ad Network", "Google")
                    put("Ad Unit ID", GOOGLE_AD_UNIT_ID)
                    put("Error Code", adError.code)
                })
                googleRewardedInterstitialAd = null
                SharedAdData.launchUrl = "${SharedAdData.launchUrl}&got_reward=${adError.code}"

                // The adId test passes once handleShowAdIntent has rebuilt launchUrl, because its
                // template always contains adId. Together with !isTwaRunning, this reopens the web
                // app only while a showAd request is waiting. Passing false keeps the launch from
                // starting another load.
                if (SharedAdData.launchUrl.contains("adId") && !isTwaRunning) { // If AdId is not null then load the app even if ad is not loaded
                    launchTwa(SharedAdData.launchUrl, false)
                }
            }
        }
    }

    /**
     * Each call starts a new asynchronous load with the shared callback. Its result arrives in the
     * callbacks built by registerGoogleAdListener.
     */
    private fun loadGoogleAd(context: Context) {
        showLog("Inside loadAd")
        RewardedInterstitialAd.load(
            context,
            GOOGLE_AD_UNIT_ID,
            AdRequest.Builder().build(),
            googleRewardedInterstitialAdLoadCallback
        )
    }

    /**
     * Initialized during construction, so it exists before onCreate can call loadGoogleAd.
     */
    private val googleRewardedInterstitialAdLoadCallback = registerGoogleAdListener()

    /**
     * Replaced by every loadFbAd call; released in onDestroy.
     */
    private var fbRewardedInterstitialAd: com.facebook.ads.RewardedInterstitialAd? = null

    /**
     * Facebook counterpart of registerGoogleAdListener, shared by every loadFbAd call. Reward and
     * close arrive as separate calls: completion sets gotReward, and close appends it to the URL
     * and relaunches.
     */
    private fun registerFbAdListener(): com.facebook.ads.RewardedInterstitialAdListener {
        showLog("Inside registerFbAdListener")
        return object : com.facebook.ads.RewardedInterstitialAdListener {
            override fun onError(ad: Ad?, error: AdError?) {
                // Rewarded video ad failed to load
                showLog("fb: Rewarded video ad failed to load: " + error?.errorMessage)
                mixpanel?.track("Ad Failed to Load: Listener", JSONObject().apply {
                    put("Page Name", "LaunchTwaActivity")
                    put("Ad Network", "Facebook")
                    put("Placement ID", FB_PLACEMENT_ID)
                    put("Error Code", error?.errorCode)
                })
                // As on the Google path, the error code is appended. If error is null, the text
                // null is appended instead.
                fbRewardedInterstitialAd = null
                SharedAdData.launchUrl =
                    "${SharedAdData.launchUrl}&got_reward=${error?.errorCode}"
                if (SharedAdData.launchUrl.contains("adId") && !isTwaRunning) { // If AdId is not null then load the app even if ad is not loaded
                    launchTwa(SharedAdData.launchUrl, false)
                }
            }

            override fun onAdLoaded(ad: Ad) {
                // Rewarded video ad is loaded and ready to be displayed
                showLog("fb: Rewarded video ad is loaded and ready to be displayed!")
                mixpanel?.track("Ad Loaded: Listener", JSONObject().apply {
                    put("Page Name", "LaunchTwaActivity")
                    put("Ad Network", "Facebook")
                    put("Placement ID", FB_PLACEMENT_ID)
                })
                // Shows the just-loaded ad only when handleShowAdIntent is waiting for one;
                // otherwise it stays loaded for the next request.
                if (waitingForFbAd) {
                    showLog("fb: waitingForAd: showing Ad")
                    fbRewardedInterstitialAd?.show(
                        fbRewardedInterstitialAd!!.buildShowAdConfig()
                            .withAppOrientation(-1).build()
                    )
                    waitingForFbAd = false
                }
            }

            override fun onAdClicked(ad: Ad) {
                // Rewarded video ad clicked
                showLog("fb: Rewarded video ad clicked!")
                mixpanel?.track("Ad Clicked: Listener", JSONObject().apply {
                    put("Page Name", "LaunchTwaActivity")
                    put("Ad Network", "Facebook")
                    put("Placement ID", FB_PLACEMENT_ID)
                })
            }

            override fun onLoggingImpression(ad: Ad) {
                // Rewarded video ad impression - the event will be logged immediately
                showLog("fb: Rewarded video ad impression logged!")
                mixpanel?.track("Ad Impression: Listener", JSONObject().apply {
                    put("Page Name", "LaunchTwaActivity")
                    put("Ad Network", "Facebook")
                    put("Placement ID", FB_PLACEMENT_ID)
                })
            }

            override fun onRewardedInterstitialCompleted() {
                // Rewarded video completed
                showLog("fb: Rewarded video completed!")
                mixpanel?.track("Ad Completed: Listener", JSONObject().apply {
                    put("Page Name", "LaunchTwaActivity")
                    put("Ad Network", "Facebook")
                    put("Placement ID", FB_PLACEMENT_ID)
                })
                // This flag is read when the ad closes, in onRewardedInterstitialClosed.
                SharedAdData.gotReward = true
            }

            override fun onRewardedInterstitialClosed() {
                // Rewarded video ad closed
                showLog("fb: Rewarded video ad closed!")
                mixpanel?.track("Ad Dismissed: Listener", JSONObject().apply {
                    put("Page Name", "LaunchTwaActivity")
                    put("Ad Network", "Facebook")
                    put("Placement ID", FB_PLACEMENT_ID)
                })
                // Cleared so the next request creates and loads a new ad. The relaunch below
                // passes the URL with got_reward attached.
                fbRewardedInterstitialAd = null
                SharedAdData.launchUrl =
                    "${SharedAdData.launchUrl}&got_reward=${SharedAdData.gotReward}"
                launchTwa(SharedAdData.launchUrl)
            }

        }
    }

    private val fbRewardedInterstitialAdListener = registerFbAdListener()

    /**
     * Creates a fresh ad object on each call, replacing the field, and loads it with the shared
     * listener.
     */
    private fun loadFbAd() {
        fbRewardedInterstitialAd = com.facebook.ads.RewardedInterstitialAd(this, FB_PLACEMENT_ID)
        fbRewardedInterstitialAd?.let { ad ->
            ad.loadAd(
                ad.buildLoadAdConfig().withAdListener(fbRewardedInterstitialAdListener).build()
            )
        }
    }

    /**
     * The Google SDK calls this when the user qualifies for the reward.
     * onAdDismissedFullScreenContent reads the flag afterwards.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        showLog("User earned reward.")
        SharedAdData.gotReward = true
    }

    /**
     * Releases the Facebook ad and unbinds the Custom Tabs service held on the application
     * context. It also stops the text rotation, so the main handler no longer runs code against
     * this activity.
     */
    override fun onDestroy() {
        fbRewardedInterstitialAd?.let {
            it.destroy()
            fbRewardedInterstitialAd = null
        }
        customTabsConnection?.let {
            applicationContext.unbindService(it)
            customTabsConnection = null
        }
        handler.removeCallbacks(rotateWaitingTextTask)
        super.onDestroy()
    }

    /**
     * Initialized only by initTracking, on a first run.
     */
    private lateinit var referrerClient: InstallReferrerClient
    /**
     * Raw install referrer string, appended unchanged to the launch query. It stays empty on later
     * runs and until the lookup completes.
     */
    private var referrerUrl: String = ""

    /**
     * Connects to the Play install referrer service. On OK it reads the referrer, and the
     * connection is closed after setup finishes whatever the response code.
     */
    private fun initTracking() {
        referrerClient = InstallReferrerClient.newBuilder(this).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Connection established.
                        obtainReferrerDetails()
                    }
                }
                referrerClient.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {
                // Play Store service is not connected now
            }
        })
    }

    /**
     * Reading the referrer can throw. A failure only logs and leaves referrerUrl empty.
     */
    private fun obtainReferrerDetails() {
        try {
            val response = referrerClient.installReferrer
            referrerUrl = response.installReferrer
            showLog("referrerUrl: $referrerUrl")
        } catch (e: Exception) {
            showLog("Error obtaining referrer details: ${e.message}")
        }
    }

    // Runnable to change waiting text periodically
    private val rotateWaitingTextTask = object : Runnable {
        // Shows the current message, then advances the index. For example, after index 4 of five
        // messages, (4 + 1) % 5 gives 0 and the first message comes back. The task reposts itself
        // every 3000 ms until onDestroy removes it.
        override fun run() {
            waitingTextView.text = texts[currentIndex]
            currentIndex = (currentIndex + 1) % texts.size
            handler.postDelayed(this, 3000) // Update every 3 seconds
        }
    }
}
