/*
 * Plays the game's sound effects through one SoundPool that allows only a single stream, so a new
 * sound may cut off the one still playing. The constructor loads each raw resource once and keeps
 * its sound ID. Most play methods play their ID once at full volume and normal speed. The clock
 * tick is the exception: its stream ID is kept so that stopTickTickSound can stop it. Call release
 * when the sounds are no longer needed.
 */
package com.meltefen.ui.features.match.utils

import android.content.Context
import android.media.SoundPool

import com.meltefen.R

class SoundManager(context: Context) {

    private val soundPool = SoundPool.Builder()
        .setMaxStreams(1)
        .build()

    // IDs for sounds during the game
    private val clickSoundId: Int
    private val correctSoundId: Int
    private val wrongSoundId: Int
    private val newQuestionSound: Int
    private val offTheMarkSound: Int
    private val upSound: Int
    private val downSound: Int
    private val winningSound: Int
    private val coinsSound: Int
    private val cashRegisterSound: Int

    private val tickTickSound: Int

    // Stream of the tick sound currently playing, needed to stop it
    private var tickTickStreamId = 0

    /**
     * Each load call returns at once and decodes in the background, so a play call made before its
     * sound is ready plays nothing.
     */
    init {
        // Load all sounds
        clickSoundId = soundPool.load(context, R.raw.answer_click, 1)
        correctSoundId = soundPool.load(context, R.raw.correct_answer, 1)
        wrongSoundId = soundPool.load(context, R.raw.incorrect_answer, 1)
        newQuestionSound = soundPool.load(context, R.raw.question_alert, 1)
        offTheMarkSound = soundPool.load(context, R.raw.off_the_mark, 1)
        upSound = soundPool.load(context, R.raw.up, 1)
        downSound = soundPool.load(context, R.raw.down, 1)
        winningSound = soundPool.load(context, R.raw.reward_unlock, 1)
        coinsSound = soundPool.load(context, R.raw.coins, 1)
        cashRegisterSound = soundPool.load(context, R.raw.cash_register, 1)
        tickTickSound = soundPool.load(context, R.raw.clock_tick_sound, 1)
    }


    fun playClickSound() {
        // Both volumes 1, priority 1, loop 0 (play once), rate 1.0 (normal speed); the same
        // arguments are used by every play method except the tick.
        soundPool.play(clickSoundId, 1f, 1f, 1, 0, 1.0f)
    }

    fun playCorrectSound() {
        soundPool.play(correctSoundId, 1f, 1f, 1, 0, 1.0f)
    }

    fun playWrongSound() {
        soundPool.play(wrongSoundId, 1f, 1f, 1, 0, 1.0f)
    }

    fun playNewQuestionSound() {
        soundPool.play(newQuestionSound, 1f, 1f, 1, 0, 1.0f)
    }

    fun playOffTheMarkSound() {
        soundPool.play(offTheMarkSound, 1f, 1f, 1, 0, 1.0f)
    }

    fun playUpSound() {
        soundPool.play(upSound, 1f, 1f, 1, 0, 1.0f)
    }

    fun playDownSound() {
        soundPool.play(downSound, 1f, 1f, 1, 0, 1.0f)
    }

    fun playWinningSound() {
        soundPool.play(winningSound, 1f, 1f, 1, 0, 1.0f)
    }

    fun playCoinsSound() {
        soundPool.play(coinsSound, 1f, 1f, 1, 0, 1.0f)
    }

    fun playCashRegisterSound() {
        soundPool.play(cashRegisterSound, 1f, 1f, 1, 0, 1.0f)
    }

    // Clock ticking sound, played quieter and at half speed
    fun playTickTickSound() {
        // Only the latest stream ID is kept. Playing again replaces it, and a failed play stores
        // 0.
        tickTickStreamId = soundPool.play(tickTickSound, 0.8f, 0.8f, 1, 0, 0.5f)
    }

    fun stopTickTickSound() {
        // Before the first tick plays, the ID is 0, which matches no stream.
        soundPool.stop(tickTickStreamId)
    }

    fun release() {
        soundPool.release()
    }
}
