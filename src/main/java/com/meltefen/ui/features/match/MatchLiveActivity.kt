/*
 * Shows a live match: the activity reads the match name, room, contest and match ids from its
 * intent extras and starts the live view model with the three ids. It then sets a Compose
 * navigation host inside the view-bound layout. The host opens on the live screen, whose callback
 * moves to the result screen. All three view models are scoped to the activity and passed down, so
 * both screens use the same instances.
 */
package com.meltefen.ui.features.match

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.meltefen.databinding.ActivityMatchLiveBinding
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.base.BaseActivity
import com.meltefen.ui.features.match.composable.screens.MatchLiveScreen
import com.meltefen.ui.features.match.composable.screens.ResultScreen
import com.meltefen.ui.features.match.viewmodel.BuyPowerViewModel
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew
import com.meltefen.ui.temp.viewmodels.ResultViewModel
import com.meltefen.utils.setSystemBars
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class MatchLiveActivity : Hilt_MatchLiveActivity() {

    @Inject
    lateinit var pref: SharedPreferencesHelper

    /**
     * Lazy, so inflation first happens in onCreate, where setSystemBars, setContentView and
     * setContent all use this same root.
     */
    private val binding by lazy {
        ActivityMatchLiveBinding.inflate(layoutInflater)
    }

    /**
     * A missing extra becomes an empty string rather than null, and the same holds for the three
     * ids below.
     */
    private val matchName: String by lazy {
        intent.getStringExtra(EXTRA_MATCH_NAME) ?: ""
    }

    private val roomId: String by lazy {
        intent.getStringExtra(EXTRA_ROOM_ID) ?: ""
    }

    private val contestId: String by lazy {
        intent.getStringExtra(EXTRA_CONTEST_ID) ?: ""
    }

    private val matchId : String by lazy {
        intent.getStringExtra(EXTRA_MATCH_ID) ?: ""
    }

    /**
     * Activity-scoped, so the state survives moving between the live and result routes.
     */
    private val newViewModel: MatchLiveViewModelNew by viewModels()
    private val resultViewModel: ResultViewModel by viewModels()
    private val buyPowerViewModel: BuyPowerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView and uses the lazily inflated root.
        setSystemBars(this, binding.root)

        // Initialize the new ViewModel with data from the intent
        newViewModel.init(roomId, contestId, matchId)

        setContentView(binding.root)
        mixpanelScreenTracer()
        // The Crashlytics user id is set only when a stored user id exists.
        pref.getUserId()?.let { FirebaseCrashlytics.getInstance().setUserId(it) }

        // Set the Composable content
        binding.matchLiveContainer.setContent {
            // Call the navigation host composable
            MatchLiveNavHost(
                viewModel = newViewModel,
                buyPowerViewModel = buyPowerViewModel,
                resultViewModel = resultViewModel,
                matchName = matchName,
                matchId = matchId,
                roomId = roomId
            )
        }
    }

    /**
     * Called once from onCreate and links Mixpanel events to the stored user id.
     */
    private fun mixpanelScreenTracer() {
        newViewModel.mixpanel.identify(pref.getUserId())
    }

    /**
     * Keys a caller must use when putting extras into the launching intent.
     */
    companion object {
        const val EXTRA_MATCH_NAME = "extra_match_name"
        const val EXTRA_ROOM_ID = "extra_room_id"
        const val EXTRA_CONTEST_ID = "extra_contest_id"
        const val EXTRA_MATCH_ID = "extra_match_id"
    }
}

private const val MATCH_LIVE_ROUTE = "match_live"

private const val RESULT_ROUTE = "result"

@SuppressLint("SuspiciousIndentation")
@Composable
fun MatchLiveNavHost(
    viewModel: MatchLiveViewModelNew,
    buyPowerViewModel: BuyPowerViewModel,
    resultViewModel: ResultViewModel,
    matchName: String,
    matchId: String,
    roomId: String
) {

    // Remembered, so the back stack survives recomposition.
    val navController = rememberNavController()

    NavHost(navController = navController, startDestination = MATCH_LIVE_ROUTE){
        composable(MATCH_LIVE_ROUTE){
            MatchLiveScreen(viewModel, buyPowerViewModel, matchName) {
                // navigate keeps the live route on the back stack, so Back from the result screen
                // returns here.
                navController.navigate(RESULT_ROUTE)
            }
        }

        composable(RESULT_ROUTE){
            // matchName is passed positionally as the fourth argument after the named ids.
            ResultScreen(resultViewModel, matchId = matchId, roomId = roomId,matchName)
        }
    }
}
