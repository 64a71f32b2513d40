/*
 * Runs a treasure-box screen where the user watches rewarded ads to move through a fixed number of
 * steps toward a reward. onCreate reads the user id, shows a short loading splash, starts
 * collecting three view-model flows, and then requests the ad config and the box state. The config
 * result chooses an ad strategy and builds the ad helpers, and the box result fills in the
 * progress bar, counter, milestones and lock state. A finished ad, or too many failed loads, asks
 * the view model to increment the step, and its success result advances currentStep, redraws
 * progress and opens the claim dialog on the last step. The callbacks share and change
 * currentStep, totalSteps, the failure counter and the active helper.
 */
package com.meltefen.ui.temp.activities

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.meltefen.App
import com.meltefen.R
import com.meltefen.ads.AdHelper
import com.meltefen.ads.EventsHelper
import com.meltefen.ads.FbAdHelper
import com.meltefen.ads.GoogleAdHelper
import com.meltefen.databinding.TreasureBoxBinding
import com.meltefen.models.AdConfig
import com.meltefen.models.LootBoxReward
import com.meltefen.models.TreasureBox
import com.meltefen.models.TreasureBoxResponse
import com.meltefen.ui.temp.fragments.ClaimRewardFragment
import com.meltefen.ui.temp.viewmodels.TreasureBoxViewModel
import com.meltefen.utils.ApiState
import com.meltefen.utils.showLog
import com.meltefen.utils.showToast
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint
class TreasureBoxActivity : Hilt_TreasureBoxActivity() {
    private lateinit var binding: TreasureBoxBinding
    /**
     * Set from each successful box result and read there for the current step, total steps and
     * unlock time.
     */
    var treasureBox: TreasureBox? = null
    private var mixpanel: MixpanelAPI? = null
    private lateinit var userId: String
    /**
     * Rewards keyed by step index as a string; showClaimRewardDialog looks up the key currentStep
     * - 1.
     */
    var rewardMap : Map<String, List<LootBoxReward>>? = null
    private lateinit var FAdHelper: AdHelper
    private lateinit var GAdHelper: AdHelper
    private val viewModel: TreasureBoxViewModel by viewModels()
    /**
     * Assigned only once an ad config arrives, so onWatchAdClicked checks isInitialized before
     * using it.
     */
    private lateinit var currentAdHelper : AdHelper
    /**
     * Count of completed steps, starting at 0. It is overwritten by the server value and otherwise
     * only raised after the view model reports a successful increment.
     */
    private var currentStep = 0
    /**
     * One counter shared by both networks' listeners, so failures on Google and Facebook add up
     * together; manageIncrementStep sets it back to 0.
     */
    private var failedToLoadAdCounter = 0
    /**
     * The counter must exceed this, so the first four failures ask the user to retry and the fifth
     * skips the ad.
     */
    private val retryLimit = 4
    /**
     * Used until a box result supplies its own total.
     */
    private var totalSteps = 6
    private val TREASUREBOX_PLACEMENT_ID = "YOUR_FB_PLACEMENT_ID";
    private val FB_TEST_PLACEMENT_ID =
        "VID_HD_9_16_39S_APP_INSTALL#" + "YOUR_FB_PLACEMENT_ID"
    private val placementId = TREASUREBOX_PLACEMENT_ID

    // Live Google Ad Unit ID
    private val GOOGLE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    private val GOOGLE_TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/5354046379" // Test Google Ad Unit ID

    private val googlePlacementId = GOOGLE_AD_UNIT_ID

    /**
     * Stays google until handleAdConfig maps the fetched value.
     */
    private var currentAdStrategy : AdStrategy = AdStrategy.google
    /**
     * A coin flip made once per activity instance; only the alternate strategy reads it, and it
     * flips after each completed step.
     */
    private var showFbAd = (0..1).random() == 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TreasureBoxBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before the Mixpanel calls below, which read userId.
        captureIntentData()
        showLoader()

        // Collectors are started before the two requests below are issued.
        observeSubscribers()

        val app = application as App
        mixpanel = app.mixpanel

        mixpanel?.let { mixpanelInstance ->
            val eventProperties = JSONObject().apply {
                put("Page Name", "TreasureBoxActivity")
                put("UserId", userId)
            }
            mixpanelInstance.track("Page View", eventProperties)
        }

        mixpanel?.identify(userId)

        viewModel.getAdConfig()
        viewModel.getTreasureBox()

