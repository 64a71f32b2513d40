/*
 * Drives the live match screen: it opens a socket for one room and contest, turns each incoming
 * JSON frame into updates of a single immutable MatchLiveUiState, and exposes slices of that state
 * as eagerly started StateFlows. init(roomId, contestId, matchId) must run before connectSocket,
 * because the auth and leaderboard messages and the repository calls read those ids. Questions
 * move through POST_OUTCOME (new ball), QUESTION_CLOSED (lock) and QUESTION_RESULT (show the
 * answer for 3 s, then promote any ball that arrived meanwhile). Answer locks, boosters, past
 * balls, ad rewards and the video id are fetched or sent through the repository, and user actions
 * are tracked as Mixpanel events.
 */
package com.meltefen.ui.features.match.viewmodel

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltefen.BuildConfig
import com.meltefen.ads.AdHelper
import com.meltefen.ads.GoogleRewardedAdManager
import com.meltefen.models.Booster
import com.meltefen.models.LockAnswerRequest
import com.meltefen.models.PastBallQuestionsResponse
import com.meltefen.network.WebSocketManager
import com.meltefen.repository.Repository
import com.meltefen.state.SocketEvent
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.features.match.utils.AdItem
import com.meltefen.ui.features.match.utils.BoosterTypes
import com.meltefen.ui.features.match.utils.LeaderboardItem
import com.meltefen.ui.features.match.utils.LiveBall
import com.meltefen.ui.features.match.utils.LiveMatchErrorTypes
import com.meltefen.ui.features.match.utils.LiveMatchTypes
import com.meltefen.ui.features.match.utils.PastBallNew
import com.meltefen.ui.features.match.utils.Payload
import com.meltefen.ui.features.match.utils.Question
import com.meltefen.ui.features.match.utils.Scorecard
import com.meltefen.ui.features.match.utils.WebSocketResponse
import com.meltefen.utils.ApiState
import com.meltefen.utils.showLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.lifecycle.HiltViewModel
import org.json.JSONObject
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The socket manager and repository come through the constructor, while mixpanel and
 * sharedPreferencesHelper are field-injected and so are set only after the constructor has run.
 * The init block therefore uses only the constructor-injected members, and the field-injected ones
 * are read only from later calls.
 */
