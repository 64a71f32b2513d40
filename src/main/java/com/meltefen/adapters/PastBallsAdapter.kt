/*
 * Shows a list of past balls as tinted chips and announces each ball's result once with a sound.
 * On every bind, onBindViewHolder first resets the recycled row to a gray, blank state. It then
 * plays a sound when the "line & length" question of a ball not yet listed in completedBalls has a
 * result time, and records that ball. Finally it sums the multipliers of the options that were
 * selected and correct, then tints the row as pending, won or lost. updateData swaps the list but
 * keeps completedBalls, so balls already announced stay silent.
 */
package com.meltefen.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.media.SoundPool
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.meltefen.R
import com.meltefen.models.Option
import com.meltefen.models.PastBall
import com.meltefen.models.Question

class PastBallsAdapter(
    private val context: Context,
    private var pastBalls: List<PastBall>,
    private val listener: OnPastBallClickListener
) : RecyclerView.Adapter<PastBallsAdapter.PastBallsViewHolder>() {
    /**
     * With one stream, at most one of these sounds plays at a time.
     */
    private val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(1).build()
    private val clickSoundId = soundPool.load(context, R.raw.answer_click, 1)
    private val correctSoundId = soundPool.load(context, R.raw.correct_answer, 1)
    private val wrongSoundId = soundPool.load(context, R.raw.incorrect_answer, 1)
    private val newQuestionSound = soundPool.load(context, R.raw.question_alert,1)
    /**
     * IDs of balls whose result was already handled; bindings check it so scrolling or refreshing
     * does not replay a sound.
     */
    var completedBalls: MutableList<String> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PastBallsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.past_ball, parent, false)
        return PastBallsViewHolder(view)
    }

    inner class PastBallsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnPastBallClickListener {
        fun onPastBallClick(view: View, ball: PastBall, index: Int)
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: PastBallsViewHolder, position: Int) {
        Log.d("Pastball", "completed balls $completedBalls")
        val pastBall = pastBalls[position]
        val pastBallItem = holder.itemView.findViewById<TextView>(R.id.past_ball_winning)
        // Rows are recycled, so earlier winnings text is cleared before the outcome is decided.
        pastBallItem.text = ""

        // Set default background to gray
        setTintedBackground(holder.itemView, ContextCompat.getColor(holder.itemView.context, R.color.gray))

        val ballNumber = holder.itemView.findViewById<TextView>(R.id.past_ball_number)

        // Find the line & length and outcome questions by their titles
        val lineLengthQuestion = pastBall.questions.find { it.title?.contains("line & length") == true }
        val outcomeQuestion = pastBall.questions.find { it.title?.contains("outcome") == true }

        //to determine results
        var totalWinningAmount = 0f

        // A question with null options counts as unanswered.
        val hasAnyUserAnswered = pastBall.questions.any { q -> q.options?.any { it.selected } == true }


        // Announce the result once per ball
        if (lineLengthQuestion?.resultTime != null) {
            // The ball is marked completed even when no option was selected, so a later selection
            // plays no sound.
            if (pastBall.ballId in completedBalls){} else{
                val selectedOption = lineLengthQuestion.options?.firstOrNull { it.selected }
                if (selectedOption != null) {
                    Log.d("Pastball", "result out" + " " + lineLengthQuestion.ballId.toString())
                    // The selected line & length option decides first; if it is wrong, a correct
                    // selected outcome option still plays the "correct" sound.
                    val correctOption = lineLengthQuestion.options!!.firstOrNull { it.selected && it.isCorrect }
                    if (correctOption != null) {
                        playClickSound("correct")
                    } else {
                        val outcomeCorrect = outcomeQuestion?.options?.firstOrNull { it.selected && it.isCorrect }
                        if (outcomeCorrect != null) {
                            playClickSound("correct")
                        } else {
                            playClickSound("wrong")
                        }
                    }
                    // The listener gets the same call a tap would make, but only once per ball.
                    listener.onPastBallClick(holder.itemView, pastBall, position)
                }
                completedBalls.add(pastBall.ballId)
            }
        }



        for(question in pastBall.questions) {
            question.options?.let { options ->
                val selectedCorrectOption = findSelectedCorrectOption(options)
                if(selectedCorrectOption != null){
                    // For example, correct picks with multipliers 2.0 and 1.5 give 3.5, which
                    // "%.0f" shows as "+4".
                    totalWinningAmount += selectedCorrectOption.multiplier
                }
            }
        }


        Log.d("Pastball", "ball ${pastBall.questions.firstOrNull()?.title} winning $totalWinningAmount")

        if (hasAnyUserAnswered){
            // Any question still lacking a result time keeps the row in the running color, even if
            // other questions already won.
            val isResultPending = pastBall.questions.any { question -> question.resultTime == null }
            if(isResultPending){
                setTintedBackground(holder.itemView, ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary)) // running
            }
            else if(totalWinningAmount > 0){
                setTintedBackground(holder.itemView, ContextCompat.getColor(holder.itemView.context, R.color.lightGreen)) // correct
                pastBallItem.text = "+" + String.format("%.0f", totalWinningAmount)
            }
            else{
                setTintedBackground(holder.itemView, ContextCompat.getColor(holder.itemView.context, R.color.lightRed)) // wrong
                // A lost ball shows "+0".
                pastBallItem.text = "+" + String.format("%.0f", totalWinningAmount)
            }
        }
        // Takes the text between brackets in the first question's title, so "Ball [4.2]" gives
        // "4.2". A title without brackets is shown whole, and a ball with no questions shows
        // "null".
        ballNumber.text = pastBall.questions.firstOrNull()?.title.toString().substringAfter("[").substringBefore("]")

        holder.itemView.setOnClickListener {
            // position is the one captured at bind time.
            listener.onPastBallClick(holder.itemView, pastBall, position)
        }
    }

    /**
     * A name that matches no branch plays nothing.
     */
    private fun playClickSound(name: String) {
        when (name) {
            "click" -> {  // MCQ option clicked
                soundPool.play(clickSoundId, 1f, 1f, 1, 0, 1f)
            }

            "correct" -> {  // Answer answered correctly
                soundPool.play(correctSoundId, 1f, 1f, 1, 0, 1f)
            }

            "wrong" -> {  // Answer answered incorrectly
                soundPool.play(wrongSoundId, 1f, 1f, 1, 0, 1f)

            }
            "newQuestion" -> {
                soundPool.play(newQuestionSound, 1f, 1f, 1, 0, 1f)
            }
        }
    }


    override fun getItemCount(): Int {
        return pastBalls.size
    }

    /**
     * completedBalls is not cleared here, so a ball whose ID was already recorded is not announced
     * again.
     */
    fun updateData(newPastBalls: List<PastBall>) {
        pastBalls = newPastBalls
        notifyDataSetChanged()
    }

    fun findSelectedCorrectOption(options: List<Option>): Option? {
        // Returns the first option that is both selected and correct, or null.
        return options.find { option -> option.selected && option.isCorrect }
    }

    /**
     * Loads the past_ball drawable, tints it and sets it as the background of the row's
     * past_ball_drawable child; if the drawable cannot be loaded, the background is left
     * unchanged.
     */
    private fun setTintedBackground(view: View, color: Int) {
        val drawable = ContextCompat.getDrawable(view.context, R.drawable.past_ball)
        val wrappedDrawable = drawable?.let { DrawableCompat.wrap(it) }
        wrappedDrawable?.let {
            DrawableCompat.setTint(it, color)
            view.findViewById<View>(R.id.past_ball_drawable).background = it
        }
    }
}
