package com.meltefen.ui.features.match

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.meltefen.ui.features.match.composable.screens.MatchLiveScreen
import com.meltefen.ui.features.match.composable.screens.ResultScreen
import com.meltefen.ui.features.match.viewmodel.BuyPowerViewModel
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew
import com.meltefen.ui.temp.viewmodels.ResultViewModel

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

    val navController = rememberNavController()

    // The start destination must be one of the routes registered below, or NavHost fails.
    NavHost(navController = navController, startDestination = MATCH_LIVE_ROUTE){
        composable(MATCH_LIVE_ROUTE){
            MatchLiveScreen(viewModel, buyPowerViewModel, matchName) {
                // Navigates without popping the live screen, so back from results returns to it.
                navController.navigate(RESULT_ROUTE)
            }
        }

        // Only the result screen gets the match and room ids.
        composable(RESULT_ROUTE){
            ResultScreen(resultViewModel, matchId = matchId, roomId = roomId,matchName)
        }
    }
}
