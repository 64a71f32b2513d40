/*
 * Runs the live-contest screen for a cricket match. It reads user, match, contest and room
 * identifiers from a deep link or from intent extras. It then fetches the profile balance,
 * scorecard, leaderboard, completed questions and boosters through Retrofit callbacks and draws
 * them into views. updateContest refreshes the scorecard, leaderboard, past balls and boosters in
 * one go, and the leaderboard callback compares rank and score with the previous refresh to
 * trigger achievement animations and sounds, or opens ResultActivity once the contest has ended.
 * Booster counts held in userBoosters gate the 2x/3x buttons, which tell the hosted question
 * fragment how many options may be picked, while a rewarded ad, once completed or failed, saves
 * the reward and redraws the leaderboard.
 */
package com.meltefen.ui.temp.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.meltefen.R
import com.meltefen.adapters.LeaderboardAdapter
import com.meltefen.adapters.LiveOutcomeQuestionsAdapter
import com.meltefen.adapters.PastBallPitchAdapter
import com.meltefen.adapters.PastBallsAdapter
import com.meltefen.adapters.ScorecardRecentBallsAdapter
import com.meltefen.ads.AdHelper
import com.meltefen.ads.FbAdHelper
import com.meltefen.ads.GoogleRewardedAdManager
import com.meltefen.api.ApiService
import com.meltefen.api.RetrofitClient
import com.meltefen.models.Booster
import com.meltefen.models.Leaderboard
import com.meltefen.models.LeaderboardRow
import com.meltefen.models.Option
import com.meltefen.models.PastBall
import com.meltefen.models.Profile
import com.meltefen.models.Question
import com.meltefen.models.Scorecard
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.temp.components.PowerCardView
import com.meltefen.ui.temp.fragments.OneQuestionFragment
import com.meltefen.ui.temp.fragments.TwoQuestionFragment
import com.meltefen.ui.temp.viewmodels.MatchLiveViewModel
import com.meltefen.utils.safeToInt
import com.meltefen.utils.showToast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener handed to PastBallsAdapter in onCreate, and as a
 * PowerCardView.CoinUpdateListener whose updateCoins refreshes both the coin balance and the
 * booster buttons.
 */
@AndroidEntryPoint
class MatchLive : Hilt_MatchLive(), PastBallsAdapter.OnPastBallClickListener, PowerCardView.CoinUpdateListener {
    /**
     * Assigned in onCreate only after captureIntentData has run. Any call that reaches apiService
     * before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var apiService: ApiService
    @Inject
    lateinit var mixpanel: MixpanelAPI
    private lateinit var recyclerView: RecyclerView
    private lateinit var leaderboardrecyclerView: RecyclerView
    private lateinit var recentBallsRecyclerView: RecyclerView
    private lateinit var pastBallPitchrecyclerView: RecyclerView
    private lateinit var pastBallsrecyclerView: RecyclerView
    /**
     * Reset to 1 by every updateContest call.
     */
    private var numOptions = 1
    /**
     * Latest booster map keyed by names such as "2SHOT" and "3SHOT". It stays empty until the
     * first successful updateBoosters, so until then applyBooster finds no booster and falls
     * through to the "do not have this power" toast.
     */
    private var userBoosters: Map<String, Booster> = emptyMap()
    private var matchName: String = ""
    /**
     * These identifiers are defaults; captureIntentData overwrites each one on its own whenever
     * the deep link or extras carry that key. Every API call, fragment and analytics event reads
     * whatever values they hold after onCreate.
     */
    private var userId: String = "00000000-0000-4000-8000-000000000001"
    private var roomId: String = "f3ea5d33-6d16-4d17-b084-83146f867f7e"
    private var contestId: String = "cbc7d59b-bcf8-4867-9661-9ee59dc4f02b"
    private var matchId: String = "1441869"
    /**
     * A value of 1 selects OneQuestionFragment and any other value selects TwoQuestionFragment.
     * The past-ball detail draws the pitch grid only when this equals 2.
     */
    private var numQues = 1
    private var questionId: String? = null
    private lateinit var pastBallsAdapter: PastBallsAdapter
    /**
     * Rank and score from the first leaderboard row of the previous refresh. Both are null until a
     * response arrives, and updateLeaderboard compares against them to choose an achievement.
     */
    private var previousRank: Int? = null
    private var previousScore: Double? = null
    private val viewModel: MatchLiveViewModel by viewModels()
    private lateinit var sharedPreferencesHelper: SharedPreferencesHelper
    private var authToken: String? = null
    private var adapter: LiveOutcomeQuestionsAdapter? = null
    /**
     * Replaced with a new main-looper Handler each time a past-ball detail opens; it only carries
     * that panel's 2-second auto-hide.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * A dedicated handler, so typeTextWithDelay can wipe out an unfinished typing run by clearing
     * every callback on it without touching other posted work.
     */
    private val typingHandler = Handler(Looper.getMainLooper())
    private lateinit var googleAdManager: GoogleRewardedAdManager
    /**
     * Both helpers stay null until initiateAdHelper runs, after the ad config fetch has finished.
     */
    private var GAdHelper: AdHelper? = null
    private var FAdHelper: AdHelper? = null
    private var currentAdHelper: AdHelper? = null
    /**
     * Built in onCreate and released in onDestroy. The three Int fields below hold the sample ids
     * returned by load and are 0 until then.
     */
    private lateinit var soundPool: SoundPool
    private var offTheMarkSound: Int = 0
    private var upSound: Int = 0
    private var downSound: Int = 0

    /**
     * Declares the two calls this activity makes on its hosted question fragment: refresh the
     * question, and set how many options may be selected.
     */
    interface QuestionFragment {
        fun updateQuestion()
        fun updateNumOptions(numOptions: Int)
    }



