// Stand-in for the app's backend (not the real server), used by the tests and the start command:
// the state of one match, its contests, rooms, questions and quiz, and the users, changed only
// by what the app sends and by the match and quiz steps. Callers hold the Game's lock.
package stubs.backend

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.UUID
import kotlin.math.round

class ApiError(val code: Int, message: String) : RuntimeException(message)

fun fail(code: Int, message: String): Nothing = throw ApiError(code, message)

class Opt(val id: String, val text: String, val multiplier: Double)

class Q(
    val id: String, val contestId: String, val ballId: String?, val title: String, val qno: Int,
    val options: List<Opt>, val correctId: String
) {
    var closedAt: Long? = null
    var resultAt: Long? = null
    val correct: Opt get() = options.first { it.id == correctId }
}

class Answer(val question: Q) {
    val options = linkedSetOf<String>()
    var booster: String? = null
    var points: Double? = null
}

class Room(val info: RoomInfo) {
    val members = linkedSetOf<String>().apply { addAll(info.members) }
}

class User(val id: String, val name: String, var coins: Int) {
    var level = 1
    var wallet = 0
    var lifelines = 0
    var fcmToken = ""
    var treasureStep = 0
    var treasureUnlock = 0L
    val boosters = mutableMapOf<String, Int>()
    val boostersUsed = mutableMapOf<String, Int>()
    val answers = mutableMapOf<String, Answer>()
    val adsClaimed = mutableSetOf<String>()
    val bonus = mutableMapOf<String, Double>()
    val awards = mutableSetOf<String>()
}

class Participant(val user: User) {
    var status = "ACTIVE"
    var eliminatedAt: Int? = null
    var lifelinesUsed = 0
    val answers = mutableMapOf<String, String>()
}

class Player(val name: String, var runs: Int = 0, var balls: Int = 0, var wickets: Int = 0, var out: Boolean = false)

class Game(val data: MatchData, private val quizMillis: Long = 10_000L) {
    val users = linkedMapOf<String, User>()
    private val tokens = data.webLogins.toMutableMap()
    private val codes = mutableMapOf<String, String>()
    private var seq = 0
    val sessions = mutableListOf<Session>()

    val contests = data.contests.associateBy { it.id }
    val rooms = data.rooms.associate { it.id to Room(it) }
    private val liveContest = data.contests.firstOrNull { it.kind == "live" }?.id ?: ""
    private val prematchContest = data.contests.firstOrNull { it.kind == "prematch" }?.id ?: ""
    val ballQuestions = data.balls.mapIndexed { i, b ->
        makeQuestion("q-${b.ballNo}", liveContest, "b-${b.ballNo}", "[${b.ballNo}] What will be the outcome ?", i + 1,
            data.outcomeOptions.map { it.text to it.multiplier }, b.answer)
    }
    /** Per ball, each two-question contest's questions: the outcome, then the line & length (pitch). */
    val twoQuestionBalls = data.balls.mapIndexed { i, b ->
        data.contests.filter { it.kind == "live" && it.perBallQuestions > 1 }.flatMap { c -> listOf(
            makeQuestion("q-${c.id}-${b.ballNo}", c.id, "b-${b.ballNo}", "[${b.ballNo}] What will be the outcome ?", i + 1,
                data.outcomeOptions.map { it.text to it.multiplier }, b.answer),
            makeQuestion("l-${c.id}-${b.ballNo}", c.id, "b-${b.ballNo}", "[${b.ballNo}] What will be the line & length ?", i + 1,
                data.pitchOptions.map { it.text to it.multiplier }, b.pitch)
        ) }
    }
    private val prematchQuestions = data.prematch.mapIndexed { i, p ->
        makeQuestion("p-${i + 1}", prematchContest, null, p.title, i + 1, p.options.map { it to 1.0 }, p.answer)
    }
    val quizQuestions = data.quiz.questions.mapIndexed { i, p ->
        makeQuestion("z-${i + 1}", data.quiz.id, null, p.title, i + 1, p.options.map { it to 1.0 }, p.answer)
    }
    private val questions = (ballQuestions + twoQuestionBalls.flatten() + prematchQuestions + quizQuestions).associateBy { it.id }

    // Match progress: ball is the current ball's index, phase WAITING / OPEN / CLOSED.
    var ball = -1
    var phase = "WAITING"
    var ended = false
    private var lastAd: AdInfo? = null
    private val adsShown = mutableSetOf<String>()
    private var runs = data.score.runs
    private var wickets = data.score.wickets
    private var bowled = data.score.overs.split(".").let { it[0].toInt() * 6 + (it.getOrNull(1)?.toInt() ?: 0) }
    private val bats = data.score.batsmen.map { Player(it.name, it.runs, it.balls) }.toMutableList()
    private val bowls = data.score.bowlers.map { Player(it.name, it.runs, it.balls, it.wickets) }.toMutableList()
    private val recent = ArrayDeque<BallInfo>()

