/*
 * Shows the options of one live question as a RecyclerView list of up to nine sized cells, sends
 * each tap to the server as a locked answer, and styles every cell from the current status and the
 * set of picked positions. The hosting screen drives it: updateQuestionId resets picks, the pick
 * limit and status for a new question; updateStatus and updateCorrectIncorrectOptions move it to
 * closed or completed. Each change redraws the list, and binding derives the look from status,
 * selectedPositions and each option's isCorrect flag. A single SoundPool plays cues on a new
 * question, a saved answer and a right or wrong result, and must be released by the owner.
 */
package com.meltefen.adapters

import android.content.Context
import android.media.SoundPool
import android.util.Log
import android.util.TypedValue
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

class LivePitchQuestionsAdapter(

    private val context: Context,
    userId: String,
    questionId: String,
    roomId: String,
    numOptions: Int,
    status: String,
    options: List<Option> = emptyList(),

    private val apiService: ApiService ,
    private val mixpanel: MixpanelAPI?
) : RecyclerView.Adapter<LivePitchQuestionsAdapter.ViewHolder>() {
    /**
     * Constructor values are copied into properties so the update methods can change them while
     * the adapter stays attached.
     */
    var questionId: String = questionId
    var numOptions: Int = numOptions
    var status: String = status
    var options: List<Option> = options
    val user_Id: String = userId
    val roomId: String = roomId

    // Initialize SoundPool
    private val soundPool = SoundPool.Builder().setMaxStreams(1).build()
    /**
     * load returns an id at once while decoding goes on in the background; with one stream
     * allowed, only one cue sounds at a time.
     */
    private val clickSoundId = soundPool.load(context, R.raw.answer_click, 1)
    private val correctSoundId = soundPool.load(context, R.raw.correct_answer, 1)
    private val wrongSoundId = soundPool.load(context, R.raw.incorrect_answer, 1)
    private val newQuestionSound = soundPool.load(context, R.raw.question_alert, 1)

    /**
     * Adapter positions picked for the current question, kept in insertion order so
     * selectedOptionId reports the first pick; cleared when the question id changes.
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
        // Every option is rewritten so exactly those matching correctOption.optionId are flagged
        // correct and all others are cleared, so a stale flag from an earlier result cannot
        // survive.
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

    // Inflate layout and create ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.pitch_option, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Converts density-independent pixels for the current screen, truncating the result; for
     * example, 72dp at density 2.0 gives 144px.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The multiplier is shown with one decimal and a plus sign, so 2.5 becomes "+2.5" and 3.0
        // becomes "+3.0".
        holder.itemView.findViewById<TextView>(R.id.pitch_option_stake).text = "+" + "%.1f".format(options[position].multiplier)

        val constraintLayout = holder.itemView.findViewById<RelativeLayout>(R.id.pitch_option)
        val pitchOptionContainer = holder.itemView.findViewById<RelativeLayout>(R.id.pitch_option_container)
        // Both tables hold nine entries read as three rows of three: widths run wide, narrow, wide
        // in every row, while heights are 110dp, 78dp and 89dp for the first, second and third
        // row.
        val widthOfOption = dpToPx(holder.itemView.context, intArrayOf(72, 36, 72, 72, 36, 72, 72, 36, 72)[position])
        val heightOfOption = dpToPx(holder.itemView.context,  intArrayOf(110, 110, 110, 78, 78, 78, 89, 89, 89)[position])

        // Positions 1, 4 and 7 are the narrow middle cells, so they get the smaller text.
        if(position in intArrayOf(1, 4, 7)) {
            holder.itemView.findViewById<TextView>(R.id.pitch_option_stake).textSize = 14f
        } else {
            holder.itemView.findViewById<TextView>(R.id.pitch_option_stake).textSize = 20f

        }

        val layoutParams = constraintLayout.layoutParams
        layoutParams.width = widthOfOption
        layoutParams.height = heightOfOption
        constraintLayout.layoutParams = layoutParams




        Log.d("PitchQuestion", "text:  stake: ${options[position].multiplier}" + " " + "position: $position")

        // Set up or reset the UI
        if (selectedPositions.isEmpty()) {
            resetUI(holder)
        }

        // The view's selected flag follows the option model, while colors and backgrounds follow
        // selectedPositions.
        holder.itemView.isSelected = options[position].selected

        updateOptionUI(holder, position)


        // Lock in an answer on click
        holder.itemView.setOnClickListener {
            // A tap is accepted only while the question is active and fewer positions are picked
            // than numOptions allows; updateQuestionId sets the limit to 1, so one pick per
            // question unless updatenumOptions raises it. The position is recorded before the
            // server replies and removed again if the call fails.
            if ((selectedPositions.size  < numOptions) && (status == "active")) {
                selectedPositions.add(position)
                val optionId = options[position].id!!
                answerQuestion(user_Id, questionId, optionId, roomId, numOptions, holder)
                notifyItemChanged(position)
            } else {
                Toast.makeText(holder.itemView.context, "You can select up to $numOptions options", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getItemCount(): Int = options.size

    // Function to update questionId and trigger UI update
    fun updateQuestionId(newQuestionId: String) {
        // Repeated polls with the same id change nothing, so picks survive; a new id clears picks,
        // sets the limit back to 1 and reopens the question, and an empty id does all this without
        // the alert sound.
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

    fun updateStatus(newStatus: String) {
        // Acts only on a real change, so each status shows its toast and triggers a redraw once.
        if (status != newStatus) {
            if (newStatus == "closed") {
                Toast.makeText(context, "Question Closed", Toast.LENGTH_SHORT).show()
            }
            status = newStatus
            notifyDataSetChanged()
        }
    }


    // Helper function to play corresponding sounds
    private fun playClickSound(sound: String) {
        when (sound) {
            "newQuestion" -> soundPool.play(newQuestionSound, 1f, 1f, 1, 0, 1f)
            "click" -> soundPool.play(clickSoundId, 1f, 1f, 1, 0, 1f)
            "wrong" -> soundPool.play(wrongSoundId, 1f, 1f, 1, 0, 1f)
            "correct" -> soundPool.play(correctSoundId, 1f, 1f, 1, 0, 1f)
        }
    }



    /**
     * Call when the adapter is done; after release no cue can play.
     */
    fun releaseSoundPool() {
        soundPool.release()
    }

    fun updatenumOptions(newnumOptions: Int) {
        if (numOptions != newnumOptions) {
            numOptions = newnumOptions
            notifyDataSetChanged() // Refresh the RecyclerView to update the layout
        }
    }

    /**
     * The numOptions parameter hides the property; it sets the strike type, where 2 sends "2SHOT",
     * 3 sends "3SHOT" and any other count sends null.
     */
    private fun answerQuestion(userId: String, questionId: String, optionId: String, roomId: String,numOptions: Int, holder: ViewHolder) {
        val strikeType = when(numOptions === 2) {
            true ->  "2SHOT"
            else -> when(numOptions === 3) {
                true -> "3SHOT"
                else -> null
            }
        }
        // The row index is looked up when the request starts, so the callback refers to the tapped
        // row even after other rows change.
        val tappedPosition = options.indexOfFirst { it.id == optionId }
        apiService.lockAnswer(userId, questionId, optionId, LockAnswerRequest(roomId, strikeType)).enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.isSuccessful) {
                    mixpanel?.track("Question Answered", JSONObject().apply {
                        put("Page", "MatchLive")
                        put("questionId", questionId)
                        put("optionId", optionId)
                    })
                    playClickSound("click")
                    // The position is taken at tap time; the holder is styled only while it
                    // still shows that row.
                    notifyItemChanged(tappedPosition)
                    Log.d("MatchLiveActivity", "Answer saved successfully $tappedPosition")
                    // A recycled holder may now show another row, so the direct styling is applied
                    // only when it still shows the tapped position.
                    if (holder.adapterPosition == tappedPosition) {
                        holder.itemView.isSelected = true
                        holder.itemView.findViewById<RelativeLayout>(R.id.pitch_option).background = holder.itemView.context.getDrawable(R.drawable.option_selected)
                        holder.itemView.findViewById<TextView>(R.id.pitch_option_stake).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.almostWhite))
                    }
                } else {
                    // A refused answer removes the pick and redraws that row, so it falls back to
                    // its unselected look and can be tapped again.
                    selectedPositions.remove(tappedPosition)
                    notifyItemChanged(tappedPosition)
                    Toast.makeText(holder.itemView.context, response.message(), Toast.LENGTH_SHORT).show()
                    Log.d("MatchLiveActivity", "Failed to save answer: ${response.errorBody()}")
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                Log.d("MatchLiveActivity", "Failed to save answer: ${t.message}")
                // On a network failure the pick is rolled back the same way, without a toast.
                selectedPositions.remove(tappedPosition)
                notifyItemChanged(tappedPosition)
            }
        })
    }


    private fun updateOptionUI(holder: ViewHolder, position: Int) {
        // Determine the state based on status and options
        val state = when {
            // The checks run in order: the three completed cases come first, an open pick is
            // "selected" in any other status, and "closed" covers only unpicked rows. For example,
            // a completed question whose picked option is flagged correct yields
            // "correct_selected": green-free option_correct background, white text and the correct
            // cue. A completed, unpicked, wrong option falls through to "unselected".
            status == "completed" && options[position].isCorrect && !selectedPositions.contains(position) -> "unselected_correct"
            status == "completed" && !options[position].isCorrect && selectedPositions.contains(position) -> "incorrect_selected"
            status == "completed" && options[position].isCorrect && selectedPositions.contains(position) -> "correct_selected"
            status != "completed" && selectedPositions.contains(position) -> "selected"
            status == "closed" && !selectedPositions.contains(position) -> "closed"
            else -> "unselected"
        }

        // Map the state to corresponding resources
        val (bgResId, textColor, soundType) = when (state) {
            "unselected_correct" -> Triple(
                R.drawable.option_unselected,
                ContextCompat.getColor(holder.itemView.context, R.color.lightGreen),
                ""
            )
            "incorrect_selected" -> Triple(
                R.drawable.option_incorrect,
                ContextCompat.getColor(holder.itemView.context, R.color.almostWhite),
                "wrong"
            )
            "correct_selected" -> Triple(
                R.drawable.option_correct,
                ContextCompat.getColor(holder.itemView.context, R.color.almostWhite),
                "correct"
            )
            "selected" -> Triple(
                R.drawable.option_selected,
                ContextCompat.getColor(holder.itemView.context, R.color.almostWhite),
                ""
            )
            "closed" -> Triple(
                R.drawable.option_unselected,
                ContextCompat.getColor(holder.itemView.context, R.color.gray),
                ""
            )
            else -> Triple(
                R.drawable.option_unselected,
                ContextCompat.getColor(holder.itemView.context, R.color.purple),
                ""
            )
        }

        
        // Apply the styles and play sound if necessary
        val textView = holder.itemView.findViewById<TextView>(R.id.pitch_option_stake)
        val constraintLayout = holder.itemView.findViewById<RelativeLayout>(R.id.pitch_option)
        textView.setTextColor(textColor)
        constraintLayout.background = holder.itemView.context.getDrawable(bgResId)

        // Play sound based on state
        if (soundType != "") playClickSound(soundType)
    }

    // Reset UI for unselected state
    private fun resetUI(holder: ViewHolder) {
        // Puts the row back to the plain unselected background and purple text used before any
        // pick.
        val constraintLayout = holder.itemView.findViewById<RelativeLayout>(R.id.pitch_option)
        constraintLayout.background = holder.itemView.context.getDrawable(R.drawable.option_unselected)
        holder.itemView.findViewById<TextView>(R.id.pitch_option_stake)
            .setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.purple))
    }


    /**
     * Holds no cached views; each bind looks up its views again by id.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
