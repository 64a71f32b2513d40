/*
 * Shows a finished match's leaderboard and rewards, then offers the next step: a free or premium
 * contest, the treasure box, or home. onCreate reads the intent extras, starts collectors on four
 * view-model flows, and requests the profile and the treasure box. A profile success sets level,
 * balance and stage and then requests live rooms for the match. The live rooms result picks rooms
 * and wires the action buttons, a tap joins a room, and a join success opens MatchLive. The
 * treasure box result arrives independently and only changes the buttons once no room has
 * qualified.
 */
package com.meltefen.ui.temp.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltefen.App
import com.meltefen.R
import com.meltefen.adapters.LeaderboardAdapter
import com.meltefen.databinding.ResultPageBinding
import com.meltefen.models.JoinRoomResponse
import com.meltefen.models.Leaderboard
import com.meltefen.models.LiveRooms
import com.meltefen.models.Profile
import com.meltefen.models.Rooms
import com.meltefen.models.TreasureBoxResponse
import com.meltefen.ui.base.BaseActivity
import com.meltefen.ui.main.MainActivity
import com.meltefen.ui.temp.fragments.ResultRewardFragment
import com.meltefen.ui.temp.viewmodels.ResultViewModel
import com.meltefen.utils.ApiState
import com.meltefen.utils.showToast
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint(BaseActivity::class)
class ResultActivity : Hilt_ResultActivity() {

    private lateinit var binding: ResultPageBinding
    private var mixpanel: MixpanelAPI? = null

    // --- UI & Data ---
    private lateinit var leaderboardAdapter: LeaderboardAdapter
    /**
     * Parcelable leaderboard from the intent; if the extra is missing it stays null, and then no
     * rewards or rows are shown.
     */
    private var leaderboard: Leaderboard? = null

    private lateinit var authToken: String
    private lateinit var matchName: String
    private lateinit var matchId: String
    /**
     * Defaults to 1 when the extra is absent, and is passed on to MatchLive as a string.
     */
    private var numQues: Int = 1
    /**
     * Filled from the profile wallet; a paid room qualifies only if its entry fee is at most this
     * amount.
     */
    private var withdrawableBalance: Int = 0
    /**
     * Set by the treasure box result and read by setupActionButtons to choose between opening the
     * box and going home.
     */
    private var treasureBoxUnlocked: Boolean = false
    /**
     * Set once setupActionButtons finds no room, so a later treasure box success can rebuild the
     * buttons.
     */
    private var noRoomQualified: Boolean = false
    /**
     * Stage that a free room must match, derived from the profile's maxLevel.
     */
    private var userStage = 1

    private lateinit var userId: String

    // --- Rewards ---
    var cashReward: Int = 0
    var coinsReward: Int = 0
    var levelUp: Boolean = false
    var newLevel: Int = 0

    private val viewModel: ResultViewModel by viewModels()

    // -------------------------------------------------------------------------
    //  Lifecycle
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ResultPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setupViews must run first because it creates the adapter and the Mixpanel reference that
        // later steps use.
        setupViews()
        getIntentData()
        observeSubscribers()

