// Stand-in for the app's backend (not the real server), used by the tests and the start command:
// the two WebSockets, /go/ws/matchlive and /go/ws/quizlive. A client's first frame is its auth
// frame; the Game pushes the match and quiz events to the sessions that passed it.
package stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

val json: Gson = GsonBuilder().serializeNulls().create()

fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

class Session(val ws: WebSocket, val quiz: Boolean, val user: User) {
    var roomId = ""
    var leaderboardRoom: String? = null

    fun send(message: Any) {
        ws.send(json.toJson(message))
    }
}

class GameSocket(private val game: Game, private val quiz: Boolean) : WebSocketListener() {
    private var session: Session? = null

    override fun onMessage(webSocket: WebSocket, text: String) {
        synchronized(game) {
            val frame = try { JsonParser.parseString(text).asJsonObject } catch (e: Exception) { null }
            val s = session
            val type = frame?.str("type")
            when {
                frame == null -> refuse(webSocket, "unknown", close = false)
                type == "auth" -> if (quiz) quizAuth(webSocket, frame) else matchAuth(webSocket, frame)
                s == null -> refuse(webSocket, "invalid_token", close = false)
                quiz && type == "contest" -> { s.send(game.quizTime()); s.send(game.quizContest()) }
                !quiz && type == "leaderboard" -> leaderboard(s, frame.str("room_id"))
                else -> refuse(webSocket, "unknown", close = false)
            }
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(1000, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = drop()

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = drop()

    private fun drop() {
        synchronized(game) { game.sessions.remove(session) }
    }

    private fun refuse(ws: WebSocket, error: String, close: Boolean = true) {
        ws.send(json.toJson(mapOf("error" to error)))
        if (close) ws.close(1008, error)
    }

    private fun open(ws: WebSocket, user: User): Session {
        game.sessions.remove(session)
        return Session(ws, quiz, user).also { session = it; game.sessions += it }
    }

    private fun validToken(token: String?) = !token.isNullOrBlank() && token != "null"

    private fun matchAuth(ws: WebSocket, frame: JsonObject) {
        val token = frame.str("token")
        val room = game.rooms[frame.str("room_id")]
        val contestId = frame.str("contest_id")
        val error = when {
            !validToken(token) -> "invalid_token"
            room == null -> "invalid_room"
            !game.contests.containsKey(contestId) -> "invalid_contest"
            room.info.contestId != contestId -> "contest_mismatch"
            game.userByToken(token!!).id !in room.members -> "user_not_in_room"
            room.info.closed -> "room_closed"
            game.contestEnded(room.info.contestId) -> "contest_ended"
            else -> null
        }
        if (error != null) return refuse(ws, error)
        val s = open(ws, game.userByToken(token!!))
        s.roomId = room!!.info.id
        s.send(mapOf("status" to "authenticated"))
        s.send(game.liveStatusMessage(s))
        if (game.phase != "WAITING") s.send(game.postOutcome(s.user))
        if (game.phase == "CLOSED") s.send(game.qClosed(game.ballQuestions[game.ball]))
    }

    private fun leaderboard(s: Session, roomId: String?) {
        val room = game.rooms[roomId] ?: return refuse(s.ws, "invalid_room", close = false)
        if (s.user.id !in room.members) return refuse(s.ws, "user_not_in_room", close = false)
        s.leaderboardRoom = room.info.id
        s.send(game.wsLeaderboard(room, s.user))
    }

    private fun quizAuth(ws: WebSocket, frame: JsonObject) {
        val token = frame.str("token")
        if (!validToken(token)) return refuse(ws, "invalid_token")
        if (frame.str("contest_id") != game.data.quiz.id) return refuse(ws, "invalid_contest")
        val s = open(ws, game.userByToken(token!!))
        game.participant(s.user)
        s.send(mapOf("status" to "authenticated"))
        s.send(game.quizTime())
        s.send(game.quizContest())
        if (game.quizOpen) s.send(game.quizQuestion())
    }
}
