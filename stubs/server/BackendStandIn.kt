// Stand-in for the app's backend (not the real server), used by the tests and the start command:
// serves the REST paths (aslip/..., go/quizlive/...) and the WebSockets (go/ws/matchlive,
// go/ws/quizlive) on okhttp's MockWebServer at 127.0.0.1, from the state in Game.
package stubs.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class BackendStandIn private constructor(
    val game: Game, private val server: MockWebServer, ballMillis: Long, quizMillis: Long
) {
    val port: Int get() = server.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"
    val socketUrl: String get() = "ws://127.0.0.1:$port/go/ws"

    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "backend-stand-in").apply { isDaemon = true } }

    init {
        // A ball is three events (question open, closed, result), so ballMillis / 3 apart.
        if (ballMillis > 0) every(maxOf(1, ballMillis / 3)) { step() }
        if (quizMillis > 0) every(quizMillis) { stepQuiz() }
    }

    private fun every(millis: Long, action: () -> Unit) {
        timer.scheduleAtFixedRate({
            try { action() } catch (e: Exception) { e.printStackTrace() }
        }, millis, millis, TimeUnit.MILLISECONDS)
    }

    /** Next match event: post_outcome, q_closed, q_result (+ leaderboard, show_ad), finally contest_ended. */
    fun step() = synchronized(game) { game.stepMatch() }

    /** Next quiz event: question, q_result, ..., finally winners. */
    fun stepQuiz() = synchronized(game) { game.stepQuiz() }

    fun shutdown() {
        timer.shutdownNow()
        server.shutdown()
    }

    companion object {
        fun defaultData() = File(System.getProperty("backend.data", "stubs/server/match.json"))

        /** ballMillis / quizMillis <= 0: no timer, only step() / stepQuiz(). */
        fun start(
            port: Int = 0, ballMillis: Long = 15_000, quizMillis: Long = 10_000, data: File = defaultData()
        ): BackendStandIn {
            val game = Game(MatchData.load(data), quizMillis)
            val server = MockWebServer()
            server.dispatcher = Routes(game)
            server.start(InetAddress.getByName("127.0.0.1"), port)
            return BackendStandIn(game, server, ballMillis, quizMillis)
        }
    }
}

class Call(val game: Game, private val request: RecordedRequest, private val params: Map<String, String>) {
    val body: JsonObject by lazy {
        val text = request.body.readUtf8()
        if (text.isBlank()) JsonObject()
        else try { JsonParser.parseString(text).asJsonObject } catch (e: Exception) { fail(400, "Invalid JSON body") }
    }
    val user: User by lazy { game.userFor(request.getHeader("x-user-id"), request.getHeader("Authorization")) }

    fun path(name: String) = params.getValue(name)
    fun query(name: String) = request.requestUrl?.queryParameter(name)
    fun field(name: String) = body.str(name)
}

private class Route(val method: String, pattern: String, val handle: Call.() -> Any) {
    private val parts = pattern.split("/")

    fun match(method: String, segments: List<String>): Map<String, String>? {
        if (method != this.method || segments.size != parts.size) return null
        val params = mutableMapOf<String, String>()
        for ((p, s) in parts.zip(segments)) {
            if (p.startsWith("{")) params[p.trim('{', '}')] = s else if (p != s) return null
        }
        return params
    }
}