        // Profile and treasure box requests run side by side; live rooms are requested only after
        // the profile succeeds, because room selection needs userStage and withdrawableBalance.
        viewModel.getUserProfile()
        viewModel.getTreasureBox()
        displayLeaderboard()
    }

    // -------------------------------------------------------------------------
    //  Setup
    // -------------------------------------------------------------------------

    private fun setupViews() {
        mixpanel = (application as App).mixpanel
        binding.resultBackButton.setOnClickListener { onHomePressed() }
        binding.homeButton.setOnClickListener { onHomePressed() }

        // Starts with an empty list so the RecyclerView has an adapter before any leaderboard rows
        // are set.
        binding.rvMatchLiveLeaderboard.apply {
            layoutManager = LinearLayoutManager(this@ResultActivity)
            leaderboardAdapter = LeaderboardAdapter(emptyList())
            adapter = leaderboardAdapter
        }
    }

    private fun getIntentData() {
        intent.apply {
            leaderboard = getParcelableExtra("leaderboard")
            // Missing extras fall back to empty strings so the lateinit properties are always
            // initialized, and the check below then closes the screen.
            userId = getStringExtra("userId") ?: ""
            authToken = getStringExtra("authToken") ?: ""
            matchId = getStringExtra("matchId") ?: ""
            matchName = getStringExtra("MatchName") ?: ""
            numQues = getIntExtra("numQues", 1)
        }
        if (userId.isEmpty() || authToken.isEmpty() || matchId.isEmpty()) {
            showToast("Missing required data")
            finish()
        }
    }

    // -------------------------------------------------------------------------
    //  Leaderboard + Reward
    // -------------------------------------------------------------------------

    private fun displayLeaderboard() {
        lifecycleScope.launch {
            leaderboard?.let { lb ->
                lb.leaderboard.firstOrNull()?.let {
                    cashReward = it.winningAmount?.toInt() ?: 0
                    coinsReward = it.score?.toInt() ?: 0
                    // Example: userLevelChange 1 gives levelUp true, while 0 or null gives false.
                    levelUp = (lb.userLevelChange == 1)

                    // The overlay opens only for a positive cash reward; coins alone do not show
                    // it.
                    if (cashReward > 0) showResultRewardFragment()

                    // A new adapter with the rows sorted by rank replaces the one made in
                    // setupViews.
                    leaderboardAdapter = LeaderboardAdapter(lb.leaderboard.sortedBy { it.rank })
                    binding.rvMatchLiveLeaderboard.adapter = leaderboardAdapter
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    //  Navigation Actions
    // -------------------------------------------------------------------------

    private fun onHomePressed() {
        trackEvent("Home Button Clicked")
        navigateToMain()
    }

    private fun navigateToMain() {
        Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP removes activities above an existing MainActivity in the task, and this
            // activity also finishes itself.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(this)
        }
        finish()
    }

    private fun showResultRewardFragment() {
        binding.rewardOverlay.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.RewardFragmentContainer, ResultRewardFragment())
            .commit()
    }

    /**
     * Public so code outside this class can hide the reward overlay.
     */
    fun closeOverlay() {
        binding.rewardOverlay.visibility = View.GONE
    }

    private fun openTreasureBox() {
        trackEvent("Treasure Box Clicked")
        Intent(this, TreasureBoxActivity::class.java).apply {
            putExtra("userId", userId)
            putExtra("authToken", authToken)
            // Assigning flags replaces any earlier ones, and CLEAR_TASK empties the task, so Back
            // does not return here.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(this)
        }
        finish()
    }

    // -------------------------------------------------------------------------
    //  ViewModel Observers
    // -------------------------------------------------------------------------

    private fun observeSubscribers() {
        // Each flow is collected in its own coroutine in lifecycleScope, so collection stops when
        // the activity is destroyed.
        lifecycleScope.launch { viewModel.profileState.collect { handleProfileResult(it) } }
        lifecycleScope.launch { viewModel.liveRoomsState.collect { handleLiveRoomsResult(it) } }
        lifecycleScope.launch { viewModel.treasureBoxState.collect { handleTreasureBoxResult(it) } }
        lifecycleScope.launch { viewModel.joinRoomState.collect { handleJoinRoomResult(it) } }
    }

    // -------------------------------------------------------------------------
    //  ViewModel Result Handlers
    // -------------------------------------------------------------------------

    private fun handleProfileResult(result: ApiState<Profile>) {
        when (result) {
            is ApiState.Loading -> {
            }

            is ApiState.Success -> {
                val data = result.data
                // A missing level becomes 1 and a missing balance becomes 0.
                newLevel = data.level ?: 1
                withdrawableBalance = data.wallet?.withdrawableAmount ?: 0
                val userLevel = data.maxLevel ?: 0
                // Example: maxLevel 12 gives stage 2, and maxLevel 1 gives 0. maxLevel 5 gives 1,
                // and so does null, which becomes 0 for the first test and fails the equality
                // test.
                userStage = when {
                    userLevel > 10 -> 2
                    data.maxLevel == 1 -> 0
                    else -> 1
                }
                // The room lookup is chained here so it uses the stage and balance just set.
                viewModel.getLiveRooms(matchId)
            }

            is ApiState.Error -> showToast("Failed to fetch user data")
        }
    }

    private fun handleTreasureBoxResult(result: ApiState<TreasureBoxResponse>) {
        when (result) {
            is ApiState.Loading -> {
            }

            is ApiState.Success -> {
                val unlockTime = result.data.lootbox?.unlockTime ?: 0L
                // unlockTime is compared with the current epoch time in seconds. A missing lootbox
                // or time becomes 0, which counts as unlocked. The log line below prints
                // milliseconds.
                treasureBoxUnlocked = unlockTime < (System.currentTimeMillis() / 1000)
                Log.d(
                    "ResultActivity",
                    "Treasure Box Unlocked: ${result.data.lootbox?.unlockTime} ${System.currentTimeMillis()}"
                )
                // Rebuilds the buttons only if the room lookup has already come back empty;
                // otherwise the contest buttons stay.
                if (noRoomQualified) setupActionButtons(null, null)
            }

            is ApiState.Error -> Log.e("ResultActivity", "Failed to fetch treasure box")
        }
    }

    private fun handleLiveRoomsResult(result: ApiState<LiveRooms>) {
        when (result) {
            is ApiState.Loading -> {
            }

            is ApiState.Success -> {
                // A free room must have no entry fee, a startOver that is not negative, contest
                // status 1 and a stage equal to userStage. Example: with userStage 1, a free room
                // at stage 2 is skipped.
                val freeRoom = result.data.rooms.firstOrNull {
                    it.entryFee == 0 && it.contest.startOver > -1 && it.stage == userStage && it.contest.status == 1
                }
                // A paid room ignores stage but must be affordable: with a balance of 50, a fee of
                // 49 qualifies and a fee of 100 does not.
                val paidRoom = result.data.rooms.firstOrNull {
                    it.entryFee > 0 && it.contest.startOver > -1 && it.contest.status == 1 && it.entryFee <= withdrawableBalance
                }
                setupActionButtons(freeRoom, paidRoom)
            }

            is ApiState.Error -> binding.resultPrimaryButtonText.setText("Home")
        }
    }

    private fun setupActionButtons(freeRoom: Rooms?, paidRoom: Rooms?) {
        // Either room alone is enough to show contest buttons: a free room goes on the primary
        // button and a paid room on the secondary.
        if (freeRoom != null || paidRoom != null) {
            if (freeRoom != null) {
                binding.resultPrimaryButtonText.setText("Free Contest")
                binding.resultPrimaryButton.visibility = View.VISIBLE
                // The listener captures this room, so a tap joins the room found in this result.
                binding.resultPrimaryButton.setOnClickListener {
                    viewModel.joinRoom(freeRoom)
                    trackEvent("Free Contest Clicked", JSONObject().put("ContestId", freeRoom.contest.id))
                }
            }

            if (paidRoom != null) {
                binding.resultSecondaryButtonText.setText("₹${paidRoom.entryFee} Premium Contest")
                binding.resultSecondaryButton.visibility = View.VISIBLE
                binding.resultSecondaryButton.setOnClickListener {
                    viewModel.joinRoom(paidRoom)
                    trackEvent("Premium Contest Clicked", JSONObject().put("ContestId", paidRoom.contest.id))
                }
            } else {
                binding.resultSecondaryButton.visibility = View.GONE
            }
        } else {
            // This reads treasureBoxUnlocked as it stands now. If the treasure box response
            // succeeds later, this branch runs again with the updated value.
            noRoomQualified = true
            if (treasureBoxUnlocked) {
                binding.resultPrimaryButtonText.setText("Open TreasureBox")
                binding.resultPrimaryButton.setOnClickListener { openTreasureBox() }
            } else {
                binding.resultPrimaryButtonText.setText("Home")
                binding.resultPrimaryButton.setOnClickListener { onHomePressed() }
            }
            binding.resultSecondaryButton.visibility = View.GONE
        }
    }

    /**
     * On success the data holds the join response and the joined room; only the room is used, for
     * its ids.
     */
    private fun handleJoinRoomResult(result: ApiState<Pair<JoinRoomResponse, Rooms>>) {
        when (result) {
            is ApiState.Loading -> {
            }
            is ApiState.Success -> navigateToMatchLive(result.data.second)
            is ApiState.Error -> showToast("Failed to join room")
        }
    }

    private fun navigateToMatchLive(room: Rooms) {
        Intent(this, MatchLive::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("userId", userId)
            putExtra("matchId", matchId)
            putExtra("contestId", room.contest.id)
            putExtra("authToken", authToken)
            putExtra("roomId", room.id)
            putExtra("matchName", matchName)
            // Sent as a string, although the incoming intent supplied it as an Int.
            putExtra("numQues", numQues.toString())
            startActivity(this)
        }
        finish()
    }

    // -------------------------------------------------------------------------
    //  Mixpanel
    // -------------------------------------------------------------------------

    private fun trackEvent(eventName: String, properties: JSONObject = JSONObject().apply { put("Page", "Result Page") }) {
        // Nothing is sent when App provides no Mixpanel instance.
        mixpanel?.track(eventName, properties)
    }
}
