/*
 * Defines the prediction flow's three destinations. The flow starts on the prize distribution
 * screen, moves to the question screen, and ends on the completion screen. The single view model
 * from the activity is passed to all three screens, so their state is shared across navigation.
 */
@file:JvmName("PreMatchPredictionActivityKt")

package com.meltefen.ui.features.predict10

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.meltefen.ui.features.predict10.viewmodel.CricketQuestionViewModel

@Composable
fun PreMatchPredictionNavHost(
    viewModel: CricketQuestionViewModel,
    roomId: String,
    contestId: String
) {
    // The controller is remembered across recompositions, so the back stack is kept while the UI
    // redraws.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = "prize_distribution"
    ) {
        composable("prize_distribution") {
            PrizeDistributionComposable(
                roomId = roomId,
                contestId = contestId,
                viewModel = viewModel
            ) {
                // Navigating pushes the question screen on top of the prize screen, which is why
                // its back handler's `popBackStack` returns there.
                navController.navigate("cricket_question")
            }
        }
        composable("cricket_question") {
            CricketQuestionScreen(
                viewModel = viewModel,
                roomId = roomId,
                onQuizCompleted = {
                    navController.navigate("complete_question")
                },
                onBackPressed = {
                    navController.popBackStack()
                },
            )
        }
        composable("complete_question") {
            // The completion screen receives only the shared view model, not the room or contest
            // id.
            AllQuestionAnsweredScreen(viewModel = viewModel)
        }
    }
}