    // Quiz progress.
    var quizIndex = -1
    var quizOpen = false
    var quizEnded = false
    private var quizNextAt = System.currentTimeMillis() + (if (quizMillis > 0) quizMillis else 10_000L)
    private var quizOpenedAt = 0L
    val participants = linkedMapOf<String, Participant>()

    private fun makeQuestion(id: String, contest: String, ballId: String?, title: String, qno: Int,
                         options: List<Pair<String, Double>>, answer: String): Q {
        val opts = options.mapIndexed { i, (text, mult) -> Opt("$id-${i + 1}", text, mult) }
        val correct = opts.firstOrNull { it.text == answer } ?: error("match.json: answer '$answer' of $id is not an option")
        return Q(id, contest, ballId, title, qno, opts, correct.id)
    }

    // ---------------- users ----------------

    fun user(id: String): User = users.getOrPut(id) { User(id, "Player ${users.size + 1}", data.startCoins) }

    private fun newUser(): User {
        while (users.containsKey("u-$seq")) seq++
        return user("u-$seq")
    }

    fun userByToken(token: String): User =
        tokens[token]?.let { user(it) } ?: newUser().also { tokens[token] = it.id }

    /** The user of a request: Authorization: Bearer token first, then x-user-id; unknown ones are created. */
    fun userFor(idHeader: String?, auth: String?): User {
        val token = auth?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
        val id = idHeader?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
        return when {
            token != null && tokens.containsKey(token) -> user(tokens.getValue(token))
            id != null -> user(id).also { if (token != null) tokens[token] = it.id }
            token != null -> userByToken(token)
            else -> user("guest")
        }
    }

    fun signIn(code: String?, verifier: String?): Any {
        if (code.isNullOrBlank() || verifier.isNullOrBlank()) fail(400, "Invalid sign-in code")
        val known = codes[code]
        val u = known?.let { users.getValue(it) } ?: newUser().also { codes[code] = it.id }
        val token = UUID.randomUUID().toString()
        tokens[token] = u.id
        return mapOf("user_id" to u.id, "access_token" to token, "is_new" to (known == null))
    }

    fun saveFcm(u: User, token: String?, userId: String?): Any {
        if (token.isNullOrBlank()) fail(400, "Token is required")
        (if (userId.isNullOrBlank()) u else user(userId)).fcmToken = token
        return emptyMap<String, Any>()
    }

    fun profile(u: User): Any {
        val scores = rooms.values.filter { u.id in it.members }.map { scoreIn(u, it.info.contestId) }
        val judged = u.answers.values.filter { it.points != null }
        return mapOf(
            "coins" to mapOf("balance" to u.coins, "pending_awards" to emptyList<Any>()),
            "level" to u.level, "max_level" to u.level, "profile_image_url" to "", "refer_code" to "REF-${u.id}",
            "stats" to mapOf(
                "best_score" to (scores.maxOrNull() ?: 0.0), "matches_played" to scores.size,
                "medals" to mapOf("bronze" to 0, "gold" to 0, "silver" to 0),
                "strike_rate" to if (judged.isEmpty()) 0 else judged.count { it.points!! > 0 } * 100 / judged.size,
                "total_winnings" to u.wallet.toDouble()
            ),
            "upi_id" to "", "upi_ok" to false, "user_id" to u.id, "username" to u.name,
            "wallet" to mapOf("balance" to u.wallet, "withdrawable_amount" to u.wallet)
        )
    }

    // ---------------- contests and rooms ----------------

    private fun contest(id: String) = contests[id] ?: fail(404, "Contest not found")

    private fun room(id: String) = rooms[id] ?: fail(404, "Room not found")

    private fun checkMatch(id: String) { if (id != data.match.id) fail(404, "Match not found") }

    private fun matchJson() = mapOf(
        "id" to data.match.id, "custom_status" to if (ended) "Completed" else data.match.customStatus,
        "per_ball_questions" to data.match.perBallQuestions, "series_name" to data.match.seriesName,
        "short_name" to data.match.shortName, "start_time" to data.match.startTime,
        "status" to if (ended) "COMPLETED" else "LIVE"
    )

    /** 1 live, 2 ended, 0 not yet: a next contest goes live when its predecessor ends, the others end with the last ball. */
    private fun status(c: ContestInfo): Int = when {
        c.startsAfter.isNotEmpty() -> if (status(contest(c.startsAfter)) == 2) 1 else 0
        ended -> 2
        else -> 1
    }

    fun contestEnded(id: String) = status(contest(id)) == 2

