/*
 * Runs the pre-match prediction flow. It reads the room and contest ids from the launching intent
 * and, when a stored user id exists, identifies that user with the view model's mixpanel instance.
 * It then places the Compose navigation host in the inflated layout's container, passing both ids
 * and the view model.
 */
package com.meltefen.ui.features.predict10

import android.os.Bundle
import androidx.activity.viewModels
import com.meltefen.databinding.ActivityPreMatchPredictionBinding
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.features.predict10.viewmodel.CricketQuestionViewModel
import com.meltefen.utils.showLog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(com.meltefen.ui.base.BaseActivity::class)
class PreMatchPredictionActivity : Hilt_PreMatchPredictionActivity() {
    private val binding by lazy {
        ActivityPreMatchPredictionBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The `viewModels()` delegate creates the view model lazily, scoped to this activity, and
        // the same instance is shared by every screen in the nav host.
        val viewModel: CricketQuestionViewModel by viewModels()

        val roomId = intent.getStringExtra("room_id")
        val contestId = intent.getStringExtra("contest_id")

        val userId = sharedPreferencesHelper.getUserId()
        // Identification is skipped when preferences hold no user id, so analytics events stay
        // anonymous.
        if (userId != null) {
            viewModel.mixpanel.identify(userId)
        }


        showLog("Room Id $roomId and Contest Id is $contestId")
        binding.preMatchPredictorContainer.setContent {
            // If either intent extra is missing, the composable content stays empty and no screen
            // is shown.
            roomId?.let {
                contestId?.let { contestId ->
                    PreMatchPredictionNavHost(viewModel = viewModel, roomId = roomId, contestId = contestId)
                }
            }
        }
    }
}
