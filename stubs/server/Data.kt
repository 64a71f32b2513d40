// Stand-in for the app's backend (not the real server), used by the tests and the start command:
// the shape of its data file, stubs/server/match.json (one match, its contests, rooms, balls,
// questions and quiz), read with Gson's snake_case naming.
package stubs.backend

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.File

class MatchData(
    val startCoins: Int = 100,
    /** Sign-ins the web app made before (token to user id): the tokens its pages hand to the app. */
    val webLogins: Map<String, String> = emptyMap(),
    val match: MatchInfo = MatchInfo(),
    val score: ScoreInfo = ScoreInfo(),
    val contests: List<ContestInfo> = emptyList(),
    val rooms: List<RoomInfo> = emptyList(),
    val boosters: Map<String, BoosterInfo> = emptyMap(),
    val outcomeOptions: List<OptionInfo> = emptyList(),
    /** The line & length (pitch) question's options, a two-question contest's second question a ball. */
    val pitchOptions: List<OptionInfo> = emptyList(),
    val balls: List<BallInfo> = emptyList(),
    val ads: List<AdInfo> = emptyList(),
    val adEveryBalls: Int = 3,
    val prematch: List<QuestionInfo> = emptyList(),
    val quiz: QuizInfo = QuizInfo(),
    val treasure: TreasureInfo = TreasureInfo(),
    val config: ConfigInfo = ConfigInfo()
) {
    companion object {
        fun load(file: File): MatchData = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            .fromJson(file.readText(), MatchData::class.java)
    }
}

class MatchInfo(
    val id: String = "", val shortName: String = "", val seriesName: String = "", val customStatus: String = "",
    val startTime: String = "", val perBallQuestions: Int = 1, val videoId: String = ""
)

class ScoreInfo(
    val battingTeam: String = "", val runs: Int = 0, val wickets: Int = 0, val overs: String = "0.0",
    val target: Int = 0, val totalOvers: Int = 20,
    val batsmen: List<PlayerInfo> = emptyList(), val bowlers: List<PlayerInfo> = emptyList()
)

class PlayerInfo(val name: String = "", val runs: Int = 0, val balls: Int = 0, val wickets: Int = 0)

class ContestInfo(
    val id: String = "", val kind: String = "live", val inningsNo: Int = 1,
    val startOver: Int = 0, val endOver: Int = 0, val entryFee: Int = 0,
    /** The contest whose end makes this one live (the next contest); empty: live until the match's last ball. */
    val startsAfter: String = "",
    /** Questions a ball in a live contest: 1 the outcome, 2 the outcome and the line & length (pitch). */
    val perBallQuestions: Int = 1
)

class RoomInfo(
    val id: String = "", val contestId: String = "",
    /** The players it is for, by level (0: level 1, 1: up to 10, 2: above 10), as the result screens read it. */
    val stage: Int = 0,
    val entryFee: Int = 0, val coinsToEnter: Int = 0,
    val totalSpots: Int = 10, val prizePool: Int = 0, val prizes: List<Int> = emptyList(), val closed: Boolean = false,
    val members: List<String> = emptyList()
)

class BoosterInfo(
    val options: Int = 2, val cost: Int = 0, val contestLimit: Int = 0, val minLevel: Int = 1,
    val stakeMultiplier: Double = 1.0, val winningMultiplier: Double = 1.0, val validityInBalls: Int = 1
)

class OptionInfo(val text: String = "", val multiplier: Double = 1.0)

class BallInfo(
    val ballNo: String = "", val batsman: String = "", val bowler: String = "",
    val runs: Int = 0, val wicket: Int = 0, val answer: String = "",
    /** Where the ball pitched (a pitch option's text), the line & length question's answer. */
    val pitch: String = ""
)

class AdInfo(val id: String = "", val adType: String = "rewarded", val rewardAmount: Int = 0)

class QuestionInfo(val title: String = "", val options: List<String> = emptyList(), val answer: String = "")

class QuizInfo(
    val id: String = "", val prizeMoney: Int = 0, val lifelines: Int = 1,
    val host: Map<String, String> = emptyMap(), val questions: List<QuestionInfo> = emptyList()
)

class Reward(val content: String = "", val amount: Int = 0)

class TreasureInfo(val totalSteps: Int = 6, val lockSeconds: Long = 3600, val rewards: Map<String, List<Reward>> = emptyMap())

class ConfigInfo(
    val ad: Map<String, String> = emptyMap(), val answerDelay: Int = 0, val prematch: Map<String, Int> = emptyMap()
)