    private fun contestJson(c: ContestInfo) = mapOf(
        "end_over" to c.endOver, "id" to c.id, "innings_no" to c.inningsNo, "start_over" to c.startOver,
        "status" to status(c), "visible" to true
    )

    fun activeContests(): Any = mapOf("contests" to data.contests.map {
        contestJson(it) + mapOf("entry_fee" to it.entryFee, "match" to matchJson(), "match_id" to data.match.id)
    })

    private fun closed(r: Room) = r.info.closed || contestEnded(r.info.contestId)

    private fun prizes(r: Room) = (1..10).associate { "$it" to r.info.prizes.getOrElse(it - 1) { 0 } }

    /** The room's detail keys its prizes by points (Perfect 10 reads them so): the best prize for 10 points. */
    private fun prizesByPoints(r: Room) = (1..10).associate { "${11 - it}" to r.info.prizes.getOrElse(it - 1) { 0 } }

    fun liveRooms(matchId: String, u: User): Any {
        checkMatch(matchId)
        return mapOf("rooms" to rooms.values.map { r ->
            mapOf(
                "contest" to contestJson(contest(r.info.contestId)), "entry_fee" to r.info.entryFee, "id" to r.info.id,
                "playing_count" to r.members.size, "prize_money_distribution" to prizes(r), "prize_pool" to r.info.prizePool,
                "spots_left" to r.info.totalSpots - r.members.size, "stage" to r.info.stage, "total_spots" to r.info.totalSpots,
                "user_joined" to (u.id in r.members)
            )
        })
    }

    fun join(roomId: String, u: User): Any {
        val r = room(roomId)
        if (u.id !in r.members) {
            if (closed(r)) fail(400, "Room is closed")
            if (r.members.size >= r.info.totalSpots) fail(400, "Room is full")
            if (u.coins < r.info.coinsToEnter) fail(400, "Not enough coins")
            u.coins -= r.info.coinsToEnter
            r.members += u.id
        }
        return mapOf("roomId" to r.info.id, "stage" to r.info.stage)
    }

    fun roomDetail(roomId: String): Any {
        val r = room(roomId)
        return mapOf("room" to mapOf(
            "closed" to closed(r), "code" to r.info.id.uppercase(), "coins_to_enter" to r.info.coinsToEnter,
            "contest_id" to r.info.contestId, "entry_fee" to r.info.entryFee, "host_id" to null, "id" to r.info.id,
            "jackpot" to null, "min_players" to 2, "prize_money_distribution" to prizesByPoints(r), "prize_pool" to r.info.prizePool,
            "prize_type" to "cash", "spots_left" to r.info.totalSpots - r.members.size, "squad_id" to null,
            "stage" to "${r.info.stage}", "total_spots" to r.info.totalSpots
        ))
    }

    // ---------------- scores and leaderboards ----------------

    private fun scoreIn(u: User, contestId: String) =
        u.answers.values.filter { it.question.contestId == contestId }.sumOf { it.points ?: 0.0 } + (u.bonus[contestId] ?: 0.0)

    class Standing(val user: User, val score: Double, val rank: Int, val winning: Int)

    fun standings(r: Room): List<Standing> =
        r.members.map { user(it) }.map { it to scoreIn(it, r.info.contestId) }
            .sortedByDescending { it.second }
            .mapIndexed { i, (u, s) -> Standing(u, s, i + 1, if (s > 0) r.info.prizes.getOrElse(i) { 0 } else 0) }

    /**
     * The caller's own row first (if a member), then the ranking: over REST without the own row (the
     * screens sort the rows or move the first to its rank), over the socket whole (the dialog pins
     * the first row only when the ranking lacks it).
     */
    private fun ownFirst(rows: List<Standing>, u: User, all: Boolean): List<Standing> =
        rows.filter { it.user.id == u.id } + rows.filter { all || it.user.id != u.id }

    fun leaderboard(roomId: String, u: User): Any {
        val r = room(roomId)
        val rows = standings(r)
        return mapOf(
            "leaderboard" to ownFirst(rows, u, all = false).map {
                mapOf("name" to it.user.name, "rank" to it.rank, "winning" to it.winning.toDouble(), "score" to it.score,
                    "winning_amount" to it.winning.toDouble(), "level" to it.user.level, "user_id" to it.user.id,
                    "image_url" to "")
            },
            "has_ended" to contestEnded(r.info.contestId), "promotion_zone" to (1..minOf(3, rows.size)).toList(),
            "relegation_zone" to if (rows.size > 3) listOf(rows.size) else emptyList(), "user_level_change" to 0
        )
    }

    fun wsLeaderboard(r: Room, u: User) = mapOf("type" to "leaderboard", "payload" to ownFirst(standings(r), u, all = true).map {
        mapOf("image_url" to "", "name" to it.user.name, "rank" to it.rank, "score" to it.score,
            "user_id" to it.user.id, "level" to it.user.level, "winning_amount" to it.winning)
    })

