package com.meltefen.ui.features.match.viewmodel

import com.meltefen.models.YoutubeVideoIdModel
import com.meltefen.utils.ApiState
import com.meltefen.utils.showLog

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the YouTube video ID associated with the specific match.
 * Resets the video ID to an empty string on error.
 */
internal class YoutubeVideoIdCollector(
    private val viewModel: MatchLiveViewModelNew
) : FlowCollector<ApiState<YoutubeVideoIdModel>> {

    override suspend fun emit(state: ApiState<YoutubeVideoIdModel>) {
        // Loading is ignored and leaves the current ID in place.
        when (state) {
            is ApiState.Success -> {
                showLog("Youtube video id is ${state.data.videoId}")
                viewModel._youtubeVideoId.value = state.data.videoId
            }

            is ApiState.Error -> {
                showLog("Error fetching Youtube video ID: ${state.message}")
                // An error overwrites any earlier ID, so a stale video ID from a previous success
                // is not kept.
                viewModel._youtubeVideoId.value = ""
            }

            else -> {}
        }
    }
}
