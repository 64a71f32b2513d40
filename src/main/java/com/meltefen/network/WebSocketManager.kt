/*
 * Keeps one OkHttp WebSocket per page open, turns its listener callbacks into SocketEvent values
 * on a shared flow, and schedules reconnects with a fixed backoff after closes or failures.
 * connect() opens the socket; onOpen sends the auth text, each incoming text frame is re-emitted
 * as MessageReceived, and onClosed and onFailure both go through attemptReconnect, which waits on
 * a coroutine and then calls connectToWebSocket again with the same captured arguments. The flags
 * isConnected, isManualClose and isSimulating and the counter retryCount are shared between the
 * public calls, the listener callbacks on OkHttp's threads and the reconnect coroutines. close()
 * and disconnect() set isManualClose and cancel pending coroutines so no further attempt starts. A
 * simulation path feeds a fixed list of JSON messages into the same flow on a timer, and opens,
 * closes, failures, reconnect attempts and manual closes are tracked as Mixpanel events.
 */
package com.meltefen.network

import android.util.Log
import com.meltefen.state.SocketEvent
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.utils.showLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * Built by injection from three collaborators: the OkHttp client that creates every socket, the
 * preferences helper that supplies the token placed into the text from buildAuthMessage, and the
 * Mixpanel instance that receives every analytics event below.
 */
