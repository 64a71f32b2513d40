/*
 * Retrofit callback that, on a successful leaderboard response, asks MatchLive to refresh its
 * leaderboard and writes the first row's score into the new_score label. A failed or empty
 * response leaves the label unchanged and is only logged.
 */
package com.meltefen.ui.temp.activities

import android.util.Log
import android.widget.TextView
import com.meltefen.R
import com.meltefen.models.Leaderboard
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GiveAdRewardCallback(private val live: MatchLive) : Callback<Leaderboard> {
    override fun onResponse(call: Call<Leaderboard?>, response: Response<Leaderboard?>) {
        if (response.isSuccessful) {
            live.updateLeaderboard()
            val leaderboard = response.body()
            val score = leaderboard?.leaderboard?.firstOrNull()?.score
            if (score != null) {
                val newScoreLabel = live.findViewById<TextView>(R.id.new_score)
                // Keeps one decimal in the default locale, so a score of 12.34 shows as 12.3.
                val scoreText = String.format("%.1f", score)
                newScoreLabel.text = scoreText
            }
        }
    }

    override fun onFailure(call: Call<Leaderboard?>, t: Throwable) {
        Log.e("Leaderboard", "Failed to fetch leaderboard", t)
    }
}
