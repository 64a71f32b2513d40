/*
 * Binds a fixed list of leaderboard rows into recycled row views. It fills rank, initial, name,
 * score and winnings with fallbacks for missing values, and shows either an avatar loaded with
 * Glide or the player's initial. Only the first position gets highlight colors. Each view holder
 * keeps the layout's original background and text colors from creation, so a reused row can be
 * restored after it was highlighted.
 */
package com.meltefen.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meltefen.R
import com.meltefen.models.LeaderboardRow
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class LeaderboardAdapter(
    private val leaderboardRows: List<LeaderboardRow>
) : RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder>() {

    inner class LeaderboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rankTextView: TextView = itemView.findViewById(R.id.row_rank)
        val playerInitialTextView: TextView = itemView.findViewById(R.id.row_PlayerInitial)
        val playerNameTextView: TextView = itemView.findViewById(R.id.row_PlayerName)
        val playerScoreTextView: TextView = itemView.findViewById(R.id.row_PlayerScore)
        val playerWinningTextView: TextView = itemView.findViewById(R.id.row_PlayerWinning)
        val row_PlayerImage: ImageView = itemView.findViewById(R.id.row_PlayerImage)
        /**
         * Captured once at construction, before any binding changes them, so these are the
         * inflated layout's own values.
         */
        val defaultBackground = itemView.background
        val defaultRankColors = rankTextView.textColors
        val defaultNameColors = playerNameTextView.textColors
        val defaultScoreColors = playerScoreTextView.textColors
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.leaderboard_row, parent, false)
        return LeaderboardViewHolder(view)
    }

    override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) {
        val row = leaderboardRows[position]

        // Null fields show "-". A score of 12.345 formats as "12.3", and a null score shows "0.0".
        holder.rankTextView.text = row.rank?.toString() ?: "-"
        holder.playerInitialTextView.text = row.name?.take(1)?.uppercase() ?: "-"
        holder.playerNameTextView.text = row.name ?: "-"
        holder.playerScoreTextView.text = String.format("%.1f", row.score ?: 0.0)
        // Winnings are rounded to no decimals, so 1499.6 shows "₹1500". Both formats follow the
        // device's default locale.
        holder.playerWinningTextView.text = "₹" + String.format("%.0f", row.winningAmount ?: 0.0)

        if (!row.imageUrl.isNullOrEmpty()) {
            holder.row_PlayerImage.visibility = View.VISIBLE
            holder.playerInitialTextView.visibility = View.GONE
            // Clearing any earlier request on this reused view keeps an older image from landing
            // on the new row.
            Glide.with(holder.row_PlayerImage.context).clear(holder.row_PlayerImage)
            Glide.with(holder.row_PlayerImage.context)
                .load(row.imageUrl)
                .apply(
                    RequestOptions()
                        .transform(CenterCrop(), RoundedCorners(18))
                )
                .placeholder(R.drawable.dp_placeholder)
                .skipMemoryCache(true)
                .into(holder.row_PlayerImage)
        } else {
            // Cancels any load still pending from a previous row before the image view is hidden.
            Glide.with(holder.row_PlayerImage.context).clear(holder.row_PlayerImage)
            holder.row_PlayerImage.visibility = View.GONE
            holder.playerInitialTextView.visibility = View.VISIBLE
        }

        // Both branches set all three colors and the background because holders are reused.
        // Without the else branch, a holder first bound at position 0 would keep the highlight at,
        // say, position 7. Position 0 restores the original background, while every other row
        // clears it to null.
        if (position == 0){
            holder.itemView.background = holder.defaultBackground
            holder.rankTextView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary))
            holder.playerNameTextView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary))
            holder.playerScoreTextView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary))
        }else{
            holder.rankTextView.setTextColor(holder.defaultRankColors)
            holder.playerNameTextView.setTextColor(holder.defaultNameColors)
            holder.playerScoreTextView.setTextColor(holder.defaultScoreColors)
            holder.itemView.background = null
        }
    }

    /**
     * Returns the size of the list passed in at construction; the adapter never changes that list.
     */
    override fun getItemCount(): Int {
        return leaderboardRows.size
    }
}