        val watchButton = findViewById<View>(R.id.watch_button)
        watchButton.setOnClickListener {
            onWatchAdClicked()
        }

        val backButton = findViewById<View>(R.id.back_button)
        backButton.setOnClickListener {
            // Back always returns RESULT_OK to the caller.
            setResult(RESULT_OK)
            finish()
        }

    }
    /**
     * collect suspends for as long as the flow keeps emitting, so each flow gets its own
     * coroutine; all three run in lifecycleScope and are cancelled with the activity.
     */
    private fun observeSubscribers(){
        lifecycleScope.launch {
            viewModel.adConfigState.collect {
                handleAdConfig(it)
            }
        }
        lifecycleScope.launch {
            viewModel.treasureBoxState.collect {
                handleTreasureBoxResult(it)
            }
        }
        lifecycleScope.launch {
            viewModel.stepIncrementState.collect {
                handleStepUpIncrementResult(it)
            }
        }
    }

    private fun initiateAdHelper(){
        Log.d("TreasureBoxActivity",currentAdStrategy.toString())
        val context: Context = this
        // Both helpers are always built, so the alternate strategy can switch between them later
        // and each one gets its listener below.
        GAdHelper = GoogleAdHelper(context, googlePlacementId, mixpanel)
        FAdHelper = FbAdHelper(context, placementId, mixpanel)
        currentAdHelper = when(currentAdStrategy){
            AdStrategy.google -> GAdHelper
            AdStrategy.facebook -> FAdHelper
            AdStrategy.alternate -> if(showFbAd) FAdHelper else GAdHelper
        }
        // The chosen helper is wrapped in EventsHelper, but the listeners are attached to the
        // unwrapped Google and Facebook helpers.
        val baseAdHelper = currentAdHelper
        currentAdHelper = EventsHelper(baseAdHelper, context)


        mixpanel?.let {
            val eventProperties = JSONObject().apply {
                put("Page", "TreasureBoxActivity")
                put("Current Strategy", currentAdStrategy.toString())
                put("Current Ad helper", currentAdHelper.toString())
            }
            it.track("Ad Helper Initiated", eventProperties)
        }

        // Completion moves the step forward. A load failure either shows a retry hint or, past the
        // retry limit, skips the ad by incrementing the step anyway.
        GAdHelper.setAdListener(object : AdHelper.AdListener {
            override fun onAdCompleted() {
                manageIncrementStep()
                findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
            }

            override fun onAdLoaded() {
                Log.d("AdHelper", "Google: Rewarded video ad loaded.")
            }

            override fun onAdFailedToLoad() {
                // Example: failures 1 to 4 give counter values up to 4, which is not above 4, so
                // they retry; the fifth gives 5 and takes the skip branch.
                failedToLoadAdCounter++;
                if(failedToLoadAdCounter > retryLimit){
                    // Skip the ad as it failed to load after multiple retries
                    manageIncrementStep()
                    Toast.makeText(this@TreasureBoxActivity, "Failed to load ad", Toast.LENGTH_SHORT).show()

                    mixpanel?.let {
                        val eventProperties = JSONObject().apply {
                            put("Page", "TreasureBox")
                            put("Current Strategy", currentAdStrategy.toString())
                            put("Ad Network", "Google")
                            put("Current Step", currentStep)
                        }
                        it.track("Ad Load Failed", eventProperties)
                    }
                }
                else{
                    // Show the loader briefly and ask the user to try again
                    findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.watch_text).visibility = View.GONE

                    // Restores the watch label after 4 seconds whatever the ad does next.
                    Handler(Looper.getMainLooper()).postDelayed({
                        findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                        findViewById<TextView>(R.id.watch_text).visibility = View.VISIBLE
                    }, 4000)
                    Toast.makeText(this@TreasureBoxActivity, "Failed to load. Try Again", Toast.LENGTH_SHORT).show()


                    mixpanel?.let {
                        val eventProperties = JSONObject().apply {
                            put("Page", "TreasureBox")
                            put("Current Strategy", currentAdStrategy.toString())
                            put("Ad Network", "Google")
                            put("Current Step", currentStep)
                        }
                        it.track("Show Ad Failed", eventProperties)
                    }
                }
            }

        })
        // Same handling as the Google listener, logged with Facebook as the ad network.
        FAdHelper.setAdListener(object : AdHelper.AdListener {
            override fun onAdCompleted() {
                manageIncrementStep()
                findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
            }

            override fun onAdLoaded() {
                Log.d("AdHelper", "Facebook: Rewarded video ad loaded.")
            }

            override fun onAdFailedToLoad() {
                failedToLoadAdCounter++;
                if(failedToLoadAdCounter > retryLimit){
                    // Skip the ad as it failed to load after multiple retries
                    manageIncrementStep()
                    Toast.makeText(this@TreasureBoxActivity, "Failed to load ad", Toast.LENGTH_SHORT).show()

                    mixpanel?.let {
                        val eventProperties = JSONObject().apply {
                            put("Page", "TreasureBox")
                            put("Current Strategy", currentAdStrategy.toString())
                            put("Ad Network", "Facebook")
                            put("Current Step", currentStep)
                        }
                        it.track("Ad Load Failed", eventProperties)
                    }
                }
                else{
                    // Show the loader briefly and ask the user to try again
                    findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.watch_text).visibility = View.GONE

                    Handler(Looper.getMainLooper()).postDelayed({
                        findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                        findViewById<TextView>(R.id.watch_text).visibility = View.VISIBLE
                    }, 4000)
                    Toast.makeText(this@TreasureBoxActivity, "Failed to load. Try Again", Toast.LENGTH_SHORT).show()


                    mixpanel?.let {
                        val eventProperties = JSONObject().apply {
                            put("Page", "TreasureBox")
                            put("Current Strategy", currentAdStrategy.toString())
                            put("Ad Network", "Facebook")
                            put("Current Step", currentStep)
                        }
                        it.track("Show Ad Failed", eventProperties)
                    }
                }
            }

        })
    }

    /**
     * handleAdConfig maps "google" and "facebook" to their entries and any other value to
     * alternate.
     */
    enum class AdStrategy{
        alternate,
        facebook,
        google
    }

    /**
     * Hides the middle section behind a "digging" loader for a fixed 1.5 seconds, then shows the
     * middle and bottom sections whether or not data has arrived.
     */
    private fun showLoader(){
        findViewById<LinearLayout>(R.id.middle_section).visibility = View.GONE
        findViewById<LinearLayout>(R.id.initial_loader_section).visibility = View.VISIBLE
        findViewById<TextView>(R.id.loading_text).text = "Digging treasure.."

        Handler(Looper.getMainLooper()).postDelayed({
            findViewById<LinearLayout>(R.id.middle_section).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.initial_loader_section).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.bottom_section).visibility = View.VISIBLE
        }, 1500)

    }

    /**
     * A URI query parameter takes priority, and the extras are read only when the intent has no
     * data URI; if neither holds a userId the field stays unset.
     */
    private fun captureIntentData() {
        val uri: Uri? = intent.data
        if (uri != null) {
            val userId = uri.getQueryParameter("userId")
            if (userId != null) {
                this.userId = userId;
            }
        } else {
            val extras = intent.extras
            if (extras != null) {
                val userId = extras.getString("userId")
                if (userId != null) {
                    this.userId = userId;
                }
            }
        }
    }

    /**
     * Runs only when currentStep equals totalSteps. With 6 steps it reads the rewards under key
     * "5" and passes each one to the fragment as "content___amount"; a missing key gives an empty
     * list.
     */
    internal fun showClaimRewardDialog() {
        // Create an instance of the dialog
        val claimRewardFragment = ClaimRewardFragment()

        // Prepare the rewards array
        val rewards = rewardMap?.get((currentStep -1).toString())
        val rewardsString: ArrayList<String> = ArrayList()
        rewards?.forEach{
            rewardsString.add(it.content + "___" + it.amount)
        }

        // Pass the array of rewards to the dialog
        val bundle = Bundle()
        bundle.putStringArrayList("rewardsList", rewardsString)
        claimRewardFragment.arguments = bundle

        // Show the dialog using supportFragmentManager
        claimRewardFragment.show(supportFragmentManager, "ClaimRewardDialog")
    }
    /**
     * Example: an unlock time 3725 seconds ahead gives 3725 / 3600 = 1 hour and (3725 % 3600) / 60
     * = 2 minutes, so "1 hr 2 min"; 90 seconds ahead gives "1 min".
     */
    fun formatUnlockTime(unlockTimeInUnix: Long?): String {
        val currentTimeInUnix = System.currentTimeMillis() / 1000 // Get current time in Unix TimeStamp (seconds)

        // Calculate the difference between unlock time and current time
        val diffInSeconds = (unlockTimeInUnix?.minus(currentTimeInUnix) ?: 0L) as Long

        // Format the remaining time as seconds, minutes, or hours and minutes
        return when {
            // Any difference below 60, including a negative one, takes this branch and is shown as
            // raw seconds.
            diffInSeconds < 60 -> {
                // Show in seconds if time difference is less than 1 minute
                "$diffInSeconds sec"
            }
            diffInSeconds < 3600 -> {
                // Show in minutes if time difference is less than 1 hour
                val minutes = diffInSeconds / 60
                "$minutes min"
            }
            else -> {
                // Show in hours and minutes for time difference longer than 1 hour
                val hours = diffInSeconds / 3600
                val minutes = (diffInSeconds % 3600) / 60
                "$hours hr $minutes min"
            }
        }
    }

    /**
     * Does not change currentStep itself. It asks the view model for currentStep + 1, and
     * handleStepUpIncrementResult advances the local count only when that call succeeds.
     */
    private fun manageIncrementStep() {
        Log.d("TreasureBoxActivity","Incrementing step")
        failedToLoadAdCounter = 0
        showLog("Manage increment step Increment step is called");
        showLog("Current Step $currentStep and Total steps $totalSteps");
        showLog("Value is ${currentStep >= totalSteps-1}")
        viewModel.stepIncrement(currentStep + 1);
    }

    /**
     * Re-inflation replaces the views, so binding and every later findViewById point at the fresh
     * layout.
     */
    private fun reset(){
        currentStep = 0;
        // Re-inflates the layout, so the views are back in their initial state, and reattaches
        // the button listeners.
        binding = TreasureBoxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        findViewById<View>(R.id.watch_button).setOnClickListener {
            onWatchAdClicked()
        }
        findViewById<View>(R.id.back_button).setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }
    /**
     * Maps a step count to a progress-bar percentage; lookups outside 0..6 return null and callers
     * fall back to 0.
     */
    private val progressFromStepMap = mapOf(
        0 to 0,
        1 to 8,
        2 to 25,
        3 to 40,
        4 to 58,
        5 to 74,
        6 to 100
    )

    /**
     * Collects the children of both milestone rows. Each child whose tag parses as an int no
     * greater than currentStep has its "before" view hidden and its "after" view shown.
     */
    private fun updateMilestones() {
        val upperMilestones = findViewById<ViewGroup>(R.id.upper_milestones)
        val lowerMilestones = findViewById<ViewGroup>(R.id.lower_milestones)
        val milestoneViews = (0 until upperMilestones.childCount).map { upperMilestones.getChildAt(it) } +
                (0 until lowerMilestones.childCount).map { lowerMilestones.getChildAt(it) }

        milestoneViews.forEach { milestone ->
            val milestoneIndex = milestone.tag.toString().toIntOrNull()

            // Milestones above currentStep are left as they are, so this only turns milestones on
            // and relies on reset re-inflating to clear them.
            if (milestoneIndex != null && currentStep >= milestoneIndex) {
                val milestoneLayout = milestone as ViewGroup

                milestoneLayout.children.forEach { child ->
                    when (child.tag?.toString()) {
                        "before" -> child.visibility = View.GONE
                        "after" -> child.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Shows the loader and disables the button for a fixed 4 seconds after calling showAd,
     * independent of when the ad finishes; progress changes come later through the helper
     * listeners.
     */
    private fun onWatchAdClicked(){
        if (!::currentAdHelper.isInitialized) {
            Log.e("AdHelper", "currentAdHelper is not initialized yet. Cannot show ad.")
            showToast("Ad is not ready yet. Please try again later.")
            return
        }
        Log.d("AdHelper", "currentAdHelper: $currentAdHelper")

        findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
        findViewById<TextView>(R.id.watch_text).visibility = View.GONE
        findViewById<View>(R.id.watch_button).isEnabled = false

        currentAdHelper.showAd()

        Handler(Looper.getMainLooper()).postDelayed({
            findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
            findViewById<TextView>(R.id.watch_text).visibility = View.VISIBLE
            findViewById<View>(R.id.watch_button).isEnabled = true
        }, 4000)


        mixpanel?.let {
            val eventProperties = JSONObject().apply {
                put("Page", "TreasureBox")
                put("Current Strategy", currentAdStrategy.toString())
                put("Current Step", currentStep)
            }
            it.track("Watch Ad Clicked", eventProperties)
        }
    }
    /**
     * Success replaces the local step state with the server's, redraws progress and milestones,
     * and locks or unlocks the watch button; Error and Loading only log or do nothing.
     */
    internal fun handleTreasureBoxResult(result: ApiState<TreasureBoxResponse>) {
        when (result) {
            is ApiState.Success -> {
                treasureBox = result.data.lootbox
                rewardMap = treasureBox?.rewardsMap
                if (rewardMap == null || rewardMap.isNullOrEmpty()) {
                    Log.e("TreasureBoxActivity", "Error: rewardMap is null or empty!")
                } else {
                    Log.d("TreasureBoxActivity", "rewardMap successfully received: $rewardMap")
                }
                treasureBox?.let {
                    currentStep = it.currentStep ?: 0
                    totalSteps = it.totalSteps ?: 6
                    val unlockTime = it.unlockTime
                    // True while the unlock time is now or later, meaning the box is still
                    // waiting; a null unlock time leaves it false and the button enabled.
                    val shouldUnlock = unlockTime != null && unlockTime >= (System.currentTimeMillis() / 1000)
                    // loader section and progress
                    binding.treasureProgressBar.progress = progressFromStepMap[currentStep] ?: 0
                    binding.watchCount.text = "$currentStep/$totalSteps"
                    updateMilestones()
                    binding.loader.visibility = View.GONE
                    binding.watchText.visibility = View.VISIBLE
                    // watch ad button and unlocks in section
                    if(!shouldUnlock){
                        binding.watchButton.isEnabled = true
                    }else{
                        binding.watchButton.isEnabled = false
                        // Example: an unlock time 90 seconds ahead disables the button and shows
                        // "Unlocks in 1 min".
                        binding.watchText.text = "Unlocks in ${formatUnlockTime(unlockTime)}"
                    }
                }
            }
            is ApiState.Error -> {
                Log.e("ResultActivity", "Failed to fetch treasure box")
            }
            is ApiState.Loading -> {
                // Show loading indicator if needed
            }
        }
    }

    /**
     * On success the alternate strategy first switches networks for the next ad. The step then
     * goes up by one, and the screen is either redrawn or, past the total, rebuilt from scratch.
     */
    internal fun handleStepUpIncrementResult(result: ApiState<Unit>) {
        when (result) {
            is ApiState.Success -> {
                showLog("Step is incremented")
                Log.d("TreasureBoxActivity","Step incremented")
                if(currentAdStrategy == AdStrategy.alternate){
                    showFbAd = !showFbAd
                    currentAdHelper = EventsHelper(if (showFbAd) FAdHelper else GAdHelper, this)
                }

                currentStep++
                showLog("Current Step is $currentStep")
                showLog("Total Steps is $totalSteps")

                // Proceed with the step increment
                if (currentStep > totalSteps) {
                    reset()
                } else {
                    val treasureProgressBar = findViewById<ProgressBar>(R.id.treasure_progress_bar)
                    treasureProgressBar.progress = progressFromStepMap[currentStep] ?: 0

                    val watchCount = findViewById<TextView>(R.id.watch_count)
                    watchCount.text = "$currentStep/$totalSteps"

                    // Update milestones
                    updateMilestones()
                }
                // Equality here means the final step was just completed.
                if(currentStep == totalSteps){
                    lifecycleScope.launch {
                        // Holds the dialog until the activity is resumed, so its fragment
                        // transaction is not committed while the activity is paused or stopped.
                        lifecycle.withResumed {
                            showClaimRewardDialog();
                        }
                    }
                }
            }
            is ApiState.Error -> {
                Log.d("TreasureBoxActivity","Failed to increment step")
            }
            is ApiState.Loading -> {
                // Show loading indicator if needed
            }
        }
    }

    /**
     * Each success rebuilds both helpers through initiateAdHelper. Until the first success the
     * watch button only shows a "not ready" toast, and a failed fetch is just logged.
     */
    internal fun handleAdConfig(state: ApiState<AdConfig>){
        when(state){
            is ApiState.Success ->{
                currentAdStrategy = when(state.data.treasure){
                    "google" -> AdStrategy.google
                    "facebook" -> AdStrategy.facebook
                    else -> AdStrategy.alternate
                }
                initiateAdHelper()
            }

            is ApiState.Error -> {
                showLog("AdConfig fetch is failed")
            }
            is ApiState.Loading -> {

            }
        }
    }
}
