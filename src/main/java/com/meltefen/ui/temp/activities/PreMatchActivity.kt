/*
 * Shows a contest's pre-match question list, posts the user's locked answers, and unlocks further
 * questions when rewarded ads finish. onCreate reads the user, contest, match and room ids from
 * the launching intent, logs a page view, then starts four concurrent fetches (live, completed,
 * prematch questions and the unlock config) that append to the shared questionsList. Once they
 * finish, it builds the adapter with the config values and then the ad helpers. Ad listeners raise
 * the adapter's unlocked index, and adapter callbacks come back through onOptionSelected and
 * onWatchAdClicked.
 */
package com.meltefen.ui.temp.activities

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltefen.R
import com.meltefen.adapters.QuestionsAdapter
import com.meltefen.ads.AdHelper
import com.meltefen.ads.EventsHelper
import com.meltefen.ads.FbAdHelper
import com.meltefen.ads.GoogleAdHelper
import com.meltefen.ads.GoogleRewardedAdManager
import com.meltefen.api.ApiService
import com.meltefen.api.RetrofitClient
import com.meltefen.models.LockAnswerRequest
import com.meltefen.models.Question
import com.meltefen.models.QuestionStatus
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.base.BaseActivity
import com.meltefen.utils.showToast
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint(BaseActivity::class)
class PreMatchActivity : Hilt_PreMatchActivity(), QuestionsAdapter.OnOptionSelectedListener, QuestionsAdapter.OnWatchAdClickedListener {

    private lateinit var apiService: ApiService
    private lateinit var userId: String
    private lateinit var contestId: String
    private lateinit var matchName: String
    private lateinit var currentAdHelper: AdHelper
    private lateinit var FAdHelper: AdHelper
    private lateinit var GAdHelper: AdHelper
    private lateinit var roomId: String

    private var showFbAd: Boolean = false

    private val PREMATCH_PLACEMENT_ID = "YOUR_FB_PLACEMENT_ID"

    private val FB_TEST_PLACEMENT_ID = "VID_HD_9_16_39S_APP_INSTALL#" + PREMATCH_PLACEMENT_ID // to generate a test ad
    private val GOOGLE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    private val GOOGLE_TEST_AD_UNIT_ID =
        "ca-app-pub-3940256099942544/5354046379"

    /**
     * Shared by the Google and Facebook listeners and not reset in this class, so failures on both
     * networks count toward the same retryLimit.
     */
    private var failedToLoadAdCounter = 0
    private lateinit var googleAdManager: GoogleRewardedAdManager


    private val placementId: String = "YOUR_FB_PLACEMENT_ID"

    private val googlePlacementId: String = GOOGLE_AD_UNIT_ID

    /**
     * With 4, failures one to four show "Try Again" and every failure from the fifth on unlocks
     * questions without an ad.
     */
    private val retryLimit = 4

    private lateinit var questionsAdapter: QuestionsAdapter
    private var defaultUnlockedIndex =
        10 // Default number of questions unlocked
    private var unlockStepSize = 5 // Every time it will show required number of questions

    /**
     * Filled by appends from several sources in whatever order their responses arrive, so the list
     * order is not fixed; the adapter receives this same list object.
     */
    private val questionsList: MutableList<Question> = mutableListOf()

    @Inject
    lateinit var mixpanel: MixpanelAPI

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    /**
     * The active value picks the network in InitiateAdHelper and the reported AdNetwork in
     * onWatchAdClicked, so both mappings must change together.
     */
    enum class AdStrategy {
        alternate,
        facebook,
        google
    }

    private var currentAdStrategy: AdStrategy = AdStrategy.google

    // Single lambda variable with a default function
    private val onOptionAccepted: () -> Unit = {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.prematch)
        // Must run before anything reads userId, contestId or matchName; an id that the intent
        // lacks stays uninitialized, and reading it throws.
        captureIntentData()

        mixpanel.identify(userId)

        val mixpanel_event_properties = JSONObject()
        mixpanel_event_properties.put("Page Name", "PreMatchActivity")
        mixpanel_event_properties.put("Contest ID", contestId)
        mixpanel.track("Page View", mixpanel_event_properties)

        apiService = RetrofitClient.createService(ApiService::class.java)

        findViewById<ImageButton>(R.id.back_button).setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        setupTopSection() // Initialize top UI