    // ---------------- boosters, ads, treasure ----------------

    fun boosters(contestId: String, u: User): Any {
        contest(contestId)
        return data.boosters.mapValues { (name, b) ->
            mapOf(
                "contest_limit" to b.contestLimit, "cost" to b.cost, "count" to (u.boosters[name] ?: 0),
                "contest_limit_reached" to ((u.boostersUsed["$contestId/$name"] ?: 0) >= b.contestLimit),
                "min_level" to b.minLevel, "next_booster_id" to null, "stake_multiplier" to b.stakeMultiplier,
                "validity_in_balls" to b.validityInBalls, "winning_multiplier" to b.winningMultiplier
            )
        }
    }

    fun purchase(u: User, name: String?, quantity: Int): Any {
        val b = data.boosters[name] ?: fail(400, "Unknown booster")
        if (quantity <= 0) fail(400, "Invalid quantity")
        if (u.level < b.minLevel) fail(400, "Level ${b.minLevel} needed for $name")
        if (u.coins < b.cost * quantity) fail(400, "Not enough coins")
        u.coins -= b.cost * quantity
        u.boosters.merge(name!!, quantity, Int::plus)
        return emptyMap<String, Any>()
    }

    fun adReward(u: User, adId: String): Any {
        val ad = data.ads.firstOrNull { it.id == adId } ?: fail(404, "Ad not found")
        if (adId !in adsShown) fail(400, "Ad not offered yet")
        if (!u.adsClaimed.add(adId)) fail(400, "Reward already claimed")
        // The offer reads "+ N pts added to your score": points in the live contest's rooms.
        u.bonus.merge(liveContest, ad.rewardAmount.toDouble(), Double::plus)
        pushLeaderboards()
        return emptyMap<String, Any>()
    }

    fun treasure(u: User): Any = mapOf("lootbox" to mapOf(
        "current_step" to u.treasureStep, "rewards_map" to data.treasure.rewards, "total_steps" to data.treasure.totalSteps,
        "type" to 1, "unlock_time" to u.treasureUnlock, "user_id" to u.id
    ))

    fun treasureStep(u: User, step: Int): Any {
        if (u.treasureUnlock > System.currentTimeMillis() / 1000) fail(400, "Treasure box is locked")
        if (step != u.treasureStep + 1 || step > data.treasure.totalSteps) fail(400, "Invalid step $step")
        u.treasureStep = step
        for (r in data.treasure.rewards["${step - 1}"].orEmpty()) {
            if (r.content == "coins") u.coins += r.amount
            else if (r.content in data.boosters) u.boosters.merge(r.content, r.amount, Int::plus)
        }
        if (step == data.treasure.totalSteps) {
            u.treasureStep = 0
            u.treasureUnlock = System.currentTimeMillis() / 1000 + data.treasure.lockSeconds
        }
        return emptyMap<String, Any>()
    }

    // ---------------- questions and answers ----------------

    private fun contestQuestions(contestId: String): List<Q> = when (contest(contestId).kind) {
        "live" -> ballQuestions.take(ball + 1) + twoQuestionBalls.take(ball + 1).flatten()
        else -> prematchQuestions
    }.filter { it.contestId == contestId }

    private fun isOpen(q: Q) = if (q.ballId != null) q.ballId == ballQuestions.getOrNull(ball)?.ballId && phase == "OPEN" else q.resultAt == null

    fun questionJson(q: Q, u: User): MutableMap<String, Any?> {
        val a = u.answers[q.id]
        return mutableMapOf(
            "id" to q.id, "ball_id" to q.ballId, "title" to q.title,
            "options" to q.options.map {
                mapOf("id" to it.id, "text" to it.text, "is_correct" to (q.resultAt != null && it.id == q.correctId),
                    "selected" to (a != null && it.id in a.options), "multiplier" to it.multiplier,
                    "image_url" to null, "team" to null)
            },
            "closing_time" to q.closedAt?.div(1000), "result_time" to q.resultAt?.div(1000),
            "answered" to (a != null), "qno" to q.qno,
            // Every answer stakes 1 (the socket question's "stake"): staked so far, and the most one answer stakes.
            "question_liquidity" to users.values.count { it.answers.containsKey(q.id) }, "max_bet_amt" to 1,
            "correct_option" to q.resultAt?.let { mapOf("option_id" to q.correctId) }
        )
    }

    fun question(id: String, u: User): Any = questionJson(questions[id] ?: fail(404, "Question not found"), u)

