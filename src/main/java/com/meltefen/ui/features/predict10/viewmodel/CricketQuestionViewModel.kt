/*
 * Runs a question-by-question prediction flow: it fetches a contest's questions, resumes at the
 * position the backend reports, locks each chosen option through the repository and moves on to
 * the next question. getLiveQuestions fills the Compose question list. Then loadLastAnsweredIndex
 * sets the current index and preloadImages warms the image cache for every option. lockAnswer asks
 * for a double-points booster when a rewarded ad was watched for the current index, and on success
 * selectPlayer briefly highlights the option before advancing. Rewarded-ad callbacks keep watch
 * and retry state per question index, and the isIndexUpdateInProgress flag keeps index changes
 * from overlapping.
 */
package com.meltefen.ui.features.predict10.viewmodel

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.meltefen.ads.AdHelper
import com.meltefen.ads.GoogleRewardedAdManager
import com.meltefen.models.LockAnswerRequest
import com.meltefen.models.Question
import com.meltefen.models.RoomResponse
import com.meltefen.repository.Repository
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.utils.ApiState
import com.meltefen.utils.SharedPref
import com.meltefen.utils.deleteInt
import com.meltefen.utils.showLog
import com.mixpanel.android.mpmetrics.MixpanelAPI

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * context and repository come through the constructor, while mixpanel and sharedPreferencesHelper
 * are lateinit fields that Hilt sets only after the constructor has run.
 */
