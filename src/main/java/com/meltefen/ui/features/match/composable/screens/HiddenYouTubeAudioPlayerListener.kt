/*
 * Player listener for a YouTube player: when the player becomes ready it is stored in shared
 * Compose state so other code can control it, and the given video starts loading from time zero.
 * Player errors go to an optional callback.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

internal class HiddenYouTubeAudioPlayerListener(
    private val videoId: String,
    private val youTubePlayerRef: MutableState<YouTubePlayer?>,
    private val onError: (() -> Unit)?
) : AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        // The player is stored before the load call, so the reference is set even if loading later
        // fails.
        youTubePlayerRef.value = youTubePlayer
        youTubePlayer.loadVideo(videoId, 0F)
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        // A null callback means errors are ignored, and the error kind is never passed on.
        onError?.invoke()
    }
}
