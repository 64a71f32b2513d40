/*
 * A RecyclerView adapter lists the answer options for one live question, showing each option's
 * first character and multiplier, and sends a lock request through apiService when a row is
 * tapped. Tapped rows are added to selectedPositions at once, and removed again if the request
 * fails. Every bind then colors the row from status, the option's isCorrect flag and
 * selectedPositions. updateQuestionId starts a fresh question: it clears selectedPositions and
 * resultSoundPositions, then resets numOptions to 1 and status to "active". All sounds go through
 * one SoundPool, which releaseSoundPool releases.
 */
package com.meltefen.adapters

import android.content.Context
import android.media.SoundPool
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meltefen.R
import com.meltefen.api.ApiService
import com.meltefen.models.LockAnswerRequest
import com.meltefen.models.Option
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * numOptions is the most rows that may be tapped for the current question, and status is compared
 * with "active", "closed" and "completed" throughout.
 */
class LiveOutcomeQuestionsAdapter(
    private val context: Context,
    val user_Id: String,
    var questionId: String,
    val roomId: String,
    var numOptions: Int,
    var status: String,
    var options: List<Option> = emptyList(),
    private val apiService: ApiService,
    private val mixpanel: MixpanelAPI?
) : RecyclerView.Adapter<LiveOutcomeQuestionsAdapter.ViewHolder>() {

    /**
     * With one stream at most, a new sound stops the one still playing, since every play call uses
     * the same priority.
     */
    private val soundPool = SoundPool.Builder().setMaxStreams(1).build()
    /**
     * The no-argument Handler posts to the looper of the thread that builds the adapter, and it is
     * used only to delay the wrong-answer sound.
     */
    private val handler = Handler()
    /**
     * Sounds load asynchronously, and these IDs are what playClickSound passes to play; a play
     * call made before loading finishes makes no sound.
     */
    private val clickSoundId = soundPool.load(context, R.raw.answer_click, 1)
    private val correctSoundId = soundPool.load(context, R.raw.correct_answer, 1)
    private val wrongSoundId = soundPool.load(context, R.raw.incorrect_answer, 1)
    private val newQuestionSound = soundPool.load(context, R.raw.question_alert, 1)
    /**
     * Positions tapped for the current question, added before the server answers; their count is
     * checked against numOptions to limit taps.
     */
    private val selectedPositions = mutableSetOf<Int>()
    /**
     * Positions whose correct or wrong sound has already played for the current question, so a
     * rebind does not replay it.
     */
    private val resultSoundPositions = mutableSetOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.outcome_option, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.outcome_option_text).text =
            options[position].text?.take(1) ?: ""
        holder.itemView.findViewById<TextView>(R.id.option_stake).text =
            "+" + "%.1f".format(options[position].multiplier)

        // The default look is applied only when nothing is selected, and updateOptionUI below then
        // sets the final background and text color in every case.
        if (selectedPositions.isEmpty()) {
            resetUI(holder)
        }

        Log.d("MatchLiveActivity", "Completed:"+options[position].text+"  Position:"+position+" isCorrect "+ options[position].isCorrect+" isSelected: "+selectedPositions.contains(position)+" apiSelected: "+options[position].selected)
        // Both branches call updateOptionUI, but only a question that is not completed copies the
        // server's selected flag onto the row's selected state.
        if (status == "completed") {
            Log.d("MatchLiveActivity", "Completed:"+options[position].text+"  Position:"+position+" isCorrect "+ options[position].isCorrect+" isSelected: "+selectedPositions.contains(position)+" apiSelected: "+options[position].selected)
            updateOptionUI(holder, position)
        } else {
            holder.itemView.isSelected = options[position].selected
            updateOptionUI(holder, position)
        }

        // A tap is accepted only while status is "active" and fewer than numOptions rows are
        // selected; with numOptions 2 a third tap shows the toast, and a tap on a closed or
        // completed question shows the same text.
        holder.itemView.setOnClickListener {
            if (selectedPositions.size < numOptions && status == "active") {
                selectedPositions.add(position)
                val optionId = options[position].id
                // The option id is force-unwrapped, so an option without an id throws here.
                answerQuestion(user_Id, questionId, optionId!!, roomId, numOptions, holder)
                notifyItemChanged(position)
            } else {
                Toast.makeText(
                    holder.itemView.context,
                    "You can select up to $numOptions options",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun getItemCount(): Int = options.size

    /**
     * Nothing happens when the id is unchanged, and an empty new id still resets the state but
     * plays no alert. The rebind from notifyDataSetChanged runs on a later layout pass, so rows
     * see the cleared sets and reset values.
     */
    fun updateQuestionId(newQuestionId: String) {
        Log.d("newQuestionId", newQuestionId)
        if (questionId != newQuestionId) {
            questionId = newQuestionId
            notifyDataSetChanged()
            if(newQuestionId!=""){
                playClickSound("newQuestion")
            }
            selectedPositions.clear()
            resultSoundPositions.clear()
            // These two calls notify again only if numOptions or status actually change.
            updatenumOptions(1)
            updateStatus("active")
        }
    }

    /**
     * Rebinds every row so all colors follow the new status, and shows a toast only on a change to
     * "closed".
     */
    fun updateStatus(newStatus: String) {
        if (status != newStatus) {
            if (newStatus == "closed") {
                Toast.makeText(context, "Question Closed", Toast.LENGTH_SHORT).show()
            }
            status = newStatus
            notifyDataSetChanged()
        }
    }

    /**
     * Maps a sound name to a loaded ID and plays it at full volume, with no loop and normal rate;
     * "wrong" plays 300 ms later, and any other name, such as the empty string, plays nothing.
     */
    private fun playClickSound(sound: String) {
        when (sound) {
            "newQuestion" -> soundPool.play(
                newQuestionSound,
                1f,
                1f,
                1,
                0,
                1f
            )

            "click" -> soundPool.play(clickSoundId, 1f, 1f, 1, 0, 1f)
                        "wrong" ->  handler.postDelayed({
                            soundPool.play(
                                wrongSoundId,
                                1f,
                                1f,
                                1,
                                0,
                                1f
                        )
                    }, 300)


            "correct" -> soundPool.play(correctSoundId, 1f, 1f, 1, 0, 1f)
        }
    }


    fun releaseSoundPool() {
        soundPool.release()
    }

    /**
     * Rebinds every row only when the limit actually changes.
     */
    fun updatenumOptions(newnumOptions: Int) {
        if (numOptions != newnumOptions) {
            numOptions = newnumOptions
            notifyDataSetChanged()
        }
    }

    private fun answerQuestion(
        userId: String,
        questionId: String,
        optionId: String,
        roomId: String,
        numOptions: Int,
        holder: ViewHolder
    ) {
        // Multi-option questions are locked with a shot type; single-option ones send none
        val type = when (numOptions) {
            2 -> "2SHOT"
            3 -> "3SHOT"
            else -> null
        }
        val request = LockAnswerRequest(roomId, type)
        // The position is looked up by option id rather than taken from the holder; it is -1 if no
        // option has that id.
        val tappedPosition = options.indexOfFirst { it.id == optionId }

        // The call is asynchronous, and Retrofit on Android delivers these callbacks on the main
        // thread.
        apiService.lockAnswer(userId, questionId, optionId, request)
            .enqueue(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    // A successful response tracks the answer, plays the click sound and rebinds
                    // the tapped row.
                    if (response.isSuccessful) {
                        mixpanel?.track("Question Answered", JSONObject().apply {
                            put("Page", "MatchLive")
                            put("questionId", questionId)
                            put("optionId", optionId)

                        })
                        playClickSound("click")
                        // The selected look is applied directly to this holder, while it still
                        // shows the tapped row, as well as through notifyItemChanged.
                        notifyItemChanged(tappedPosition)
                        Log.d("MatchLiveActivity", "Answer saved successfully " + tappedPosition)
                        // Holders are recycled, so the look is set directly only while this holder
                        // is still bound to the tapped position.
                        if (holder.adapterPosition == tappedPosition) {
                            holder.itemView.isSelected = true
                            holder.itemView.findViewById<RelativeLayout>(R.id.option)
                                .background =
                                holder.itemView.context.getDrawable(R.drawable.option_selected)
                            holder.itemView.findViewById<TextView>(R.id.outcome_option_text)
                                .setTextColor(
                                    ContextCompat.getColor(
                                        holder.itemView.context,
                                        R.color.almostWhite
                                    )
                                )
                        }
                    } else {
                        // A non-success response undoes the optimistic selection, redraws the row
                        // and shows the server's status message.
                        selectedPositions.remove(tappedPosition)
                        notifyItemChanged(tappedPosition)
                        Toast.makeText(
                            holder.itemView.context,
                            response.message(),
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.d(
                            "MatchLiveActivity",
                            "Failed to save answer: " + response.errorBody()
                        )
                    }
                }

                // A network failure undoes the selection the same way, but shows no toast.
                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    Log.d("MatchLiveActivity", "Failed to save answer: ${t.message}")
                    selectedPositions.remove(tappedPosition)
                    notifyItemChanged(tappedPosition)
                }
            })
    }

    /**
     * The first matching case wins, so the completed states come first and "closed" is reached
     * only while the question is not completed and the row is not selected. A completed, correct,
     * untapped row becomes "unselected_correct", with the unselected background and light green
     * text. A completed, wrong, untapped row falls through to "unselected".
     */
    private fun updateOptionUI(holder: ViewHolder, position: Int) {
        val optionState = when {
            status == "completed" && options[position].isCorrect && !selectedPositions.contains(
                position
            ) -> "unselected_correct"

            status == "completed" && !options[position].isCorrect && selectedPositions.contains(
                position
            ) -> "incorrect_selected"

            status == "completed" && options[position].isCorrect && selectedPositions.contains(
                position
            ) -> "correct_selected"

            status != "completed" && selectedPositions.contains(position) -> "selected"
            status == "closed" && !selectedPositions.contains(position) -> "closed"
            else -> "unselected"
        }

        // Only the three tapped states have their own drawable; "closed" and "unselected_correct"
        // keep the unselected background.
        val backgroundId = when (optionState) {
            "correct_selected" -> R.drawable.option_correct
            "incorrect_selected" -> R.drawable.option_incorrect
            "selected" -> R.drawable.option_selected
            else -> R.drawable.option_unselected
        }
        val textColor = when (optionState) {
            "correct_selected" -> ContextCompat.getColor(holder.itemView.context, R.color.almostWhite)
            "closed" -> ContextCompat.getColor(holder.itemView.context, R.color.gray)
            "incorrect_selected" -> ContextCompat.getColor(holder.itemView.context, R.color.almostWhite)
            "unselected_correct" -> ContextCompat.getColor(holder.itemView.context, R.color.lightGreen)
            "selected" -> ContextCompat.getColor(holder.itemView.context, R.color.almostWhite)
            else -> ContextCompat.getColor(holder.itemView.context, R.color.purple)
        }
        // This runs on every bind, but a completed row plays its correct or wrong sound only the
        // first time it is bound for the current question.
        val sound = when (optionState) {
            "correct_selected" -> "correct"
            "incorrect_selected" -> "wrong"
            else -> ""
        }

        holder.itemView.findViewById<TextView>(R.id.outcome_option_text).setTextColor(textColor)
        holder.itemView.findViewById<RelativeLayout>(R.id.option).background = holder.itemView.context.getDrawable(backgroundId)
        // resultSoundPositions.add returns true only the first time a position is added, which
        // limits each row to one result sound per question.
        if(sound != "" && resultSoundPositions.add(position)) {
            playClickSound(sound)
        }

    }

    /**
     * Restores the default unselected background and purple text, the same look as the
     * "unselected" state.
     */
    private fun resetUI(holder: ViewHolder) {
        holder.itemView.findViewById<RelativeLayout>(R.id.option).background =
            holder.itemView.context.getDrawable(R.drawable.option_unselected)
        holder.itemView.findViewById<TextView>(R.id.outcome_option_text).setTextColor(
            ContextCompat.getColor(
                holder.itemView.context,
                R.color.purple
            )
        )
    }

    /**
     * Holds only the row view, and the bind code looks up its child views with findViewById each
     * time.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