    fun questionList(contestId: String, u: User, which: String, page: Int = -1): Any {
        val all = contestQuestions(contestId)
        val list = when (which) {
            "live" -> all.filter { it.resultAt == null }
            "completed" -> all.filter { it.resultAt != null }.sortedByDescending { it.resultAt }
            // the pre-match screen lists prematch, live and completed questions one after another:
            // prematch ones are those not open yet (here every question opens with its contest or ball)
            "prematch" -> all.filter { it.resultAt == null && !isOpen(it) }
            else -> all
        }
        val paged = if (page < 0) list else list.drop(page * 10).take(10)
        return paged.map { questionJson(it, u) }
    }

    fun contestLive(contestId: String, u: User): Any {
        // The legacy live screen re-reads the leaderboard (and finds has_ended) when this poll fails.
        if (contestEnded(contestId)) fail(400, "Contest ended")
        val current = data.balls.getOrNull(ball)?.takeIf { contestQuestions(contestId).any { it.ballId == ballQuestions[ball].ballId } }
        return mapOf(
            "questions" to contestQuestions(contestId).filter { it.resultAt == null }.map { questionJson(it, u) },
            "batsman" to current?.batsman, "bowler" to current?.bowler, "live_ball_id" to current?.let { "b-${it.ballNo}" },
            "ad" to lastAd?.takeIf { current != null && it.id !in u.adsClaimed }?.let { mapOf("ad_type" to it.adType, "id" to it.id, "reward_amount" to it.rewardAmount) },
            "status" to liveStatus(contestId)
        )
    }

    fun recent(contestId: String, u: User): Any = mapOf("questions" to contestQuestions(contestId)
        .filter { it.resultAt != null }.sortedByDescending { it.resultAt }.take(6).map { q ->
            val a = u.answers[q.id]
            mapOf(
                "correctOptionPoints" to round2(10 * q.correct.multiplier), "correctOptionText" to q.correct.text, "id" to q.id,
                "isUserCorrect" to a?.let { q.correctId in it.options },
                "selectedOptionsText" to q.options.filter { a != null && it.id in a.options }.map { it.text }, "title" to q.title
            )
        })

    /** The user's last answered question (its qno = how many are answered in order); none: the first, qno 0. */
    fun lastQuestion(contestId: String, u: User): Any {
        val all = contestQuestions(contestId).ifEmpty { fail(404, "No questions in this contest") }
        val last = all.filter { u.answers.containsKey(it.id) }.maxByOrNull { it.qno }
        val json = questionJson(last ?: all.first(), u)
        if (last == null) json["qno"] = 0
        return mapOf("question" to json, "total_questions" to all.size)
    }

    fun lock(u: User, questionId: String, optionId: String, roomId: String?, booster: String?): Any {
        val q = questions[questionId]?.takeIf { it.contestId != data.quiz.id } ?: fail(404, "Question not found")
        val r = room(roomId ?: fail(400, "room_id is required"))
        if (u.id !in r.members) fail(403, "User not in room")
        if (r.info.contestId != q.contestId) fail(400, "Question is not in this room's contest")
        if (!isOpen(q)) fail(400, "Question closed")
        if (q.options.none { it.id == optionId }) fail(404, "Option not found")
        val a = u.answers[q.id] ?: Answer(q)
        if (booster != null && booster != a.booster) {
            if (a.booster != null || a.options.isNotEmpty()) fail(400, "Answer already locked")
            if (booster != "2XPOINTS") {
                val b = data.boosters[booster] ?: fail(400, "Unknown booster")
                if ((u.boostersUsed["${q.contestId}/$booster"] ?: 0) >= b.contestLimit) {
                    fail(400, "Booster limit reached for this contest")
                }
                if ((u.boosters[booster] ?: 0) <= 0) fail(400, "No $booster booster left")
                u.boosters.merge(booster, -1, Int::plus)
                u.boostersUsed.merge("${q.contestId}/$booster", 1, Int::plus)
            }
            a.booster = booster
        }
        val allowed = a.booster?.let { data.boosters[it]?.options } ?: 1
        if (optionId !in a.options) {
            if (a.options.size >= allowed) fail(400, "Answer already locked")
            a.options += optionId
        }
        u.answers[q.id] = a
        return emptyMap<String, Any>()
    }

    private fun resolve(q: Q, now: Long) {
        if (q.closedAt == null) q.closedAt = now
        q.resultAt = now
        for (u in users.values) {
            val a = u.answers[q.id] ?: continue
            val mult = when (a.booster) {
                null -> 1.0
                "2XPOINTS" -> 2.0
                else -> data.boosters[a.booster]?.winningMultiplier ?: 1.0
            }
            a.points = if (q.correctId in a.options) round2(10 * q.correct.multiplier * mult) else 0.0
        }
    }

    private fun round2(v: Double) = round(v * 100) / 100