        // lifecycleScope runs on the main thread, so these asyncs interleave at suspension points
        // rather than running in parallel threads, and list updates never race.
        lifecycleScope.launch {
            // The live and completed fetches enqueue their per-question detail calls and return,
            // so awaitAll does not wait for those details; their items are appended later, after
            // the adapter exists.
            val liveQuestionsDeferred = async { fetchLiveQuestions(userId, contestId) }
            val completedQuestionsDeferred = async { fetchCompletedQuestions(userId, contestId) }
            val prematchQuestionsDeferred = async {
                try {
                    val prematchQuestions = apiService.getPrematchQuestions(userId, contestId)
                    // Once all API calls are complete, update the RecyclerView
                    updateQuestionsList(prematchQuestions)
                } catch (e: Exception) {
                    // Handle network error

                    Toast.makeText(this@PreMatchActivity, "Failed to fetch prematch questions", Toast.LENGTH_SHORT).show()
                }
            }

            // The config gives the adapter its unlock index and step, so it is in before the adapter
            val fetchConfigDeferred = async { fetchPrematchConfig(userId) }

            // Wait for all four API calls to complete
            awaitAll(liveQuestionsDeferred, completedQuestionsDeferred, prematchQuestionsDeferred, fetchConfigDeferred)

            // Built only after the config fetch, because the adapter receives defaultUnlockedIndex
            // and unlockStepSize as values when it is constructed.
            setupRecyclerView() // Initialize RecyclerView

            // Runs after the adapter exists, since the ad listeners call questionsAdapter
            // directly.
            InitiateAdHelper()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity can be destroyed before the coroutine reaches setupRecyclerView, so the
        // adapter may never have been created.
        if (::questionsAdapter.isInitialized) {
            questionsAdapter.releaseSoundPool() // Release SoundPool when Activity is destroyed
        }
        // Sends queued analytics events before the activity goes away.
        mixpanel.flush()
    }

