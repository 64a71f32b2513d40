/*
 * Renders a list of questions, each with its options laid out two per row, and hides later
 * questions behind a lock overlay until an unlock index is passed. On each bind it reloads the
 * stored unlock index, builds the option rows, then shows the overlay and unlock button by
 * position. A tapped option is passed to the selection listener, and only when that listener calls
 * back does the adapter play a sound, mark the model and views as answered and log an analytics
 * event. The unlock button hands off to the ad listener, and the host then calls
 * incrementUnlockedIndex, which advances the index, rebinds and stores it with a one-day expiry.
 */
package com.meltefen.adapters

import android.content.Context
import android.media.SoundPool
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.meltefen.R
import com.meltefen.models.Option
import com.meltefen.models.Question
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.temp.activities.PreMatchActivity
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONException
import org.json.JSONObject

class QuestionsAdapter(
    private val context: Context,
    private val contestId: String,
    private val questions: List<Question>,
    private val roomId: String,
    private val defaultUnlockedIndex: Int,
    private val unlockStepSize: Int,
    private val mixpanel: MixpanelAPI?,
    private val onOptionSelectedListener: OnOptionSelectedListener,
    private val onWatchAdClickedListener: OnWatchAdClickedListener
) : RecyclerView.Adapter<QuestionsAdapter.QuestionViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, so at least one view holder must be created before
     * fetchUnlockedIndex or incrementUnlockedIndex runs, or the lateinit access throws.
     */
    private lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    /**
     * First locked position: every position below it is open. Starts from defaultUnlockedIndex and
     * is replaced from storage on each bind.
     */
    private var unlockedIndex = defaultUnlockedIndex;

    private val selectedTextColor: Int = ContextCompat.getColor(context, R.color.grayish)
    private val defaultTextColor: Int = ContextCompat.getColor(context, R.color.almostWhite)

    /**
     * With one stream, a new click sound cuts off any sound still playing. Must be freed through
     * releaseSoundPool.
     */
    private val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(1)
        .build()
    private val clickSoundId: Int = soundPool.load(context, R.raw.answer_click, 1)

    /**
     * The overlay is nullable, so a layout without it simply skips the lock handling.
     */
    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val questionText: TextView = itemView.findViewById(R.id.title)
        val optionsContainer: ViewGroup = itemView.findViewById(R.id.options_container)
        val overlay: FrameLayout? = itemView.findViewById(R.id.lock_overlay_q)
    }

    /**
     * The implementer decides whether a choice is accepted and must invoke onOptionAccepted for
     * the adapter to update; if it never calls it, the question stays unanswered.
     */
    interface OnOptionSelectedListener {
        fun onOptionSelected(
            questionId: String,
            selectedOptionId: String,
            roomId: String,
            onOptionAccepted: () -> Unit
        )
    }

    interface OnWatchAdClickedListener {
        @Throws(JSONException::class)
        fun onWatchAdClicked()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_question, parent, false)
        // Recreated for every new holder, and each time expired stored entries are purged before
        // any bind reads them.
        sharedPreferencesHelper = SharedPreferencesHelper(context);
        sharedPreferencesHelper.clearExpiredEntries();
        return QuestionViewHolder(itemView)
    }

    override fun getItemCount(): Int = questions.size

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val question = questions[position]
        holder.questionText.text = question.title
        holder.itemView.isSelected = question.answered
        holder.questionText.setTextColor(if (question.answered) defaultTextColor else selectedTextColor)

        // Recycled holders still carry the previous question's rows, so the rows are cleared
        // before rebuilding.
        holder.optionsContainer.removeAllViews()

        // Read on every bind so that a stored index takes effect; if storage returns nothing, the
        // in-memory value is kept.
        fetchUnlockedIndex()

        // Options are split into pairs, so five options give rows of 2, 2 and 1. A null option
        // list adds no rows.
        question.options?.chunked(2)?.forEach { optionPair ->
            addOptionPair(holder, optionPair, question)
        }

        handleOverlayVisibility(holder, position)

        handleUnlockButton(holder, position)
    }

    private fun fetchUnlockedIndex() {
        val sharedPreferences = sharedPreferencesHelper.getUnlockedIndex(contestId)
        sharedPreferences?.first?.let { unlockedIndex = it }
    }

    private fun addOptionPair(holder: QuestionViewHolder, optionPair: List<Option>, question: Question) {
        val optionsRowView = LayoutInflater.from(holder.itemView.context)
            .inflate(R.layout.item_options_row, holder.optionsContainer, false)


        val option1Container = optionsRowView.findViewById<ViewGroup>(R.id.option1Container)
        val option2Container = optionsRowView.findViewById<ViewGroup>(R.id.option2Container)

        val optionView1 = LayoutInflater.from(option1Container.context)
            .inflate(R.layout.item_option, option1Container, false)

        val optionView2 = LayoutInflater.from(option2Container.context)
            .inflate(R.layout.item_option, option2Container, false)

        setupOptionView(optionView1, optionPair[0], holder, question)
        option1Container.addView(optionView1)

        // For an odd last option the second slot is hidden, and the second inflated view is never
        // attached.
        if (optionPair.size > 1) {
            setupOptionView(optionView2, optionPair[1], holder, question)
            option2Container.addView(optionView2)
        } else {
            option2Container.visibility = View.GONE
        }

        holder.optionsContainer.addView(optionsRowView)
    }


    private fun setupOptionView(
        optionView: View,
        option: Option,
        holder: QuestionViewHolder,
        question: Question
    ) {
        val optionText = optionView.findViewById<TextView>(R.id.option_text)
        val multiplier = optionView.findViewById<TextView>(R.id.multiplier)

        optionText.text = option.text
        // Shows the multiplier with a plus sign, so 2 becomes "+2".
        multiplier.text = "+${option.multiplier}"
        optionView.isSelected = option.selected
        optionText.setTextColor(if (option.selected) selectedTextColor else defaultTextColor)

        // The listener captures this bind's option and question objects, so a click changes those
        // model instances directly.
        optionView.setOnClickListener {
            handleOptionClick(option, optionView, optionText, holder, question)
        }
    }

    private fun handleOverlayVisibility(holder: QuestionViewHolder, position: Int) {
        // With unlockedIndex 3, positions 0 to 2 are open and every position from 3 onward is
        // covered.
        holder.overlay?.visibility = if (position >= unlockedIndex) View.VISIBLE else View.GONE
    }

    private fun handleUnlockButton(holder: QuestionViewHolder, position: Int) {
        val overlay = holder.overlay
        val unlockText = overlay?.findViewById<TextView>(R.id.unlock_text)
        val unlockButton = overlay?.findViewById<TextView>(R.id.unlock_button)

        // Only the first locked position offers the button; later locked positions show a bare
        // overlay. With a step size of 5 the text reads "Unlock next 5 questions".
        if (position == unlockedIndex) {
            unlockText?.visibility = View.VISIBLE
            unlockText?.text = "Unlock next $unlockStepSize questions"
            unlockButton?.visibility = View.VISIBLE
            unlockButton?.setOnClickListener {
                handleUnlockButtonClick()
            }
        } else {
            unlockText?.visibility = View.GONE
            unlockButton?.visibility = View.GONE
        }
    }

    private fun handleOptionClick(
        option: Option,
        optionView: View,
        optionText: TextView,
        holder: QuestionViewHolder,
        question: Question
    ) {
        // Blocks a second answer; answered becomes true only in updateOptionState.
        if (question.answered) {
            Log.d("QuestionsAdapter", "Question already answered")
            return
        }

        // Both ids are asserted non-null, so a question or option without an id throws here.
        // Sound, state change and tracking all run only inside the acceptance callback.
        onOptionSelectedListener.onOptionSelected(question.id!!, option.id!!, roomId) {
            playClickSound()
            updateOptionState(option, optionView, optionText, holder, question)
            mixpanel?.track("Question Answered", JSONObject().apply {
                put("Page", "PreMatchActivity")
                put("questionId", question.id)
                put("optionId", option.id)
                put("contestId", contestId)
            })
        }
    }

    private fun playClickSound() {
        soundPool.play(clickSoundId, 1f, 1f, 1, 0, 1f)
    }

    /**
     * Call when the adapter is finished; after release the click sound can no longer play.
     */
    fun releaseSoundPool() {
        soundPool.release()
    }

    /**
     * Changes the model as well as the views, so a later rebind, which reads option.selected and
     * question.answered, shows the same state.
     */
    private fun updateOptionState(
        option: Option,
        optionView: View,
        optionText: TextView,
        holder: QuestionViewHolder,
        question: Question
    ) {
        option.selected = true
        optionView.isSelected = option.selected
        optionText.setTextColor(selectedTextColor)

        question.answered = true
        holder.itemView.isSelected = question.answered
        holder.questionText.setTextColor(defaultTextColor)

        // Iterate through all rows and their option containers
        holder.optionsContainer.children.forEach { row ->
            val option1Container = row.findViewById<ViewGroup>(R.id.option1Container)
            val option2Container = row.findViewById<ViewGroup>(R.id.option2Container)

            // Deselect all other options in each container
            option1Container.children.forEach { optionView1 ->
                if (optionView1 != optionView) optionView1.isSelected = false
            }
            option2Container.children.forEach { optionView2 ->
                if (optionView2 != optionView) optionView2.isSelected = false
            }
        }
    }

    /**
     * Logs the current index before any change, then leaves the unlocking itself to the ad
     * listener.
     */
    private fun handleUnlockButtonClick() {
        mixpanel?.track("Unlock Question Clicked", JSONObject().apply {
            put("Page Name", "PreMatchActivity")
            put("unlockIndex", unlockedIndex)
            put("ContestId", contestId)
        })
        onWatchAdClickedListener.onWatchAdClicked()
    }

    fun incrementUnlockedIndex(adShown: Boolean = true) {
        mixpanel?.track("Question Unlocked", JSONObject().apply {
            put("Page Name", "PreMatchActivity")
            put("unlockIndex", unlockedIndex)
            put("ContestId", contestId)
            put("Ad Shown", adShown)
        })
        // The context must be a PreMatchActivity; any other context makes this cast throw.
        val preMatchActivity = context as PreMatchActivity
        preMatchActivity.switchAds()
        // Advances by the step, so 3 with a step of 5 becomes 8; the event above records the old
        // value.
        unlockedIndex += unlockStepSize
        // A full rebind moves the overlays and the button to the new first locked position.
        notifyDataSetChanged()
        // 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms, so the stored unlock lasts about one
        // day.
        val timespan: Long = 24 * 60 * 60 * 1000;
        val expirationTimestamp = System.currentTimeMillis() + timespan;
        sharedPreferencesHelper.storeUnlockedIndex(contestId, unlockedIndex, expirationTimestamp);
    }
}