    // ---------------- the match, ball by ball ----------------

    fun liveStatus(contestId: String) = when {
        contestEnded(contestId) -> "Contest ended"
        phase == "OPEN" -> "Predict ball ${data.balls[ball].ballNo}"
        phase == "CLOSED" -> "Ball ${data.balls[ball].ballNo} in play"
        else -> "Waiting for the next ball"
    }

    private fun iso(ms: Long) = LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneOffset.UTC).toString()

    private fun overs(balls: Int) = "${balls / 6}.${balls % 6}"

    private fun striker() = data.balls.getOrNull(ball)?.batsman ?: bats.firstOrNull()?.name

    private fun currentBowler() = bowls.firstOrNull { it.name == data.balls.getOrNull(ball)?.bowler } ?: bowls.lastOrNull()

    private fun ballTitle(b: BallInfo) = when {
        b.wicket > 0 -> "WICKET"
        b.runs == 4 -> "FOUR"
        b.runs == 6 -> "SIX"
        else -> ""
    }

    fun wsScorecard(): Any = mapOf(
        "runs" to "$runs", "overs" to overs(bowled), "wickets" to "$wickets", "batting_team" to data.score.battingTeam,
        "bowler" to currentBowler()?.let {
            mapOf("name" to it.name, "runs" to "${it.runs}", "overs" to overs(it.balls), "wickets" to "${it.wickets}")
        },
        "batsmen" to bats.filter { !it.out }.takeLast(2).map {
            mapOf("name" to it.name, "runs" to "${it.runs}", "balls" to "${it.balls}", "on_strike" to (it.name == striker()))
        },
        "recent_balls" to recent.map {
            mapOf("ball_no" to it.ballNo, "runs" to it.runs, "wicket" to it.wicket, "is_wide" to false, "is_noball" to false,
                "title" to ballTitle(it), "comment" to "")
        }
    )

    fun scorecard(matchId: String): Any {
        checkMatch(matchId)
        return mapOf(
            "batting_team" to data.score.battingTeam, "runs" to runs, "wickets" to wickets,
            "batsmen" to bats.filter { !it.out }.takeLast(2).map {
                mapOf("name" to it.name, "runs" to it.runs, "balls" to it.balls, "onStrike" to (it.name == striker()))
            },
            "bowler" to currentBowler()?.let {
                mapOf("name" to it.name, "overs" to overs(it.balls).toDouble(), "runs" to it.runs, "wickets" to it.wickets)
            },
            "recent_balls" to recent.map {
                mapOf("ball_no" to it.ballNo, "comment" to "", "length" to "", "line" to "", "runs" to it.runs, "shot" to "",
                    "title" to ballTitle(it), "wicket" to it.wicket, "is_noball" to false, "is_wide" to false)
            },
            "balls_left" to data.score.totalOvers * 6 - bowled, "overs" to overs(bowled).toDouble(),
            "runs_left" to maxOf(0, data.score.target - runs)
        )
    }

    fun videoId(matchId: String): Any {
        checkMatch(matchId)
        return mapOf("video_id" to data.match.videoId)
    }

    private fun applyBall(b: BallInfo) {
        runs += b.runs
        wickets += b.wicket
        bowled = b.ballNo.split(".").let { it[0].toInt() * 6 + it[1].toInt() }
        val bat = bats.firstOrNull { it.name == b.batsman && !it.out } ?: Player(b.batsman).also { bats += it }
        bat.runs += b.runs
        bat.balls++
        if (b.wicket > 0) bat.out = true
        val bowl = bowls.firstOrNull { it.name == b.bowler } ?: Player(b.bowler).also { bowls += it }
        bowl.runs += b.runs
        bowl.balls++
        bowl.wickets += b.wicket
        recent.addFirst(b)
        if (recent.size > 6) recent.removeLast()
    }

    fun postOutcome(u: User?): Any {
        val b = data.balls[ball]
        val q = ballQuestions[ball]
        val a = u?.answers?.get(q.id)
        val question = mapOf(
            "id" to q.id, "match_id" to data.match.id.toIntOrNull(), "contest_id" to q.contestId, "title" to q.title,
            "ball_id" to q.ballId,
            "options" to q.options.map {
                mapOf("id" to it.id, "text" to it.text, "is_correct" to q.resultAt?.let { _ -> it.id == q.correctId },
                    "multiplier" to it.multiplier, "selected" to (a != null && it.id in a.options))
            },
            "closing_time" to q.closedAt?.let(::iso), "result_time" to q.resultAt?.let(::iso), "stake" to 1
        )
        val (over, no) = b.ballNo.split(".")
        return mapOf("type" to "post_outcome", "payload" to mapOf(
            "type" to "POST_OUTCOME",
            "live_ball" to mapOf("ball_id" to q.ballId, "ball_no" to b.ballNo, "batsman" to b.batsman, "bowler" to b.bowler,
                "questions" to listOf(question), "unique_ball_no" to "$over.${no.padStart(2, '0')}"),
            "scorecard" to wsScorecard()
        ))
    }

    fun qClosed(q: Q): Any = mapOf("type" to "q_closed", "payload" to
        mapOf("type" to "QUESTION_CLOSED", "question_id" to q.id, "closing_time" to iso(q.closedAt!!)))

    fun liveStatusMessage(s: Session): Any = mapOf("type" to "live_status", "payload" to
        mapOf("type" to "LIVE_STATUS", "status" to liveStatus(room(s.roomId).info.contestId)))

    private fun matchSessions() = sessions.filter { !it.quiz }

    private fun pushLeaderboards() {
        for (s in matchSessions()) s.leaderboardRoom?.let { s.send(wsLeaderboard(room(it), s.user)) }
    }

    /** One event of the match: open the next ball's question, close it, give its result, or end the contest. */
    fun stepMatch() {
        if (ended) return
        val now = System.currentTimeMillis()
        when (phase) {
            "WAITING" -> if (ball + 1 >= ballQuestions.size) {
                ended = true
                prematchQuestions.filter { it.resultAt == null }.forEach { resolve(it, now) }
                val over = rooms.values.filter { contestEnded(it.info.contestId) }
                over.forEach { r -> standings(r).forEach { it.user.wallet += it.winning } }
                matchSessions().filter { s -> over.any { it.info.id == s.roomId } }
                    .forEach { it.send(mapOf("type" to "contest_ended", "payload" to mapOf("status" to "ENDED"))) }
                pushLeaderboards()
            } else {
                ball++
                phase = "OPEN"
                matchSessions().forEach { it.send(postOutcome(it.user)) }
            }
            "OPEN" -> {
                val q = ballQuestions[ball]
                (twoQuestionBalls[ball] + q).forEach { it.closedAt = now }
                phase = "CLOSED"
                matchSessions().forEach { it.send(qClosed(q)) }
            }
            else -> {
                val q = ballQuestions[ball]
                applyBall(data.balls[ball])
                (twoQuestionBalls[ball] + q).forEach { resolve(it, now) }
                phase = "WAITING"
                val result = mapOf("type" to "q_result", "payload" to mapOf("type" to "QUESTION_RESULT", "question_id" to q.id,
                    "correct_option_id" to q.correctId, "result_time" to iso(now), "scorecard" to wsScorecard()))
                matchSessions().forEach { it.send(result) }
                pushLeaderboards()
                if (data.ads.isNotEmpty() && data.adEveryBalls > 0 && (ball + 1) % data.adEveryBalls == 0) {
                    val ad = data.ads[((ball + 1) / data.adEveryBalls - 1) % data.ads.size]
                    lastAd = ad
                    adsShown += ad.id
                    val msg = mapOf("type" to "show_ad", "payload" to
                        mapOf("ad" to mapOf("ad_type" to ad.adType, "id" to ad.id, "reward_amount" to ad.rewardAmount)))
                    matchSessions().forEach { it.send(msg) }
                }
            }
        }
        matchSessions().forEach { it.send(liveStatusMessage(it)) }
    }

    // ---------------- the live quiz ----------------

    private fun quizPeriod() = if (quizMillis > 0) quizMillis else 10_000L

    fun quizStatus() = when {
        quizEnded -> "ENDED"
        quizIndex < 0 -> "UPCOMING"
        else -> "ONGOING"
    }

    private fun quizResolved() = quizQuestions.count { it.resultAt != null }

    fun participant(u: User): Participant = participants.getOrPut(u.id) {
        Participant(u).also { if (quizResolved() > 0 || quizEnded) { it.status = "ELIMINATED"; it.eliminatedAt = 1 } }
    }

    private fun checkQuiz(contestId: String?) { if (contestId != data.quiz.id) fail(404, "Contest not found") }

    fun quizContest(): Any = mapOf("type" to "contest", "payload" to mapOf(
        "id" to data.quiz.id, "start_time" to if (quizIndex < 0) quizNextAt else quizOpenedAt,
        "prize_money" to data.quiz.prizeMoney, "num_questions" to quizQuestions.size, "host" to data.quiz.host,
        "status" to quizStatus(), "concurrent_viewers" to sessions.count { it.quiz }, "lifelines" to data.quiz.lifelines
    ))

    fun quizTime(): Any = mapOf("type" to "time", "payload" to mapOf("current_time" to System.currentTimeMillis()))

    fun quizQuestion(): Any {
        val q = quizQuestions[quizIndex]
        return mapOf("type" to "question", "payload" to mapOf(
            "id" to q.id, "qno" to q.qno, "contest_id" to data.quiz.id, "title" to q.title,
            "options" to q.options.map { mapOf("id" to it.id, "text" to it.text) },
            "start_time" to quizOpenedAt, "closing_time" to quizOpenedAt + quizPeriod()
        ))
    }

    private fun quizSessions() = sessions.filter { it.quiz }

    /** One event of the quiz: the next question, its result, and after the last result the winners. */
    fun stepQuiz() {
        if (quizEnded) return
        val now = System.currentTimeMillis()
        quizNextAt = now + quizPeriod()
        if (quizOpen) {
            val q = quizQuestions[quizIndex]
            quizOpen = false
            q.closedAt = now
            q.resultAt = now
            for (p in participants.values) if (p.status == "ACTIVE" && p.answers[q.id] != q.correctId) {
                p.status = "ELIMINATED"
                p.eliminatedAt = q.qno
            }
            val counts = participants.values.mapNotNull { it.answers[q.id] }.groupingBy { it }.eachCount()
            val msg = mapOf("type" to "q_result", "payload" to mapOf(
                "correct_option_id" to q.correctId, "id" to q.id, "next_q_start_time" to quizNextAt,
                "options" to q.options.map { mapOf("id" to it.id, "users_count" to "${counts[it.id] ?: 0}") }
            ))
            quizSessions().forEach { it.send(msg) }
        } else if (quizIndex + 1 < quizQuestions.size) {
            quizIndex++
            quizOpen = true
            quizOpenedAt = now
            quizSessions().forEach { if (quizIndex == 0) it.send(quizContest()); it.send(quizQuestion()) }
        } else {
            quizEnded = true
            val winners = participants.values.filter { it.status == "ACTIVE" }
            val share = if (winners.isEmpty()) 0 else data.quiz.prizeMoney / winners.size
            val msg = mapOf("type" to "winners", "payload" to winners.map {
                it.status = "WINNER"
                it.user.wallet += share
                mapOf("user_id" to it.user.id, "contest_id" to data.quiz.id, "name" to it.user.name, "image_url" to "",
                    "winning_amount" to share)
            })
            quizSessions().forEach { it.send(msg); it.send(quizContest()) }
        }
    }

    fun quizAnswer(userId: String?, questionId: String?, optionId: String?): Any {
        val p = participant(user(userId?.takeIf { it.isNotBlank() } ?: fail(400, "user_id is required")))
        val q = quizQuestions.firstOrNull { it.id == questionId } ?: fail(404, "Question not found")
        if (!quizOpen || quizQuestions[quizIndex] != q) fail(400, "questionClosed")
        if (p.status != "ACTIVE") fail(400, "eliminated")
        if (p.answers.containsKey(q.id)) fail(400, "Answer already saved")
        if (q.options.none { it.id == optionId }) fail(400, "Invalid option")
        p.answers[q.id] = optionId!!
        return mapOf("status" to "ok", "type" to "answer", "error" to null, "message" to "answer saved",
            "payload" to mapOf("question_id" to q.id, "option_id" to optionId))
    }

    fun awardLifeline(userId: String?, source: String?, id: String?): Any {
        val u = user(userId?.takeIf { it.isNotBlank() } ?: fail(400, "user_id is required"))
        if (id.isNullOrBlank()) fail(400, "id is required")
        if (source != "ad") fail(400, "Unknown source")
        if (u.awards.add(id)) u.lifelines++
        return mapOf("message" to "Lifeline awarded", "lifelines" to u.lifelines)
    }

    fun useLifeline(userId: String?, contestId: String?): Any {
        val u = user(userId?.takeIf { it.isNotBlank() } ?: fail(400, "user_id is required"))
        checkQuiz(contestId)
        val p = participant(u)
        if (quizEnded) fail(400, "Contest ended")
        if (p.status != "ELIMINATED") fail(400, "Participant is not eliminated")
        if (p.eliminatedAt != quizResolved()) fail(400, "Too late for a lifeline")
        if (p.lifelinesUsed >= data.quiz.lifelines) fail(400, "Lifeline limit reached")
        if (u.lifelines <= 0) fail(400, "No lifeline available")
        u.lifelines--
        p.lifelinesUsed++
        p.status = "ACTIVE"
        p.eliminatedAt = null
        return mapOf("message" to "Lifeline used", "lifelines_used" to p.lifelinesUsed)
    }

    fun participantJson(u: User, contestId: String?): Any {
        checkQuiz(contestId)
        val p = participant(u)
        return mapOf("user_id" to u.id, "contest_id" to data.quiz.id, "status" to p.status,
            "eliminated_at_qno" to p.eliminatedAt, "lifelines_used" to p.lifelinesUsed)
    }
}
