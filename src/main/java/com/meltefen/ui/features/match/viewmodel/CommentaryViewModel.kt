package com.meltefen.ui.features.match.viewmodel

import android.app.Application
import android.speech.tts.TextToSpeech
import androidx.lifecycle.AndroidViewModel

/**
 * Speaks the live status commentary through the device's text-to-speech engine. Created by the
 * default view model factory, which passes the Application.
 */
class CommentaryViewModel(application: Application) : AndroidViewModel(application) {

    private val tts = TextToSpeech(application) {}

    /**
     * A new line cuts off the one still being spoken. Until the engine has finished starting,
     * speak fails and the line is not said.
     */
    fun speakStatus(text: String) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
    }

    override fun onCleared() {
        tts.shutdown()
    }
}
