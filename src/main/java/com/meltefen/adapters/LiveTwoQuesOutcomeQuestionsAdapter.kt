/*
 * Shows one live question's options as tappable rows, sends each pick to the server with
 * lockAnswer, and restyles the rows for the question's state. The click handler, the lockAnswer
 * callback, updateOptionUI and the update methods share selectedPositions, status, numOptions and
 * options. updateQuestionId starts a new question by clearing the picks, setting the limit to one
 * and setting the status to "active". updateCorrectIncorrectOptions marks the correct option and
 * sets the status to "completed", so the next bind paints each row and plays a result sound. All
 * sounds are loaded into one SoundPool when the adapter is built, and releaseSoundPool frees it.
 */
package com.meltefen.adapters

import android.content.Context
import android.media.SoundPool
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
import com.meltefen.models.QuestionDetailsResponse
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveTwoQuesOutcomeQuestionsAdapter (
    private val context: Context,
    userId: String,
    var questionId: String,
    val roomId: String,
    var numOptions: Int,
    var status: String,
    var options: List<Option> = listOf(),
    private val apiService: ApiService,
    private val mixpanel: MixpanelAPI?
) : RecyclerView.Adapter<LiveTwoQuesOutcomeQuestionsAdapter.ViewHolder>() {

    /**
     * Sent as the user id with every lockAnswer call.
     */
    val user_Id: String = userId

    /**
     * With one stream, only one sound plays at a time.
     */
    private val soundPool = SoundPool.Builder().setMaxStreams(1).build()
    private val clickSoundId = soundPool.load(context, R.raw.answer_click, 1)
    private val correctSoundId = soundPool.load(context, R.raw.correct_answer, 1)
    private val wrongSoundId = soundPool.load(context, R.raw.incorrect_answer, 1)
    private val newQuestionSound = soundPool.load(context, R.raw.question_alert, 1)
    /**
     * Row indexes into options that the user picked for the current question. The click handler
     * caps the count at numOptions, a failed save removes the pick again, and updateQuestionId
     * clears the set.
     */
    private val selectedPositions = mutableSetOf<Int>()

    private var remainingMaxAmount: Int = 0
    private var questionLiquidity: Int = 0
    private var maxBetAmt: Int = 0
    private var baseQuestionId: String = ""

    /**
     * The id of the first option picked for the current question, or null while none is picked.
     */
    val selectedOptionId: String?
        get() = selectedPositions.firstOrNull()?.let { options.getOrNull(it)?.id }

    /**
     * Hands correctOption to onCorrectOption when it is one of this question's options, otherwise
     * null, so the correct option of the other question is ignored.
     */
    fun setCorrectOption(
        correctOption: QuestionDetailsResponse.CorrectOption?,
        onCorrectOption: (QuestionDetailsResponse.CorrectOption?) -> Unit
    ) {
        onCorrectOption(correctOption?.takeIf { correct -> options.any { it.id == correct.optionId } })
    }

    /**
     * Shows the result look, where a pick that differs from the correct option is marked wrong.
     */
    fun conflictScreenShow() {
        updateStatus("completed")
    }

    /**
     * Marks correctOption as the only correct option and shows the result. The list is redrawn
     * only when the marking changes, so repeated polls do not replay the result sound.
     */
    fun updateCorrectIncorrectOptions(
        correctOption: QuestionDetailsResponse.CorrectOption,
        participations: List<QuestionDetailsResponse.Participation>
    ) {
        // Because Option is copied, it is a data class, so the list comparison on the next line
        // checks each option field by field.
        val marked = options.map { it.copy(isCorrect = it.id == correctOption.optionId) }
        if (marked != options) {
            options = marked
            notifyDataSetChanged()
        }
        updateStatus("completed")
    }

    fun updateRemainingMaxAmount(remainingMaxAmount: Int) {
        this.remainingMaxAmount = remainingMaxAmount
    }

    fun updateQuestionDetails(questionLiquidity: Int, maxBetAmt: Int) {
        this.questionLiquidity = questionLiquidity
        this.maxBetAmt = maxBetAmt
    }

    fun updateBaseQuestionId(baseQuestionId: String) {
        this.baseQuestionId = baseQuestionId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.outcome_option_two_ques, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.two_ques_outcome_option_text).text =
            options[position].text?.take(1) ?: ""
        // The multiplier is shown with one decimal, so 2.04 becomes "+2.0". The option text above
        // is cut to its first character, or "" when it is null.
        holder.itemView.findViewById<TextView>(R.id.two_ques_option_stake).text = "+" + String.format("%.1f", options[position].multiplier)
        // While nothing is picked, the row goes back to the default look, so a recycled holder
        // loses styling from an earlier row.
        if (selectedPositions.isEmpty()) {
            resetUI(holder)
        }
        // isSelected comes from the option's own selected flag, which is separate from
        // selectedPositions.
        holder.itemView.isSelected = options[position].selected
        updateOptionUI(holder, position)
        holder.itemView.setOnClickListener {
            // A tap counts only while the status is "active" and there are fewer picks than
            // numOptions. With numOptions 1, the first tap sends an answer and the second shows
            // the toast. A repeat tap on a row that is already picked, while still under the
            // limit, sends the answer again but does not grow the set.
            if (selectedPositions.size < numOptions && status == "active") {
                selectedPositions.add(position)
                // Throws if the tapped option has no id.
                val optionId = options[position].id!!
                answerQuestion(
                    user_Id,
                    questionId,
                    optionId,
                    roomId,
                    numOptions,
                    holder
                )
                // The row is redrawn in the picked look before the server replies. The callback
                // removes the pick again if the save fails.
                notifyItemChanged(position)
            } else {
                Toast.makeText(holder.itemView.context, "You can select up to $numOptions options", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getItemCount(): Int = options.size

    /**
     * Does nothing when the id is unchanged. Otherwise it clears the picks, sets the limit to one
     * and sets the status to "active", and each of these redraws only if its value changed. An
     * empty id resets the rows without the alert sound.
     */
    fun updateQuestionId(newQuestionId: String) {
        if (questionId != newQuestionId) {
            questionId = newQuestionId
            notifyDataSetChanged()
            if (newQuestionId != "") {
                playClickSound("newQuestion")
            }
            selectedPositions.clear()
            updatenumOptions(1)
            updateStatus("active")
        }
    }

    /**
     * A repeat of the same status neither redraws nor shows a toast. Only the change to "closed"
     * shows the toast.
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
     * An unknown name, including the "" that updateOptionUI uses for no sound, plays nothing.
     */
    private fun playClickSound(sound: String) {
        when (sound) {
            "newQuestion" -> soundPool.play(newQuestionSound, 1f, 1f, 1, 0, 1f)
            "click" -> soundPool.play(clickSoundId, 1f, 1f, 1, 0, 1f)
            "wrong" -> soundPool.play(wrongSoundId, 1f, 1f, 1, 0, 1f)
            "correct" -> soundPool.play(correctSoundId, 1f, 1f, 1, 0, 1f)
        }
    }

    /**
     * Frees the pool that was loaded at construction, so call it once the adapter is no longer in
     * use.
     */
    fun releaseSoundPool() {
        soundPool.release()
    }

    /**
     * Sets the pick limit that the click handler checks and that answerQuestion turns into a
     * phase.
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
        // The phase depends on the limit: 2 gives "2SHOT", 3 gives "3SHOT", and any other value,
        // including the 1 set for each new question, sends null.
        val phase = when (numOptions) {
            2 -> "2SHOT"
            3 -> "3SHOT"
            else -> null
        }
        val lockAnswerRequest = LockAnswerRequest(roomId, phase)
        // Found by id when the tap happens, so that the callbacks below can undo or restyle that
        // same row.
        val tappedPosition = options.indexOfFirst { it.id == optionId }
        apiService.lockAnswer(userId, questionId, optionId, lockAnswerRequest)
            .enqueue(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    // On success, the answer is tracked, the click sound plays and the row is
                    // redrawn. The holder is styled directly only when it still shows the tapped
                    // row.
                    if (response.isSuccessful) {
                        mixpanel?.track(
                            "Question Answered", JSONObject(
                                mapOf(
                                    "Page" to "MatchLive",
                                    "questionId" to questionId,
                                    "optionId" to optionId
                                )
                            )
                        )
                        playClickSound("click")
                        // The position is taken at tap time; the holder is styled only while it
                        // still shows that row.
                        notifyItemChanged(tappedPosition)
                        Log.d("MatchLiveActivity", "Answer saved successfully $tappedPosition")
                        if (holder.adapterPosition == tappedPosition) {
                            holder.itemView.isSelected = true
                            holder.itemView.findViewById<RelativeLayout>(R.id.two_ques_option).background = holder.itemView.context.getDrawable(R.drawable.option_selected)
                            holder.itemView.findViewById<TextView>(R.id.two_ques_outcome_option_text).setTextColor(
                                ContextCompat.getColor(holder.itemView.context, R.color.almostWhite)
                            )
                        }
                    } else {
                        // When the server refuses the answer, the pick frees its slot, the row
                        // goes back to its unpicked look, and the server's message is shown.
                        selectedPositions.remove(tappedPosition)
                        notifyItemChanged(tappedPosition)
                        Toast.makeText(holder.itemView.context,response.message() , Toast.LENGTH_SHORT).show()
                        Log.d("MatchLiveActivity", "Failed to save answer: ${response.errorBody()}")
                    }
                }

                // On a transport failure the pick frees its slot and no message is shown.
                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    Log.d("MatchLiveActivity", "Failed to save answer: ${t.message}")
                    selectedPositions.remove(tappedPosition)
                    notifyItemChanged(tappedPosition)
                }
            })
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Chooses one of six looks from the status and whether the row is picked. The "completed"
     * cases are tested first. "selected" covers a picked row under any other status, including
     * "closed", so "closed" applies only to rows that were not picked. For example, with status
     * "completed", a correct row that was not picked gets light green text on the unselected
     * background.
     */
    private fun updateOptionUI(holder: ViewHolder, position: Int) {
        val selected = selectedPositions.contains(position)
        val sound: String
        val drawableRes: Int
        val textColor: Int
        val questionStatus = when {
            status == "completed" && options[position].isCorrect && !selected -> "unselected_correct"
            status == "completed" && !options[position].isCorrect && selected -> "incorrect_selected"
            status == "completed" && options[position].isCorrect && selected -> "correct_selected"
            status != "completed" && selected -> "selected"
            status == "closed" && !selected -> "closed"
            else -> "unselected"
        }
        when (questionStatus) {
            "unselected_correct" -> {
                drawableRes = R.drawable.option_unselected
                textColor = ContextCompat.getColor(holder.itemView.context, R.color.lightGreen)
            }
            "closed" -> {
                drawableRes = R.drawable.option_unselected
                textColor = ContextCompat.getColor(holder.itemView.context, R.color.gray)
            }
            "incorrect_selected" -> {
                drawableRes = R.drawable.option_incorrect
                textColor = ContextCompat.getColor(holder.itemView.context, R.color.almostWhite)
            }
            "correct_selected" -> {
                drawableRes = R.drawable.option_correct
                textColor = ContextCompat.getColor(holder.itemView.context, R.color.almostWhite)
            }
            "selected" -> {
                drawableRes = R.drawable.option_selected
                textColor = ContextCompat.getColor(holder.itemView.context, R.color.almostWhite)
            }
            else -> {
                drawableRes = R.drawable.option_unselected
                textColor = ContextCompat.getColor(holder.itemView.context, R.color.purple)
            }
        }
        /**
         * Only a picked row under "completed" plays a sound, and it plays again on every bind.
         * This is why updateCorrectIncorrectOptions redraws only when the marking changes.
         */
        sound =     if (questionStatus == "correct_selected") "correct"
        else if (questionStatus == "incorrect_selected") "wrong"
        else ""
        holder.itemView.findViewById<TextView>(R.id.two_ques_outcome_option_text)
            .setTextColor(textColor)
        holder.itemView.findViewById<RelativeLayout>(R.id.two_ques_option).background =
            holder.itemView.context.getDrawable(drawableRes)


        if (sound != "" ) {
            playClickSound(sound)
        }
    }

    /**
     * Uses the same background and color as the "unselected" branch of updateOptionUI.
     */
    private fun resetUI(holder: ViewHolder) {
        holder.itemView.findViewById<RelativeLayout>(R.id.two_ques_option).background =
            holder.itemView.context.getDrawable(R.drawable.option_unselected)
        holder.itemView.findViewById<TextView>(R.id.two_ques_outcome_option_text).setTextColor(
            ContextCompat.getColor(holder.itemView.context, R.color.purple))
    }

}