    private fun InitiateAdHelper() {
        Log.d("PreMatchActivity", "InitiateAdHelper $currentAdStrategy ${showFbAd}")
        // Assigned first in this method; onWatchAdClicked uses its initialization as the sign that
        // the ad helpers are ready.
        googleAdManager = GoogleRewardedAdManager(
            this,
            mixpanel,
            sharedPreferencesHelper,
            googlePlacementId
        ) // AdMob
        GAdHelper = GoogleAdHelper(this, googlePlacementId,mixpanel)//  Google AdMob
        FAdHelper = FbAdHelper(this, placementId,mixpanel)// Facebook

        // With showFbAd false, as it is set here, the alternate strategy picks the Google helper.
        currentAdHelper = when (currentAdStrategy) {
            AdStrategy.alternate -> {
                if (!showFbAd) {
                    GAdHelper
                } else {
                    FAdHelper
                }
            }

            AdStrategy.facebook -> FAdHelper
            AdStrategy.google -> GAdHelper
        }
        // Ads are shown through this wrapper, while the listeners below are attached to the
        // underlying helpers, so load and completion events still reach them.
        currentAdHelper= EventsHelper(currentAdHelper,this)


        GAdHelper.setAdListener(object : AdHelper.AdListener {
            override fun onAdLoaded() {
                Log.d("AdHelper", "Google: Rewarded video ad loaded.")
            }

            override fun onAdFailedToLoad() {
                failedToLoadAdCounter++
                if (failedToLoadAdCounter <= retryLimit) {
                    Toast.makeText(
                        this@PreMatchActivity,
                        "Failed to load. Try Again",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Once retries are used up, the user still gets the next batch of questions
                    // without a completed ad.
                    questionsAdapter.incrementUnlockedIndex()
                    Toast.makeText(
                        this@PreMatchActivity,
                        "Failed to load ad",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            override fun onAdCompleted() {
                // A finished rewarded ad is the normal way more questions open.
                questionsAdapter.incrementUnlockedIndex()
            }

        })

        FAdHelper.setAdListener(object : AdHelper.AdListener {
            override fun onAdLoaded() {
                Log.d("AdHelper", "Facebook: Rewarded video ad loaded.")
            }

            override fun onAdFailedToLoad() {
                failedToLoadAdCounter++
                if (failedToLoadAdCounter <= retryLimit) {
                    Toast.makeText(
                        this@PreMatchActivity,
                        "Failed to load. Try Again",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Mirrors the Google listener, so a mixed run of failures across both networks
                    // is limited by one counter.
                    questionsAdapter.incrementUnlockedIndex()
                    Toast.makeText(
                        this@PreMatchActivity,
                        "Failed to load ad",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            override fun onAdCompleted() {
                questionsAdapter.incrementUnlockedIndex()
            }

        })

    }
    /**
     * A deep-link Uri takes priority: when intent.data is present, extras are ignored entirely,
     * even for keys the Uri lacks.
     */
    private fun captureIntentData() {
        val uri: Uri? = intent.data

        if (uri != null) {
            // Extract values from Uri
            uri.getQueryParameter("userId")?.let { userId = it }
            // Query parameters missing from the Uri leave the matching field uninitialized rather
            // than empty.
            uri.getQueryParameter("contestId")?.let { contestId = it }
            uri.getQueryParameter("matchName")?.let { matchName = it }
            uri.getQueryParameter("roomId")?.let { roomId = it }
        } else {
            // Extract values from Bundle
            intent.extras?.apply {
                getString("userId")?.let { userId = it }
                getString("contestId")?.let { contestId = it }
                getString("matchName")?.let { matchName = it }
                getString("roomId")?.let { roomId = it }
            }
        }
    }

    private fun setupTopSection() {
        findViewById<TextView>(R.id.match_name).text = matchName
    }

    private fun setupRecyclerView() {

        // questionsList is passed by reference, so later appends through updateQuestionsList show
        // up after notifyDataSetChanged.
        questionsAdapter = QuestionsAdapter(
            this,
            contestId,
            questionsList,
            roomId,
            defaultUnlockedIndex,
            unlockStepSize,
            mixpanel,
            this,
            this
        )

        findViewById<RecyclerView>(R.id.questions_list).apply {
            layoutManager = LinearLayoutManager(this@PreMatchActivity)
            adapter = questionsAdapter
        }
    }

    // Generic function to handle API responses consistently
    private fun <T> handleApiResponse(
        call: Call<T>,
        onSuccess: (T) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // Retrofit on Android delivers enqueue callbacks on the main thread, so the callers'
        // counters and list updates need no locking.
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    // onSuccess runs only when the body is non-null; a successful empty body calls
                    // neither callback.
                    response.body()?.let(onSuccess)
                } else {
                    val errorBody = response.errorBody()?.string()
                    // Example: a 404 with an empty error body yields "Error: 404 Not Found", where
                    // the text after the code is whatever response.message() returns, while a body
                    // of "missing" yields "Error: 404 missing".
                    val errorMessage = if (errorBody.isNullOrEmpty()) {
                        "Error: ${response.code()} ${response.message()}"
                    } else {
                        "Error: ${response.code()} $errorBody"
                    }
                    onFailure(Throwable(errorMessage))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                onFailure(t)
            }
        })
    }

    // Function to fetch details of a single question and update the list when all are processed
    private fun augmentQuestionsList(questions: List<Question>, onComplete: () -> Unit) {
        // Captured and changed by every callback below; it is safe to change without locking only
        // because the callbacks all arrive on the main thread.
        var completedRequests = 0 // Initialize the completed request counter
        // An empty list would never trigger a callback, so completion fires at once; this still
        // hides the progress bar through updateQuestionsList.
        if (questions.isEmpty()) {
            onComplete()
            return
        }

        // Each question must have a non-null id, and detail fields are written into the same
        // Question objects that are later added to the list. Example: with three questions where
        // two succeed and one fails, the count reaches three and onComplete runs once, and only
        // the two successes are marked COMPLETED.
        for (question in questions) {
            handleApiResponse(
                apiService.getQuestionDetails(userId, question.id!!),
                onSuccess = { responseBody ->
                    question.user_answer_id = responseBody.user_answer_id
                    question.correct_option_id = responseBody.correct_option_id
                    question.explanation = responseBody.explanation
                    question.status = QuestionStatus.COMPLETED

                    // Increment the completed request count and check if all requests are done
                    completedRequests++
                    checkCompletion(completedRequests, questions.size, onComplete)
                },
                onFailure = { throwable ->
                    // Increment the completed request count and check if all requests are done
                    completedRequests++
                    checkCompletion(completedRequests, questions.size, onComplete)
                }
            )
        }
    }

    private fun checkCompletion(
        completedRequests: Int,
        totalRequests: Int,
        onComplete: () -> Unit
    ) {
        // Equality rather than >= means onComplete fires exactly once, when the last of the
        // requests returns.
        if (completedRequests == totalRequests) {
            // Once all the API calls for this particular list are done, call onComplete
            onComplete()
        }
    }

    private suspend fun fetchPrematchConfig(userId: String) {
        try {
            val fetchedConfig = apiService.getPrematchConfig(userId)
            // Null fields keep the defaults. Example: a config with initialUnlockedIndex 8 and no
            // step size gives the adapter 8 and 5.
            fetchedConfig.initialUnlockedIndex?.let { defaultUnlockedIndex = it }
            fetchedConfig.unlockStepSize?.let { unlockStepSize = it }
        } catch (e: Exception) {
            Toast.makeText(this, "Failed to fetch live questions", Toast.LENGTH_SHORT).show()
        }
    }

    private suspend fun fetchAdConfig() {
        val fetchedConfig = apiService.getAdConfig(userId)
        // Only "facebook" and "google" map by name; any other value, including null, selects
        // alternate. Exceptions from the call are not caught here.
        currentAdStrategy = when (fetchedConfig.prematch) {
            "facebook" -> AdStrategy.facebook
            "google" -> AdStrategy.google
            else -> AdStrategy.alternate
        }
    }

    private suspend fun fetchLiveQuestions(userId: String, contestId: String) {
        try {
            val liveQuestions = apiService.getLiveQuestions(userId, contestId)
            // Call the helper function to add details and update the list only after all details are added
            augmentQuestionsList(liveQuestions) {
                // Appends without clearing, so live, completed and prematch items accumulate in
                // one list.
                updateQuestionsList(liveQuestions, clear = false)
            }
        } catch (e: Exception) {
            // Handle network error

            Toast.makeText(this, "Failed to fetch live questions", Toast.LENGTH_SHORT).show()
        }
    }

    private suspend fun fetchCompletedQuestions(userId: String, contestId: String) {
        try {
            val completedQuestions = apiService.getCompletedQuestions(userId, contestId)
            // Call the helper function to add details and update the list only after all details are added
            augmentQuestionsList(completedQuestions) {
                updateQuestionsList(completedQuestions, clear = false)
            }
        } catch (e: Exception) {
            // Handle network error

            Toast.makeText(this, "Failed to fetch completed questions", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every caller uses the default, so each call appends; the clear option exists only for a
     * caller that passes true.
     */
    private fun updateQuestionsList(questions: List<Question>, clear: Boolean = false) {
        if (clear) {
            questionsList.clear()
        }
        questionsList.addAll(questions)
        // Early calls arrive before the adapter exists, and the adapter then reads the list when
        // it is created.
        if (::questionsAdapter.isInitialized) {
            questionsAdapter.notifyDataSetChanged()
        }

        // Hide the progress bar
        findViewById<ProgressBar>(R.id.progressBarQ).visibility = View.GONE

// Show the RecyclerView
        findViewById<RecyclerView>(R.id.questions_list).visibility = View.VISIBLE
    }


    fun switchAds() {
    }

    /**
     * The onOptionAccepted parameter shadows the field of the same name, so the adapter's own
     * callback is the one invoked.
     */
    override fun onOptionSelected(
        questionId: String,
        selectedOptionId: String,
        roomId: String,
        onOptionAccepted: () -> Unit
    ) {
        // Create the request body with the room id
        val requestBody = LockAnswerRequest(roomId)

        // Make the API call to post the answer
        val call = apiService.lockAnswer(userId, questionId, selectedOptionId, requestBody)

        call.enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                // The adapter's callback runs only on a 2xx response; server errors and network
                // failures show a toast and leave the callback uncalled.
                if (response.isSuccessful) {
                    // The server responded successfully
                    onOptionAccepted()
                } else {
                    // Handle the error

                    Log.d("LockAnswer", "Error. ${response.code()}: ${response.message()}")
                    Toast.makeText(this@PreMatchActivity, "Error. ${response.code()}: ${response.message()}.Please check again.", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                // Handle the network/server error

                Toast.makeText(this@PreMatchActivity, "Network Error: ${t.message}", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Declared because JSONObject.put can throw JSONException while building the event properties.
     */
    @Throws(JSONException::class)
    override fun onWatchAdClicked() {
        // Adapter buttons can be tapped before the coroutine reaches InitiateAdHelper, and
        // currentAdHelper is assigned in that same main-thread pass.
        if(!::googleAdManager.isInitialized){
            Log.e("AdHelper", "currentAdHelper is not initialized yet. Cannot show ad.")
            showToast("Ad is not ready yet. Please try again later.")
            return
        }

        Log.d("AdHelper", "currentAdHelper: $currentAdHelper")
        // The ad is requested before tracking, so the event is logged on every click, whether or
        // not the ad later loads.
        currentAdHelper.showAd()

        // Track an event
        val mixpanelEventProperties = JSONObject().apply {
            put(
                "Page",
                "PreMatch"
            )
            put("Current Strategy", currentAdStrategy.toString())

            // Repeats the network choice from InitiateAdHelper, so the reported network matches
            // the helper that showAd used.
            put(
                "AdNetwork", when ( currentAdStrategy) {
                    AdStrategy.facebook -> "facebook"
                    AdStrategy.google -> "google"
                    AdStrategy.alternate -> {
                        if (showFbAd) "facebook" else "google"
                    }

                    else -> {
                        throw IllegalArgumentException("Unknown AdStrategy")
                    }
                }
            )
        }

        mixpanel.track(
            "Watch Ad Clicked",
            mixpanelEventProperties
        )
    }


}
