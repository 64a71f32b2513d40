/*
 * Shows loot box rewards in a full-screen transparent dialog, then plays a timed sequence of
 * Lottie animations and sounds before closing the host activity. onCreate builds a SoundPool that
 * onCreateView fills with sound IDs, and onCreateView also parses the argument strings into the
 * coin and power reward fields. onViewCreated binds those rewards to views and wires the claim
 * button, whose coroutine walks through the box, coins and slot-machine stages with fixed delays.
 * Dismissing the dialog releases the SoundPool and finishes the activity with RESULT_OK.
 */
package com.meltefen.ui.temp.fragments

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.media.SoundPool
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.meltefen.R
import com.meltefen.models.LootBoxReward
import com.meltefen.ui.temp.components.PowerCardView

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClaimRewardFragment : DialogFragment() {

    /**
     * Both fields start with null content and amount, and the view setup and animation stages
     * check these nulls to skip any reward that was not passed in.
     */
    private var powerReward = LootBoxReward(null, null)
    private var coinsReward = LootBoxReward(null, null)

    private lateinit var soundPool: SoundPool
    private var rewardSoundId = 0
    private var coinsSoundId = 0
    private var slotSoundId = 0
    private var registerSoundId = 0
    private var popSoundId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_TransparentDialog)

        // Initialize SoundPool
        soundPool = SoundPool.Builder()
            .setMaxStreams(5)
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_claim_reward, container, false)

        // The host activity's overlay is made visible here, and nothing in this class hides it
        // again before the activity finishes.
        val overlay = activity?.findViewById<View>(R.id.overlay)
        overlay?.visibility = View.VISIBLE

        // Retrieve the rewards list from arguments
        arguments?.getStringArrayList("rewardsList")?.let { rewards ->
            rewards.map {
                // Each entry is split on "___": "coins___50" becomes coinsReward with amount 50,
                // while any other content, such as "shield___2", becomes powerReward, with a later
                // entry replacing an earlier one. An entry without the separator or with a
                // non-integer amount throws. The mapped list is discarded, so only the field
                // assignments matter.
                it
                    .split("___")
                    .let { r ->
                        val newReward = LootBoxReward(r[0], r[1].toInt())
                        if (newReward.content == "coins") coinsReward = newReward else powerReward = newReward
                        newReward
                    }
            }
        }

        // Load sounds
        rewardSoundId = soundPool.load(context, R.raw.reward_unlock, 1)
        coinsSoundId = soundPool.load(context, R.raw.coins, 1)
        slotSoundId = soundPool.load(context, R.raw.slot, 1)
        registerSoundId = soundPool.load(context, R.raw.cash_register, 1)
        popSoundId = soundPool.load(context, R.raw.pop, 1)

        return view
    }

    override fun onStart() {
        super.onStart()
        // STYLE_NO_FRAME leaves the window sized to its content, so it is stretched to the full
        // screen and given a transparent background.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up power card view with the power reward
        view.findViewById<PowerCardView>(R.id.power_card).apply {
            // setPower is called only when both content and amount are present.
            powerReward.content?.let { content ->
                powerReward.amount?.let { amount -> setPower(content, amount) }
            }
        }

        // Set up coins view with the coins reward
        view.findViewById<TextView>(R.id.coins_received_text).apply {
            // Without a coins entry the amount is null and the text becomes empty.
            text = coinsReward.amount?.toString().orEmpty()
        }

        // Set up claim button click listener to start animation
        view.findViewById<Button>(R.id.claim_button).apply {
            setOnClickListener {
                playClaimAnimation(view)
            }
        }
    }

    // Function to handle claim button click and start the animation sequence
    private fun playClaimAnimation(view: View) {
        // Hiding the button keeps a second tap from starting another overlapping sequence.
        view.findViewById<Button>(R.id.claim_button).visibility = View.GONE

        // The timeline runs as follows: box at 1s, contents at 3s, coins at 4s, box paused at 5s,
        // and box and coins gone at 7s. With a power reward, the slot sound plays at 8s and the
        // card appears at 13s, and the dialog is dismissed at 16s, or at 10s without one.
        // lifecycleScope stops the sequence if the fragment is destroyed first.
        lifecycleScope.launch {
            delay(1000)

            view.findViewById<LottieAnimationView>(R.id.lottie_box).apply {
                playAnimation()
                soundPool.play(rewardSoundId, 1f, 1f, 1, 0, 1f)
            }

            delay(2000)

            view.findViewById<View>(R.id.box_contents).visibility = View.VISIBLE

            delay(1000)
            // The coins animation and sound run only when a coins amount was parsed.
            coinsReward.amount?.let {
                view.findViewById<LottieAnimationView>(R.id.coins_animation).apply {
                    visibility = View.VISIBLE
                    playAnimation()
                    soundPool.play(coinsSoundId, 1f, 1f, 1, 0, 1f)
                }
            }

            delay(1000)
            view.findViewById<LottieAnimationView>(R.id.lottie_box).pauseAnimation()

            delay(1000)
            view.findViewById<View>(R.id.box_contents).visibility = View.INVISIBLE

            delay(1000)
            view.findViewById<View>(R.id.box_contents).visibility = View.INVISIBLE

            view.findViewById<View>(R.id.lottie_box).visibility = View.GONE
            view.findViewById<View>(R.id.coins_animation).visibility = View.GONE



            powerReward.amount?.let {
                val slotMachine = view.findViewById<LottieAnimationView>(R.id.slot_machine)
                slotMachine.visibility = View.VISIBLE
                slotMachine.playAnimation()

                delay(1000)
                soundPool.play(slotSoundId, 1f, 1f, 1, 0, 1f)

                delay(5000)
                slotMachine.pauseAnimation()
                slotMachine.visibility = View.GONE

                soundPool.play(registerSoundId, 1f, 1f, 1, 0, 1f)

                view.findViewById<PowerCardView>(R.id.power_card).apply {
                    visibility = View.VISIBLE
                    animateIn()
                    soundPool.play(popSoundId, 1f, 1f, 1, 0, 1f)
                }
            }

            delay(3000)
            // The state-loss variant avoids an exception if the sequence ends after the activity
            // has saved its state.
            dismissAllowingStateLoss()
        }
    }

    private fun releaseSoundPool() {
        soundPool.release()
    }

    /**
     * This runs on any dismissal, whether or not the claim sequence finished, and it always
     * reports RESULT_OK.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        releaseSoundPool()

        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }
}
