/*
 * Cleanup for a DisposableEffect. When the effect leaves composition or restarts, it closes the
 * view model's socket and releases the sound manager.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.DisposableEffectResult
import com.meltefen.ui.features.match.utils.SoundManager
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew

internal class SocketAndSoundDisposable(
    private val viewModel: MatchLiveViewModelNew,
    private val soundManager: SoundManager
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.closeSocket()
        soundManager.release()
    }
}
