/*
 * Shows the options of a past question as tiles, each tinted to show the outcome of the pick. Each
 * bind first checks whether any option in the list is marked correct. It then picks a color from
 * that option's selected and isCorrect flags and applies it as a tint on a freshly loaded
 * background. The list is fixed when the adapter is built.
 */
package com.meltefen.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.meltefen.R
import com.meltefen.models.Option

class PastBallPitchAdapter(private val pitchOptions: List<Option>) :
    RecyclerView.Adapter<PastBallPitchAdapter.PastBallPitchViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PastBallPitchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.past_ball_pitch_option, parent, false)
        return PastBallPitchViewHolder(view)
    }

    override fun onBindViewHolder(holder: PastBallPitchViewHolder, position: Int) {
        val option = pitchOptions[position]
        // The whole list is scanned on every bind. A result counts as known as soon as any option
        // is marked correct.
        val correctOption = pitchOptions.find { it.isCorrect }
        val answered = correctOption != null

        // Determine the color based on the conditions
        val colorRes = if (answered && option.selected && option.isCorrect) {
            R.color.lightGreen  // Selected and Correct
        } else if (answered && option.selected && !option.isCorrect) {
            R.color.lightRed  // Selected and Incorrect
        } else if (answered && !option.selected && option.isCorrect) {
            R.color.darkGreen  // Not Selected but Correct
        } else if (!answered && option.selected) {
            R.color.colorPrimary  // Selected, no correct answer known yet
        } else {
         // Covers rows that were not picked and are wrong once the result is known, and rows that
         // were not picked before any result is known.
         R.color.gray
        }
        // Get the color and set the tint
        setTintedBackground(holder.itemView,
            ContextCompat.getColor(
                holder.itemView.context,
                colorRes))
    }

    /**
     * Loads the tile background, tints it with color and sets it on option_frame. If the drawable
     * cannot be loaded, the view is left as it was.
     */
    private fun setTintedBackground(view: View, color: Int) {
        // Retrieve the base drawable
        val baseDrawable = ContextCompat.getDrawable(view.context, R.drawable.past_ball_pitch_option_background)

        // Wrap the drawable and set the tint
        val tintedDrawable = baseDrawable?.let { DrawableCompat.wrap(it) }
        tintedDrawable?.let {
            DrawableCompat.setTint(it, color)
            view.findViewById<View>(R.id.option_frame).background = it
        }
    }


    override fun getItemCount(): Int = pitchOptions.size

    inner class PastBallPitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