    // CHECK CURRENTAD STRATEGY
    internal suspend fun fetchAdConfig() {
        // CancellationException is rethrown so that cancelling lifecycleScope on destroy still
        // stops the coroutine. Any other failure is logged and returns early, which leaves
        // currentAdStrategy at google.
        val adConfig = try {
            apiService.getAdConfig(userId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("AdConfig", "Failed to fetch ad config", e)
            return
        }

        // Maps the live field of the config to a strategy. For example, "facebook" gives facebook
        // and "google" gives google, while any other value gives alternate.
        currentAdStrategy = when (adConfig.live) {
            "facebook" -> AdStrategy.facebook
            "google" -> AdStrategy.google
            else -> AdStrategy.alternate // default fallback
        }
    }

    // HANDLE COIN UPDATES
    override fun updateCoins() {
        // Both calls are independent asynchronous requests; the coin text and the booster buttons
        // update in whichever order their responses arrive.
        updatecoins()
        updateBoosters()
    }

    /**
     * Types text one character per tick on typingHandler. Each run appends text[index], advances
     * index and reposts itself until index reaches length, and the first character only appears
     * after one delay. For example, "Single taken!" has 13 characters, so at 50 ms per character
     * it finishes about 650 ms after the call.
     */
    fun typeTextWithDelay(textView: TextView, text: String, delay: Long) {
        // Clears any unfinished run first, so a new status replaces the previous text instead of
        // interleaving characters from both strings into one TextView.
        typingHandler.removeCallbacksAndMessages(null)
        val length = text.length
        var index = 0
        textView.text = ""

        // Without this guard, an empty string would still schedule a task that reads text[0] and
        // throws StringIndexOutOfBoundsException.
        if (length > 0) {
            val task = object : Runnable {
                override fun run() {
                    textView.append(text[index++].toString())
                    if (index < length) {
                        typingHandler.postDelayed(this, delay)
                    }
                }
            }
            typingHandler.postDelayed(task, delay)
        }
    }

    // CONTEST STATUS MESSAGES
    fun updateStatusView(status: String) {

        // Keys are the raw status strings received; a status with no entry is typed out exactly as
        // given.
        val statusTextMap = mapOf(
            "Wicket" to "That's a Wicket",
            "Ball" to "Bowler is running",
            "0" to "A dot ball!",
            "1" to "Single taken!",
            "2" to "That's 2 runs",
            "3" to "3 runs!",
            "4" to "Boundary! 4 runs!",
            "6" to "Massive Six!",
            "Ball in the Air" to "Ball in the Air",
            "Wide Ball" to "That’s a wide!",
            "No Ball" to "That’s a no-ball!",
            "Wide Plus Four" to "Wide Plus Four",
            "Leg Bye Single" to "Leg Bye Single",
            "Over" to "End of the over"
        )

        // Only seven keys have animations. Statuses such as "3", "Wide Ball" or "Over" fall back
        // to the default ball animation.
        val animationRes = mapOf(
            "Wicket" to R.raw.wicket_animation,
            "4" to R.raw.four_animation,
            "6" to R.raw.six_animation,
            "0" to R.raw.dot_animation,
            "1" to R.raw.one_animation,
            "2" to R.raw.two_animation,
            "default" to R.raw.ball_animation
        )

        val statusLayout = findViewById<RelativeLayout>(R.id.status_commentary_container)
        val animationView = findViewById<LottieAnimationView>(R.id.status_animation)
        val textView = findViewById<TextView>(R.id.bowler_is_b)

        // The !! cannot throw, because the map literal above always contains the "default" key.
        val animationRawId = animationRes[status] ?: animationRes["default"]!!
        val textToShow = statusTextMap[status] ?: status // if status is unknown

        animationView.setAnimation(animationRawId)
        animationView.playAnimation()
        typeTextWithDelay(textView, textToShow, 50L) // 50ms between characters
        // Shows the commentary container and hides it after 5000 ms, a window long enough for a
        // status of up to about 100 characters to finish typing at 50 ms each.
        if (statusLayout != null) {
            statusLayout.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed({
                statusLayout.visibility = View.GONE
            }, 5000)
        } else {
            Log.e("UpdateStatusView", "status_commentary layout is null")
        }
    }

    //ACHIEVEMENT MESSAGES
    fun updateAchievementView(status: String, rank: Int) {

        val statusTextMap = mapOf(
            "first" to "Off the mark",
            "rare" to "Wow! Rare answer",
            "up" to "Nice! rank increased by $rank",
            "down" to "oh no! rank falls by $rank"
        )

        val animationRes = mapOf(
            "first" to R.raw.confetti,
            "rare" to R.raw.rare,
            "up" to R.raw.rank_up,
            "down" to R.raw.rank_down,
            "default" to R.raw.confetti
        )

        val textColor = mapOf(
            "first" to R.color.lightGreen,
            "rare" to R.color.purple,
            "up" to R.color.colorPrimary,
            "down" to R.color.lightRed,
            "default" to R.color.lightGreen
        )

        // Values are SoundPool sample ids loaded in onCreate, not resource ids. "first" and "rare"
        // share the off-the-mark sample.
        val soundRes = mapOf(
            "first" to offTheMarkSound,
            "rare" to offTheMarkSound,
            "up" to upSound,
            "down" to downSound,
            "default" to upSound
        )

        val achievementLayout = findViewById<RelativeLayout>(R.id.achievement)
        val animationView = findViewById<LottieAnimationView>(R.id.achievement_animation)
        val textView = findViewById<TextView>(R.id.achievement_text)

        // Set animation view widths
        when (status) {
        "first", "up" -> {
            val layoutParams = animationView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            animationView.layoutParams = layoutParams
        }
            "down" -> {
            val layoutParams = animationView.layoutParams
            layoutParams.width = dpToPx(120)
            animationView.layoutParams = layoutParams
        }
        }

        val animationRawId = animationRes[status] ?: animationRes["default"]!!
        // Any status missing from the map shows "Congrats!" while still using the default
        // animation, colour and sound.
        val textToShow = statusTextMap[status] ?: "Congrats!"

        // Set animation
        animationView.setAnimation(animationRawId)
        animationView.playAnimation()

        // Set status text
        textView.text = textToShow

        // Set text color dynamically
        val textColorId = textColor[status] ?: textColor["default"]!!
        // textColor maps to colour resource ids, so ContextCompat.getColor resolves them against
        // the current theme into ARGB values.
        textView.setTextColor(ContextCompat.getColor(this, textColorId))

        // Set visibility and play sound
        if (achievementLayout != null) {
            achievementLayout.visibility = View.VISIBLE

        // Play sound effect
            val soundId = soundRes[status] ?: soundRes["default"]!!
            // Arguments are the sample id, full left and right volume, priority 1, zero loops
            // (play once) and normal rate. A sample whose load has not finished does not play.
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f)

            // Timeline: the layout and animation appear at once, the text appears after 1 s, and
            // both are hidden 3 s later, which is 4 s after the call.
            Handler(Looper.getMainLooper()).postDelayed({
                textView.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    achievementLayout.visibility = View.GONE
                    textView.visibility = View.GONE
                }, 3000)
            }, 1000)
        } else {
            Log.e("UpdateStatusView", "achievement layout is null")
        }
    }

    /**
     * Truncates instead of rounding. For example, 120dp at density 2.75 is 330.0, giving 330 px,
     * and at density 1.5 it gives 180 px.
     */
    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }

    // UPDATE COINS API CALLS
    fun updatecoins() {
        val call = apiService.getProfile(userId, "Bearer $authToken")
        call.enqueue(object : Callback<Profile> {
            override fun onResponse(call: Call<Profile>, response: Response<Profile>) {
                if (response.isSuccessful) {
                    val profile = response.body()
                    val coinsBalanceView: TextView = findViewById(R.id.coins_balance)
                    coinsBalanceView.text = profile?.coins?.balance.toString()
                }
            }
            override fun onFailure(call: Call<Profile>, t: Throwable) {
                Log.e("Profile", "Failed to fetch profile", t)
            }
        })
    }

    // RENDER BUY POPUP
    private fun renderBuyPopup() {
        // Refreshes the balance and booster counts before both store cards are configured and the
        // buy overlay is made visible.
        this.updateCoins()
        val twoShotCard = findViewById<PowerCardView>(R.id.power_card_1)
        twoShotCard.setPower("2SHOT", 0, true)
        twoShotCard.setUser(userId)
        val threeShotCard = findViewById<PowerCardView>(R.id.power_card_2)
        threeShotCard.setPower("3SHOT", 0, true)
        threeShotCard.setUser(userId)
        findViewById<RelativeLayout>(R.id.buy_button_overlay).visibility = View.VISIBLE
    }

    /**
     * Set by showAd and sent to saveAdReward, so a reward is always booked against the most
     * recently shown ad offer.
     */
    private var currentAdId: String = ""
    /**
     * Stays google until fetchAdConfig succeeds; initiateAdHelper reads it, and every ad analytics
     * event reports its lowercase name.
     */
    private var currentAdStrategy: AdStrategy = AdStrategy.google
    /**
     * Drawn once when the activity is constructed, so it stays fixed for the whole screen. It only
     * matters under the alternate strategy.
     */
    private var showFbAd: Boolean = (0..1).random() == 1

    private val MATCHLIVE_PLACEMENT_ID = "YOUR_FB_PLACEMENT_ID" // Facebook placement id
    private val FB_TEST_PLACEMENT_ID = "VID_HD_9_16_39S_APP_INSTALL#$MATCHLIVE_PLACEMENT_ID" // Facebook test placement id
    private val GOOGLE_AD_UNIT_ID = "YOUR_GOOGLE_AD_UNIT_ID"// Google placement id
    private val GOOGLE_TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/5354046379" //Google test placement id
    private val GOOGLE_REWARDED_AD_UNIT_ID = "YOUR_GOOGLE_REWARDED_AD_UNIT_ID"
    /**
     * Besides configuring FbAdHelper, placementId is the "Placement ID" property in every ad
     * completion event, including the ones sent from the Google listener.
     */
    private val placementId = MATCHLIVE_PLACEMENT_ID
    private val googlePlacementId = GOOGLE_REWARDED_AD_UNIT_ID

    /**
     * Runs only after fetchAdConfig has returned, successfully or not, so currentAdStrategy
     * already reflects the server config. googleAdManager and GAdHelper are two separate instances
     * built with the same arguments; only googleAdManager gets a listener here and is what
     * onWatchAdClicked shows.
     */
    private fun initiateAdHelper() {
        // Instantiate all ad helpers as needed
        googleAdManager = GoogleRewardedAdManager(this, mixpanel, sharedPreferencesHelper, googlePlacementId)
        GAdHelper = GoogleRewardedAdManager(this, mixpanel, sharedPreferencesHelper, googlePlacementId)
        FAdHelper = FbAdHelper(this, placementId, mixpanel)
        currentAdHelper = when(currentAdStrategy) {
            AdStrategy.alternate -> if(!showFbAd) GAdHelper else FAdHelper
            AdStrategy.facebook -> GAdHelper
            AdStrategy.google -> FAdHelper
        }
        // A load failure is handled exactly like a completed ad: the reward is saved, the ads
        // overlay closes, and the same "Ad Completed: Listener" event is tracked. The user is
        // therefore credited even when no ad could be loaded.
        googleAdManager.setAdListener(object : AdHelper.AdListener {
            override fun onAdLoaded() {
                Log.d("AdHelper", "Google: Rewarded video ad loaded.")

            }

            override fun onAdFailedToLoad() {
                giveAdreward()
                findViewById<RelativeLayout>(R.id.matchLive_ads_overlay).visibility = View.GONE
                if (mixpanel != null) {
                    val properties = JSONObject().apply {
                        put("Page Name", "MatchLive")
                        put("Ad Network", currentAdStrategy.toString())
                        put("Placement ID", placementId)
                    }
                    mixpanel.track("Ad Completed: Listener", properties)
                }
            }

            override fun onAdCompleted() {
                giveAdreward()
                findViewById<RelativeLayout>(R.id.matchLive_ads_overlay).visibility = View.GONE
                if (mixpanel != null) {
                    val properties = JSONObject().apply {
                        put("Page Name", "MatchLive")
                        put("Ad Network", currentAdStrategy.toString())
                        put("Placement ID", placementId)
                    }
                    mixpanel.track("Ad Completed: Listener", properties)
                }
            }
        })
        // Mirrors the Google listener. The !! cannot throw, because FAdHelper was assigned a few
        // lines above in this same method.
        FAdHelper!!.setAdListener(object : AdHelper.AdListener {
            override fun onAdLoaded() {
                Log.d("AdHelper", "Facebook: Rewarded video ad loaded.")
            }

            override fun onAdFailedToLoad() {
                giveAdreward()
                findViewById<RelativeLayout>(R.id.matchLive_ads_overlay).visibility = View.GONE
                if (mixpanel != null) {
                    val properties = JSONObject().apply {
                        put("Page Name", "MatchLive")
                        put("Ad Network", currentAdStrategy.toString())
                        put("Placement ID", placementId)
                    }
                    mixpanel.track("Ad Completed: Listener", properties)
                }
            }

            override fun onAdCompleted() {
                giveAdreward()
                findViewById<RelativeLayout>(R.id.matchLive_ads_overlay).visibility = View.GONE
                if (mixpanel != null) {
                    val properties = JSONObject().apply {
                        put("Page Name", "MatchLive")
                        put("Ad Network", currentAdStrategy.toString())
                        put("Placement ID", placementId)
                    }
                    mixpanel.track("Ad Completed: Listener", properties)
                }
            }
        })
    }
 /**
  * Builds both fragment kinds but commits only the one matching numQues. replace removes any
  * fragment already in the container, including one restored after recreation. commit is
  * asynchronous, so the new fragment is not findable until the transaction executes.
  */
 private fun initializeQuestionFragment() {
     // Start with the OneQuestionFragment if numQues is 1
     val oneQuesFragment: OneQuestionFragment? = if (mixpanel != null) {
        OneQuestionFragment.newInstance(userId, roomId, contestId, mixpanel)
    } else {
        null
    }
    val twoQuesFragment: TwoQuestionFragment? = if (mixpanel != null) {
        TwoQuestionFragment.newInstance(userId, roomId, contestId, mixpanel)
    } else {
        null
    }
    if (numQues == 1) {
        oneQuesFragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.questionFragmentContainer, it)
                .commit()
        }
    } else {
        twoQuesFragment?. let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.questionFragmentContainer, it)
                .commit()
        }
    }
}

    /**
     * Hides the loader made visible at the start of onCreate; onCreate itself never hides it.
     */
    fun closeLoader() {
       val loader = findViewById<ProgressBar>(R.id.matchLive_loader)
        loader.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n", "MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The order below matters: sharedPreferencesHelper must exist before captureIntentData
        // stores the user id and token, and apiService, mixpanel.identify and the profile call all
        // depend on the identifiers captured there.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.matchlive)
        // Show the loader
        val loader = findViewById<ProgressBar>(R.id.matchLive_loader)
        loader.visibility = View.VISIBLE

        sharedPreferencesHelper = SharedPreferencesHelper(this)

        // Capture intent data
        captureIntentData()
        // The editor is captured here and only written later, inside the profile callback, under a
        // per-user key.
        val sharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        // Locks the screen to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Initialize API service
        apiService = RetrofitClient.createService(ApiService::class.java)

        // Initialize RecyclerView
        leaderboardrecyclerView = findViewById(R.id.rvMatchLiveLeaderboard)
        leaderboardrecyclerView.layoutManager = LinearLayoutManager(this)
        recentBallsRecyclerView = findViewById<RecyclerView>(R.id.rvRecentBalls)
        recentBallsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        pastBallPitchrecyclerView = findViewById(R.id.rvPastBallPitch)
        pastBallPitchrecyclerView.layoutManager = GridLayoutManager(this, 3)
        pastBallsrecyclerView = findViewById(R.id.rvPastBalls)
        pastBallsrecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Runs after captureIntentData, so the analytics user is the one from the link or extras,
        // or the default id when neither supplies one.
        mixpanel.identify(userId);

        // Close MatchLive when the back button is clicked
        findViewById<ImageView>(R.id.matchLive_back).setOnClickListener {
                setResult(RESULT_OK)
                finish()
        }
        // Show live animation
        findViewById<TextView>(R.id.matchlive_live_text).startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse))

        // Looks up the fragment before initializeQuestionFragment commits a new one. On a fresh
        // launch the container is empty, so the result is null and nothing is called; after
        // recreation it finds the restored fragment.
        val questionFragment = if (numQues == 1) {
            supportFragmentManager.findFragmentById(R.id.questionFragmentContainer) as OneQuestionFragment?
        } else {
            supportFragmentManager.findFragmentById(R.id.questionFragmentContainer) as TwoQuestionFragment?
        }
        questionFragment?.updateQuestion()
        // Initialize question fragment
        initializeQuestionFragment()

        //Past Balls Adapter
        pastBallsAdapter = PastBallsAdapter(this, emptyList(), this)
        pastBallsrecyclerView.adapter = pastBallsAdapter

        // Awaiting the single deferred makes initiateAdHelper wait for the config. If the activity
        // is destroyed first, lifecycleScope cancels and the helpers are never created, which
        // onWatchAdClicked guards against.
        lifecycleScope.launch {
            val fetchConfig = async { fetchAdConfig() }
            awaitAll(fetchConfig)
            initiateAdHelper()
        }

        // Mixpanel tracking
        if (mixpanel != null) {
            val payload = JSONObject()
            payload.put("Match ID", matchId)
            payload.put("contest ID", contestId)
            mixpanel.track("MatchLive", payload)
        }

        //Update coins
        val call = apiService.getProfile(userId, "Bearer $authToken")
        call.enqueue(object: Callback<Profile> {
            override fun onResponse(call: Call<Profile>, response: Response<Profile>) {
                if (response.isSuccessful) {
                    val profile = response.body()
                    // Update the coins TextView
                    val coinsTextView = findViewById<TextView>(R.id.coins_balance)
                    coinsTextView.text = profile?.coins?.balance.toString()
                    // **Set hasSeenAds in SharedPreferences**
                    val hasSeenAds = profile?.hasSeenAds ?: false
                    editor.putBoolean("ads_seen_$userId", hasSeenAds)
                    editor.apply()
                    }
            }
            override fun onFailure(call: Call<Profile>, t: Throwable) {
                Log.e("Profile", "Failed to fetch profile", t)
            }
        })

        // SHOW THE POWERS BAR
        val powerIcon = findViewById<ImageView>(R.id.powerIconButton)
        // Opening shows the bar with its buttons; closing hides the bar and brings back the icon.
        powerIcon.setOnClickListener {
            togglePowerBar(true, true)
        }
        findViewById<RelativeLayout>(R.id.power_close).setOnClickListener {
            togglePowerBar(false, false)
        }
        // applyBooster only changes the option count if a booster is available; the analytics
        // event is tracked on every tap either way.
        findViewById<RelativeLayout>(R.id.twox_button).setOnClickListener {
            applyBooster("2SHOT")
            if (mixpanel != null) {
                val properties = JSONObject().apply {
                    put("Power", "2x")
                }
                mixpanel.track("Power Clicked", properties)
            }
        }

        findViewById<RelativeLayout>(R.id.threex_button).setOnClickListener {
            applyBooster("3SHOT")
            if (mixpanel != null) {
                val properties = JSONObject().apply {
                    put("Power", "3x")
                }
                mixpanel.track("Power Clicked", properties)
            }
        }

        // Set click listeners to open leaderboard and scorecard overlays
        findViewById<RelativeLayout>(R.id.leaderboard_label).setOnClickListener {
            findViewById<RelativeLayout>(R.id.matchLive_overlay).visibility = View.VISIBLE
        }

        findViewById<RelativeLayout>(R.id.scorecard_label).setOnClickListener {
            findViewById<RelativeLayout>(R.id.matchLive_scorecard_overlay).visibility = View.VISIBLE
        }
        //Close scorecard and leaderboard overlays
        findViewById<RelativeLayout>(R.id.matchLive_scorecard_overlay).setOnClickListener {
                findViewById<RelativeLayout>(R.id.matchLive_scorecard_overlay).visibility = View.GONE
        }

        findViewById<RelativeLayout>(R.id.matchLive_overlay).setOnClickListener {
                findViewById<RelativeLayout>(R.id.matchLive_overlay).visibility = View.GONE
        }
        // Handle watch ad clicked
        findViewById<LinearLayout>(R.id.watch_ad_button).setOnClickListener {
            onWatchAdClicked()
            findViewById<RelativeLayout>(R.id.matchLive_ads_overlay).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.confirm_watch_ad_button).setOnClickListener {
            onWatchAdClicked()
            findViewById<RelativeLayout>(R.id.matchLive_ads_overlay).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ads_popover).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.include_ad_confirmation_box).visibility = View.GONE
        }

        // Declining from the confirmation box resets the popover state for the next offer. It then
        // shows the missed-points banner, whose text showAd already filled in, for 2 seconds.
        findViewById<LinearLayout>(R.id.confirm_close_ad).setOnClickListener {
            findViewById<RelativeLayout>(R.id.matchLive_ads_overlay).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ads_popover).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.include_ad_confirmation_box).visibility = View.GONE
            if (mixpanel != null) {
                mixpanel.track("Watch Ad Popup Close", JSONObject().apply {
                    put("Page", "MatchLive")
                })
            }
            findViewById<RelativeLayout>(R.id.ad_missed_points).visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed({
                findViewById<RelativeLayout>(R.id.ad_missed_points).visibility = View.GONE
            }, 2000)
        }

        // The first close on the popover does not dismiss anything; it swaps in the confirmation
        // box, so skipping a reward takes two taps.
        findViewById<LinearLayout>(R.id.close_ad).setOnClickListener {
            findViewById<LinearLayout>(R.id.ads_popover).visibility = View.GONE
            findViewById<LinearLayout>(R.id.include_ad_confirmation_box).visibility = View.VISIBLE
            if (mixpanel != null) {
                mixpanel.track("Watch Ad Lose Reward Clicked First", JSONObject().apply {
                    put("Page", "MatchLive")
                })
            }
        }

        // Hides the reward overlay that giveAdreward shows after a reward is saved.
        findViewById<LinearLayout>(R.id.close_ad_reward_button).setOnClickListener {
            findViewById<RelativeLayout>(R.id.matchLive_ad_reward_overlay).visibility = View.GONE
            findViewById<LinearLayout>(R.id.include_ad_confirmation_box).visibility = View.GONE

        }

        //Render Buy Popup
        findViewById<RelativeLayout>(R.id.buy_button).setOnClickListener {
            renderBuyPopup()
            if (mixpanel != null) {
                val properties = JSONObject().apply {
                    put("Page", "MatchLive")
                }
                mixpanel.track("Buy Power Clicked", properties)
            }
        }

        findViewById<RelativeLayout>(R.id.buy_button_overlay).setOnClickListener {
            findViewById<RelativeLayout>(R.id.buy_button_overlay).visibility = View.GONE
        }

        // An empty listener makes the popup clickable, so taps on it are consumed there and do not
        // reach the listener of any enclosing view.
        findViewById<RelativeLayout>(R.id.buy_pop_up).setOnClickListener {}
        // Set text to the shortMatchName Text View
        Log.d("MatchName", "Setting matchName to TextView: $matchName")
        findViewById<TextView>(R.id.matchlive_shortname).text = matchName

         // POP SOUND FOR SHOW ACHIEVMENTS
        soundPool = SoundPool.Builder()
        .setMaxStreams(2)
        .build()
        offTheMarkSound = soundPool.load(this, R.raw.off_the_mark, 1)
        upSound = soundPool.load(this, R.raw.up, 1)
        downSound = soundPool.load(this, R.raw.down, 1)
        }

    /**
     * A non-null deep-link URI takes precedence, and the extras are then ignored entirely. The
     * user id and auth token are persisted whichever source supplies them. A numQues value that is
     * not a whole number makes toInt throw NumberFormatException. With extras,
     * getString("numQues", "1") returns "1" when the key is absent or holds a non-String value.
     */
    private fun captureIntentData() {
        // Check if intent was started with a deep link
        val intentData = intent.data
        // Query parameters are left out of the log since they carry the auth token
        Log.d("IntentData", intentData?.buildUpon()?.clearQuery()?.build().toString())
        if (intentData != null) {
            // Extract parameters from deep link URI
            intentData.getQueryParameter("userId")?.let {
                userId = it
                sharedPreferencesHelper.storeUserId(it)  // Save to SharedPreferences
            }
            intentData.getQueryParameter("matchId")?.let { matchId = it }
            intentData.getQueryParameter("authToken")?.let {
                authToken = it
                sharedPreferencesHelper.storeAuthToken(it)  // Save to SharedPreferences
            }
            intentData.getQueryParameter("contestId")?.let { contestId = it }
            intentData.getQueryParameter("roomId")?.let { roomId  = it }
            intentData.getQueryParameter("matchName")?.let {
                Log.d("MatchName", "Captured matchName: $it")
                matchName = it
            }
            intentData.getQueryParameter("numQues")?.let{
                numQues = it.toInt()
                Log.d("NumQues", "Captured numQues: $numQues")

            }

        } else {        // Check if intent was started with extras (e.g., from another activity)
            intent.extras?.let { extras ->
                extras.getString("userId")?.let {
                    userId = it
                    sharedPreferencesHelper.storeUserId(it)  // Save to SharedPreferences
                }
                extras.getString("matchId")?.let { matchId = it }
                extras.getString("authToken")?.let {
                    authToken = it
                    sharedPreferencesHelper.storeAuthToken(it)  // Save to SharedPreferences
                }
                extras.getString("contestId")?.let { contestId = it }
                extras.getString("roomId")?.let { roomId  = it }
                extras.getString("matchName")?.let {
                    Log.d("MatchName", "Captured matchName: $it")
                    matchName = it
                }
                var numQuesString = extras.getString("numQues", "1")
                Log.d("NumQues", "Captured numQues: $numQuesString")
                numQues = numQuesString.toInt()
            }

        }
    }

    // RENDER ALL SCORECARD DETAILS
    private fun renderScorecard(scorecardResponse: Scorecard) {
        Log.d("scorecard", scorecardResponse.toString())
        val battingTeam: TextView = findViewById(R.id.batting_team)
        battingTeam.text = "${scorecardResponse.battingTeam ?: ""} ${scorecardResponse.runs ?: ""}/${scorecardResponse.wickets ?: ""}"
        if (scorecardResponse.overs != null) {
            Log.d("scorecard", "Overs: ${scorecardResponse.overs}")
            val overs: TextView = findViewById(R.id.overs)
            overs.text = "${scorecardResponse.overs ?: ""} overs"
        }
    }

    // UPDATE CONTEST
    fun updateContest() {
        Log.d("MatchLiveActivity", "Updating contest")
        updateScorecard()
        updateLeaderboard()
        updatePastBalls()
        updateBoosters()
        togglePowerBar(false, true)
        numOptions = 1
    }

    // SCORECARD API CALL
    private fun updateScorecard() {
        // One response feeds both renderScorecard for the header and populateScorecard for the
        // detailed scorecard.
        val call = apiService.getScoreCard(userId, matchId)
        call.enqueue(object : Callback<Scorecard> {
            override fun onResponse(call: Call<Scorecard>, response: Response<Scorecard>) {
                if (response.isSuccessful) {
                    val scorecardResponse = response.body()
                    Log.d("Scorecard API", scorecardResponse.toString())
                    scorecardResponse?.let { renderScorecard(it) }
                    scorecardResponse?.let { populateScorecard(it) }
                }
            }
            override fun onFailure(call: Call<Scorecard>, t: Throwable) {
                Log.e("Scorecard", "Failed to fetch scorecard", t)
            }
        })
    }

    // LEADERBOARD API CALL
    fun updateLeaderboard() {
        // The first leaderboard row is treated as the current user's row and the second as the top
        // player's row, both here and in renderLeaderboard.
        val call = apiService.getLeaderboard(userId, roomId)
        call.enqueue(object : Callback<Leaderboard> {
            override fun onResponse(call: Call<Leaderboard>, response: Response<Leaderboard>) {
                if (response.isSuccessful) {
                    val leaderboardResponse = response.body()
                    // Log the response for debugging
                    Log.d("Leaderboard", leaderboardResponse.toString())
                    leaderboardResponse?.let { renderLeaderboard(it) }  // Render the leaderboard data
                    leaderboardResponse?.let { renderFullLeaderboard(it) }  // Render the full leaderboard data
                    // When the server marks the contest as ended, the results screen is opened
                    // with the whole response and this activity finishes.
                    if(leaderboardResponse?.hasEnded == true) {
                        Log.d("Leaderboard", "Leaderboard has ended")
                        openResultActivity(leaderboardResponse)
                        finish()
                    }
                    // Get the user's rank and score from the leaderboard response
                    val newRank = leaderboardResponse?.leaderboard?.firstOrNull()?.rank
                    val newScore = leaderboardResponse?.leaderboard?.firstOrNull()?.score

                    // Check for achievements and levelups
                    if (previousScore == 0.0 && newScore != 0f) {
                        updateAchievementView("first",0)
                    } else {
                        if (previousRank != null && newRank != null) {
                            val rankDifference = previousRank!! - newRank
                            if (rankDifference > 0) {
                                updateAchievementView("up", rankDifference)
                            } else {
                                val rankChange = newRank?.minus(previousRank ?: newRank)
                                if (rankChange != null && rankChange > 2) {
                                    updateAchievementView("down", rankChange)
                                }
                            }
                        }
                    }
                    // Update previousRank and previousScore with the current values
                    previousRank = newRank
                    if (newScore != null) {
                        previousScore = newScore.toDouble()
                    }
                }
            }
            override fun onFailure(call: Call<Leaderboard>, t: Throwable) {
                Log.e("Leaderboard", "Failed to fetch leaderboard", t)
            }
        })
    }

    // SHOW AD
    fun showAd(adId: String, reward: Int) {
        // Remembers the ad id for giveAdreward and fills in the texts for both outcomes: the
        // reward heading and the missed-points banner. For example, a reward of 20 gives "+ 20 pts
        // added to your score".
        currentAdId = adId
        findViewById<RelativeLayout>(R.id.matchLive_ads_overlay).visibility = View.VISIBLE
        findViewById<TextView>(R.id.ad_reward_popover_heading).text = "+ $reward pts added to your score"
        findViewById<TextView>(R.id.missed_points_text).text = "You missed $reward points"
        if (mixpanel != null) {
            mixpanel.track("Watch Ad Popup View", JSONObject().apply {
                put("Page", "MatchLive")
            })
        }
    }

    // FUNCTIONS TO RENDER LEADERBOARD
    private fun renderFullLeaderboard (leaderboardResponse: Leaderboard){
        // A new adapter is built on every refresh. sortedBy places rows with a null rank first and
        // keeps the server order among equal ranks.
        val sortedLeaderboard = leaderboardResponse.leaderboard.sortedBy { it.rank }
        val adapter = LeaderboardAdapter(sortedLeaderboard)
        leaderboardrecyclerView.adapter = adapter
    }

    // POPULATE SCORECARD ON MATCHLIVE PAGE
    public fun populateScorecard(apiResponse: Scorecard) {
        val battingTeamText = findViewById<TextView>(R.id.scorecard_batting_team)
        val scoreText = findViewById<TextView>(R.id.teamScore)
        val oversText = findViewById<TextView>(R.id.teamOvers)

        battingTeamText.text = apiResponse.battingTeam
        scoreText.text = "${apiResponse.runs}/${apiResponse.wickets}"
        oversText.text = "(${apiResponse.overs})"
        Log.d("scorecard rb", apiResponse.recentBalls.toString())
        recentBallsRecyclerView.adapter = apiResponse.recentBalls?.let { ScorecardRecentBallsAdapter(it) }
        // RECYCLER VIEW
        // Find batter views
        val batter1Name = findViewById<TextView>(R.id.batter1Name)
        val batter1Runs = findViewById<TextView>(R.id.batter1runs)
        val batter1Balls = findViewById<TextView>(R.id.batter1balls)
        val batter1SR = findViewById<TextView>(R.id.batter1SR)

        val batter2Name = findViewById<TextView>(R.id.batter2Name)
        val batter2Runs = findViewById<TextView>(R.id.batter2runs)
        val batter2Balls = findViewById<TextView>(R.id.batter2balls)
        val batter2SR = findViewById<TextView>(R.id.batter2SR)

        // Populate first batter
        if (apiResponse.batsmen.isNotEmpty()) {
            val batter1 = apiResponse.batsmen[0]
            batter1Name.text = batter1.name
            batter1Runs.text = batter1.runs.toString()
            batter1Balls.text = batter1.balls.toString()
            val runs = batter1.runs
            val balls = batter1.balls
            // Trace: 45 runs off 30 balls gives calculateStrikeRate "150.00", then 150.0, then
            // "150". 7 runs off 0 balls gives "N/A", and null runs or balls leave the view empty.
            val strikeRate = when {
                runs == null || balls == null -> null
                else -> {
                    val runsInt = safeToInt(runs.toString())
                    val ballsInt = safeToInt(balls.toString())
                    if (runsInt != null && ballsInt != null && ballsInt > 0) {
                        // calculateStrikeRate formats with Locale.US, so toFloat can parse its "."
                        // decimal separator whatever the device locale is.
                        String.format("%.0f", calculateStrikeRate(runsInt, ballsInt).toFloat())
                    } else {
                        "N/A"
                    }
                }
            }

            batter1SR.text = strikeRate

            // Populate second batter if available
            if (apiResponse.batsmen.size > 1) {
                val batter2 = apiResponse.batsmen[1]
                batter2Name.text = batter2.name
                batter2Runs.text = batter2.runs.toString()
                batter2Balls.text = batter2.balls.toString()
                val runs2 = batter2.runs
                val balls2 = batter2.balls
                val strikeRate2 = when {
                    runs2 == null || balls2 == null -> null
                    else -> {
                        val runs2Int = safeToInt(runs2.toString())
                        val balls2Int = safeToInt(balls2.toString())
                        if (runs2Int != null && balls2Int != null && balls2Int > 0) {
                            String.format("%.0f", calculateStrikeRate(runs2Int, balls2Int).toFloat())
                        } else {
                            "N/A"
                        }
                    }
                }

                batter2SR.text = strikeRate2
            }
        }

        // Populate bowler details
        val bowlerName = findViewById<TextView>(R.id.bowlername)
        val bowlerRuns = findViewById<TextView>(R.id.bowlerRuns)
        val bowlerBalls = findViewById<TextView>(R.id.bowlerBalls)
        val bowlerSR = findViewById<TextView>(R.id.bowlerSR)

        // The bowler's overs go into bowlerBalls and wickets into bowlerSR. A missing bowler
        // clears the name, and the other three views show empty text.
        bowlerName.text = apiResponse.bowler?.name ?: ""
        bowlerRuns.text = apiResponse.bowler?.runs?.toString()
        bowlerBalls.text = apiResponse.bowler?.overs?.toString()
        bowlerSR.text = apiResponse.bowler?.wickets?.toString()

    }

    /**
     * Gives runs per 100 balls to two decimals, for example 7 runs off 9 balls is 77.78. Zero or
     * negative balls give "0.00".
     */
    private fun calculateStrikeRate(runs: Int, balls: Int): String {
        return if (balls > 0) {
            String.format(Locale.US, "%.2f", (runs.toDouble() / balls) * 100)
        } else {
            "0.00"
        }
    }

    /**
     * A null text is shown as an empty string, so stale values are cleared whenever a row or field
     * is missing.
     */
    fun setText(viewId: Int, text: String?) {
        val textView: TextView = findViewById(viewId)
        textView.text = text ?: ""
    }

    /**
     * With a non-blank URL, Glide loads the image with a placeholder, centre-cropped with 18 px
     * rounded corners, and the initial is hidden. Otherwise the first character of the trimmed
     * name is shown in upper case: "  rahul" gives "R", and a null or blank name gives "".
     */
    private fun setPlayerImageOrInitials(imageView: ImageView, initialTextView: TextView, imageUrl: String?, name: String?) {
        if (!imageUrl.isNullOrBlank()) {
            imageView.visibility = View.VISIBLE
            initialTextView.visibility = View.GONE
            Glide.with(imageView.context)
                .load(imageUrl)
                .placeholder(R.drawable.dp_placeholder)
                .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(18)))
                .into(imageView)
        } else {
            imageView.visibility = View.GONE
            initialTextView.visibility = View.VISIBLE
            initialTextView.text = name?.trim()?.take(1)?.uppercase() ?: ""
        }
    }

    /**
     * This member version also loads the player image. Inside renderLeaderboard, the local
     * function of the same name shadows it, so that path only sets texts.
     */
    fun setPlayerInfo(
        rankViewId: Int,
        initialViewId: Int,
        imageViewId: Int,
        nameViewId: Int,
        scoreViewId: Int,
        winningViewId: Int,
        row: LeaderboardRow?
    ) {
        setText(rankViewId, row?.rank?.toString())
        val imageView = findViewById<ImageView>(imageViewId)
        val initialView = findViewById<TextView>(initialViewId)
        setPlayerImageOrInitials(imageView, initialView, row?.imageUrl, row?.name)
        setText(nameViewId, row?.name)
        // Score to one decimal, for example 12.345 gives "12.3". The winning amount is rounded to
        // a whole number after the rupee sign, for example 150.6 gives "₹151".
        setText(scoreViewId, row?.score?.let { String.format("%.1f", it) })
        setText(winningViewId, row?.winningAmount?.let { "₹" + String.format("%.0f", it) })
    }

    private fun renderLeaderboard(leaderboardResponse: Leaderboard) {
        // Shadows the member setText inside this method with the same null-to-empty behaviour.
        fun setText(viewId: Int, text: String?) {
            findViewById<TextView>(viewId).text = text ?: ""
        }

        // Rank, initial, name, score and winning texts only; the image view is left untouched
        fun setPlayerInfo(
            rankId: Int,
            initialId: Int,
            nameId: Int,
            imageId: Int,
            scoreId: Int,
            winningId: Int,
            player: LeaderboardRow?
        ) {
            setText(rankId, player?.rank?.toString())
            setText(initialId, player?.name?.trim()?.take(1)?.uppercase())
            setText(nameId, player?.name)
            setText(scoreId, player?.score?.let { String.format("%.1f", it) })
            setText(winningId, player?.winningAmount?.let { "₹" + String.format("%.0f", it) })
        }

        val userRow = leaderboardResponse.leaderboard.getOrNull(0)
        val topUserRow = leaderboardResponse.leaderboard.getOrNull(1)

        userRow?.let {
            val rank = it.rank
            // The rank text shrinks as the number grows. Rank 150 gives 11sp, rank 42 gives 18sp,
            // and rank 7 keeps whatever size the view already has, which can be a smaller size
            // left from an earlier refresh.
            val userFontSize = when {
                rank != null && rank > 100 -> 11f
                rank != null && rank > 10 -> 18f
                else -> null
            }

            if (userFontSize != null) {
                findViewById<TextView>(R.id.user_rank).setTextSize(userFontSize)
            }
        }
        // Named arguments matter here, because the local function declares nameId before imageId,
        // unlike the member setPlayerInfo.
        setPlayerInfo(
            rankId = R.id.user_rank,
            initialId = R.id.user_rank_PlayerInitial,
            nameId = R.id.user_rank_PlayerName,
            imageId = R.id.user_rank_PlayerImage,
            scoreId = R.id.user_rank_PlayerScore,
            winningId = R.id.user_rank_PlayerWinning,
            player = userRow
        )
        setPlayerInfo(
            rankId = R.id.top_rank,
            initialId = R.id.top_rank_PlayerInitial,
            nameId = R.id.top_rank_PlayerName,
            imageId = R.id.top_rank_PlayerImage,
            scoreId = R.id.top_rank_PlayerScore,
            winningId = R.id.top_rank_PlayerWinning,
            player = topUserRow
        )
        // A missing user row shows "0.0". The rank denominator is the number of rows in this
        // response; for example, rank 7 in 250 rows gives "RANK 7/250".
        setText(R.id.score_main, String.format("%.1f", userRow?.score ?: 0.0))
        setText(R.id.rank_main, "RANK ${userRow?.rank ?: ""}/${leaderboardResponse.leaderboard.size}")
    }
    // POPULATE PAST BALLS
    fun updatePastBalls() {
        // Completed questions are grouped into one PastBall per ballId, in the order each ballId
        // first appears. Questions with a null ballId are dropped. Only the first five groups of
        // the response are kept, so which balls show depends on the server's ordering.
        val call = apiService.getCompletedQuestionsLive(userId, contestId)
        call.enqueue(object : Callback<List<Question>> {
            override fun onResponse(call: Call<List<Question>>, response: Response<List<Question>>) {
                if (response.isSuccessful) {
                    val questions = response.body()
                    questions?.let {
                        // Group questions by ballId
                        val groupedBalls = it.groupBy { it.ballId }.mapNotNull {
                            val ballId = it.key
                            val questionList = it.value
                            if (ballId != null) {
                                PastBall(ballId, questionList)
                            } else {
                                null
                            }
                        }
                        // Only show the latest 5 PastBalls
                        val limitedPastBall = if (groupedBalls.size > 5) groupedBalls.subList(0,5) else groupedBalls
                        // Update adapter with limited balls
                        pastBallsAdapter.updateData(limitedPastBall)
                    }
                }  else {
                    Log.d("PastBalls", "Response not successful: ${response.errorBody()?.string()}")
                }
            }
            override fun onFailure(call: Call<List<Question>>, t: Throwable) {
                Log.e("PastBalls", "Failed to fetch past balls", t)
            }
            })
    }

    // UPDATE BOOSTERS
    private fun updateBoosters() {
        // renderBooster runs before userBoosters is replaced, so the buttons and the map
        // applyBooster reads come from the same response.
        val call = apiService.getBoosterByContest(userId, contestId)
        call.enqueue(object : Callback<Map<String, Booster>> {
            override fun onResponse(call: Call<Map<String, Booster>>, response: Response<Map<String, Booster>>) {
                if (response.isSuccessful) {
                    val boosterResponse = response.body()
                    Log.d("BoosterResponse", boosterResponse.toString())
                    boosterResponse?.let { renderBooster(it) }  // Render the booster data
                    boosterResponse?.let { userBoosters = it }  // Update the boosters map

                } else {
                    Log.d("BoosterResponse", "Response not successful: ${response.errorBody()?.string()}")
                }
            }

            override fun onFailure(call: Call<Map<String, Booster>>, t: Throwable) {
                Log.e("BoosterResponse", "Failed to fetch booster response", t)
            }
        })
    }
    // APPLY BOOSTERS
    private fun applyBooster(boosterName: String) {
        // The booster count is checked locally but never decremented here. It only changes after
        // the next updateBoosters, so repeated taps before that all pass the check.
        val powerBarText = findViewById<TextView>(R.id.powerBarText)
        val questionFragment = if (numQues == 1) {
            supportFragmentManager.findFragmentById(R.id.questionFragmentContainer) as OneQuestionFragment?
        } else {
            supportFragmentManager.findFragmentById(R.id.questionFragmentContainer) as TwoQuestionFragment?
        }
        val booster= userBoosters[boosterName]
        // Read as (count or 0) > 0. A missing booster or null count goes to the limit check and
        // then to the buy toast. For example, count 1 for "2SHOT" allows 2 options, and the bar
        // switches to its text mode.
        if (booster?.count?:0>0) {
            when (boosterName) {
                "2SHOT" -> {
                    questionFragment?.updateNumOptions(2)
                    powerBarText.text = "You can now choose 2 options"
                    togglePowerBar(true,false)
                }
                "3SHOT" -> {
                    questionFragment?.updateNumOptions(3)
                    powerBarText.text = "You can now choose 3 options"
                    togglePowerBar(true,false)
                }
            }
        } else if (userBoosters[boosterName]?.contestLimitReached == true) {
            Toast.makeText(this, "Max ${userBoosters[boosterName]?.contestLimit} allowed per contest", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "You do not have this power. Buy from Store", Toast.LENGTH_SHORT).show()
        }
    }
    // RENDER BOOSTERS
    private fun renderBooster(boosterResponse: Map<String, Booster>) {
        // Update the 2x button
        if (boosterResponse["2SHOT"]?.count!! > 0) {
            val twoxText = findViewById<TextView>(R.id.twoxText)
            val twoxButton = findViewById<RelativeLayout>(R.id.twox_button)
            twoxText.text = "${boosterResponse["2SHOT"]?.count} left"
            twoxButton.background = getDrawable(R.drawable.twox_button)
        } else {
            val twoxButton = findViewById<RelativeLayout>(R.id.twox_button)
            twoxButton.background = getDrawable(R.drawable.power_button_disabled)
            if (boosterResponse["2SHOT"]?.contestLimitReached!!) {
                val twoxText = findViewById<TextView>(R.id.twoxText)
                twoxText.text = "Max ${boosterResponse["2SHOT"]?.contestLimit}"
            } else {
                val twoxText = findViewById<TextView>(R.id.twoxText)
                twoxText.text = "0 left"
            }
        }

        // Update the 3x button
        if (boosterResponse["3SHOT"]?.count!! > 0) {
            val threexText = findViewById<TextView>(R.id.threexText)
            val threexButton = findViewById<RelativeLayout>(R.id.threex_button)
            threexText.text = "${boosterResponse["3SHOT"]?.count} left"
            threexButton.background = getDrawable(R.drawable.threex_button)
        } else {
            val threexButton = findViewById<RelativeLayout>(R.id.threex_button)
            threexButton.background = getDrawable(R.drawable.power_button_disabled)
            if (boosterResponse["3SHOT"]?.contestLimitReached!!) {
                val threexText = findViewById<TextView>(R.id.threexText)
                threexText.text = "Max ${boosterResponse["3SHOT"]?.contestLimit}"
            } else {
                findViewById<TextView>(R.id.threexText).text = "0 left"
            }
        }
    }
    // TOGGLE POWER BAR
    fun togglePowerBar(showbar: Boolean, showButtons: Boolean) {
        val powerBar = findViewById<LinearLayout>(R.id.powerBar)
        val buttonContainer = findViewById<LinearLayout>(R.id.powerButtonContainer)
        val powerText = findViewById<TextView>(R.id.powerBarText)
        val powerIcon = findViewById<ImageView>(R.id.powerIconButton)
        if (!showbar) {
            powerBar.visibility = View.GONE
            powerIcon.visibility = View.VISIBLE
        } else {
            if (!showButtons) {
                buttonContainer.visibility = View.GONE
                powerText.visibility = View.VISIBLE
                powerIcon.visibility = View.GONE
            } else {
                powerBar.visibility = View.VISIBLE
                powerIcon.visibility = View.GONE
                buttonContainer.visibility = View.VISIBLE
                powerText.visibility = View.GONE
            }
        }
    }

    /**
     * The isInitialized check covers taps that arrive before the ad config coroutine has created
     * the helpers; such taps get a toast instead of an ad.
     */
    private fun onWatchAdClicked() {
        // Check if the ad helper has been initialized
        if (!::googleAdManager.isInitialized) {
            Log.e("AdHelper", "currentAdHelper is not initialized yet. Cannot show ad.")
            showToast("Ad is not ready yet. Please try again later.")
            return
        }

        // Mixpanel tracking
        mixpanel?.track("Watch Ad Clicked", JSONObject().apply {
            put("Page", "MatchLive")
            put("Current Strategy", currentAdStrategy.toString())
        })
        // Always shows the ad through googleAdManager; its listener from initiateAdHelper then
        // grants the reward.
        googleAdManager.showAd()
    }
    /**
     * Saves the reward for currentAdId, then re-fetches only the summary leaderboard. The full
     * list and achievement checks are not rerun. The reward overlay appears as soon as the save
     * succeeds, without waiting for the leaderboard response.
     */
    private fun giveAdreward() {
        apiService.saveAdReward(userId, currentAdId).enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.isSuccessful) {
                    apiService.getLeaderboard(userId, roomId).enqueue(object : Callback<Leaderboard> {
                        override fun onResponse(call: Call<Leaderboard>, response: Response<Leaderboard>) {
                            if (response.isSuccessful) {
                                response.body()?.let { renderLeaderboard(it) }
                            }
                        }
                        override fun onFailure(call: Call<Leaderboard>, t: Throwable) {
                            Log.e("Leaderboard", "Failed to fetch leaderboard", t)
                        }
                    })
                    findViewById<RelativeLayout>(R.id.matchLive_ad_reward_overlay).visibility = View.VISIBLE
                } else {
                    Log.e("AdReward", "Failed to save ad reward. Code: ${response.code()}")
                }
            }
            override fun onFailure(call: Call<Unit>, t: Throwable) {
                Log.e("AdReward", "Failed to save ad reward", t)
            }
        })
    }

    /**
     * Hands over the full leaderboard plus identity extras. The match name goes under "MatchName"
     * and numQues as an Int, so whatever ResultActivity reads has to use those exact keys and
     * types.
     */
    private fun openResultActivity(leaderboard: Leaderboard) {
        val intent = Intent(this, ResultActivity::class.java)
        intent.putExtra("leaderboard", leaderboard)
        intent.putExtra("userId", userId)
        intent.putExtra("authToken", authToken)
        intent.putExtra("matchId", matchId)
        intent.putExtra("MatchName", matchName)
        intent.putExtra("numQues", numQues)
        startActivity(intent)
        finish()
    }

    /**
     * index is the tapped ball's position in the past-balls strip and sets the detail panel's
     * horizontal offset.
     */
    override fun onPastBallClick(
        view: View,
        ball: PastBall,
        index: Int
    ) {
        showPastBallDetail(ball,index)
    }

    /**
     * The question roles are found by case-sensitive title matching on "line & length" and
     * "outcome". Without an outcome question the panel opens with its previous content. A second
     * tap while the panel is visible hides it at once.
     */
    private fun showPastBallDetail(pastBall:PastBall,index: Int=0){
        val pastBallDetail = findViewById<RelativeLayout>(R.id.past_ball_detail)
        val pitchQuestion = pastBall.questions.firstOrNull {it.title?.contains("line & length") == true}
        val outcomeQuestion = pastBall.questions.firstOrNull {it.title?.contains("outcome") == true}

        // Toggle visibility
        if (pastBallDetail.visibility == View.GONE) {
            pastBallDetail.visibility = View.VISIBLE

            val layoutParams = pastBallDetail.layoutParams as RelativeLayout.LayoutParams
            // The offset is in raw pixels, 340 plus 70 per position; for example, the third ball
            // (index 2) gets a start margin of 480 px.
            layoutParams.marginStart = 340 + (index * 70)
            pastBallDetail.layoutParams = layoutParams
            outcomeQuestion?.let {
                if (numQues == 2) {
                    renderPastBallDetail(it, pitchQuestion)
                } else {
                    renderPastBallDetail(it, null)

                }
            }

            // Delay hiding by 2 seconds
            handler = Handler(Looper.getMainLooper())
            // Auto-hides the panel after 2 seconds if it is still showing.
            handler?.postDelayed({
                pastBallDetail.visibility = View.GONE
            }, 2000)
        } else {
            pastBallDetail.visibility = View.GONE
        }
    }

    /**
     * Points come from options that are both selected and correct. Trace: outcome multiplier 4.0
     * plus pitch 1.5 gives 5.5, and "%.0f" rounds half up to "+6". The tint is green when either
     * question won, red when an outcome option was selected but nothing won, and stays gray
     * otherwise.
     */
    private fun renderPastBallDetail(outcomeQuestion: Question, pitchQuestion: Question?) {
        // Reference all the views once
        val winningTextView = findViewById<TextView>(R.id.ball_detail_winning)
        val outcomeTextView = findViewById<TextView>(R.id.ball_detail_outcome)
        val ballNoTextView = findViewById<TextView>(R.id.ball_detail_no)

        // Set default background tint
        setTintedBackground(ContextCompat.getColor(this, R.color.gray))

        // Get correct outcome
        val correctOutcome = outcomeQuestion.options?.find { it.isCorrect == true }
        // Only the first character of the correct option's text is shown, so "Wicket" becomes "W".
        // With no correct option, "-" is shown.
        val correctOutcomeText = correctOutcome?.let { it.text.toString() } ?: "-"

        // Get multipliers
        val outcomeMultiplier = outcomeQuestion.options?.find { it.selected == true && it.isCorrect == true }?.multiplier ?: 0f
        val pitchMultiplier = pitchQuestion?.options?.find { it.selected == true && it.isCorrect == true }?.multiplier ?: 0f
        val totalWinning = outcomeMultiplier + pitchMultiplier

        // Update background if there's a winning or selected outcome
        if ((outcomeMultiplier > 0) || (pitchMultiplier > 0)) {
            setTintedBackground(ContextCompat.getColor(this, R.color.lightGreen))
        } else if (outcomeQuestion.options?.any { it.selected == true } == true) {
            setTintedBackground(ContextCompat.getColor(this, R.color.lightRed))
        }

        // Handle pitch options
        if (pitchQuestion != null) {
            val rawOptions = pitchQuestion.options
            val sortedPitchOptions = sortOptions(rawOptions!!)
            // The grid needs the pitch options in sortOptions order to line up with the 3-column
            // layout manager set in onCreate.
            val pastBallPitchAdapter = PastBallPitchAdapter(sortedPitchOptions)
            pastBallPitchrecyclerView.adapter = pastBallPitchAdapter
        }

        // Update TextViews
        val formattedWinning = "%.0f".format(totalWinning)
        winningTextView.text = "+$formattedWinning"
        outcomeTextView.text = correctOutcomeText.take(1)
        // Takes the text between the brackets of the outcome title, for example "Ball outcome
        // [12.3]" gives "Ball 12.3". Without a "[", substringAfter returns the whole title, and a
        // null title yields "null".
        val suffixText = outcomeQuestion.title.toString().substringAfter("[").substringBefore("]")
        ballNoTextView.text = "Ball $suffixText"
    }

    /**
     * Orders the nine pitch zones row by row, with full, good and short lengths as rows and off,
     * stumps and leg as columns, to match the 3-span grid. sortedBy is stable, so unknown or null
     * texts keep their relative order at the end.
     */
    fun sortOptions(options: List<Option>): List<Option> {
        val order = listOf(
            "OFF/FULL", "STUMPS/FULL", "LEG/FULL",
            "OFF/GOOD", "STUMPS/GOOD", "LEG/GOOD",
            "OFF/SHORT", "STUMPS/SHORT", "LEG/SHORT"
        ).withIndex().associate { it.value to it.index }  // "OFF/FULL" -> 0, "STUMPS/FULL" -> 1, ...

        return options.sortedBy { order[it.text] ?: Int.MAX_VALUE }  // Unknown text goes to end
    }

    /**
     * Loads the result drawable, wraps it for tinting on all API levels, tints it with the given
     * colour and sets it as the outcome container's background. A missing drawable leaves the
     * background unchanged.
     */
    private fun setTintedBackground(color: Int) {
        val drawable = ContextCompat.getDrawable(this, R.drawable.past_ball_result)
        val wrapped = drawable?.let { DrawableCompat.wrap(it) }

        if (wrapped != null) {
            DrawableCompat.setTint(wrapped, color)
            findViewById<View>(R.id.ball_detail_outcome_container).background = wrapped
        }
    }

    private fun subscribeObservers() {
        viewModel.getUserProfile("Bearer $authToken")
    }

    // SHOW EDUCATION POPUP
    private fun showEducationPopup(level: Int) {
        // The education view appears after 1 second and is hidden at 5 seconds, so it is visible
        // for about 4 seconds.
        Handler(Looper.getMainLooper()).postDelayed({
             val levelUpView = findViewById<View>(R.id.education)
            levelUpView.visibility = View.VISIBLE
            } , 1000
            )
        Handler(Looper.getMainLooper()).postDelayed({
                val levelUpView = findViewById<View>(R.id.education)
                levelUpView.visibility = View.GONE
             }, 5000)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Frees the loaded samples.
        soundPool.release()
    }
    /**
     * Constant names are lowercase, so toString gives "alternate", "facebook" or "google" in the
     * "Ad Network" and "Current Strategy" analytics properties.
     */
    enum class AdStrategy {
        alternate,
        facebook,
        google
    }
}
