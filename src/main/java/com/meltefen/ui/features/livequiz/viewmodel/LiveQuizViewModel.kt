/*
 * Runs one live quiz session. It opens a web socket to the quiz server, turns each incoming
 * message into a new LiveQuizUIState, and joins the host's Agora channel when the first contest
 * message arrives. Answers, participant status and lifeline awards go through Repository as flows
 * of ApiState. The rewarded ad feeds the lifeline path: a completed ad, or repeated load failures,
 * grants an award that is then used at once. init must run before connectToSocket and before any
 * call that reads contestId, because that property is lateinit.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltefen.BuildConfig
import com.meltefen.ads.AdHelper
import com.meltefen.ads.GoogleRewardedAdManager
import com.meltefen.models.AwardLifelineBody
import com.meltefen.models.LifelineUseBody
import com.meltefen.models.LiveQuizAnswerBody
import com.meltefen.models.ParticipantBody
import com.meltefen.models.ParticipantStatus
import com.meltefen.network.WebSocketManager
import com.meltefen.repository.Repository
import com.meltefen.state.SocketEvent
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.features.livequiz.agora.AgoraManager
import com.meltefen.ui.features.livequiz.models.CurrentServerTime
import com.meltefen.ui.features.livequiz.models.LiveQuizResponse
import com.meltefen.ui.features.livequiz.models.NewQuestionPayload
import com.meltefen.ui.features.livequiz.models.QuestionResultPayload
import com.meltefen.ui.features.livequiz.models.QuizPayload
import com.meltefen.ui.features.livequiz.models.ResultOption
import com.meltefen.ui.features.livequiz.models.WinnerResponsePayload
import com.meltefen.ui.features.livequiz.screens.StatusType
import com.meltefen.ui.features.livequiz.utils.ContestStatus
import com.meltefen.ui.features.livequiz.utils.LiveQuizType
import com.meltefen.ui.features.livequiz.utils.QuestionStage
import com.meltefen.ui.features.livequiz.utils.QuizStatusDeserializer
import com.meltefen.utils.ApiState
import com.meltefen.utils.showLog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Keeps screen state in several StateFlows. The internal mutable flows are written by this class
 * and by code in the same module, and the read-only views are exposed to the UI.
 */
