/*
 * Shows one short label for each ball in a fixed list: each row is inflated from recent_ball, and
 * its view holder turns the ball into a text code.
 */
package com.meltefen.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltefen.R
import com.meltefen.models.Ball

class ScorecardRecentBallsAdapter(
    private val recentBalls: List<Ball>
) : RecyclerView.Adapter<ScorecardRecentBallsAdapter.RecentBallViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentBallViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recent_ball, parent, false)
        return RecentBallViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecentBallViewHolder, position: Int) {
        holder.bind(recentBalls[position])
    }

    override fun getItemCount(): Int = recentBalls.size

    class RecentBallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ballTextView: TextView = itemView.findViewById(R.id.recent_ball_text)

        /**
         * Checks run in order, so a ball with wicket 1 shows W even when it is also a no-ball or a
         * wide. Any other ball shows its runs, so 4 gives "4".
         */
        fun bind(ball: Ball) {
            when {
                ball.wicket == 1 -> ballTextView.text = "W"
                ball.isNoball -> ballTextView.text = "Nb"
                ball.isWide -> ballTextView.text = "Wd"
                else -> ballTextView.text = ball.runs.toString()
            }
        }
    }
}