@HiltViewModel
class MatchLiveViewModelNew @Inject constructor(
    internal val webSocketManager: WebSocketManager,
    private val repository: Repository) : ViewModel() {

    companion object {
        /**
         * Upper bound, 15 000 ms (15 s), that connectSocket waits for the first auth event before
         * marking the connection as timed out.
         */
        private const val CONNECTION_TIMEOUT_MS = 15_000L
        /**
         * Passed to GoogleRewardedAdManager when the ad helper is built, and sent as the placement
         * property of the ad-completed event.
         */
        private const val GOOGLE_AD_PLACEMENT_ID = "YOUR_REWARDED_AD_UNIT_ID"
    }

    /**
     * These three ids are set only by init(). Any call that reads them first (connectSocket,
     * subscribeLeaderboard, lockTheAnswer, getContestBoosters) throws
     * UninitializedPropertyAccessException.
     */
    lateinit var roomId: String
    lateinit var contestId: String
    lateinit var matchId: String

    @Inject
    lateinit var mixpanel: MixpanelAPI

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    /**
     * Seconds that lockTheAnswer waits before sending a lock request. Set by fetchAnswerDelay; 0
     * means the request is sent at once.
     */
    internal var answerDelaySeconds: Int = 0

    /**
     * Assigned only in initializeAdHelper. showRewardedAd and the retry path read it, so they must
     * not run before that call.
     */
    internal lateinit var googleAdHelper: GoogleRewardedAdManager
    /**
     * Counts consecutive ad load failures. It rises by one per retry up to maxRetryCount and goes
     * back to 0 when an ad loads.
     */
    internal var retryCount: Int = 0
    /**
     * Holds the current connect-and-wait-for-auth coroutine, so that a reconnect or close can
     * cancel it and only one attempt runs at a time.
     */
    private var connectionJob: Job? = null

    /**
     * The single source of truth for the screen. Every change goes through updateState, which
     * applies copy() to the latest value.
     */
    private val _uiState = MutableStateFlow(MatchLiveUiState())
    val uiState: StateFlow<MatchLiveUiState> = _uiState

    /**
     * Each derived flow is started eagerly in viewModelScope, so its .value can be read at any
     * time. Each initial value matches the default of the same field in MatchLiveUiState.
     */
    val isSocketLoading: StateFlow<Boolean> = uiState.map { it.isSocketLoading }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)
    val connectionStatus: StateFlow<Boolean> = uiState.map { it.isConnected }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val leaderboard: StateFlow<List<LeaderboardItem>> = uiState.map { it.leaderboard }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val showAdNow: StateFlow<Boolean> = uiState.map { it.showAdNow }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val liveBall: StateFlow<LiveBall?> = uiState.map { it.liveBall }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val scorecard: StateFlow<Scorecard?> = uiState.map { it.scorecard }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val questionClosed: StateFlow<String?> = uiState.map { it.questionClosed }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val lockTheQuestion: StateFlow<Boolean> = uiState.map { it.lockTheQuestion }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val questionResult: StateFlow<QuestionResult?> = uiState.map { it.questionResult }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val isQuestionResultOut: StateFlow<Boolean> = uiState.map { it.isQuestionResultOut }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val noMatchFound: StateFlow<Boolean> = uiState.map { it.noMatchFound }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val isContestEnded: StateFlow<Boolean> = uiState.map { it.isContestEnded }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val adId: StateFlow<String> = uiState.map { it.adId }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")
    val adRewardAmount: StateFlow<String> = uiState.map { it.adRewardAmount }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /**
     * Replay 1 lets a late collector get the last status. DROP_OLDEST means tryEmit never fails
     * for lack of buffer, so it can be called from the non-suspending message handler.
     */
    private val _currentLiveStatus = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val currentLiveStatus: SharedFlow<String> = _currentLiveStatus.asSharedFlow()
    /**
     * The last status pushed to _currentLiveStatus. A LIVE_STATUS frame that repeats it is not
     * emitted again.
     */
    private var lastEmittedStatus: String? = null

    /**
     * Maps option id to true while its lock request is loading and to false once the request ends,
     * whichever way it ends.
     */
    internal val _lockAnswerState = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val lockAnswerState: StateFlow<Map<String, Boolean>> = _lockAnswerState

    /**
     * Option ids whose lock request returned an error. They build up until clearFailedLocks
     * empties the set.
     */
    internal val _failedLockOptionIds = MutableStateFlow<Set<String>>(emptySet())
    val failedLockOptionIds: StateFlow<Set<String>> = _failedLockOptionIds

    /**
     * Holds every state the boosters call emits, Loading included, so the UI sees the full request
     * lifecycle.
     */
    internal val _contestBoostersState = MutableStateFlow<ApiState<Map<String, Booster>>>(ApiState.Loading)
    val contestBoostersState: StateFlow<ApiState<Map<String, Booster>>> = _contestBoostersState
    /**
     * The job and flag below mark the 3 s window after a QUESTION_RESULT. While the flag is true,
     * a POST_OUTCOME ball is parked in pendingNewQuestion instead of replacing the shown ball.
     */
    private var processingResultJob: Job? = null
    private val isProcessingResult = MutableStateFlow(false)
    /**
     * Compose snapshot list of past balls, newest first and capped at 6 entries, filled from
     * POST_OUTCOME questions.
     */
    private val _pastBalls = mutableStateListOf<PastBallNew>()
    val pastBalls: List<PastBallNew> = _pastBalls
    /**
     * Has no replay or buffer, so emit waits for active collectors. A signal sent while nobody
     * collects is lost.
     */
    private val _boosterPowerChanged = MutableSharedFlow<Unit>()
    val boosterPowerChanged: SharedFlow<Unit> = _boosterPowerChanged.asSharedFlow()

    /**
     * Number of options the user must select before onOptionsSelected locks them; defaults to 1
     * (no booster).
     */
    private val _maxSelectableOptions = MutableStateFlow(1)
    val maxSelectableOptions: StateFlow<Int> = _maxSelectableOptions

    /**
     * Set to false when an ad loads and again after an ad completes.
     */
    internal val _adWatched = MutableStateFlow(false)
    val adWatched: StateFlow<Boolean> = _adWatched.asStateFlow()

    /**
     * With the linear backoff in onAdFailedToLoad, this allows three reloads after 2, 4 and 6
     * seconds.
     */
    private val maxRetryCount = 3

    /**
     * Runs at construction, so event collection and the answer-delay fetch are already running
     * before init() or connectSocket can be called.
     */
    init {
        observeSocketEvents()
        fetchAnswerDelay()
    }

    /**
     * Immutable snapshot of the screen. Handlers change it only through updateState with copy(),
     * so fields that are not named keep their current values.
     */
    data class MatchLiveUiState(
        val isSocketLoading: Boolean = true,
        val isConnected: Boolean = false,
        val leaderboard: List<LeaderboardItem> = emptyList(),
        val liveBall: LiveBall? = null,
        val scorecard: Scorecard? = null,
        val questionClosed: String? = null,
        val lockTheQuestion: Boolean = false,
        val questionResult: QuestionResult? = null,
        val isQuestionResultOut: Boolean = false,
        val pendingNewQuestion: LiveBall? = null,
        val noMatchFound: Boolean = false,
        val errorMessage: String? = null,
        val showAdNow: Boolean = false,
        val isContestEnded: Boolean = false,
        val adId: String = "",
        val adRewardAmount: String = "",
        val showAdPopup: Boolean = false,
        val newAdQuestionFromStream: String = "",
        val newAdRewardFromStream: String = "",
        val isLoading: Boolean = true,
        val error: String? = null,
        val leaderboardItems: List<LeaderboardItem> = emptyList(),
        val isQuestionLocked: Boolean = false,
        val isNewQuestionFromStream: Boolean = false,
        val impactZone: String? = null,
        val isAnswerLocked: Boolean = false,
        val newEventId: LiveBall? = null,
        val showAnswerCounts: Boolean = false,
        val rightAns: String? = null,
        val showResult: Boolean = false,
        val newQuestionId: String? = null,
        val contestEnded: Boolean = false,
        val showSkip: Boolean = false,
        val isRetrying: Boolean = false
    )

    /**
     * Both ids are stored as strings, made with toString() from the payload values.
     */
    data class QuestionResult(val questionId: String, val correctOptionId: String)

    /**
     * Stores the ids, then starts three independent repository collections. Each call launches new
     * collectors, so calling it twice runs each fetch twice.
     */
    fun init(roomId: String, contestId: String, matchId: String) {
        this.roomId = roomId
        this.contestId = contestId
        this.matchId = matchId

        getContestBoosters()
        getPastBallQuestionInfo()
        getYoutubeVideoId_2()
    }

    /**
     * Builds the auth frame from a raw string template. The token is read from preferences at call
     * time, and trimIndent strips the shared leading indent.
     */
    private fun buildAuthMessage(roomId: String, contestId: String): String =
        """
            {
                "type":"auth",
                "payload" : {},
                "token": "${sharedPreferencesHelper.getAuthToken()}",
                "room_id": "${roomId}",
                "contest_id": "${contestId}"
            }
        """.trimIndent()

    /**
     * A timeout only updates state and leaves the socket open, so a late auth or message can still
     * mark the connection as live through observeSocketEvents.
     */
    fun connectSocket() {
        connectionJob?.cancel()
        connectionJob = viewModelScope.launch {
            // 1) Start WS
            webSocketManager.connect(
                socketUrl = BuildConfig.SOCKET_URL + "/matchlive",
                authMsg = buildAuthMessage(roomId, contestId),
                pageName = "MatchLiveV2"
            )

            // 2) Wait up to CONNECTION_TIMEOUT_MS for the FIRST AUTH event
            val auth = withTimeoutOrNull(CONNECTION_TIMEOUT_MS) {
                // withTimeoutOrNull returns null if no auth arrives within 15 s; that null is what
                // the branch below treats as a failed connection.
                webSocketManager.awaitSocketAuth()
            }

            // 3) If no AUTH => treat as failed connection (but DO NOT cancel)
            if (auth == null) {
                updateState {
                    it.copy(
                        isSocketLoading = true, // open full-screen loading in UI
                        isConnected = false,    // show in UI
                        errorMessage = "Connection timed out"
                    )
                }
            }
        }
    }

    fun closeSocket() {
        connectionJob?.cancel()
        webSocketManager.close()
    }

    /**
     * Maps socket manager events onto uiState for the lifetime of viewModelScope. Message frames
     * are always handled, whereas connect, disconnect and error events change state only while
     * canRetryForReason allows it.
     */
    private fun observeSocketEvents() {
        viewModelScope.launch {
            webSocketManager.events.collect { event ->
                when (event) {
                    is SocketEvent.MessageReceived -> {
                        // Marks the socket as live on the first message after a disconnect. While
                        // it stays connected, later messages skip this update.
                        if (!connectionStatus.value) {
                            updateState {
                                it.copy(
                                    isSocketLoading = false,
                                    isConnected = true
                                )
                            }
                        }
                        handleSocketMessage(event.message)
                    }
                    SocketEvent.Connected, SocketEvent.Disconnected -> {
                        // Connection and error events change state only while the manager allows
                        // retries for "MatchLiveV2". That string must match the page name passed
                        // to connect.
                        if (webSocketManager.canRetryForReason("MatchLiveV2")) {
                            if (event == SocketEvent.Connected) {
                                updateState {
                                    it.copy(
                                        isSocketLoading = false,
                                        isConnected = true,
                                        errorMessage = null
                                    )
                                }
                            } else {
                                updateState {
                                    it.copy(
                                        isSocketLoading = false,
                                        isConnected = false
                                        // keep the existing error
                                    )
                                }
                            }
                        }
                    }
                    is SocketEvent.Error -> {
                        // Unlike a plain disconnect, an error keeps the loader on and shows the
                        // throwable's message.
                        if (webSocketManager.canRetryForReason("MatchLiveV2")) {
                            // Show loader + disconnected state via error UI, don't cancel journey
                            updateState {
                                it.copy(
                                    isSocketLoading = true,
                                    isConnected = false,
                                    errorMessage = event.throwable.message
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /** Core handler: parses incoming frames and updates the *single* source of truth */
    internal fun handleSocketMessage(message: String) {
        // Everything sits in one try, so any exception, such as malformed JSON or a bad payload
        // shape, ends up in the catch at the bottom and sets errorMessage.
        try {
            // A new Gson is made for each frame. The leaderboard type token is needed because a
            // generic List cannot be passed as a Class.
            val gson = Gson()
            val leaderboardType = object : TypeToken<List<LeaderboardItem>>() {}.type
            val webSocketResponse = gson.fromJson(message, WebSocketResponse::class.java)

            // status, type and errorType are separate fields of the same frame. type is dispatched
            // first, then errorType, so one frame can change state in both blocks.
            val status = LiveMatchTypes.fromString(webSocketResponse.status)
            val type = LiveMatchTypes.fromString(webSocketResponse.type)
            val errorType = LiveMatchErrorTypes.fromString(webSocketResponse.errorType)

            // subscribe leaderboard once authenticated
            if (status == LiveMatchTypes.AUTHENTICATED) {
                // A leaderboard request is sent every time a frame reports AUTHENTICATED, whatever
                // its type.
                subscribeLeaderboard()
            }

            when (type) {
                // A frame with no known type only turns the loader off.
                null -> {
                    updateState { it.copy(isSocketLoading = false) }
                }
                // These four types share one Payload object. If it fails to parse it becomes null,
                // and each branch below then does nothing except POST_OUTCOME's leaderboard
                // refresh.
                LiveMatchTypes.LIVE_STATUS,
                LiveMatchTypes.POST_OUTCOME,
                LiveMatchTypes.QUESTION_CLOSED,
                LiveMatchTypes.QUESTION_RESULT -> {

                    val payload: Payload? = try {
                        gson.fromJson(webSocketResponse.payload, Payload::class.java)
                    } catch (e: Exception) {
                        showLog("Error parsing object payload: ${e.message}")
                        null
                    }

                    when (type) {
                        LiveMatchTypes.POST_OUTCOME -> {
                            subscribeLeaderboard()
                            // If a result is still being shown, only the ball is parked and the
                            // question stays locked; scorecard and questionClosed are not applied
                            // until a later frame. Otherwise the new ball, scorecard and status
                            // are applied at once, and any old result and pending ball are
                            // cleared.
                            payload?.let { newPayload ->
                                if (isProcessingResult.value) {
                                    updateState {
                                        it.copy(
                                            pendingNewQuestion = newPayload.liveBall,
                                            lockTheQuestion = true
                                        )
                                    }
                                } else {
                                    updateState {
                                        it.copy(
                                            liveBall = newPayload.liveBall,
                                            scorecard = newPayload.scorecard,
                                            questionClosed = newPayload.status,
                                            lockTheQuestion = false,
                                            questionResult = null,
                                            isQuestionResultOut = false,
                                            pendingNewQuestion = null
                                        )
                                    }
                                }

                                // Groups the ball's questions by ballId, with a null id mapped to
                                // "". For example, ballIds a, a, b give two entries: a with two
                                // questions and b with one. The past-ball API info is fetched
                                // again on every outcome that has questions.
                                newPayload.liveBall?.questions?.let { questions ->
                                    val ballsGroupedById = questions.groupBy { it.ballId }.map { (ballId, list) ->
                                        PastBallNew(ballId = ballId ?: "", questions = list)
                                    }
                                    getPastBallQuestionInfo()

                                    // Each group not already listed is inserted at index 0, so
                                    // groups a then b end up as [b, a, ...]. When the list reaches
                                    // 7 entries, the oldest (last) one is removed to get back to
                                    // 6.
                                    for (pbn in ballsGroupedById) {
                                        val exists = _pastBalls.any { it.ballId == pbn.ballId }
                                        showLog ("Past ball already exists: $exists")
                                        if (!exists) {
                                            _pastBalls.add(0, pbn)
                                            if (_pastBalls.size > 6) {
                                                _pastBalls.removeAt(_pastBalls.lastIndex)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The status is emitted only when it changes. Connection flags are set on
                        // every LIVE_STATUS frame that has a status.
                        LiveMatchTypes.LIVE_STATUS -> {
                            payload?.status?.let { status ->
                                if (status != lastEmittedStatus) {
                                    lastEmittedStatus = status
                                    _currentLiveStatus.tryEmit(status)
                                }
                                updateState { it.copy(isSocketLoading = false, isConnected = true) }
                            }
                        }
                        // The question id is stored in questionClosed, the same field POST_OUTCOME
                        // fills with the payload status, and further answers are locked.
                        LiveMatchTypes.QUESTION_CLOSED -> {
                            payload?.questionId?.let { qid ->
                                showLog("QUESTION CLOSED received for ID: $qid")
                                updateState {
                                    it.copy(
                                        questionClosed = qid,
                                        lockTheQuestion = true
                                    )
                                }
                            }
                        }
                        LiveMatchTypes.QUESTION_RESULT -> {
                            payload?.let { resultPayload ->
                                showLog("QUESTION RESULT is here")
                                // A result without both a question id and a correct option id is
                                // ignored apart from the log.
                                if (resultPayload.correctOptionId != null && resultPayload.questionId != null) {
                                    showLog("QUESTION RESULT received for ID: ${resultPayload.questionId}")

                                    // cancel any pending next-question job and set flag
                                    processingResultJob?.cancel()
                                    // Cancelling the earlier job means that when two results
                                    // arrive close together, only the newer one promotes the next
                                    // question, 3 s after it arrived.
                                    isProcessingResult.value = true

                                    updateState {
                                        it.copy(
                                            questionResult = QuestionResult(
                                                questionId = resultPayload.questionId.toString(),
                                                correctOptionId = resultPayload.correctOptionId.toString()
                                            ),
                                            isQuestionResultOut = true,
                                            scorecard = resultPayload.scorecard
                                        )
                                    }

                                    // schedule next question but store job so a newer result can cancel it
                                    processingResultJob = viewModelScope.launch {
                                        // After 3000 ms, any parked ball is promoted and the flag
                                        // is cleared. If this job is cancelled during the delay,
                                        // neither step runs and the flag stays true for the newer
                                        // result.
                                        delay(3000)
                                        processNextQuestion()
                                        isProcessingResult.value = false
                                    }
                                }
                            }
                        }
                        else -> {
                            /* noop: messages not relevant to payloads  */
                        }
                    }

                }
                // The payload is parsed as a list of LeaderboardItem. On failure the exception
                // goes to Crashlytics and the previous leaderboard stays in place.
                LiveMatchTypes.LEADERBOARD -> {
                    webSocketResponse.payload?.let {
                        try {
                            val items: List<LeaderboardItem> = gson.fromJson(it, leaderboardType)
                            updateState { s -> s.copy(leaderboard = items) }
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().apply {
                                recordException(e)
                                log("Error parsing leaderboard payload: ${e.message}")
                            }
                            showLog("Error parsing leaderboard payload: ${e.message}")
                        }
                    }
                }
                // Reads the "ad" member of the payload object. A payload that is not an object, or
                // has no usable ad, throws, which is caught and reported as an ad parse error; a
                // null id or reward becomes "".
                LiveMatchTypes.SHOW_AD -> {
                    if (webSocketResponse.payload != null) {
                        try {
                            val adItem = gson.fromJson(
                                webSocketResponse.payload.asJsonObject.get("ad"),
                                AdItem::class.java
                            )
                            updateState { it.copy(
                                showAdNow = true,
                                adId = adItem.id ?: "",
                                adRewardAmount = adItem.rewardAmount?.toString() ?: ""
                            ) }
                        } catch (e: Exception) {
                            updateState { it.copy(errorMessage = "Ad items failed to parse") }
                            showLog("Error parsing ad item payload: ${e.message}")
                        }
                    }
                }
                // Frame type CONTEST_ENDED; the error-type CONTEST_ENDED is handled separately
                // below.
                LiveMatchTypes.CONTEST_ENDED -> {
                    updateState { it.copy(
                        isContestEnded = true,
                        lockTheQuestion = true,
                        showAdNow = false
                    ) }
                }
                else -> { /* noop: handle just status/messages */ }
            }

            // ---------- Error handling ----------
            when (errorType) {
                // Only these two error types block the screen; the others below are only logged.
                LiveMatchErrorTypes.ROOM_CLOSED, LiveMatchErrorTypes.CONTEST_ENDED -> {
                    // Display blocked UI
                    updateState {
                        it.copy(
                            errorMessage = "Room closed",
                            lockTheQuestion = true,
                            noMatchFound = true,
                            isConnected = false,
                            isSocketLoading = false
                        )
                    }
                }
                LiveMatchErrorTypes.INVALID_TOKEN -> {
                    showLog("Invalid token")
                }
                LiveMatchErrorTypes.INVALID_ROOM -> {
                    showLog("Invalid room")
                }
                LiveMatchErrorTypes.INVALID_CONTEST -> {
                    showLog("Invalid contest")
                }
                LiveMatchErrorTypes.CONTEST_MISMATCH -> {
                    showLog("Contest mismatch")
                }
                LiveMatchErrorTypes.USER_NOT_IN_ROOM -> {
                    showLog("User not in room")
                }
                LiveMatchErrorTypes.UNKNOWN -> {
                    showLog("Unknown error")
                }
                else -> { /* no error fields present */ }
            }

        } catch (e: Exception) {
            // Catch-all for the whole frame: the error message is stored and the state changes
            // made before the exception are kept.
            showLog("Exception occur")
            updateState { s -> s.copy(errorMessage = e.message) }
        }
    }

    // Separate method for processing next question
    private fun processNextQuestion() {
        // Reads the pending ball at the time of the call. If none arrived during the result
        // window, liveBall becomes null until the next POST_OUTCOME.
        val newBall = _uiState.value.pendingNewQuestion

        showLog("Processing next question. Has pending question: ${newBall != null}")

        updateState { current ->
            current.copy(
                liveBall = newBall,
                lockTheQuestion = false,
                isQuestionResultOut = false,
                questionResult = null,
                questionClosed = null,
                pendingNewQuestion = null
            )
        }
    }

    /**
     * Launched in viewModelScope because emit on a no-buffer flow can suspend until collectors
     * take the value.
     */
    fun onBoosterPowerChanged() {
        viewModelScope.launch { _boosterPowerChanged.emit(Unit) }
    }

    /**
     * No range check is done. onOptionsSelected treats 2 and 3 as booster counts and any other
     * value as no booster.
     */
    fun setMaxSelectableOptions( value: Int ) {
        _maxSelectableOptions.value = value
    }

    /**
     * Collects the config call once per ViewModel. Loading leaves the current delay unchanged, and
     * an error resets it to 0.
     */
    private fun fetchAnswerDelay() {
        viewModelScope.launch {
            repository.getMatchLiveConfig().collect { state ->
                when (state) {
                    is ApiState.Success -> {
                        // A Success with null data also gives 0, meaning no delay.
                        answerDelaySeconds = state.data?.answerDelay ?: 0
                        showLog("ANSWER DELAY GOT FROM API: ${answerDelaySeconds}")
                    }
                    is ApiState.Loading -> {}
                    is ApiState.Error -> {
                        answerDelaySeconds = 0 // fallback
                        showLog("ANSWER DELAY GOT FROM API: ${answerDelaySeconds}")
                    }
                }
            }
        }
    }

    /**
     * Each call runs in its own coroutine, so several options can be locked at once. State is
     * tracked per optionId in _lockAnswerState and _failedLockOptionIds.
     */
    fun lockTheAnswer(
        questionId: String,
        optionId: String,
        boosterTypes: BoosterTypes? = null
    ) {
        showLog("Option ID $optionId")
        viewModelScope.launch {
            if (answerDelaySeconds > 0) {
                // Example: an API delay of 2 gives a 2000 ms wait before the request.
                delay(answerDelaySeconds * 1000L) // wait using API-provided seconds
            }

            // The booster's point value goes in the request body; it is null when no booster
            // applies.
            val lockAnswerRequest = LockAnswerRequest(roomId, boosterTypes?.pointValue)
            repository.lockAnswer(
                questionId,
                optionId,
                lockAnswerRequest
            ).collect { state ->
                when (state) {
                    is ApiState.Loading -> _lockAnswerState.update { it + (optionId to true) }
                    is ApiState.Success -> _lockAnswerState.update { it + (optionId to false) }
                    is ApiState.Error -> {
                        // A failed option is both marked as no longer loading and added to the
                        // failed set for the UI to react to.
                        _lockAnswerState.update { it + (optionId to false) }
                        _failedLockOptionIds.update { it + optionId }
                    }
                }
            }
        }
    }

    /**
     * Locks the selected options once their count reaches the allowed maximum, with the 2x or 3x
     * booster that a maximum of 2 or 3 means.
     */
    fun onOptionsSelected(question: Question, selected: Set<String>) {
        val max = _maxSelectableOptions.value
        // Only an exact count triggers locking. With max 2, selecting one option does nothing;
        // selecting two sends two locks, each with TWO_SHOTS. With max 1 the booster is null.
        if (selected.size != max) return
        val booster = when (max) {
            2 -> BoosterTypes.TWO_SHOTS
            3 -> BoosterTypes.THREE_SHOTS
            else -> null
        }
        for (optionId in selected) {
            // Each option gets its own lock request and analytics event. A null question id is
            // sent as "".
            lockTheAnswer(question.id ?: "", optionId, booster)
            mixpanelQuestionAnsweredEventTracer(question.id ?: "", optionId)
        }
    }

    /**
     * Opens WhatsApp (com.whatsapp, else com.whatsapp.w4b), or reports that neither is installed.
     */
    fun onMessageIconClick(pm: PackageManager, context: Context, onError: (String) -> Unit) {
        val intent = listOf("com.whatsapp", "com.whatsapp.w4b")
            .firstNotNullOfOrNull { pm.getLaunchIntentForPackage(it) }
        if (intent != null) context.startActivity(intent) else onError("WhatsApp not installed")
    }

    /**
     * Clears the failures built up by lockTheAnswer, usually after the UI has shown them.
     */
    fun clearFailedLocks() {
        _failedLockOptionIds.value = emptySet()
    }

    /**
     * Stores every emitted state, Loading included, so _contestBoostersState goes back to Loading
     * at the start of each call.
     */
    fun getContestBoosters() {
        viewModelScope.launch {
            repository.getContestBoosters(
                contestId
            ).collect { state ->
                _contestBoostersState.value = state
            }
        }
    }

    /**
     * Lets the UI acknowledge the contest-ended signal so it is not acted on twice.
     */
    fun resetContestEndedState() {
        updateState {
            it.copy(isContestEnded = false)
        }
    }

    /**
     * Clears the old error and shows the loader before reconnecting. connectSocket itself cancels
     * any attempt still running.
     */
    fun retryConnection() {
        updateState {
            it.copy(
                isSocketLoading = true,
                isConnected = false,
                errorMessage = null
            )
        }
        connectSocket()
    }

    /**
     * MutableStateFlow.update retries on concurrent change, so the lambda can run more than once
     * and must only derive a new state from its argument.
     */
    internal fun updateState(update: (MatchLiveUiState) -> MatchLiveUiState) {
        _uiState.update(update)
    }

    /**
     * Cancels the connect job and closes the socket when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        closeSocket()
    }

    /**
     * Fire-and-forget request; the reply comes back later as a LEADERBOARD frame handled in
     * handleSocketMessage.
     */
    internal fun subscribeLeaderboard() {
        webSocketManager.send(buildLeaderboardMessage())
    }

    /**
     * Needs roomId, so it must not be built before init().
     */
    private fun buildLeaderboardMessage(): String =
        """
            {
                "type": "leaderboard",
                "room_id": "${roomId}"
            }
        """.trimIndent()

    /** ================= Ads ================= **/

    fun initializeAdHelper(context: Context) {
        // Each call builds a new manager and listener, replacing the previous ones.
        googleAdHelper = GoogleRewardedAdManager(context, mixpanel, sharedPreferencesHelper, GOOGLE_AD_PLACEMENT_ID)
        googleAdHelper.setAdListener(object : AdHelper.AdListener {
            override fun onAdLoaded() {
                // A successful load ends the backoff sequence, so later failures start again from
                // a 2 s delay.
                retryCount = 0
                _adWatched.value = false
                showLog("Google rewarded Ad loaded")
            }
            override fun onAdCompleted() {
                // A reward is claimed only if a SHOW_AD frame supplied an ad id. giveAdReward
                // clears it on success, so a later completion finds it empty and skips the reward.
                if (_uiState.value.adId.isNotEmpty()) {
                    giveAdReward(_uiState.value.adId)
                } else showLog("Ad ID is not present in UI state")
                mixpanelAdEventTracer()
                viewModelScope.launch { resetAdWatch() }
            }
            override fun onAdFailedToLoad() {
                showLog("Ad failed to load. Retry #$retryCount")
                // Linear backoff: the first failure waits 2000 ms, the second 4000 ms, the third
                // 6000 ms, and the fourth gives up until a load succeeds and resets the count.
                if (retryCount < maxRetryCount) {
                    retryCount++
                    val delayMs = 2000L * retryCount
                    viewModelScope.launch {
                        delay(delayMs)
                        googleAdHelper.loadAd()
                    }
                } else {
                    showLog("Max retry attempts reached. Giving up on loading ad.")
                }
            }
        })
    }

    /**
     * Requires initializeAdHelper to have run first; the helper's toString() is logged as the
     * current strategy.
     */
    fun showRewardedAd() {
        mixpanel.track("Watch Ad Clicked", JSONObject().apply {
            put("Page", "MatchLiveActivity")
            put("Current Strategy", googleAdHelper.toString())
        })
        googleAdHelper.showAd()
    }

    fun resetAdWatch() {
        _adWatched.value = false
    }

    /**
     * Sends the reward claim for the given ad id. Success hides the ad and clears adId; an error
     * keeps the ad state and shows the message.
     */
    fun giveAdReward(adId: String) {
        viewModelScope.launch {
            repository.saveAdReward(adId).collect { state ->
                when(state){
                    is ApiState.Loading -> {

                    }

                    is ApiState.Success -> {
                        showLog("Giving Ad Reward Api Received with ${state.data}")
                        updateState { it.copy(showAdNow = false, adId = "") }
                    }

                    is ApiState.Error -> {
                        showLog("Ad Reward API Error: ${state.message}")
                        // The message is interpolated, so a null message is shown as the text
                        // "null".
                        updateState { it.copy(errorMessage = "${state.message}") }
                    }
                }
            }
        }
    }

    /**
     * Hides the ad but keeps adId, so a later completion can still claim the reward.
     */
    fun dismissAdPopup() { updateState { it.copy(showAdNow = false) } }

    /** ================= Give Past Ball Questions State ================= **/
    internal val _pastBallQuestionState = MutableStateFlow<ApiState<PastBallQuestionsResponse>>(ApiState.Loading)
    /**
     * Starts as Loading. Loading emissions are ignored afterwards, so during a refetch the last
     * Success or Error stays visible.
     */
    val pastBallQuestionState: StateFlow<ApiState<PastBallQuestionsResponse>> = _pastBallQuestionState

    /**
     * Called from init() and from every POST_OUTCOME that carries questions. Each call launches
     * another collector for contestId.
     */
    private fun getPastBallQuestionInfo() {
        viewModelScope.launch {
            repository.getPastQuestionInfo(
                contestId
            ).collect { state ->
                when(state) {
                    is ApiState.Loading -> {}
                    is ApiState.Success -> _pastBallQuestionState.update { state }
                    is ApiState.Error -> { _pastBallQuestionState.update { state } }
                }
            }
        }
    }

    /** ================= YouTube Video ID ================= **/
    internal val _youtubeVideoId = MutableStateFlow("")
    /**
     * Stays "" until a fetch succeeds; an error leaves the current value unchanged.
     */
    val youtubeVideoId: StateFlow<String> = _youtubeVideoId.asStateFlow()

    /**
     * Fetches the video id for matchId once, from init().
     */
    private fun getYoutubeVideoId_2() {
        viewModelScope.launch {
            repository.getYoutubeVideoId(
                matchId
            ).collect { state ->
                when(state) {
                    is ApiState.Loading -> {

                    }
                    is ApiState.Success -> {
                        _youtubeVideoId.update { state.data?.videoId ?: "" }
                        showLog("Get Youtube video API got success with ${state.data}")
                    }
                    is ApiState.Error -> {
                        showLog("Get Youtube video API got error")
                    }
                }
            }
        }
    }

    /** ================= Mixpanel Events ================= **/
    fun mixpanelMatchLivePageEventTracker() {
        // Page-view event; the page name matches the one passed to the socket manager.
        showLog("Mixpanel Match Live Page Event Tracker")
        mixpanel.track("Page View", JSONObject().apply {
            put("Page Name", "MatchLiveV2")
        })
    }

    private fun mixpanelAdEventTracer() {
        showLog("Mixpanel Ad Event Tracker")
        mixpanel.track("Ad Completed: Listener", JSONObject().apply {
            put("Page Name", "MatchLiveV2")
            put("Placement ID", GOOGLE_AD_PLACEMENT_ID)
        })
    }

    /**
     * powerValue is sent as given, with no check on its format.
     */
    fun mixpanelPowerEventTracer(powerValue: String) {
        showLog("Mixpanel Power Event Tracker")
        mixpanel.track("Power Clicked", JSONObject().apply {
            put("Page Name", "MatchLiveV2")
            put("Power", powerValue)
        })
    }

    fun mixpanelPowerBuyEventTracer() {
        showLog("Mixpanel Power Buy Event Tracker")
        mixpanel.track("Buy Power Clicked", JSONObject().apply {
            put("Page Name", "MatchLiveV2")
        })
    }

    /**
     * Called once per locked option from onOptionsSelected, so a two-option selection sends two
     * events.
     */
    fun mixpanelQuestionAnsweredEventTracer(questionId: String, optionId: String) {
        showLog("Mixpanel Question Answered Event Tracker")
        mixpanel.track("Question Answered", JSONObject().apply {
            put("Page Name", "MatchLiveV2")
            put("questionId", questionId)
            put("optionId", optionId)
        })
    }

    fun mixpanelWatchAdCloseEventTracer() {
        showLog("Mixpanel Watch Ad Close Event Tracker")
        mixpanel.track("Watch Ad Popup Close", JSONObject().apply {
            put("Page Name", "MatchLiveV2")
        })
    }

    fun mixpanelWatchAdLooseRewardClickEventTracer() {
        showLog("Mixpanel Watch Ad Loose Reward Click Event Tracker")
        mixpanel.track("Watch Ad Lose Reward Clicked First", JSONObject().apply {
            put("Page Name", "MatchLiveV2")
        })
    }

    fun mixpanelWatchAdClickEventTracer() {
        showLog("Mixpanel Watch Ad Click Event Tracker")
        mixpanel.track("Watch Ad Clicked", JSONObject().apply {
            put("Page Name", "MatchLiveV2")
        })
    }
}