@HiltViewModel
class LiveQuizViewModel @Inject constructor(
    internal val webSocketManager: WebSocketManager,
    private val repository: Repository
) : ViewModel() {


    /**
     * Holds all screen state in one flow. Every change is a copy made through updateState, so
     * coroutines writing different fields do not overwrite each other.
     */
    internal val _uiState = MutableStateFlow(LiveQuizUIState())
    val uiState: StateFlow<LiveQuizUIState> = _uiState

    /**
     * Set true only after a wrong or missing answer outside spectator mode, once the post-result
     * delay has passed. Spectator mode and a successful lifeline set it back to false.
     */
    internal val _showEliminationState = MutableStateFlow(false)
    val showEliminationState: StateFlow<Boolean> = _showEliminationState

    /**
     * joinChannel returns early while this is true, so repeated contest messages join the channel
     * at most once.
     */
    private val _isJoined = MutableStateFlow(false)
    val isJoined: StateFlow<Boolean> = _isJoined

    /**
     * Obtained through AgoraManager.getInstance on the first init call only.
     */
    private var agoraManager: AgoraManager? = null

    /**
     * Replaced by each connectToSocket call and cancelled by disconnectFromSocket.
     */
    private var connectionJob: Job? = null

    /**
     * Set by init. A socket message, participant query or analytics event that reads it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var contestId: String

    /**
     * Only one countdown runs at a time. It is cancelled when a new question arrives, when a new
     * countdown starts, or when the socket disconnects.
     */
    private var countdownJob: Job? = null

    /**
     * Fed by the collector that joinChannel starts on the manager's hostVolume flow.
     */
    internal val _hostVolume = MutableStateFlow(0f)
    val hostVolume: StateFlow<Float> = _hostVolume

    @Inject
    lateinit var mixpanel: MixpanelAPI

    @Inject
    lateinit var preference: SharedPreferencesHelper

    /**
     * Number of lifelines used so far, taken from the latest successful participant status
     * response.
     */
    internal val _userUsedLifelineValue = MutableStateFlow(0)
    val userUsedLifelineValue: StateFlow<Int> = _userUsedLifelineValue

    /**
     * Stops a repeated new-question message with the same number from logging a second Question
     * Shown event.
     */
    internal var lastTrackedQuestionNumber: Int? = null

    /**
     * Starts collecting socket events as soon as the view model exists, before init or
     * connectToSocket.
     */
    init {
        observerSocketEvents()

    }

    // Pair<Option Id , State>
    internal val _isAnswerLockedMutableState = MutableStateFlow(Pair("", false))
    /**
     * Becomes (optionId, true) only after the server accepts the answer. It goes back to ("",
     * false) at each new question and in prepareForNextQuestion.
     */
    val isAnswerLockedState: StateFlow<Pair<String, Boolean>> = _isAnswerLockedMutableState

    /**
     * True only when the last answer submission failed with the message questionClosed. Any other
     * error sets it back to false.
     */
    internal val _isQuestionClosed = MutableStateFlow(false)
    val isQuestionClosed: StateFlow<Boolean> = _isQuestionClosed

    /**
     * True after an ad completes or after ad loading gives up. Reset to false whenever a new ad
     * loads.
     */
    internal val _adWatched = MutableStateFlow(false)
    val adWatched = _adWatched.asStateFlow()
    /**
     * Created in initializeAdHelper, so showRewardedAd depends on init having run.
     */
    internal lateinit var googleAdHelper: GoogleRewardedAdManager
    /**
     * Counts consecutive load failures since the last successful load. It is reset only in
     * onAdLoaded.
     */
    internal var retryCount = 0
    private val maxRetryCount = 3

    /**
     * Starts empty and keeps the message of the latest failed grantAward call. A later success
     * does not clear it.
     */
    internal val _awardFailedErrorMessage = MutableStateFlow("")
    val awardFailedErrorMessage = _awardFailedErrorMessage.asStateFlow()

    /**
     * Turns true when a grantAward call succeeds. Nothing here sets it back to false.
     */
    internal val _lifeLineGranted = MutableStateFlow(false)
    val lifeLineGranted = _lifeLineGranted.asStateFlow()

    // Track the last error that occurred during lifeline usage
    internal val _usedLifelineError = MutableStateFlow<LifelineError?>(null)
    /**
     * Set to null by a successful useLifeline. On failure it keeps the message and the lifeline id
     * the call used, and that id can be passed back to useLifeline.
     */
    val usedLifelineError = _usedLifelineError.asStateFlow()

    /**
     * Stores the contest id first, because every later step reads it. It then asks for the
     * participant's status, creates the Agora manager only if none exists yet, and builds a new ad
     * helper and listener on every call. It does not connect the socket.
     */
    fun init(context: Context, contestId: String, agoraAppId: String) {
        this.contestId = contestId
        getParticipantStatus()
        if (agoraManager == null) {
            agoraManager = AgoraManager.getInstance(context, agoraAppId)
            // Copies the manager's own isJoined flag into _isJoined, which joinChannel checks
            // before joining.
            viewModelScope.launch {
                _isJoined.value = agoraManager?.isJoined ?: false
            }
        }


        initializeAdHelper(context)
    }

    /**
     * Joins the host's channel and starts two collectors in viewModelScope: one copies host volume
     * into _hostVolume, the other reports each non-blank Agora error to analytics. The collectors
     * run until the view model is cleared.
     */
    private fun joinChannel(channelName: String, rtcToken: String?) {
        if (_isJoined.value) return

        agoraManager?.joinChannel(channelName, rtcToken)
        // Marked joined straight after the call, so a contest message that arrives later skips
        // joining.
        _isJoined.value = true

        // Observe the hostVolume StateFlow from AgoraManager
        agoraManager?.hostVolume?.let { flow ->
            viewModelScope.launch {
                flow.collect { volume ->
                    _hostVolume.value = volume
                }
            }
        }


        agoraManager?.agoraError?.let { flow ->
            viewModelScope.launch {
                flow.collect { error ->
                    if (error.isNotBlank()) {
                        mixpanelAgoraErrorEventTracker(error)
                    }
                }
            }
        }
    }

    /**
     * Clears the flag, so the next contest message joins the channel again.
     */
    fun leaveChannel() {
        agoraManager?.leaveChannel()
        _isJoined.value = false
    }

    /**
     * Cancels any earlier attempt, then connects with the auth message built from the stored token
     * and contestId. handleSocketMessage sets isConnected when the server replies with the
     * authenticated status. The timeout result is not used: the job ends once isConnected is seen
     * or after 15 seconds.
     */
    fun connectToSocket() {
        connectionJob?.cancel()
        connectionJob = viewModelScope.launch {
            webSocketManager.connect(
                socketUrl = LIVE_QUIZ_SOCKET_URL,
                authMsg = buildAuthMessage(),
                pageName = TAG
            )
            // Wait until the socket reports a successful authentication
            withTimeoutOrNull(CONNECTION_TIMEOUT_MS) {
                uiState.first { it.isConnected }
            }
        }
    }


    /**
     * Cancels the connect wait and any countdown before closing the socket, so no countdown keeps
     * writing state afterwards. The event collector started in init keeps running.
     */
    fun disconnectFromSocket() {
        connectionJob?.cancel()
        connectionJob = null
        countdownJob?.cancel()
        countdownJob = null
        webSocketManager.disconnect()
    }

    private fun resetAnswerLockState() {
        _isAnswerLockedMutableState.value = Pair("", false)
    }

    /**
     * Ignored in spectator mode. The choice is shown at once, before the server replies, and the
     * lock is set only on success. After a questionClosed error the selection stays in state but
     * no lock is set.
     */
    fun submitAnswer(questionId: String, optionId: String, optionIndex: Int) {
        if (uiState.value.isSpectatorMode) return

        updateState {
            it.copy(selectedOptionId = optionId, selectedOptionIndex = optionIndex)
        }

        mixpanelAnswerSubmittedEventTracker(optionId = optionId)
        viewModelScope.launch {
            val body = LiveQuizAnswerBody(
                userId = preference.getUserId().orEmpty(),
                questionId = questionId,
                optionId = optionId
            )
            repository.saveLiveQuizAnswer(body).collect { state ->
                when (state) {
                    is ApiState.Success -> _isAnswerLockedMutableState.value = Pair(optionId, true)
                    is ApiState.Error -> {
                        mixpanelAnswerAPIErrorEventTracker(state.message.orEmpty())
                        // The server answers "questionClosed" to an answer that came too late
                        _isQuestionClosed.value = state.message == "questionClosed"
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Clears the lock and every per-question answer field. Until the user selects again, the next
     * Q_RESULT finds selectedOptionId null and counts the answer as wrong.
     */
    fun prepareForNextQuestion() {
        resetAnswerLockState()

        updateState {
            it.copy(
                selectedOptionId = null,
                selectedOptionIndex = null,
                isLastAnswerCorrect = null,
                questionResult = null
            )
        }
    }

    /**
     * With isSpectatorMode true, submitAnswer ignores answers and a wrong result in Q_RESULT no
     * longer sets isEliminate.
     */
    fun enableSpectatorMode() {
        showLog("HERE ELIMINATION IS SET TO FALSE", "LIFELINE")
        _showEliminationState.value = false
        updateState {
            it.copy(isSpectatorMode = true)
        }
    }

    /**
     * Called when a contest message reports the contest as ENDED.
     */
    fun resetEliminationState() {
        preference.deleteLiveQuizEliminateContestId()
    }

    /**
     * Shows whole seconds left until the server's next question start time, one update per second.
     * If the start time has passed, or is less than a second away, no update is made.
     */
    private fun startNextQuestionCountdown(nextQuestionStartTime: Long, currentQuestionNumber: Int) {
        countdownJob?.cancel()

        countdownJob = viewModelScope.launch {
            // timeGap is server time minus local time, measured at the last SERVER_TIME message,
            // so this is the local clock shifted to server time.
            val now = System.currentTimeMillis() + _uiState.value.timeGap
            // Example: start time 1,010,000 and adjusted now 1,000,500 leave 9,500 ms, which
            // integer division turns into 9. The loop then shows 9 down to 1.
            var remainingSeconds = ((nextQuestionStartTime - now) / 1000).toInt()
            if (remainingSeconds <= 0) return@launch

            // Ticks once a second until the next question is due
            while (remainingSeconds > 0) {
                updateState {
                    it.copy(
                        nextQuestionTimer = remainingSeconds,
                        questionStage = QuestionStage.NEXT_QUESTION_TIMER,
                        currentQuestionNumber = currentQuestionNumber
                    )
                }
                // The count is not read again from the clock. Each tick simply follows the
                // previous update by one second.
                delay(1000)
                remainingSeconds--
            }
        }
    }


    // Collects incoming socket events for the whole lifetime of the view model
    private fun observerSocketEvents() {
        // Only MessageReceived events are handled and all other socket events are ignored. The
        // collector stops when viewModelScope is cancelled.
        viewModelScope.launch {
            webSocketManager.events.collect { event ->
                if (event is SocketEvent.MessageReceived) {
                    handleSocketMessage(event.message)
                }
            }
        }
    }

    /**
     * errorQuestionIndex is read before the request, so an index already recorded by Q_RESULT is
     * kept and not replaced. ELIMINATED is applied only when isLifeLineUsed is false. With true,
     * only the used-lifeline count is refreshed. States other than Success are ignored.
     */
    internal fun getParticipantStatus(isLifeLineUsed: Boolean = false) {
        viewModelScope.launch {
            val errorQuestionIndex = uiState.value.errorQuestionIndex
            repository.getParticipantStatus(
                body = ParticipantBody(
                    userId = preference.getUserId() ?: "",
                    contestId = contestId
                )
            ).collect { state ->
                if (state is ApiState.Success) {
                    val participant = state.data
                    _userUsedLifelineValue.value = participant.lifeLinesUsed
                    if (participant.status == ParticipantStatus.ELIMINATED && !isLifeLineUsed) {
                        updateState {
                            it.copy(
                                userStatus = StatusType.ELIMINATED,
                                errorQuestionIndex = errorQuestionIndex ?: it.currentQuestionIndex
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the JSON sent at connect time. trimIndent removes the indent shared by the lines.
     */
    private fun buildAuthMessage() = """
            {
                "type":"auth",
                "token": "${preference.getAuthToken()}",
                "contest_id": "$contestId"
            }
        """.trimIndent()


    /**
     * Asks the server for a fresh contest message. It is sent on each new question and each
     * result, so the contest payload refreshes during play.
     */
    fun getContestInfoWS() {
        webSocketManager.send(getContestInfo())
    }

    private fun getContestInfo() = """
            {
                "type":"contest",
                "token": "${preference.getAuthToken()}",
                "contest_id": "$contestId"
            }
        """.trimIndent()


    /**
     * Handles one raw socket message. A message that is not a JSON object, or any parse error,
     * ends in the catch and is shown as errorMessage, so the event collector keeps running.
     */
    internal fun handleSocketMessage(message: String) {
        try {
            val jsonObject = JsonParser.parseString(message).asJsonObject

            // Handle existing AUTHENTICATED status
            if (jsonObject.has("status") && jsonObject.size() == 1 && jsonObject["status"].asString == LiveQuizType.AUTHENTICATED.type) {
                updateState {
                    it.copy(isConnected = true, errorMessage = null)
                }
                return
            }

            // The custom deserializer is needed only to read ContestStatus. The payloads below use
            // a plain Gson.
            val gson = GsonBuilder()
                .registerTypeAdapter(ContestStatus::class.java, QuizStatusDeserializer())
                .create()
            val response = gson.fromJson(message, LiveQuizResponse::class.java)

            // LiveQuizType.from gives null for an unrecognized type, which the null branch reports
            // as an error message.
            when (LiveQuizType.from(response.type)) {
                LiveQuizType.CONTEST -> {
                    val quiz = gson.fromJson(response.payload, QuizPayload::class.java)
                    showLog("Quiz Pay load is ${quiz.status}", "DEBUG")
                    updateState {
                        it.copy(
                            quizPayload = quiz,
                            errorMessage = null,
                            userStatus = determineUserStatus(quiz.status),
                            totalQuestion = quiz.numQuestions
                        )
                    }

                    // Only the first contest message joins the host channel. Later contest
                    // messages only refresh state.
                    if (!_isJoined.value) {
                        joinChannel(quiz.host.channel, quiz.host.rtcToken)
                    }

                    if (quiz.status == ContestStatus.ENDED) {
                        resetEliminationState()
                    }
                }

                LiveQuizType.SERVER_TIME -> {
                    val type = object : TypeToken<CurrentServerTime>() {}.type
                    val serverTimeStamp = Gson().fromJson<CurrentServerTime>(response.payload, type)
                    showLog("SERVER TIME STAMP IS $serverTimeStamp", "TIME_DELTA")
                    val systemTime = System.currentTimeMillis()
                    // Example: a serverTime of 1,000,500 and a local time of 1,000,000 give a gap
                    // of 500 ms, which startNextQuestionCountdown adds to local time.
                    val timeGap = serverTimeStamp.serverTime - systemTime
                    showLog("TIME DELTA IS $timeGap", "TIME_DELTA")
                    updateState {
                        it.copy(timeGap = timeGap)
                    }
                }

                LiveQuizType.NEW_QUESTION -> {
                    // Stops any countdown still showing and clears the lock before the new
                    // question is shown.
                    countdownJob?.cancel()
                    resetAnswerLockState()
                    getContestInfoWS()
                    val payload =
                        Gson().fromJson(response.payload, NewQuestionPayload::class.java)
                    //Update UI first
                    viewModelScope.launch {
                        // currentQuestionIndex counts question messages received in this session,
                        // so the first question makes it 1. currentQuestionNumber takes the
                        // server's qNo.
                        updateState {
                            it.copy(
                                currentQuestion = payload,
                                questionResult = null,
                                questionStage = QuestionStage.QUESTION,
                                currentQuestionIndex = it.currentQuestionIndex + 1,
                                currentQuestionNumber = payload.qNo
                            )
                        }
                        // Read after the update, so the event carries the new question's number
                        // and id.
                        val questionNumber = uiState.value.currentQuestionNumber
                        if (lastTrackedQuestionNumber != questionNumber) {
                            lastTrackedQuestionNumber = questionNumber
                            mixpanelQuestionShownEventTracker()
                        }
                    }
                }

                // A missing answer counts as wrong, because a null selectedOptionId makes
                // answerIsCorrect false. Example: correct option B and selection A outside
                // spectator mode give isEliminate true. The same answer in spectator mode gives
                // false.
                LiveQuizType.Q_RESULT -> {
                    getContestInfoWS()
                    val result = Gson().fromJson(response.payload, QuestionResultPayload::class.java)
                    val selectedOptionId = uiState.value.selectedOptionId
                    val answerIsCorrect = selectedOptionId != null && (selectedOptionId == result.correctOptionId)
                    val answerIsInCorrect = answerIsCorrect.not()
                    val currentSpecatorMode = uiState.value.isSpectatorMode.not()
                    val isEliminate = answerIsInCorrect && currentSpecatorMode

                    showLog("Answer Incorrect is $answerIsInCorrect, and Selected option id $selectedOptionId and Spectator Mode value is $currentSpecatorMode")

                    val currentQuestionIndex = uiState.value.currentQuestionIndex

                    val errorQuestionIndex = uiState.value.errorQuestionIndex

                    val spectatorMode = uiState.value.isSpectatorMode

                    // Show the result of the question
                    updateState {
                        // errorQuestionIndex records the index of the first wrong answer only.
                        // Later wrong answers keep that value, and a successful lifeline clears
                        // it.
                        it.copy(
                            questionResult = result,
                            questionStage = QuestionStage.RESULT,
                            isLastAnswerCorrect = answerIsCorrect,
                            selectedOptionId = selectedOptionId,
                            errorQuestionIndex = if (!answerIsCorrect && !spectatorMode && errorQuestionIndex == null) {
                                currentQuestionIndex
                            } else {
                                errorQuestionIndex
                            }
                        )
                    }

                    // An eliminated user waits 5 s and then sees the popup for 2 s, so the
                    // countdown starts 7 s after the result; other users wait 10 s. The countdown
                    // measures against the server start time, so these waits reduce the seconds it
                    // shows.
                    viewModelScope.launch {
                        // Launches its own coroutine, so the status refresh does not hold up the
                        // delay that follows.
                        getParticipantStatus()
                        // Eliminated players wait less before the elimination popup is shown
                        delay(if (isEliminate) ELIMINATED_NEXT_QUESTION_TIMER else DEFAULT_NEXT_QUESTION_TIMER)

                        if (isEliminate) {
                            _showEliminationState.value = true
                            delay(2000)
                        }

                        // The question number is read after the waits, so it is the value current
                        // at that moment.
                        startNextQuestionCountdown(result.nextQuestionStartTime, uiState.value.currentQuestionNumber)
                    }
                }

                LiveQuizType.WINNERS -> {
                    val type = object : TypeToken<List<WinnerResponsePayload>>() {}.type
                    val winners = Gson().fromJson<List<WinnerResponsePayload>>(response.payload, type)

                    //Delay and update UI in next 10 seconds

                    val errorQuestionIndex = uiState.value.errorQuestionIndex
                    // errorQuestionIndex was captured before this 10 s wait, so a lifeline used
                    // during the wait does not change isWinnerOutOfContest.
                    viewModelScope.launch {
                        delay(10000)
                        updateState {
                            it.copy(winners = winners, isWinnerOutOfContest = errorQuestionIndex != null)
                        }
                    }
                }

                // An authenticated message with extra keys lands here and changes nothing.
                LiveQuizType.AUTHENTICATED -> Unit

                null -> {
                   updateState {
                       it.copy(errorMessage = "Unknown message type: ${response.type}")
                   }
                }

                else -> Unit
            }
        } catch (e: Exception) {
            // The exception message, which may be null, replaces errorMessage.
            showLog(e)
            updateState {
                it.copy(errorMessage = e.message)
            }
        }
    }

    /**
     * Returns PRIZE for every contest status, null included.
     */
    private fun determineUserStatus(
        contestStatus: ContestStatus?
    ): StatusType {
        return StatusType.PRIZE

    }

    /**
     * MutableStateFlow.update may run the function more than once if another writer changes the
     * state in between, so update functions must have no side effects.
     */
    internal fun updateState(update: (LiveQuizUIState) -> LiveQuizUIState) {
        _uiState.update(update)
    }


    /**
     * Each load failure schedules a reload after retryCount × 50 ms, which is 50, 100 and then 150
     * ms. The fourth failure in a row marks the ad as watched and grants the award without an ad.
     */
    private fun initializeAdHelper(context: Context) {
        googleAdHelper = GoogleRewardedAdManager(
            context = context,
            mixpanel = mixpanel,
            sharedPreferencesHelper = preference,
            adUnitId = GOOGLE_AD_PLACEMENT_ID
        )


        googleAdHelper.setAdListener(object : AdHelper.AdListener {
            // A successful load resets the retry count and the watched flag for the next lifeline.
            override fun onAdLoaded() {
                mixpanelAdEventTracer(false)
                retryCount = 0
                _adWatched.value = false
                showLog("Google rewarded Ad loaded", tag = TAG)
            }

            // The grant request starts before the watched flag is set, and the flag is set in its
            // own coroutine.
            override fun onAdCompleted() {
                grantAwardForLifeline()
                mixpanelAdEventTracer(true)
                viewModelScope.launch {
                    _adWatched.value = true
                }
            }

            override fun onAdFailedToLoad() {
                showLog("Ad failed to load. Retry #$retryCount", tag = TAG)
                mixpanelAdEventTracer(false)
                if (retryCount < maxRetryCount) {
                    retryCount++
                    val delayMillis = retryCount * 50L
                    viewModelScope.launch {
                        delay(delayMillis)
                        googleAdHelper.loadAd()
                    }

                } else {
                    _adWatched.value = true
                    grantAwardForLifeline()
                    mixpanelAdEventTracer(true)
                }
            }
        })
    }

    /**
     * Only shows the ad. The award comes later from the listener callbacks, not from this call.
     */
    fun showRewardedAd() {
        mixpanelLifelineClickEventTracker()
        googleAdHelper.showAd()
    }

    /**
     * Each call uses a fresh UUID to identify the award, and on success passes the same id to
     * useLifeline. On error only the message is kept and no lifeline is used.
     */
    fun grantAwardForLifeline() {
        viewModelScope.launch {
            val requestId = UUID.randomUUID().toString()
            val body = AwardLifelineBody(
                userId = preference.getUserId() ?: "",
                awardLifelineId = requestId
            )

            repository.grantAward(body).collect { state ->
                when (state) {
                    is ApiState.Success -> {
                        _lifeLineGranted.value = true
                        mixpanelAwardGrantedEventTracker(true)
                        // The granted award is used at once, under the id it was granted with.
                        useLifeline(requestId)
                    }

                    is ApiState.Error -> {
                        _awardFailedErrorMessage.value = state.message.orEmpty()
                        mixpanelAwardGrantedEventTracker(false, state.message)
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * On success it clears the error, the elimination popup and the recorded wrong-answer index.
     * It then refreshes status with isLifeLineUsed true, so an ELIMINATED status in that response
     * does not mark the user eliminated again.
     */
    fun useLifeline(lifelineId: String) {
        viewModelScope.launch {
            val body = LifelineUseBody(
                userId = preference.getUserId() ?: "", contestId = contestId, lifelineId = lifelineId
            )
            repository.useLifeline(body).collect { state ->
                when (state) {
                    is ApiState.Success -> {
                        _usedLifelineError.value = null
                        _showEliminationState.value = false
                        updateState { it.copy(errorQuestionIndex = null) }
                        mixpanelLifelineUsedEventTracker(true)
                        getParticipantStatus(isLifeLineUsed = true)
                    }

                    is ApiState.Error -> {
                        _usedLifelineError.value = LifelineError(state.message.orEmpty(), lifelineId)
                        mixpanelLifelineUsedEventTracker(false, state.message)
                    }

                    else -> Unit
                }
            }
        }

    }

    /**
     * Every tracker except mixpanelAdEventTracer adds contestId, so those trackers must run after
     * init. Each call builds a new JSONObject.
     */
    fun mixpanelLiveQuizPageEventTracker() {
        JSONObject().apply {
            put("Page Name", "LiveQuiz")
            put("contestId", contestId)
            mixpanel.track("Page View", this)
        }
    }

    /**
     * Reads the current state, so it must run after the new question is stored.
     */
    internal fun mixpanelQuestionShownEventTracker() {
        JSONObject().apply {
            put("Page Name", "LiveQuiz")
            put("contestId", contestId)
            put("qno", uiState.value.currentQuestionNumber)
            val id = uiState.value.currentQuestion?.id.orEmpty()
            put("questionId", id)
            mixpanel.track("Question Shown", this)
        }
    }

    /**
     * Sent before the answer request, so it records every attempt, including attempts the server
     * later rejects.
     */
    private fun mixpanelAnswerSubmittedEventTracker(optionId: String) {
        JSONObject().apply {
            put("Page Name", "LiveQuiz")
            put("contestId", contestId)
            put("questionId", uiState.value.currentQuestion?.id.orEmpty())
            put("qno", uiState.value.currentQuestionNumber)
            put("optionId", optionId)
            mixpanel.track("Question Answered", this)
        }
    }

    internal fun mixpanelAnswerAPIErrorEventTracker(error: String) {
        JSONObject().apply {
            put("Page Name", "LiveQuiz")
            put("contestId", contestId)
            put("questionId", uiState.value.currentQuestion?.id.orEmpty())
            put("qno", uiState.value.currentQuestionNumber)
            put("error", error)
            mixpanel.track("API Error", this)
        }
    }

    internal fun mixpanelEliminatedEventTracker() {
        JSONObject().apply {
            put("Page Name", "LiveQuiz")
            put("contestId", contestId)
            put("qno", uiState.value.currentQuestionNumber)
            mixpanel.track("Eliminated", this)
        }
    }

    fun mixpanelBackButtonPressedEventTracker() {
        JSONObject().apply {
            put("Page Name", "LiveQuiz")
            put("contestId", contestId)
            mixpanel.track("Back Button Clicked", this)
        }
    }

    fun mixpanelExitQuizConfirmedEventTracker() {
        JSONObject().apply {
            put("Page Name", "LiveQuiz")
            put("contestId", contestId)
            mixpanel.track("Exit Quiz Confirmed", this)
        }
    }

    fun mixpanelQuizEndedPopupEventTracker() {
        JSONObject().apply {
            put("Page Name", "LiveQuiz")
            put("contestId", contestId)
            mixpanel.track("Quiz Ended Popup Pressed", this)
        }
    }

    private fun mixpanelAgoraErrorEventTracker(error: String) {
        JSONObject().apply {
            put("Page Name", "LiveQuiz")
            put("contestId", contestId)
            put("error", error)
            mixpanel.track("Agora Error", this)
        }
    }

    /**
     * Reports only the placement and whether the reward was granted. It carries no contestId.
     */
    private fun mixpanelAdEventTracer(isRewardGranted: Boolean) {
        JSONObject().apply {
            put("Page Name", "LiveQuiz")
            put("Placement ID", GOOGLE_AD_PLACEMENT_ID)
            put("Ad Reward Granted", isRewardGranted)
            mixpanel.track("Ad Completed: Listener", this)
        }
    }

    private fun mixpanelLifelineClickEventTracker(){
        JSONObject().apply {
            put("Page Name", "LiveQuiz")
            put("contestId", contestId)
            mixpanel.track("Lifeline Click Event", this)
        }
    }

    /**
     * The error is added only when the grant failed. With a null message the key is left out,
     * because JSONObject.put removes a key when given null.
     */
    internal fun mixpanelAwardGrantedEventTracker(isRewardGranted: Boolean, errorMessage: String? = null) {
        JSONObject().apply {
            put("Page Name", "LiveQuiz")
            put("contestId", contestId)
            put("Grant Reward", isRewardGranted)
            if (isRewardGranted.not()){
                put("API Error",errorMessage)
            }
            mixpanel.track("Lifeline Award Granted", this)
        }
    }

   /**
    * Follows the same rule: the error key is present only on failure, and only when the message is
    * non-null.
    */
   internal fun mixpanelLifelineUsedEventTracker(isLifeLineUsed: Boolean, errorMessage: String? = null) {
        JSONObject().apply {
            put("Page Name", "LiveQuiz")
            put("contestId", contestId)
            put("Lifeline Used", isLifeLineUsed)
            if (isLifeLineUsed.not()){
                put("API Error",errorMessage)
            }
            mixpanel.track("Lifeline Used After Award", this)
        }
    }


    /**
     * The defaults describe a session that is not connected and has no question yet.
     * currentQuestionNumber and totalQuestion stay at -1 until the server sends values, and
     * errorQuestionIndex stays null until a wrong answer is recorded.
     */
    data class LiveQuizUIState(
        val isConnected: Boolean = false,
        val errorMessage: String? = null,

        val quizPayload: QuizPayload? = null,
        val currentQuestion: NewQuestionPayload? = null,
        val questionResult: QuestionResultPayload? = null,

        val selectedOptionId: String? = null,
        val selectedOptionIndex: Int? = null,
        val questionStage: QuestionStage = QuestionStage.QUESTION,

        val currentQuestionIndex: Int = 0,
        val isLastAnswerCorrect: Boolean? = null,
        val userStatus: StatusType = StatusType.PRIZE,
        val nextQuestionTimer: Int = 0,
        val isSpectatorMode: Boolean = false,
        // If there is an error this value indicates the question index where the error occurred
        val errorQuestionIndex: Int? = null,
        val currentQuestionNumber: Int = -1,
        val winners: List<WinnerResponsePayload> = emptyList(),
        val isWinnerOutOfContest: Boolean = false,
        val isLastQuestion: Boolean = false,
        val totalQuestion: Int = -1,
        val timeGap:Long = 0L,
        val currentAnswerId: String? = null,
        val currentOptionId: String? = null,
        val currentOptionIndex: Int? = null,
        val participantStatus: StatusType = StatusType.PRIZE,
        val showEliminationState: Boolean = false,
        val durationOfTimer_: Long? = null,
        val currentStage: QuestionStage = QuestionStage.QUESTION,
        val timeUntilNextQuestion: Int = 0,
        val isAnswerCorrect: Boolean? = null,
        val answerStatistics: List<ResultOption>? = null,
        val leaderboard: List<WinnerResponsePayload>? = null,
        val qnoForFiftyFiftyHide: Int = -1,
        val showWinnersScreen: Boolean = false,
        val errorIndex: Int? = null,
        val resultPayload: List<WinnerResponsePayload> = emptyList()

    )

    /**
     * Pairs the server's message with the lifeline id the failed request used.
     */
    data class LifelineError(
        val message: String,
        val lifelineId: String
    )

    companion object {
        private const val TAG = "LiveQuiz"
        // Waits after a result before the countdown: 5 s for an eliminated user, who then has a
        // further 2 s popup, and 10 s for everyone else.
        private const val ELIMINATED_NEXT_QUESTION_TIMER = 5000L

        private const val DEFAULT_NEXT_QUESTION_TIMER = 10000L

        // The live quiz endpoint is the build's socket base URL plus a fixed path.
        private val LIVE_QUIZ_SOCKET_URL = BuildConfig.SOCKET_URL + "/quizlive"

        // AdMob rewarded ad unit id
        private const val GOOGLE_AD_PLACEMENT_ID = "ca-app-pub-0000000000000000/0000000000"
        // Limits how long connectToSocket waits for the authenticated reply.
        private const val CONNECTION_TIMEOUT_MS = 15_000L
    }
}
