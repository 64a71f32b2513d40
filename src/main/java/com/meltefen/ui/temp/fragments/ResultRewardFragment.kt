/*
 * Plays a timed reward reveal inside a dialog, then closes it. The cash, coin and optional
 * level-up rows each appear with an animation and a sound. The reward values come from the hosting
 * ResultActivity, and if the host is not one, nothing is revealed but the close timer still runs.
 * The SoundPool is built in onCreateView, loaded in onViewCreated and released on dismiss, so
 * these must run in that order. The nested delays add up to cash at 1000 ms, coins at 4000, coin
 * text at 4500, level bar at 5500, level text at 6000, and closing at 8000.
 */
package com.meltefen.ui.temp.fragments

import android.content.DialogInterface
import android.media.SoundPool
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.meltefen.R
import com.meltefen.ui.temp.activities.ResultActivity

class ResultRewardFragment : DialogFragment() {

    private var winningSoundId: Int = 0
    private var coinsSoundId: Int = 0
    private var registerSoundId: Int = 0

    private lateinit var soundPool: SoundPool
    private var cashReward = 0
    private var coinsReward = 0
    private var levelUp = false
    private var newLevel = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With a single stream, starting a new sound stops any sound still playing, so each step
        // cuts off the previous one.
        soundPool = SoundPool.Builder().setMaxStreams(1).build()
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.result_winning_overlay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast yields null for any other host activity, which skips the whole reveal
        // block below.
        val activity = requireActivity() as? ResultActivity

        // sound ID
        winningSoundId = soundPool.load(context, R.raw.reward_unlock, 1)
        coinsSoundId = soundPool.load(context, R.raw.coins, 1)
        registerSoundId = soundPool.load(context, R.raw.cash_register, 1)

        // Extract Rewards Data
        if (activity != null) {
            cashReward = activity.cashReward
            coinsReward = activity.coinsReward
            levelUp = activity.levelUp
            newLevel = activity.newLevel

            // Views
            val cashContainer: LinearLayout = view.findViewById(R.id.cash_reward_segment)
            val cashText: TextView = view.findViewById(R.id.cash_reward)

            val coinContainer: RelativeLayout = view.findViewById(R.id.coin_reward_container)
            val coinText: TextView = view.findViewById(R.id.coin_reward_text)

            val levelContainer: RelativeLayout = view.findViewById(R.id.level_reward_container)
            val levelText: TextView = view.findViewById(R.id.level_reward_text)

            val levelLine: LinearLayout = view.findViewById(R.id.level_reward_segment)
            // Set Data
            cashText.text = "₹ $cashReward"
            coinText.text = "x$coinsReward" // "x" prefix for coins
            levelText.text = "Level Up"

            // Animations
            val cashCoinAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.cash_reward_entry)
            // Each Animation instance is shared: cashCoinAnimation is started on up to three views
            // and leftEntryAnimation on up to two.
            val leftEntryAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.entry_from_left)


            // Sequencing
            view.postDelayed({
                // 1. Cash Appears
                cashContainer.visibility = View.VISIBLE
                cashContainer.startAnimation(cashCoinAnimation)
                soundPool.play(winningSoundId, 1f, 1f, 1, 0, 1f)


                // Each delay counts from when the enclosing step ran, not from view creation, so
                // changing one delay shifts every later step.
                view.postDelayed({
                    // 2. Coins Appear
                    coinContainer.visibility = View.VISIBLE
                    coinContainer.startAnimation(leftEntryAnimation)
                    soundPool.play(registerSoundId, 1f, 1f, 1, 0, 1f)


                    view.postDelayed({
                        // 3. Coin Text Appears
                        coinText.visibility = View.VISIBLE
                        coinText.startAnimation(cashCoinAnimation)
                        soundPool.play(coinsSoundId, 1f, 1f, 1, 0, 1f)


                        // With levelUp false, the sequence ends after the coin text at 4500 ms.
                        if (levelUp) {
                            view.postDelayed({

                                // 4. Level Bar Appears
                                levelContainer.visibility = View.VISIBLE
                                levelContainer.startAnimation(leftEntryAnimation)
                                soundPool.play(registerSoundId, 1f, 1f, 1, 0, 1f)


                                view.postDelayed({
                                    // 5. Level Text Appears
                                    levelText.visibility = View.VISIBLE
                                    levelText.startAnimation(cashCoinAnimation)
                                    soundPool.play(coinsSoundId, 1f, 1f, 1, 0, 1f)

                                }, 500)

                            }, 1000)
                        }
                    }, 500)

                }, 3000)

            }, 1000) // Initial delay
        }

        // Close the overlay once the sequence is over
        view.postDelayed({
            // Posted callbacks are not cancelled when the fragment goes away, so this stops work
            // on a detached fragment.
            if (!isAdded) return@postDelayed
            activity?.closeOverlay()
            // Dismissing after the state is saved would throw IllegalStateException, so the dialog
            // is left open in that case.
            if (!isStateSaved) {
                dismiss()
            }
        }, 8000)
    }

    private fun releaseSoundPool() {
        soundPool.release()
    }

    /**
     * Releasing here ties the SoundPool's lifetime to the dialog rather than to the view.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        releaseSoundPool()
    }
}