class Routes(private val game: Game) : Dispatcher() {
    private val routes = listOf(
        Route("GET", "aslip/contests/active") { game.activeContests() },
        Route("GET", "aslip/user/profile") { game.profile(user) },
        Route("POST", "aslip/user/tc") { game.signIn(field("code"), field("code_verifier")) },
        Route("POST", "aslip/fcm") { game.saveFcm(user, field("token"), field("user_id")) },
        Route("GET", "aslip/match/{matchId}/rooms/live") { game.liveRooms(path("matchId"), user) },
        Route("GET", "aslip/match/{matchId}/scorecard") { game.scorecard(path("matchId")) },
        Route("GET", "aslip/match/{matchId}/yt-video-id") { game.videoId(path("matchId")) },
        Route("POST", "aslip/room/{roomId}/join") { game.join(path("roomId"), user) },
        Route("GET", "aslip/room/{roomId}") { game.roomDetail(path("roomId")) },
        Route("GET", "aslip/room/{roomId}/leaderboard") { game.leaderboard(path("roomId"), user) },
        Route("GET", "aslip/contest/{contestId}/boosters") { game.boosters(path("contestId"), user) },
        Route("POST", "aslip/booster/purchase") {
            game.purchase(user, field("name"), body.get("quantity")?.takeUnless { it.isJsonNull }?.asInt ?: 0)
        },
        Route("POST", "aslip/question/{questionId}/answer/{optionId}") {
            game.lock(user, path("questionId"), path("optionId"), field("room_id"), field("booster"))
        },
        Route("GET", "aslip/question/{questionId}") { game.question(path("questionId"), user) },
        Route("GET", "aslip/contest/{contestId}/questions/live") { game.questionList(path("contestId"), user, "live") },
        Route("GET", "aslip/contest/{contestId}/questions/prematch") { game.questionList(path("contestId"), user, "prematch") },
        Route("GET", "aslip/contest/{contestId}/questions/completed") {
            game.questionList(path("contestId"), user, "completed", query("page")?.toIntOrNull() ?: -1)
        },
        Route("GET", "aslip/contest/{contestId}/questions/recent") { game.recent(path("contestId"), user) },
        Route("GET", "aslip/contest/{contestId}/question/last") { game.lastQuestion(path("contestId"), user) },
        Route("GET", "aslip/contest/{contestId}/live") { game.contestLive(path("contestId"), user) },
        Route("GET", "aslip/lootbox/treasure") { game.treasure(user) },
        Route("PUT", "aslip/lootbox/treasure/step/{step}") {
            game.treasureStep(user, path("step").toIntOrNull() ?: fail(400, "Invalid step"))
        },
        Route("POST", "aslip/ad/{adId}/reward") { game.adReward(user, path("adId")) },
        Route("GET", "aslip/config/ad") { game.data.config.ad },
        Route("GET", "aslip/config/matchlive") { mapOf("answer_delay" to game.data.config.answerDelay) },
        Route("GET", "aslip/config/prematch") { game.data.config.prematch },
        Route("POST", "go/quizlive/answer") { game.quizAnswer(field("user_id"), field("question_id"), field("option_id")) },
        Route("POST", "go/quizlive/lifeline/award") { game.awardLifeline(field("user_id"), field("source"), field("id")) },
        Route("POST", "go/quizlive/lifeline/use") { game.useLifeline(field("user_id"), field("used_in_contest_id")) },
        // Control for tests and the start command: advance the match or the quiz by one event
        Route("POST", "stand-in/step") { game.stepMatch(); mapOf("ok" to true) },
        Route("POST", "stand-in/step-quiz") { game.stepQuiz(); mapOf("ok" to true) },
        Route("GET", "go/quizlive/participant") {
            game.participantJson(query("user_id")?.takeIf { it.isNotBlank() }?.let(game::user) ?: user, query("contest_id"))
        }
    )

    override fun dispatch(request: RecordedRequest): MockResponse {
        val segments = request.requestUrl?.pathSegments.orEmpty().filter { it.isNotEmpty() }
        val method = request.method ?: ""
        if (segments.size == 3 && segments[0] == "go" && segments[1] == "ws" && segments[2] in setOf("matchlive", "quizlive")) {
            return MockResponse().withWebSocketUpgrade(GameSocket(game, quiz = segments[2] == "quizlive"))
        }
        return try {
            val hit = routes.firstNotNullOfOrNull { r -> r.match(method, segments)?.let { r to it } }
                ?: fail(404, "Not found: $method /${segments.joinToString("/")}")
            reply(200, synchronized(game) { hit.first.handle(Call(game, request, hit.second)) })
        } catch (e: ApiError) {
            reply(e.code, mapOf("message" to e.message))
        } catch (e: Exception) {
            reply(500, mapOf("message" to (e.message ?: e.toString())))
        }
    }

    private fun reply(code: Int, body: Any) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(json.toJson(body))
}

fun main(args: Array<String>) {
    val opts = args.associate { a -> a.substringBefore("=") to a.substringAfter("=", a) }
    val port = args.firstOrNull { it.toIntOrNull() != null }?.toInt() ?: opts["port"]?.toIntOrNull() ?: 0
    val backend = BackendStandIn.start(
        port = port,
        ballMillis = opts["ballMillis"]?.toLongOrNull() ?: 15_000,
        quizMillis = opts["quizMillis"]?.toLongOrNull() ?: 10_000,
        data = opts["data"]?.let(::File) ?: BackendStandIn.defaultData()
    )
    Runtime.getRuntime().addShutdownHook(Thread { backend.shutdown() })
    println("Backend stand-in base URL: ${backend.baseUrl}")
    println("Backend stand-in socket URL: ${backend.socketUrl}")
    Thread.currentThread().join()
}
