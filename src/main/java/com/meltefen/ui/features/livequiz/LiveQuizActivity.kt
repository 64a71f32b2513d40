/*
 * Hosts a live quiz for one contest. The activity reads the contest id and Agora app id from its
 * intent, initializes a shared LiveQuizViewModel, opens its socket, sends analytics, and then
 * shows a Compose navigation graph inside a view-binding layout. The graph starts on a pre-quiz
 * screen and moves to the live quiz screen when that screen's timer finishes. Both screens share
 * the same view model. On destruction the socket is disconnected and the channel is left.
 */
package com.meltefen.ui.features.livequiz

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.meltefen.databinding.ActivityLiveQuizBinding
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.features.livequiz.screens.LiveQuizScreen
import com.meltefen.ui.features.livequiz.screens.PreQuizScreen
import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel
import com.meltefen.utils.setSystemBars
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Route names are used only by LiveQuizNavHost, which starts on the pre-quiz route.
 */
private const val PRE_QUIZ_ROUTE = "pre_quiz"
private const val LIVE_QUIZ_ROUTE = "live_quiz"

@AndroidEntryPoint
class LiveQuizActivity : Hilt_LiveQuizActivity() {

    companion object {
        /**
         * Callers pass the contest id and Agora app id under these intent keys. A missing extra
         * becomes an empty string.
         */
        const val EXTRA_CONTEST_ID = "extra_contest_id"
        const val EXTRA_AGORA_APP_ID = "extra_agora_app_id"
    }

    @Inject
    lateinit var pref: SharedPreferencesHelper

    private val binding by lazy { ActivityLiveQuizBinding.inflate(layoutInflater) }
    private val liveQuizViewModel by viewModels<LiveQuizViewModel>()
    private val contestId by lazy { intent.getStringExtra(EXTRA_CONTEST_ID) ?: "" }
    private val agoraAppId by lazy { intent.getStringExtra(EXTRA_AGORA_APP_ID) ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSystemBars(binding.root)
        setContentView(binding.root)
        // The view model is initialized with the intent ids before connecting to the socket,
        // tracking the page and identifying the stored user.
        liveQuizViewModel.init(this, contestId, agoraAppId)
        liveQuizViewModel.connectToSocket()
        liveQuizViewModel.mixpanelLiveQuizPageEventTracker()
        liveQuizViewModel.mixpanel.identify(pref.getUserId())
        binding.liveQuizView.setContent {
            LiveQuizNavHost(liveQuizViewModel)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup mirrors onCreate by closing the socket first and then leaving the channel.
        liveQuizViewModel.disconnectFromSocket()
        liveQuizViewModel.leaveChannel()
    }
}

@Composable
private fun LiveQuizNavHost(model: LiveQuizViewModel) {
    val controller = androidx.navigation.compose.rememberNavController()
    NavHost(navController = controller, startDestination = PRE_QUIZ_ROUTE) {
        composable(route = PRE_QUIZ_ROUTE) {
            PreQuizScreen(
                viewModel = model,
                onTimerFinished = { controller.navigate(LIVE_QUIZ_ROUTE) }
            )
        }
        composable(route = LIVE_QUIZ_ROUTE) {
            LiveQuizScreen(viewModel = model)
        }
    }
}