@HiltViewModel
class CricketQuestionViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val repository: Repository
) : ViewModel() {

    @Inject
    lateinit var mixpanel: MixpanelAPI

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    /**
     * A snapshot state list, so Compose recomposes when it is cleared and refilled; callers get it
     * only as a read-only List.
     */
    private val _questions = mutableStateListOf<Question>()
    val questions: List<Question>
        get() = _questions

    private val _isLiveQuestionLoading = mutableStateOf(false)
    /**
     * Exposed as MutableState, so the UI can write it too; the view model sets it true on Loading
     * and false on both Success and Error.
     */
    val isLiveQuestionLoading: MutableState<Boolean> = _isLiveQuestionLoading

    private val _currentQuestionIndex = mutableIntStateOf(0)

    // Exposed to Compose, backed by the internal int state
    val currentQuestionIndex: MutableState<Int> = _currentQuestionIndex

    /**
     * Holds the option id of the answer just locked for 500 ms and is then reset to null, so the
     * UI can highlight the choice briefly.
     */
    private val _selectedPlayer = mutableStateOf<String?>(null)
    val selectedPlayer: MutableState<String?> = _selectedPlayer

    // Store the current contest ID
    private var currentContestId: String = ""
    /**
     * Stays empty until getRoomDetail or lockAnswer sets it. While it is empty,
     * loadLastAnsweredIndex skips the backend and starts at question 0, so the room must be set
     * before questions arrive for the position to be resumed.
     */
    private var currentRoomId: String = ""

    private val _roomDetailState = MutableStateFlow<ApiState<RoomResponse?>>(ApiState.Loading)
    val roomDetailState: MutableStateFlow<ApiState<RoomResponse?>> = _roomDetailState

    /**
     * Starts as Loading before any answer is locked, and each lockAnswer call sets it back to
     * Loading before forwarding the repository's states.
     */
    private val _lockAnswerState = MutableStateFlow<ApiState<Unit>>(ApiState.Loading)
    val lockAnswerState: MutableStateFlow<ApiState<Unit>> = _lockAnswerState



    /**
     * Becomes true when the last question's answer is locked or when the backend's question number
     * equals the question count; nothing in this class sets it back to false.
     */
    private val _lastQuestionAlreadyCompleted = MutableStateFlow(false)
    val lastQuestionAlreadyCompleted: StateFlow<Boolean> = _lastQuestionAlreadyCompleted.asStateFlow()

    /**
     * Shared by selectPlayer and loadLastAnsweredIndex: while either one holds it, the other
     * returns without changing the index. selectPlayer clears it after its delay; the loader
     * clears it on Success, Error, an exception or an empty room id.
     */
    private var isIndexUpdateInProgress = false

    fun getLiveQuestions(contestId: String) {
        currentContestId = contestId
        viewModelScope.launch {
            repository.getLiveQuestions(contestId).collect { state ->
                when (state) {
                    is ApiState.Success -> {
                        _isLiveQuestionLoading.value = false
                        // Each successful fetch also removes the stored reward count.
                        clearRewardApplied()

                        // Clearing before addAll replaces the list, so a repeated fetch does not
                        // duplicate questions.
                        _questions.clear()
                        _questions.addAll(state.data)

                        if (_questions.isNotEmpty()) {
                            // The index restore and the image preload run only when questions
                            // exist; with an empty result the index keeps its old value.
                            loadLastAnsweredIndex(contestId) // ✅ Load index from backend
                            preloadImages(context = context)

                            val props = JSONObject().apply {
                                put("Page", "PreMatchPredictionActivity")
                                put("Contest ID", contestId)
                                put("Total Questions", _questions.size)
                            }
                            mixpanel.track("Live Questions Fetched", props)
                        }
                    }

                    is ApiState.Error -> {
                        _isLiveQuestionLoading.value = false
                        Log.e("CricketViewModel", "Error fetching questions: ${state.message}")

                        val props = JSONObject().apply {
                            put("Page", "PreMatchPredictionActivity")
                            put("Contest ID", contestId)
                            put("Error Message", state.message)
                        }
                        mixpanel.track("Live Questions Fetch Failed", props)
                    }

                    is ApiState.Loading -> {
                        _isLiveQuestionLoading.value = true
                    }
                }
            }
        }
    }


    private fun preloadImages(context: Context) {
        // Gathers the option image URLs of all questions; a question with null options adds
        // nothing, and distinct makes each shared image load once.
        val urls = _questions
            .flatMap { question ->
                question.options?.map { option ->
                        option.imageUrl.toString()
                } ?: emptyList()
            }
            .distinct()

        val imageLoader = ImageLoader(context)

        // Runs on the IO dispatcher at a fixed 156x200 size with disk and memory caching. The try
        // around each request logs a failed URL and lets the loop go on to the rest.
        viewModelScope.launch(Dispatchers.IO) {
            urls.forEach { url ->
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .size(156, 200) // Force consistent scaling
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .build()

                try {
                    imageLoader.execute(request)
                } catch (e: Exception) {
                    Log.e("CricketViewModel", "Error preloading image: $url", e)
                }
            }
        }
    }



    /**
     * Reached from lockAnswer after a successful lock; a second call while the guard is held is
     * ignored, so a double tap cannot skip a question.
     */
    private fun selectPlayer(playerId: String) {
        if (isIndexUpdateInProgress) return  // ✅ Prevent double-trigger
        isIndexUpdateInProgress = true       // ✅ Start guard

        _selectedPlayer.value = playerId

        viewModelScope.launch {
            // The half-second wait keeps the selection visible before it is cleared. Because the
            // advance comes after it, code that runs right after this call, such as lockAnswer's
            // tracking, still sees the answered question's index.
            delay(500)

            _selectedPlayer.value = null

            // Track the selection first
            val props = JSONObject().apply {
                put("Page", "PreMatchPredictionActivity")
                // Reads the title at the index before it is incremented, so the event names the
                // answered question; this needs a non-empty list.
                put("Question", questions[_currentQuestionIndex.intValue].title)
                put("Question Index", _currentQuestionIndex.intValue)
                put("Selected Player ID", playerId)
            }
            mixpanel.track("Answer Selected", props)

            // Increment the index
            if (_currentQuestionIndex.intValue < _questions.size - 1) {
                _currentQuestionIndex.intValue++
                resetAdStateForCurrentQuestion()
                showLog("Current Question Index updated to ${_currentQuestionIndex.intValue}")
            }

            isIndexUpdateInProgress = false  // ✅ Done
        }
    }


    /**
     * Null when the list is empty or when the index equals the size, as it does after the loader
     * marks a fully completed quiz.
     */
    val currentQuestion: Question?
        get() = if (_questions.isNotEmpty() && _currentQuestionIndex.intValue < _questions.size) {
            _questions[_currentQuestionIndex.intValue]
        } else null

    val totalQuestions: Int
        get() = _questions.size


    /**
     * Records the room id that loadLastAnsweredIndex checks, then forwards every emitted state
     * into roomDetailState.
     */
    fun getRoomDetail(roomId: String) {
        currentRoomId = roomId
        viewModelScope.launch {
            repository.getRoomDetail(roomId).collect {
                _roomDetailState.value = it
            }
        }
    }


    fun lockAnswer(
        questionId: String,
        optionId: String,
        roomId: String,
        isMandatoryAdWatched: Boolean = false
    ) {
        currentRoomId = roomId

        viewModelScope.launch {
            _lockAnswerState.value = ApiState.Loading

            // A mandatory ad means no booster even if a rewarded ad was watched. Otherwise
            // "2XPOINTS" is sent only when adWatchedMap holds true for the current index.
            val actualBooster = when {
                isMandatoryAdWatched -> null
                isAdWatchedForCurrentQuestion() -> "2XPOINTS"
                else -> null
            }

            repository.lockAnswer(
                questionId, optionId, LockAnswerRequest(roomId, actualBooster)
            ).collect { state ->
                _lockAnswerState.value = state

                // On success, selectPlayer schedules the highlight and the advance, and _adWatched
                // is cleared at once; the map entry for this index stays as it is.
                if (state is ApiState.Success) {
                    // ✅ Select locally and move to next question
                    selectPlayer(optionId)
                    _adWatched.value = false

                    // ✅ Track the locked answer event
                    val props = JSONObject().apply {
                        put("Page", "PreMatchPredictionActivity")
                        put("Question Index", _currentQuestionIndex.intValue)
                        put("Question", questions[_currentQuestionIndex.intValue].title)
                        put("questionId", questionId)
                        put("optionId", optionId)
                        put("Used Booster", actualBooster != null)
                    }
                    mixpanel.track("Question Answered", props)

                    showLog("Current Index which answer is locked is ${_currentQuestionIndex.intValue}")
                    showLog("Current Index is ${_currentQuestionIndex.intValue} and total questions are ${_questions.size - 1}")
                    // Compares the answered index, which has not advanced yet because of
                    // selectPlayer's delay, with the last index: with 10 questions, locking index
                    // 9 sets the completion flag.
                    if (_currentQuestionIndex.intValue == _questions.size - 1) {
                        _lastQuestionAlreadyCompleted.value = true
                    }

                } else if (state is ApiState.Error) {
                    val props = JSONObject().apply {
                        put("Page", "PreMatchPredictionActivity")
                        put("Question Index", _currentQuestionIndex.intValue)
                        put("Question ID", questionId)
                        put("Option ID", optionId)
                        put("Error Message", state.message)
                    }
                    mixpanel.track("Answer Lock Failed", props)
                }
            }
        }
    }



    // Loads the last answered question index from the backend
    private fun loadLastAnsweredIndex(contestId: String) {
        viewModelScope.launch {
            try {
                // The guard is checked inside the coroutine, so a selectPlayer in progress when
                // this runs makes the whole resume step skip.
                if (isIndexUpdateInProgress) return@launch
                isIndexUpdateInProgress = true

                // Without a room id the backend is not asked and the quiz starts from question 0.
                if (currentRoomId.isEmpty()) {
                    _currentQuestionIndex.intValue = 0
                    isIndexUpdateInProgress = false
                    return@launch
                }

                showLog("Fetching last question index from backend for contest $contestId")

                repository.getLastQuestion(contestId).collect { state ->
                    when (state) {
                        is ApiState.Success -> {
                            val backendQuesNumber = state.data.question.quesNumber

                            if (backendQuesNumber != null) {
                                // Clamps to 0..size; with 10 questions, -2 becomes 0, 4 stays 4,
                                // and both 10 and 15 become 10, which makes currentQuestion null.
                                val safeIndex = when {
                                    backendQuesNumber < 0 -> 0
                                    backendQuesNumber >= _questions.size -> _questions.size
                                    else -> backendQuesNumber
                                }

                                _currentQuestionIndex.intValue = safeIndex

                                // Check if the entire quiz is already completed
                                if (backendQuesNumber == _questions.size) {
                                    // Set only when the number equals the count exactly: 10 of 10
                                    // sets it, but 15 of 10 only clamps the index.
                                    _lastQuestionAlreadyCompleted.value = true
                                    showLog("Last question already completed based on backend data")
                                }
                            } else {
                                // A null number is treated as a fresh start: the stored ad-watched
                                // count and reward count are deleted and the index goes to 0.
                                showLog("Backend returned null question number, starting from question 0")
                                SharedPref.deleteSharedPref(context, "ad_watched_count")
                                clearRewardApplied()
                                _currentQuestionIndex.intValue = 0
                            }

                            // The guard is released only on Success or Error; Loading emissions
                            // leave it held.
                            isIndexUpdateInProgress = false
                        }

                        is ApiState.Error -> {
                            showLog("Error fetching last question index: ${state.message}")
                            _currentQuestionIndex.intValue = 0
                            isIndexUpdateInProgress = false
                        }

                        is ApiState.Loading -> {
                            showLog("Loading last question index from backend...")
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown while collecting resets the same way as a null number and
                // releases the guard.
                showLog("Exception while fetching from backend: ${e.message}")
                _currentQuestionIndex.intValue = 0
                SharedPref.deleteSharedPref(context, key = "ad_watched_count")
                clearRewardApplied()
                isIndexUpdateInProgress = false
            }
        }
    }




    /**
     * lateinit: initializeAdHelper must run before showRewardedAd, or the access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var googleAdHelper: AdHelper


    // Track the ad watched state for the current question
    private val adWatchedMap = mutableMapOf<Int, Boolean>() // key = index
    /**
     * Both maps are keyed by question index and keep their entries across questions;
     * _adRetryCountState mirrors the retry count of the current index for the UI.
     */
    private val adRetryCountMap = mutableMapOf<Int, Int>()   // key = index
    private val _adRetryCountState = MutableStateFlow(0) // For UI observation
    /**
     * The third failed load for one question grants the booster as if the ad had been watched.
     */
    private val maxRetryCount = 3 // Define max retry count



    private val _adWatched = MutableStateFlow(false)
    /**
     * True after a completed ad or a max-retry grant for the current question; cleared when an ad
     * loads, when an answer locks and when the index advances.
     */
    val adWatched: StateFlow<Boolean> get() = _adWatched.asStateFlow()

    val adRetryCountState: StateFlow<Int> = _adRetryCountState

    /**
     * Runs right after an advance and resets the watch flag and retry count of the new index, both
     * in the maps and in the observed flows.
     */
    private fun resetAdStateForCurrentQuestion() {
        val index = _currentQuestionIndex.intValue
        adWatchedMap[index] = false
        adRetryCountMap[index] = 0
        _adRetryCountState.value = 0
        _adWatched.value = false
    }

    private fun markAdWatchedForCurrentQuestion() {
        adWatchedMap[_currentQuestionIndex.intValue] = true
        _adWatched.value = true
    }

    /**
     * Counts from a missing entry as 0, so the first failure returns 1, and publishes the new
     * count to the UI.
     */
    private fun incrementRetryForCurrentQuestion(): Int {
        val index = _currentQuestionIndex.intValue
        val current = adRetryCountMap[index] ?: 0
        val newRetry = current + 1
        adRetryCountMap[index] = newRetry
        _adRetryCountState.value = newRetry
        return newRetry
    }

    private fun isAdWatchedForCurrentQuestion(): Boolean {
        // A missing entry counts as not watched.
        return adWatchedMap[_currentQuestionIndex.intValue] == true
    }

    fun initializeAdHelper(context: Context) {
        // Builds the rewarded-ad manager and attaches the listener; calling this again replaces
        // the helper and its listener.
        googleAdHelper = GoogleRewardedAdManager(context, mixpanel, sharedPreferencesHelper, "YOUR_REWARDED_AD_UNIT_ID")
        googleAdHelper.setAdListener(
            object : AdHelper.AdListener {
                override fun onAdLoaded() {
                    // A freshly loaded ad clears the watched flag, so the UI can offer it again.
                    _adWatched.value = false
                    showLog("Google rewarded Ad loaded")
                }

                override fun onAdCompleted() {
                    // The marking is launched on viewModelScope, while the tracking below runs at
                    // once and reads the index at callback time.
                    viewModelScope.launch {
                        markAdWatchedForCurrentQuestion()
                    }
                    val props = JSONObject().apply {
                        put("Page", "PreMatchPredictionActivity")
                        put("Ad Type", "Rewarded Ad")
                        put("Current Question Index", _currentQuestionIndex.intValue)
                    }
                    mixpanel.track("Ad Watched", props)
                }

                override fun onAdFailedToLoad() {
                    // Failures 1 and 2 reload the ad; the third reaches maxRetryCount and marks
                    // the question as watched without reloading. The "Ad Failed to Load" event
                    // below is tracked on every failure, including the one that grants the
                    // booster.
                    val retryCount = incrementRetryForCurrentQuestion()

                    if (retryCount >= maxRetryCount) {
                        viewModelScope.launch {
                            markAdWatchedForCurrentQuestion()
                        }
                        showLog("Max retry reached. Granting booster.")
                        val props = JSONObject().apply {
                            put("Page", "PreMatchPredictionActivity")
                            put("Ad Type", "Rewarded Ad")
                            put("Retries", retryCount)
                            put("Current Question Index", _currentQuestionIndex.intValue)
                        }
                        mixpanel.track("Booster Granted After Ad Failures", props)
                    } else {
                        // Retry loading the ad until the max retry count is reached
                        googleAdHelper.loadAd()
                    }
                    showLog("Ad failed to load")
                    val props = JSONObject().apply {
                        put("Page", "PreMatchPredictionActivity")
                        put("Ad Type", "Rewarded Ad")
                    }
                    mixpanel.track("Ad Failed to Load", props)
                }
            }
        )
    }

    // Called by the UI to show the rewarded ad
    fun showRewardedAd() {
        val props = JSONObject().apply {
            put("Page", "PreMatchPredictionActivity")
            // Records the helper's toString text as the strategy in use before the ad is shown.
            put("Current Strategy", googleAdHelper.toString())
        }
        mixpanel.track("Watch Ad Clicked", props)
        googleAdHelper.showAd()
    }


    /**
     * Removes the stored "num_reward_applied" integer in a coroutine. It is called when questions
     * are fetched, when the backend has no question number and when the resume step throws.
     */
    fun clearRewardApplied(){
        viewModelScope.launch{
            context.deleteInt(key = "num_reward_applied")
        }
    }

}