class WebSocketManager @Inject constructor(
    private val client: OkHttpClient,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val mixpanel: MixpanelAPI
) {
    /**
     * Replay is 0 and 64 extra slots are buffered, so tryEmit never suspends. With no collector an
     * event is simply lost. With a collector that has fallen 64 events behind, tryEmit returns
     * false and the event is dropped. Every call site here ignores that return value.
     */
    private val _events = MutableSharedFlow<SocketEvent>(extraBufferCapacity = 64)
    /**
     * Read-only view handed to collectors. Because nothing is replayed, a collector sees only
     * events emitted after it subscribes. This includes awaitSocketAuth, which must already be
     * collecting when the server's reply arrives.
     */
    val events = _events.asSharedFlow()

    /**
     * The socket currently owned by this manager. Each connectToWebSocket replaces it, and close()
     * and disconnect() set it to null. onFailure compares the failing socket against this field by
     * identity to ignore sockets that have already been replaced.
     */
    private var webSocket: WebSocket? = null
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope. cancelChildren() in
     * close() and disconnect() stops reconnect and simulation coroutines but leaves the scope
     * usable for a later connect. The IO dispatcher runs those coroutines off the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Index into RECONNECT_INTERVALS for the next scheduled attempt. It is reset to 0 by connect()
     * and by onOpen, and incremented just before each attempt is launched. At 3 the list is
     * exhausted, so attemptReconnect gives up and canRetryForReason reports false.
     */
    private var retryCount = 0
    /**
     * True from onOpen, or from startSimulation, until a close, failure, close() or disconnect().
     * It gates connect(), send() and the delayed reconnect. It stays false during a pending
     * handshake, so a second connect() during that window starts over.
     */
    private var isConnected = false
    /**
     * Set by close() and disconnect() so that listener callbacks arriving afterwards do not
     * schedule reconnects. Every connectToWebSocket clears it again, so a fresh connect()
     * re-enables reconnecting.
     */
    private var isManualClose = false
    /**
     * Set only in startSimulation and cleared by close() and disconnect(). While set, connect()
     * and attemptReconnect return immediately and the simulation loop keeps cycling.
     */
    private var isSimulating = false
    /**
     * Last page name passed to connect(), read by canRetryForReason. The listener does not read
     * this field; it uses the pageName parameter it captured when the socket was created.
     */
    private var pageName: String? = null

    /**
     * Public entry point. It returns without effect while a socket is open or a simulation runs.
     * When simulate is true it only resets retryCount and records pageName; this method opens no
     * socket and does not start a simulation.
     */
    fun connect(
        socketUrl: String,
        authMsg: String,
        simulate: Boolean = false
        ,pageName: String
    ) {
        // A second connect() while connected is a no-op even with a different URL or page name. To
        // switch targets, call close() or disconnect() first, which clears isConnected.
        if (isConnected || isSimulating) return
        // Gives each explicit connect a fresh budget of RECONNECT_INTERVALS.size reconnects,
        // however many the previous session used up.
        retryCount = 0
        // Stored before any socket exists, so canRetryForReason matches against the new page name
        // even while the handshake is still pending.
        this.pageName = pageName
        if (!simulate) {
            connectToWebSocket(socketUrl, authMsg, pageName)
        }
    }

    /**
     * Creates the socket and a listener that captures socketUrl, authText and pageName, so every
     * reconnect reuses exactly these arguments. newWebSocket returns at once; the handshake runs
     * asynchronously and the callbacks below arrive later on OkHttp's threads.
     */
    private fun connectToWebSocket(socketUrl: String, authText: String, pageName: String) {
        Log.d(TAG, "Connecting to WebSocket...")
        // Cleared on every attempt, including scheduled reconnects. After close() the pending
        // reconnect coroutines are cancelled rather than relying on this flag, so clearing it here
        // only matters for connections started afresh.
        isManualClose = false

        // A socket from an earlier call that has not finished its handshake is dropped first.
        webSocket?.cancel()
        val request = Request.Builder().url(socketUrl).build()
        // The field is assigned when newWebSocket returns. The identity check in onFailure
        // compares against this value, so only the most recent socket's failures count.
        webSocket = client.newWebSocket(request, object : WebSocketListener() {

            // Runs once the server accepts the upgrade. The order matters: state is set first,
            // then Connected is emitted, then the event is tracked, and the auth text is sent
            // last. A collector reacting to Connected therefore already finds isConnected true and
            // can use send().
            override fun onOpen(webSocket: WebSocket, response: Response) {
                isConnected = true
                // Example: after two failed attempts retryCount is 2. A successful open resets it
                // to 0, so the next drop waits 3000 ms again instead of 27000 ms.
                retryCount = 0
                _events.tryEmit(SocketEvent.Connected)

                // The captured pageName is recorded with the event. A reconnect started by
                // attemptReconnect therefore reports the same page as the original connect().
                mixpanel.track("WebSocket Connected", JSONObject().apply {
                    put("Page Name",pageName)
                })

                // Sent directly on the listener's socket on every open, including reconnects, so
                // each new socket carries the auth text. awaitSocketAuth then waits for a reply
                // containing "authenticated".
                webSocket.send(authText)
            }

            // Handles text frames only. Binary frames fall to WebSocketListener's default
            // ByteString overload, which does nothing. Each text is logged and forwarded unparsed,
            // and parsing is left to collectors.
            override fun onMessage(webSocket: WebSocket, text: String) {
                showLog("WebSocket Message: $text")
                _events.tryEmit(SocketEvent.MessageReceived(text))
            }

            // Called when the peer starts the close handshake. It marks the connection down, emits
            // Disconnected and tracks the code and reason. Normally onClosed follows, which tracks
            // and emits Disconnected once more, so collectors see two Disconnected events for a
            // server-initiated close.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                isConnected = false
                _events.tryEmit(SocketEvent.Disconnected)

                // Track Mixpanel
                mixpanel.track("WebSocket Disconnected", JSONObject().apply {
                    put("Page Name",pageName)
                    put("code", code)
                    put("reason", reason)
                })

                // Answers the peer's close frame with normal closure code 1000 and no reason,
                // which completes the handshake and leads to onClosed.
                webSocket.close(1000, null)
            }

            // Both sides have finished closing. Unlike onFailure, this callback does not check
            // whether the socket is still the current one. After close() or disconnect(),
            // isManualClose makes the attemptReconnect call return early, so only the tracking and
            // the Disconnected event take effect.
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                showLog("WebSocket Closed")
                // Set again because a client-initiated close reaches this callback without passing
                // through onClosing.
                isConnected = false

                // Track Mixpanel
                mixpanel.track("WebSocket Disconnected", JSONObject().apply {
                    put("Page Name",pageName)
                    put("code", code)
                    put("reason", reason)
                })

                // Disconnected is emitted before reconnect scheduling, so collectors learn of the
                // drop before any Connected from a new socket.
                _events.tryEmit(SocketEvent.Disconnected)
                // Starts or continues the backoff chain with the arguments captured at socket
                // creation, not the current connect() arguments.
                attemptReconnect(socketUrl, authText,pageName)
            }

            // Covers handshake rejections, network errors and abrupt drops, for which OkHttp
            // delivers no close callbacks. This is the path a connection that never opens takes
            // through the backoff list.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // Ignores failures of sockets that are no longer current: one cancelled by a newer
                // connectToWebSocket, or one dropped by close() or disconnect(), which set the
                // field to null. Without this check, a cancelled predecessor would emit Error and
                // start a second, parallel reconnect chain.
                if (webSocket !== this@WebSocketManager.webSocket) return
                // response is null when the failure happened before any HTTP response arrived, and
                // the log then shows "null".
                showLog("WebSocket Failed ${response?.message}")
                // A failure during the handshake leaves isConnected already false. Resetting it
                // covers drops of an open socket.
                isConnected = false

                // Track Mixpanel
                mixpanel.track("WebSocket Failed", JSONObject().apply {
                    put("Page Name",pageName)
                    // Throwable.message may be null. "Unknown" keeps the error property present on
                    // every tracked failure.
                    put("error", t.message ?: "Unknown")
                })

                // Collectors receive the throwable itself. This path emits no Disconnected, so a
                // UI watching only Disconnected will not react to a failure.
                _events.tryEmit(SocketEvent.Error(t))
                // The same backoff as a clean close. Each failure of the current socket consumes
                // one slot of RECONNECT_INTERVALS.
                attemptReconnect(socketUrl, authText,pageName)
            }
        })
    }

    /** Suspends until the server answers the auth message with status "authenticated". */
    suspend fun awaitSocketAuth() =
        events.first { it is SocketEvent.MessageReceived && it.message.contains("\"authenticated\"") }

    /** True while the socket opened for this page name may still reconnect. */
    fun canRetryForReason(reason: String) =
        reason == pageName && !isManualClose && retryCount < RECONNECT_INTERVALS.size

    /**
     * Sends only while isConnected is true. Otherwise the message is logged, tracked and
     * discarded, not queued for after a reconnect. The Boolean from WebSocket.send, which is false
     * when the socket is closing or its outgoing queue is full, is ignored.
     */
    fun send(message: String) {
        if (isConnected) {
            // During a simulation isConnected is true while webSocket may be null. The safe call
            // then makes this a silent no-op.
            webSocket?.send(message)
        } else {
            showLog("Failed to send the message")
            mixpanel.track("WebSocket Message Send Failed")
        }
    }

    /**
     * Ends the session on the caller's request. It does the same as disconnect() except for the
     * close reason and for emitting Disconnected before, rather than after, cancelling coroutines.
     */
    fun close() {
        // Set before the close is sent, so the onClosed that this close triggers finds the flag
        // and does not schedule a reconnect.
        isManualClose = true
        isConnected = false
        isSimulating = false
        // Starts a graceful close with code 1000. OkHttp returns false if the socket is already
        // closing, and that result is ignored. The listener's onClosed still runs later for this
        // socket.
        webSocket?.close(1000, "Closed by client")
        // After this, send() cannot reach the old socket, and onFailure's identity check rejects
        // any late failure from it.
        webSocket = null
        // Emitted even if no socket was open, so collectors always get a Disconnected for an
        // explicit close.
        _events.tryEmit(SocketEvent.Disconnected)
        // Interrupts a reconnect waiting in delay() and ends the simulation loop. The scope itself
        // is not cancelled, so later connect() calls can still launch coroutines.
        coroutineScope.coroutineContext.cancelChildren()
        mixpanel.track("WebSocket Closed Manually")
    }

    /**
     * Schedules at most one new socket per call, with a delay chosen by retryCount. Trace from a
     * fresh connect: the first drop waits 3000 ms and sets retryCount to 1, the second waits 9000
     * ms and sets 2, the third waits 27000 ms and sets 3. A fourth drop finds no entry and gives
     * up after 39 s of total waiting.
     */
    private fun attemptReconnect(socketUrl: String, authText: String, pageName: String) {
        // A manual close and a running simulation both suppress reconnects. This is checked only
        // when scheduling; the delayed launch re-checks only isConnected and isSimulating.
        if (isManualClose || isSimulating) return

        // getOrNull returns null instead of throwing once retryCount reaches the list size, which
        // is how exhaustion is detected.
        val delayTime = RECONNECT_INTERVALS.getOrNull(retryCount)

        // On exhaustion it writes a Crashlytics breadcrumb and a local log, then stops. Collectors
        // get no dedicated event; the last Disconnected or Error they saw stands. retryCount stays
        // at 3 until connect() or an onOpen resets it.
        if (delayTime == null) {
            FirebaseCrashlytics.getInstance().log(
                "Invalid retryCount=$retryCount, outside RECONNECT_INTERVALS range."
            )
            showLog("Max retries reached. Giving up reconnecting.")
            return
        }

        // Incremented synchronously before the launch. A failure that arrives while this attempt
        // is still waiting therefore takes the next slot rather than the same one, and the tracked
        // retry_count is 1-based.
        retryCount++

        coroutineScope.launch {

            // The tracked retry_count is read when the coroutine runs, so it shows the counter's
            // value at that moment, normally the number of this attempt.
            mixpanel.track("WebSocket Reconnect Attempt", JSONObject().apply {
                put("Page Name",pageName)
                put("retry_count", retryCount)
                put("reconnect_delay", delayTime)
            })

            // Integer division for display: 3000, 9000 and 27000 ms print as 3, 9 and 27 seconds.
            showLog("Reconnecting in ${delayTime / 1000} seconds... (Attempt $retryCount)")
            delay(delayTime)
            // Scheduled reconnects apply the same guard as connect() after the delay, without
            // resetting retryCount: if a socket is already open or simulation is running by then,
            // the attempt does nothing. isManualClose is not checked here; what stops a pending
            // attempt after close() or disconnect() is cancelChildren() cancelling this coroutine
            // during delay().
            if (!isConnected && !isSimulating) connectToWebSocket(socketUrl, authText, pageName)
        }
    }

    /**
     * Builds the auth JSON by string templating. The token, roomId and contestId are inserted
     * verbatim between quotes, so the result is valid JSON only if none of them contains a double
     * quote, a backslash or a control character. trimIndent strips the shared indentation. In this
     * class it is called only from startSimulation.
     */
    private fun buildAuthMessage(roomId: String, contestId: String): String {
        // Read from preferences on every call, so a token stored after login is picked up without
        // rebuilding the manager.
        val token = sharedPreferencesHelper.getAuthToken()
        return """
            {
                "type":"auth",
                "payload" : {},
                "token": "$token",
                "room_id": "$roomId",
                "contest_id": "$contestId"
            }
        """.trimIndent()
    }

    /**
     * Same shutdown as close() with the reason "Normal Closure". Here pending coroutines are
     * cancelled before Disconnected is emitted, and the manual close is tracked under the same
     * event name as close().
     */
    fun disconnect() {
        showLog("Manually disconnecting WebSocket")
        // Set first so that onClosed for this socket, when it arrives, does not reconnect.
        isManualClose = true
        isConnected = false
        isSimulating = false
        // Graceful close with code 1000. Since the field is nulled next, a later failure of this
        // socket is ignored by onFailure.
        webSocket?.close(1000, "Normal Closure")
        webSocket = null
        // Stops any reconnect waiting in delay() and the simulation loop before the Disconnected
        // event goes out.
        coroutineScope.coroutineContext.cancelChildren()
        _events.tryEmit(SocketEvent.Disconnected)
        mixpanel.track("WebSocket Closed Manually")
    }

    /**
     * Fakes a live connection without a socket. It sets the flags, emits Connected, emits the
     * locally built auth JSON as if the server had sent it, then replays a fixed list of JSON
     * messages in order, restarting from the top until isSimulating is cleared or the coroutine is
     * cancelled.
     */
    private fun startSimulation(roomId: String, contestId: String) {
        Log.d(TAG, "Starting WebSocket simulation...")
        // Set before anything is emitted, so connect() and attemptReconnect stay inert for the
        // whole simulation and the loop condition holds.
        isSimulating = true
        // Lets send() pass its guard while simulating, and makes connect() return early on the
        // isConnected check as well.
        isConnected = true

        // Emitted synchronously on the caller's thread, before the loop coroutine starts, so
        // Connected always precedes the simulated messages.
        _events.tryEmit(SocketEvent.Connected)

        // Simulate auth message first
        val authMessage = buildAuthMessage(roomId,contestId)
        // The built text includes the stored auth token and is written to the debug log.
        Log.d(TAG, "Simulating auth message: $authMessage")
        // Delivered as a received message, not sent anywhere. Collectors see the client's own auth
        // JSON as the first simulated message.
        _events.tryEmit(SocketEvent.MessageReceived(authMessage))

        // Fixed JSON strings, each with a top-level "type". There are post_outcome messages, whose
        // payload carries a live_ball with questions and options and a scorecard, interleaved with
        // q_closed and q_result messages that refer to questions by question_id. The first string
        // lists "payload" before "type"; key order does not matter to JSON parsers.
        val mockSocketMessages = listOf(
            """{"payload":{"live_ball":{"ball_id":"ce293f98-a133-45b2-b878-bc83b1207787","batsman":"Aron Pell","bowler":"Karl Benning","questions":[{"ball_id":"ce293f98-a133-45b2-b878-bc83b1207787","closing_time":null,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","id":"d1b53337-9b6b-477e-824d-3f4904768ca0","match_id":690200,"options":[{"id":"ee27251f-e9a2-48d2-81b4-746e594d13c6","is_correct":null,"multiplier":1.4438215073705754,"text":"0"},{"id":"7b183c71-f7a2-46df-b443-1090884af0ea","is_correct":null,"multiplier":2.0213501103188056,"text":"1"},{"id":"e2200111-5672-4399-b54c-360708522c7d","is_correct":null,"multiplier":9.625476715803835,"text":"2,3,5"},{"id":"74408f84-986d-4dbf-a199-d7acb57b62f9","is_correct":null,"multiplier":6.737833701062685,"text":"4"},{"id":"94b0f921-b6f3-498e-8652-3f06980c5c58","is_correct":null,"multiplier":33.689168505313425,"text":"6"},{"id":"600ad1f6-bd59-46e0-812b-b8e54703538a","is_correct":null,"multiplier":15.400762745286137,"text":"W"}],"result_time":null,"stake":1,"title":"[10.1] What will be the outcome ?"}],"unique_ball_no":"10.01"},"scorecard":{"batsmen":[{"balls":"25","name":"Aron Pell","on_strike":true,"runs":"19"},{"balls":"36","name":"Dev Sorrel","on_strike":false,"runs":"22"}],"batting_team":"SHA","bowler":{"name":"Karl Benning","overs":"5.0","runs":"23","wickets":"0"},"overs":"10.0","recent_balls":[{"ball_no":"9.6","comment":"","is_noball":null,"is_wide":null,"runs":1,"title":"","wicket":0},{"ball_no":"9.5","comment":"","is_noball":null,"is_wide":null,"runs":0,"title":"","wicket":0},{"ball_no":"9.4","comment":"","is_noball":null,"is_wide":null,"runs":0,"title":"","wicket":0}],"runs":"46","wickets":"0"},"type":"POST_OUTCOME"},"type":"post_outcome"}""",
            """{"type":"q_result","payload":{"type": "QUESTION_RESULT", "question_id": "d1b53337-9b6b-477e-824d-3f4904768ca0", "correct_option_id": "7b183c71-f7a2-46df-b443-1090884af0ea", "result_time": "2025-04-16T12:22:53.064825"}}""",
            """{"type":"post_outcome","payload":{"type": "POST_OUTCOME", "live_ball": {"ball_id": "7b5ac56a-4e2c-4ae1-8c79-4bc4832e2fd6", "unique_ball_no": "10.02", "batsman": "Dev Sorrel", "bowler": "Yusuf Tarn", "questions": [{"id": "4e24a32b-0fcc-492f-be02-0e2801d3e393", "match_id": 690200, "contest_id": "56472005-c7eb-4458-8f9b-e8afdb3cb1f7", "title": "[10.2] What will be the outcome ?", "ball_id": "7b5ac56a-4e2c-4ae1-8c79-4bc4832e2fd6", "options": [{"id": "01c937a8-b1cd-40fa-8276-5b884621fd43", "text": "0", "is_correct": null, "multiplier": 1.3636239067430997}, {"id": "c48a585c-6377-4695-a594-c3f10e1c13da", "text": "1", "is_correct": null, "multiplier": 1.9090734694403397}, {"id": "b5f78671-0aca-4d35-bcd9-5ba4e6d08d0f", "text": "2,3,5", "is_correct": null, "multiplier": 9.090826044953998}, {"id": "b157696e-3b92-4349-b21d-0990d30aee3c", "text": "4", "is_correct": null, "multiplier": 6.363578231467798}, {"id": "d9526ad0-80bd-4991-b0ed-0dfddcccf8c7", "text": "6", "is_correct": null, "multiplier": 31.81789115733899}, {"id": "23879e2d-a0da-4d06-9fa2-0098342a25f7", "text": "W", "is_correct": null, "multiplier": 14.545321671926397}], "closing_time": null, "result_time": null, "stake": 1}]}, "scorecard": {"runs": "47", "overs": "10.1", "bowler": {"name": "Yusuf Tarn", "runs": "1", "overs": "0.1", "wickets": "0"}, "batsmen": [{"name": "Aron Pell", "runs": "20", "balls": "26", "on_strike": false}, {"name": "Dev Sorrel", "runs": "22", "balls": "36", "on_strike": true}], "wickets": "0", "batting_team": "SHA", "recent_balls": [{"ball_no": "10.1", "runs": 1, "wicket": 0, "is_wide": null, "is_noball": null, "title": "", "comment": ""}, {"ball_no": "9.6", "runs": 1, "wicket": 0, "is_wide": null, "is_noball": null, "title": "", "comment": ""}, {"ball_no": "9.5", "runs": 0, "wicket": 0, "is_wide": null, "is_noball": null, "title": "", "comment": ""}, {"ball_no": "9.4", "runs": 0, "wicket": 0, "is_wide": null, "is_noball": null, "title": "", "comment": ""}]}}}""",
            """{"type":"q_closed","payload":{"type": "QUESTION_CLOSED", "question_id": "4e24a32b-0fcc-492f-be02-0e2801d3e393", "closing_time": "2025-04-16T12:23:38.141021"}}""",
            """{"type":"q_result","payload":{"type": "QUESTION_RESULT", "question_id": "4e24a32b-0fcc-492f-be02-0e2801d3e393", "correct_option_id": "c48a585c-6377-4695-a594-c3f10e1c13da", "result_time": "2025-04-16T12:23:39.141551"}}""",
            """{"type":"post_outcome","payload":{"type": "POST_OUTCOME", "live_ball": {"ball_id": "a393d485-140e-43bb-91bd-1f453f2b1663", "unique_ball_no": "10.03", "batsman": "Aron Pell", "bowler": "Yusuf Tarn", "questions": [{"id": "5ed4a56e-97cc-4d1f-a4ed-b03306f4d6b4", "match_id": 690200, "contest_id": "56472005-c7eb-4458-8f9b-e8afdb3cb1f7", "title": "[10.3] What will be the outcome ?", "ball_id": "a393d485-140e-43bb-91bd-1f453f2b1663", "options": [{"id": "565cc03e-94c3-4952-be6f-3afdce8461f1", "text": "0", "is_correct": null, "multiplier": 1.5738302229825782}, {"id": "903a915b-e73d-4ea9-8058-90d29cc73354", "text": "1", "is_correct": null, "multiplier": 2.2033623121756096}, {"id": "79b785ad-e26b-4511-ac14-9143d4911855", "text": "2,3,5", "is_correct": null, "multiplier": 10.49220148655052}, {"id": "b8ee4104-7fca-4189-853f-41abcbb8733f", "text": "4", "is_correct": null, "multiplier": 7.344541040585365}, {"id": "da7e770d-2a14-45a7-8e98-20340058aad8", "text": "6", "is_correct": null, "multiplier": 36.722705202926825}, {"id": "46457d77-f242-42ce-8f84-d530b209e099", "text": "W", "is_correct": null, "multiplier": 16.787522378480833}], "closing_time": null, "result_time": null, "stake": 1}]}, "scorecard": {"runs": "48", "overs": "10.2", "bowler": {"name": "Yusuf Tarn", "runs": "2", "overs": "0.2", "wickets": "0"}, "batsmen": [{"name": "Aron Pell", "runs": "20", "balls": "26", "on_strike": true}, {"name": "Dev Sorrel", "runs": "23", "balls": "37", "on_strike": false}], "wickets": "0", "batting_team": "SHA", "recent_balls": [{"ball_no": "10.2", "runs": 1, "wicket": 0, "is_wide": null, "is_noball": null, "title": "", "comment": ""}, {"ball_no": "10.1", "runs": 1, "wicket": 0, "is_wide": null, "is_noball": null, "title": "", "comment": ""}, {"ball_no": "9.6", "runs": 1, "wicket": 0, "is_wide": null, "is_noball": null, "title": "", "comment": ""}, {"ball_no": "9.5", "runs": 0, "wicket": 0, "is_wide": null, "is_noball": null, "title": "", "comment": ""}, {"ball_no": "9.4", "runs": 0, "wicket": 0, "is_wide": null, "is_noball": null, "title": "", "comment": ""}]}}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"f2c8a9e3-7b1d-4f9a-8e2f-6c9d4e3b2a1c","unique_ball_no":"10.04","batsman":"Aron Pell","bowler":"Yusuf Tarn","questions":[{"id":"8a7b3c2d-4e5f-4a1b-9c3d-2e6f7a8b9c0d","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[10.4] What will be the outcome ?","ball_id":"f2c8a9e3-7b1d-4f9a-8e2f-6c9d4e3b2a1c","options":[{"id":"1b2c3d4e-5f6a-7b8c-9d0e-1f2a3b4c5d6e","text":"0","is_correct":null,"multiplier":1.4532215073705754},{"id":"2c3d4e5f-6a7b-8c9d-0e1f-2a3b4c5d6e7f","text":"1","is_correct":null,"multiplier":2.0345101103188056},{"id":"3d4e5f6a-7b8c-9d0e-1f2a-3b4c5d6e7f8a","text":"2,3,5","is_correct":null,"multiplier":9.687676715803835},{"id":"4e5f6a7b-8c9d-0e1f-2a3b-4c5d6e7f8a9b","text":"4","is_correct":null,"multiplier":6.781373701062685},{"id":"5f6a7b8c-9d0e-1f2a-3b4c-5d6e7f8a9b0c","text":"6","is_correct":null,"multiplier":33.906868505313425},{"id":"6a7b8c9d-0e1f-2a3b-4c5d-6e7f8a9b0c1d","text":"W","is_correct":null,"multiplier":15.450762745286137}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"48","overs":"10.3","bowler":{"name":"Yusuf Tarn","runs":"2","overs":"0.3","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"20","balls":"27","on_strike":true},{"name":"Dev Sorrel","runs":"23","balls":"37","on_strike":false}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"10.3","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.2","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.1","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"9.6","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"9.5","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"8a7b3c2d-4e5f-4a1b-9c3d-2e6f7a8b9c0d","closing_time":"2025-04-16T12:23:45.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"8a7b3c2d-4e5f-4a1b-9c3d-2e6f7a8b9c0d","correct_option_id":"1b2c3d4e-5f6a-7b8c-9d0e-1f2a3b4c5d6e","result_time":"2025-04-16T12:23:46.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"d9e8f7c6-5a4b-3c2d-1e0f-9a8b7c6d5e4f","unique_ball_no":"10.05","batsman":"Aron Pell","bowler":"Yusuf Tarn","questions":[{"id":"7b6a5c4d-3e2f-1a0b-9c8d-4e5f6a7b8c9d","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[10.5] What will be the outcome ?","ball_id":"d9e8f7c6-5a4b-3c2d-1e0f-9a8b7c6d5e4f","options":[{"id":"8c9d0e1f-2a3b-4c5d-6e7f-8a9b0c1d2e3f","text":"0","is_correct":null,"multiplier":1.3734239067430997},{"id":"9d0e1f2a-3b4c-5d6e-7f8a-9b0c1d2e3f4a","text":"1","is_correct":null,"multiplier":1.9227934694403397},{"id":"0e1f2a3b-4c5d-6e7f-8a9b-0c1d2e3f4a5b","text":"2,3,5","is_correct":null,"multiplier":9.156326044953998},{"id":"1f2a3b4c-5d6e-7f8a-9b0c-1d2e3f4a5b6c","text":"4","is_correct":null,"multiplier":6.409278231467798},{"id":"2a3b4c5d-6e7f-8a9b-0c1d-2e3f4a5b6c7d","text":"6","is_correct":null,"multiplier":32.04639115733899},{"id":"3b4c5d6e-7f8a-9b0c-1d2e-3f4a5b6c7d8e","text":"W","is_correct":null,"multiplier":14.645821671926397}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"48","overs":"10.4","bowler":{"name":"Yusuf Tarn","runs":"2","overs":"0.4","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"20","balls":"28","on_strike":true},{"name":"Dev Sorrel","runs":"23","balls":"37","on_strike":false}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"10.4","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.3","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.2","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.1","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"9.6","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"7b6a5c4d-3e2f-1a0b-9c8d-4e5f6a7b8c9d","closing_time":"2025-04-16T12:23:52.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"7b6a5c4d-3e2f-1a0b-9c8d-4e5f6a7b8c9d","correct_option_id":"9d0e1f2a-3b4c-5d6e-7f8a-9b0c1d2e3f4a","result_time":"2025-04-16T12:23:53.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"c8b7a6d5-4e3f-2c1b-0a9e-8b7c6d5e4f3a","unique_ball_no":"10.06","batsman":"Dev Sorrel","bowler":"Yusuf Tarn","questions":[{"id":"6a5b4c3e-2f1a-0b9c-8d7e-3f4a5b6c7d8e","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[10.6] What will be the outcome ?","ball_id":"c8b7a6d5-4e3f-2c1b-0a9e-8b7c6d5e4f3a","options":[{"id":"7b6c8d9e-0f1a-2b3c-4d5e-6f7a8b9c0d1e","text":"0","is_correct":null,"multiplier":1.5836302229825782},{"id":"8c7d9e0f-1a2b-3c4d-5e6f-7a8b9c0d1e2f","text":"1","is_correct":null,"multiplier":2.2170623121756096},{"id":"9d8e0f1a-2b3c-4d5e-6f7a-8b9c0d1e2f3a","text":"2,3,5","is_correct":null,"multiplier":10.55770148655052},{"id":"0e9f1a2b-3c4d-5e6f-7a8b-9c0d1e2f3a4b","text":"4","is_correct":null,"multiplier":7.390391040585365},{"id":"1f0a2b3c-4d5e-6f7a-8b9c-0d1e2f3a4b5c","text":"6","is_correct":null,"multiplier":36.951955202926825},{"id":"2a1b3c4d-5e6f-7a8b-9c0d-1e2f3a4b5c6d","text":"W","is_correct":null,"multiplier":16.887022378480833}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"49","overs":"10.5","bowler":{"name":"Yusuf Tarn","runs":"3","overs":"0.5","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"21","balls":"29","on_strike":false},{"name":"Dev Sorrel","runs":"23","balls":"37","on_strike":true}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"10.5","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.4","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.3","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.2","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.1","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"6a5b4c3e-2f1a-0b9c-8d7e-3f4a5b6c7d8e","closing_time":"2025-04-16T12:24:00.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"6a5b4c3e-2f1a-0b9c-8d7e-3f4a5b6c7d8e","correct_option_id":"0e9f1a2b-3c4d-5e6f-7a8b-9c0d1e2f3a4b","result_time":"2025-04-16T12:24:01.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"b7a6c5d4-3e2f-1c0b-9a8e-7c6d5e4f3a2b","unique_ball_no":"11.01","batsman":"Dev Sorrel","bowler":"Yusuf Tarn","questions":[{"id":"5b4c3e2f-1a0b-9c8d-7e6f-2f3a4b5c6d7e","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[11.1] What will be the outcome ?","ball_id":"b7a6c5d4-3e2f-1c0b-9a8e-7c6d5e4f3a2b","options":[{"id":"6c5d4e3f-2a1b-0c9d-8e7f-1a2b3c4d5e6f","text":"0","is_correct":null,"multiplier":1.4630215073705754},{"id":"7d6e5f4a-3b2c-1d0e-9f8a-2b3c4d5e6f7a","text":"1","is_correct":null,"multiplier":2.0482301103188056},{"id":"8e7f6a5b-4c3d-2e1f-0a9b-3c4d5e6f7a8b","text":"2,3,5","is_correct":null,"multiplier":9.753176715803835},{"id":"9f8a7b6c-5d4e-3f2a-1b0c-4d5e6f7a8b9c","text":"4","is_correct":null,"multiplier":6.827223701062685},{"id":"0a9b8c7d-6e5f-4a3b-2c1d-5e6f7a8b9c0d","text":"6","is_correct":null,"multiplier":34.136118505313425},{"id":"1b0c9d8e-7f6a-5b4c-3d2e-6f7a8b9c0d1e","text":"W","is_correct":null,"multiplier":15.556262745286137}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"53","overs":"11.0","bowler":{"name":"Yusuf Tarn","runs":"7","overs":"1.0","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"21","balls":"29","on_strike":false},{"name":"Dev Sorrel","runs":"27","balls":"38","on_strike":true}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"10.6","runs":4,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.5","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.4","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.3","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.2","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"5b4c3e2f-1a0b-9c8d-7e6f-2f3a4b5c6d7e","closing_time":"2025-04-16T12:24:08.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"5b4c3e2f-1a0b-9c8d-7e6f-2f3a4b5c6d7e","correct_option_id":"6c5d4e3f-2a1b-0c9d-8e7f-1a2b3c4d5e6f","result_time":"2025-04-16T12:24:09.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"a6b5c4d3-2f1e-0c9b-8a7e-6d5e4f3a2b1c","unique_ball_no":"11.02","batsman":"Dev Sorrel","bowler":"Yusuf Tarn","questions":[{"id":"4c3e2f1a-0b9c-8d7e-6f5a-1a2b3c4d5e6f","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[11.2] What will be the outcome ?","ball_id":"a6b5c4d3-2f1e-0c9b-8a7e-6d5e4f3a2b1c","options":[{"id":"5d4e3f2a-1b0c-9d8e-7f6a-2b3c4d5e6f7a","text":"0","is_correct":null,"multiplier":1.3832239067430997},{"id":"6e5f4a3b-2c1d-0e9f-8a7b-3c4d5e6f7a8b","text":"1","is_correct":null,"multiplier":1.9365134694403397},{"id":"7f6a5b4c-3d2e-1f0a-9b8c-4d5e6f7a8b9c","text":"2,3,5","is_correct":null,"multiplier":9.221826044953998},{"id":"8a7b6c5d-4e3f-2a1b-0c9d-5e6f7a8b9c0d","text":"4","is_correct":null,"multiplier":6.455278231467798},{"id":"9b8c7d6e-5f4a-3b2c-1d0e-6f7a8b9c0d1e","text":"6","is_correct":null,"multiplier":32.27639115733899},{"id":"0c9d8e7f-6a5b-4c3d-2e1f-7a8b9c0d1e2f","text":"W","is_correct":null,"multiplier":14.746321671926397}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"53","overs":"11.1","bowler":{"name":"Yusuf Tarn","runs":"7","overs":"1.1","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"21","balls":"29","on_strike":false},{"name":"Dev Sorrel","runs":"27","balls":"39","on_strike":true}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"11.1","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.6","runs":4,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.5","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.4","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.3","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"4c3e2f1a-0b9c-8d7e-6f5a-1a2b3c4d5e6f","closing_time":"2025-04-16T12:24:16.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"4c3e2f1a-0b9c-8d7e-6f5a-1a2b3c4d5e6f","correct_option_id":"6e5f4a3b-2c1d-0e9f-8a7b-3c4d5e6f7a8b","result_time":"2025-04-16T12:24:17.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"9a8b7c6d-5e4f-3c2b-1a0e-8b9c0d1e2f3a","unique_ball_no":"11.03","batsman":"Aron Pell","bowler":"Yusuf Tarn","questions":[{"id":"3e2f1a0b-9c8d-7e6f-5a4b-0c1d2e3f4a5b","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[11.3] What will be the outcome ?","ball_id":"9a8b7c6d-5e4f-3c2b-1a0e-8b9c0d1e2f3a","options":[{"id":"4f3a2b1c-0d8e-9f7a-6b5c-1e2f3a4b5c6d","text":"0","is_correct":null,"multiplier":1.5934302229825782},{"id":"5a4b3c2d-1e9f-0a8b-7c6d-2f3a4b5c6d7e","text":"1","is_correct":null,"multiplier":2.2307623121756096},{"id":"6b5c4d3e-2f0a-1b9c-8d7e-3a4b5c6d7e8f","text":"2,3,5","is_correct":null,"multiplier":10.62320148655052},{"id":"7c6d5e4f-3a1b-2c0d-9e8f-4b5c6d7e8f9a","text":"4","is_correct":null,"multiplier":7.436241040585365},{"id":"8d7e6f5a-4b2c-3d1e-0a9b-5c6d7e8f9a0b","text":"6","is_correct":null,"multiplier":37.181205202926825},{"id":"9e8f7a6b-5c3d-4e2f-1b0c-6d7e8f9a0b1c","text":"W","is_correct":null,"multiplier":16.986522378480833}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"54","overs":"11.2","bowler":{"name":"Yusuf Tarn","runs":"8","overs":"1.2","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"21","balls":"29","on_strike":true},{"name":"Dev Sorrel","runs":"28","balls":"40","on_strike":false}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"11.2","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.1","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.6","runs":4,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.5","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.4","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"3e2f1a0b-9c8d-7e6f-5a4b-0c1d2e3f4a5b","closing_time":"2025-04-16T12:24:24.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"3e2f1a0b-9c8d-7e6f-5a4b-0c1d2e3f4a5b","correct_option_id":"8d7e6f5a-4b2c-3d1e-0a9b-5c6d7e8f9a0b","result_time":"2025-04-16T12:24:25.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"8b9c0d1e-6f5a-4c3b-2a1e-9c0d1e2f3a4b","unique_ball_no":"11.04","batsman":"Aron Pell","bowler":"Yusuf Tarn","questions":[{"id":"2f1a0b9c-8d7e-6f5a-4b3c-1d2e3f4a5b6c","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[11.4] What will be the outcome ?","ball_id":"8b9c0d1e-6f5a-4c3b-2a1e-9c0d1e2f3a4b","options":[{"id":"3a2b1c0d-9e8f-7a6b-5c4d-2e3f4a5b6c7d","text":"0","is_correct":null,"multiplier":1.4728215073705754},{"id":"4b3c2d1e-0a9b-8c7d-6e5f-3f4a5b6c7d8e","text":"1","is_correct":null,"multiplier":2.0619501103188056},{"id":"5c4d3e2f-1b0c-9d8e-7f6a-4a5b6c7d8e9f","text":"2,3,5","is_correct":null,"multiplier":9.818676715803835},{"id":"6d5e4f3a-2c1d-0e9f-8a7b-5b6c7d8e9f0a","text":"4","is_correct":null,"multiplier":6.873073701062685},{"id":"7e6f5a4b-3d2e-1f0a-9b8c-6c7d8e9f0a1b","text":"6","is_correct":null,"multiplier":34.365368505313425},{"id":"8f7a6b5c-4e3f-2a1b-0c9d-7d8e9f0a1b2c","text":"W","is_correct":null,"multiplier":15.661762745286137}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"60","overs":"11.3","bowler":{"name":"Yusuf Tarn","runs":"14","overs":"1.3","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"27","balls":"30","on_strike":true},{"name":"Dev Sorrel","runs":"28","balls":"40","on_strike":false}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"11.3","runs":6,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.2","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.1","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.6","runs":4,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.5","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"2f1a0b9c-8d7e-6f5a-4b3c-1d2e3f4a5b6c","closing_time":"2025-04-16T12:24:32.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"2f1a0b9c-8d7e-6f5a-4b3c-1d2e3f4a5b6c","correct_option_id":"4b3c2d1e-0a9b-8c7d-6e5f-3f4a5b6c7d8e","result_time":"2025-04-16T12:24:33.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"7c6d5e4f-3a2b-1c0d-9e8f-0a1b2c3d4e5f","unique_ball_no":"11.05","batsman":"Dev Sorrel","bowler":"Yusuf Tarn","questions":[{"id":"1a0b9c8d-7e6f-5a4b-3c2d-2e3f4a5b6c7d","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[11.5] What will be the outcome ?","ball_id":"7c6d5e4f-3a2b-1c0d-9e8f-0a1b2c3d4e5f","options":[{"id":"2b1c0d9e-8f7a-6b5c-4d3e-3f4a5b6c7d8e","text":"0","is_correct":null,"multiplier":1.3930239067430997},{"id":"3c2d1e0a-9b8c-7d6e-5f4a-4a5b6c7d8e9f","text":"1","is_correct":null,"multiplier":1.9502334694403397},{"id":"4d3e2f1b-0c9d-8e7f-6a5b-5b6c7d8e9f0a","text":"2,3,5","is_correct":null,"multiplier":9.287326044953998},{"id":"5e4f3a2c-1d0e-9f8a-7b6c-6c7d8e9f0a1b","text":"4","is_correct":null,"multiplier":6.501128231467798},{"id":"6f5a4b3d-2e1f-0a9b-8c7d-7d8e9f0a1b2c","text":"6","is_correct":null,"multiplier":32.50639115733899},{"id":"7a6b5c4e-3f2a-1b0c-9d8e-8e9f0a1b2c3d","text":"W","is_correct":null,"multiplier":14.846821671926397}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"61","overs":"11.4","bowler":{"name":"Yusuf Tarn","runs":"15","overs":"1.4","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"28","balls":"31","on_strike":false},{"name":"Dev Sorrel","runs":"28","balls":"40","on_strike":true}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"11.4","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.3","runs":6,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.2","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.1","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"10.6","runs":4,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"1a0b9c8d-7e6f-5a4b-3c2d-2e3f4a5b6c7d","closing_time":"2025-04-16T12:24:40.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"1a0b9c8d-7e6f-5a4b-3c2d-2e3f4a5b6c7d","correct_option_id":"2b1c0d9e-8f7a-6b5c-4d3e-3f4a5b6c7d8e","result_time":"2025-04-16T12:24:41.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"6d5e4f3a-2b1c-0d9e-8f7a-1b2c3d4e5f6a","unique_ball_no":"11.06","batsman":"Dev Sorrel","bowler":"Yusuf Tarn","questions":[{"id":"0b9c8d7e-6f5a-4b3c-2d1e-3f4a5b6c7d8e","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[11.6] What will be the outcome ?","ball_id":"6d5e4f3a-2b1c-0d9e-8f7a-1b2c3d4e5f6a","options":[{"id":"1c0d9e8f-7a6b-5c4d-3e2f-4a5b6c7d8e9f","text":"0","is_correct":null,"multiplier":1.6032302229825782},{"id":"2d1e0a9b-8c7d-6e5f-4a3b-5b6c7d8e9f0a","text":"1","is_correct":null,"multiplier":2.2445223121756096},{"id":"3e2f1b0c-9d8e-7f6a-5b4c-6c7d8e9f0a1b","text":"2,3,5","is_correct":null,"multiplier":10.68870148655052},{"id":"4f3a2c1d-0e9f-8a7b-6c5d-7d8e9f0a1b2c","text":"4","is_correct":null,"multiplier":7.482091040585365},{"id":"5a4b3d2e-1f0a-9b8c-7d6e-8e9f0a1b2c3d","text":"6","is_correct":null,"multiplier":37.410455202926825},{"id":"6b5c4e3f-2a1b-0c9d-8e7f-9f0a1b2c3d4e","text":"W","is_correct":null,"multiplier":17.086022378480833}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"61","overs":"11.5","bowler":{"name":"Yusuf Tarn","runs":"15","overs":"1.5","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"28","balls":"31","on_strike":false},{"name":"Dev Sorrel","runs":"28","balls":"41","on_strike":true}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"11.5","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.4","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.3","runs":6,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.2","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.1","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"0b9c8d7e-6f5a-4b3c-2d1e-3f4a5b6c7d8e","closing_time":"2025-04-16T12:24:48.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"0b9c8d7e-6f5a-4b3c-2d1e-3f4a5b6c7d8e","correct_option_id":"3e2f1b0c-9d8e-7f6a-5b4c-6c7d8e9f0a1b","result_time":"2025-04-16T12:24:49.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"5e4f3a2b-1c0d-9e8f-7a6b-2c3d4e5f6a7b","unique_ball_no":"12.01","batsman":"Aron Pell","bowler":"Brent Oakes","questions":[{"id":"9c8d7e6f-5a4b-3c2d-1e0a-4a5b6c7d8e9f","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[12.1] What will be the outcome ?","ball_id":"5e4f3a2b-1c0d-9e8f-7a6b-2c3d4e5f6a7b","options":[{"id":"0d9e8f7a-6b5c-4d3e-2f1a-5b6c7d8e9f0a","text":"0","is_correct":null,"multiplier":1.4826215073705754},{"id":"1e0a9b8c-7d6e-5f4a-3b2c-6c7d8e9f0a1b","text":"1","is_correct":null,"multiplier":2.0756701103188056},{"id":"2f1a0c9d-8e7f-6a5b-4c3d-7d8e9f0a1b2c","text":"2,3,5","is_correct":null,"multiplier":9.884176715803835},{"id":"3a2b1d0e-9f8a-7b6c-5d4e-8e9f0a1b2c3d","text":"4","is_correct":null,"multiplier":6.918923701062685},{"id":"4b3c2e1f-0a9b-8c7d-6e5f-9f0a1b2c3d4e","text":"6","is_correct":null,"multiplier":34.594618505313425},{"id":"5c4d3f2a-1b0c-9d8e-7f6a-0a1b2c3d4e5f","text":"W","is_correct":null,"multiplier":15.767262745286137}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"63","overs":"12.0","bowler":{"name":"Brent Oakes","runs":"2","overs":"0.1","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"28","balls":"31","on_strike":true},{"name":"Dev Sorrel","runs":"30","balls":"42","on_strike":false}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"11.6","runs":2,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.5","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.4","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.3","runs":6,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.2","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"9c8d7e6f-5a4b-3c2d-1e0a-4a5b6c7d8e9f","closing_time":"2025-04-16T12:24:56.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"9c8d7e6f-5a4b-3c2d-1e0a-4a5b6c7d8e9f","correct_option_id":"1e0a9b8c-7d6e-5f4a-3b2c-6c7d8e9f0a1b","result_time":"2025-04-16T12:24:57.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"4f3a2b1c-0d9e-8f7a-6b5c-3d4e5f6a7b8c","unique_ball_no":"12.02","batsman":"Dev Sorrel","bowler":"Brent Oakes","questions":[{"id":"8d7e6f5a-4b3c-2d1e-0a9b-5b6c7d8e9f0a","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[12.2] What will be the outcome ?","ball_id":"4f3a2b1c-0d9e-8f7a-6b5c-3d4e5f6a7b8c","options":[{"id":"9e8f7a6b-5c4d-3e2f-1a0b-6c7d8e9f0a1b","text":"0","is_correct":null,"multiplier":1.4028239067430997},{"id":"0a9b8c7d-6e5f-4a3b-2c1d-7d8e9f0a1b2c","text":"1","is_correct":null,"multiplier":1.9639534694403397},{"id":"1b0c9d8e-7f6a-5b4c-3d2e-8e9f0a1b2c3d","text":"2,3,5","is_correct":null,"multiplier":9.352826044953998},{"id":"2c1d0e9f-8a7b-6c5d-4e3f-9f0a1b2c3d4e","text":"4","is_correct":null,"multiplier":6.546978231467798},{"id":"3d2e1f0a-9b8c-7d6e-5f4a-0a1b2c3d4e5f","text":"6","is_correct":null,"multiplier":32.73489115733899},{"id":"4e3f2a1b-0c9d-8e7f-6a5b-1b2c3d4e5f6a","text":"W","is_correct":null,"multiplier":14.947321671926397}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"64","overs":"12.1","bowler":{"name":"Brent Oakes","runs":"3","overs":"0.2","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"29","balls":"32","on_strike":false},{"name":"Dev Sorrel","runs":"30","balls":"42","on_strike":true}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"12.1","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.6","runs":2,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.5","runs":0,"wicket":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.4","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.3","runs":6,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"8d7e6f5a-4b3c-2d1e-0a9b-5b6c7d8e9f0a","closing_time":"2025-04-16T12:25:04.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"8d7e6f5a-4b3c-2d1e-0a9b-5b6c7d8e9f0a","correct_option_id":"9e8f7a6b-5c4d-3e2f-1a0b-6c7d8e9f0a1b","result_time":"2025-04-16T12:25:05.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"3e2f1a0b-9c8d-7e6f-5a4b-4e5f6a7b8c9d","unique_ball_no":"12.03","batsman":"Dev Sorrel","bowler":"Brent Oakes","questions":[{"id":"7e6f5a4b-3c2d-1e0a-9b8c-6c7d8e9f0a1b","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[12.3] What will be the outcome ?","ball_id":"3e2f1a0b-9c8d-7e6f-5a4b-4e5f6a7b8c9d","options":[{"id":"8f7a6b5c-4d3e-2f1a-0b9c-7d8e9f0a1b2c","text":"0","is_correct":null,"multiplier":1.6130302229825782},{"id":"9a8b7c6d-5e4f-3a2b-1c0d-8e9f0a1b2c3d","text":"1","is_correct":null,"multiplier":2.2582423121756096},{"id":"0b9c8d7e-6f5a-4b3c-2d1e-9f0a1b2c3d4e","text":"2,3,5","is_correct":null,"multiplier":10.75420148655052},{"id":"1c0d9e8f-7a6b-5c4d-3e2f-0a1b2c3d4e5f","text":"4","is_correct":null,"multiplier":7.527941040585365},{"id":"2d1e0a9b-8c7d-6e5f-4a3b-1b2c3d4e5f6a","text":"6","is_correct":null,"multiplier":37.639705202926825},{"id":"3e2f1b0c-9d8e-7f6a-5b4c-2c3d4e5f6a7b","text":"W","is_correct":null,"multiplier":17.185522378480833}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"64","overs":"12.2","bowler":{"name":"Brent Oakes","runs":"3","overs":"0.3","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"29","balls":"32","on_strike":false},{"name":"Dev Sorrel","runs":"30","balls":"43","on_strike":true}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"12.2","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"12.1","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.6","runs":2,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.5","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.4","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"7e6f5a4b-3c2d-1e0a-9b8c-6c7d8e9f0a1b","closing_time":"2025-04-16T12:25:12.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"7e6f5a4b-3c2d-1e0a-9b8c-6c7d8e9f0a1b","correct_option_id":"1c0d9e8f-7a6b-5c4d-3e2f-0a1b2c3d4e5f","result_time":"2025-04-16T12:25:13.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"2f1a0b9c-8d7e-6f5a-4b3c-5e6f7a8b9c0d","unique_ball_no":"12.04","batsman":"Dev Sorrel","bowler":"Brent Oakes","questions":[{"id":"6f5a4b3c-2d1e-0a9b-8c7d-7e8f9a0b1c2d","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[12.4] What will be the outcome ?","ball_id":"2f1a0b9c-8d7e-6f5a-4b3c-5e6f7a8b9c0d","options":[{"id":"7a6b5c4d-3e2f-1a0b-9c8d-8f9a0b1c2d3e","text":"0","is_correct":null,"multiplier":1.4924215073705754},{"id":"8b7c6d5e-4f3a-2b1c-0d9e-9a0b1c2d3e4f","text":"1","is_correct":null,"multiplier":2.0893901103188056},{"id":"9c8d7e6f-5a4b-3c2d-1e0a-0b1c2d3e4f5a","text":"2,3,5","is_correct":null,"multiplier":9.949676715803835},{"id":"0d9e8f7a-6b5c-4d3e-2f1a-1c2d3e4f5a6b","text":"4","is_correct":null,"multiplier":6.964773701062685},{"id":"1e0a9b8c-7d6e-5f4a-3b2c-2d3e4f5a6b7c","text":"6","is_correct":null,"multiplier":34.823868505313425},{"id":"2f1a0c9d-8e7f-6a5b-4c3d-3e4f5a6b7c8d","text":"W","is_correct":null,"multiplier":15.872762745286137}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"68","overs":"12.3","bowler":{"name":"Brent Oakes","runs":"7","overs":"0.4","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"29","balls":"32","on_strike":false},{"name":"Dev Sorrel","runs":"34","balls":"44","on_strike":true}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"12.3","runs":4,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"12.2","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"12.1","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.6","runs":2,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.5","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"6f5a4b3c-2d1e-0a9b-8c7d-7e8f9a0b1c2d","closing_time":"2025-04-16T12:25:20.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"6f5a4b3c-2d1e-0a9b-8c7d-7e8f9a0b1c2d","correct_option_id":"0d9e8f7a-6b5c-4d3e-2f1a-1c2d3e4f5a6b","result_time":"2025-04-16T12:25:21.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"1a0b9c8d-7e6f-5a4b-3c2d-6e7f8a9b0c1e","unique_ball_no":"12.05","batsman":"Dev Sorrel","bowler":"Brent Oakes","questions":[{"id":"5a4b3c2d-1e0a-9b8c-7d6e-8f9a0b1c2d3e","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[12.5] What will be the outcome ?","ball_id":"1a0b9c8d-7e6f-5a4b-3c2d-6e7f8a9b0c1e","options":[{"id":"6b5c4d3e-2f1a-0b9c-8d7e-9a0b1c2d3e4f","text":"0","is_correct":null,"multiplier":1.4126239067430997},{"id":"7c6d5e4f-3a2b-1c0d-9e8f-0b1c2d3e4f5a","text":"1","is_correct":null,"multiplier":1.9776734694403397},{"id":"8d7e6f5a-4b3c-2d1e-0a9b-1c2d3e4f5a6b","text":"2,3,5","is_correct":null,"multiplier":9.418326044953998},{"id":"9e8f7a6b-5c4d-3e2f-1a0b-2d3e4f5a6b7c","text":"4","is_correct":null,"multiplier":6.592828231467798},{"id":"0a9b8c7d-6e5f-4a3b-2c1d-3e4f5a6b7c8d","text":"6","is_correct":null,"multiplier":32.96414115733899},{"id":"1b0c9d8e-7f6a-5b4c-3d2e-4f5a6b7c8d9e","text":"W","is_correct":null,"multiplier":15.047821671926397}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"68","overs":"12.4","bowler":{"name":"Brent Oakes","runs":"7","overs":"0.5","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"29","balls":"32","on_strike":false},{"name":"Dev Sorrel","runs":"34","balls":"45","on_strike":true}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"12.4","runs":4,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"12.3","runs":4,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"12.2","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"12.1","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"11.6","runs":2,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"5a4b3c2d-1e0a-9b8c-7d6e-8f9a0b1c2d3e","closing_time":"2025-04-16T12:25:28.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"5a4b3c2d-1e0a-9b8c-7d6e-8f9a0b1c2d3e","correct_option_id":"7c6d5e4f-3a2b-1c0d-9e8f-0b1c2d3e4f5a","result_time":"2025-04-16T12:25:29.141551"}}""",
            """{"type":"post_outcome","payload":{"type":"POST_OUTCOME","live_ball":{"ball_id":"0b9c8d7e-6f5a-4b3c-2d1e-7e8f9a0b1c2f","unique_ball_no":"12.06","batsman":"Aron Pell","bowler":"Brent Oakes","questions":[{"id":"4b3c2d1e-0a9b-8c7d-6e5f-9a0b1c2d3e4f","match_id":690200,"contest_id":"56472005-c7eb-4458-8f9b-e8afdb3cb1f7","title":"[12.6] What will be the outcome ?","ball_id":"0b9c8d7e-6f5a-4b3c-2d1e-7e8f9a0b1c2f","options":[{"id":"5c4d3e2f-1a0b-9c8d-7e6f-0b1c2d3e4f5a","text":"0","is_correct":null,"multiplier":1.6228302229825782},{"id":"6d5e4f3a-2b1c-0d9e-8f7a-1c2d3e4f5a6b","text":"1","is_correct":null,"multiplier":2.2719623121756096},{"id":"7e6f5a4b-3c2d-1e0a-9b8c-2d3e4f5a6b7c","text":"2,3,5","is_correct":null,"multiplier":10.81970148655052},{"id":"8f7a6b5c-4d3e-2f1a-0b9c-3e4f5a6b7c8d","text":"4","is_correct":null,"multiplier":7.573791040585365},{"id":"9a8b7c6d-5e4f-3a2b-1c0d-4f5a6b7c8d9e","text":"6","is_correct":null,"multiplier":37.868955202926825},{"id":"0b9c8d7e-6f5a-4b3c-2d1e-5a6b7c8d9e0f","text":"W","is_correct":null,"multiplier":17.285022378480833}],"closing_time":null,"result_time":null,"stake":1}]},"scorecard":{"runs":"69","overs":"12.5","bowler":{"name":"Brent Oakes","runs":"8","overs":"0.6","wickets":"0"},"batsmen":[{"name":"Aron Pell","runs":"29","balls":"32","on_strike":true},{"name":"Dev Sorrel","runs":"35","balls":"46","on_strike":false}],"wickets":"0","batting_team":"SHA","recent_balls":[{"ball_no":"12.5","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"12.4","runs":4,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"12.3","runs":4,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"12.2","runs":0,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""},{"ball_no":"12.1","runs":1,"wicket":0,"is_wide":null,"is_noball":null,"title":"","comment":""}]}}}""",
            """{"type":"q_closed","payload":{"type":"QUESTION_CLOSED","question_id":"4b3c2d1e-0a9b-8c7d-6e5f-9a0b1c2d3e4f","closing_time":"2025-04-16T12:25:36.141021"}}""",
            """{"type":"q_result","payload":{"type":"QUESTION_RESULT","question_id":"4b3c2d1e-0a9b-8c7d-6e5f-9a0b1c2d3e4f","correct_option_id":"6d5e4f3a-2b1c-0d9e-8f7a-1c2d3e4f5a6b","result_time":"2025-04-16T12:25:37.141551"}}"""
        )

        // Runs in coroutineScope so that close() and disconnect() can cancel it through
        // cancelChildren(), even in the middle of a delay.
        coroutineScope.launch {
            // The outer loop replays the whole list again after the last message. Clearing
            // isSimulating without cancelling stops the loop within one SIMULATION_INTERVAL.
            while (isSimulating) {
                for (message in mockSocketMessages) {
                    // Checked before each message, so a simulation stopped mid-pass does not
                    // finish the pass.
                    if (!isSimulating) break
                    Log.d(TAG, "Simulating message: $message")
                    // tryEmit from the IO dispatcher. If no collector is subscribed, the simulated
                    // message is lost, and the loop does not wait for one.
                    _events.tryEmit(SocketEvent.MessageReceived(message))
                    // One message every 4000 ms. With N messages a full pass takes N × 4000 ms
                    // before it starts again.
                    delay(SIMULATION_INTERVAL)
                }
            }
        }
    }

    /**
     * Constants shared by the reconnect and simulation code. Private, so other classes cannot read
     * the retry limit directly.
     */
    private companion object {
        /**
         * Three delays in milliseconds, each three times the previous one. The list size caps both
         * the number of reconnect attempts and the check in canRetryForReason, so adding an entry
         * adds one attempt with that delay.
         */
        val RECONNECT_INTERVALS = listOf(3000L, 9000L, 27000L)
        /**
         * Log tag for the android.util.Log calls in this class.
         */
        const val TAG = "WebSocketManager"
        /**
         * Milliseconds between simulated messages. It is also the longest wait before the loop
         * notices isSimulating was cleared.
         */
        const val SIMULATION_INTERVAL = 4000L
    }
}
