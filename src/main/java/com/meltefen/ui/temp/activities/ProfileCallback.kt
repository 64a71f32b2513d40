/*
 * Retrofit callback that gates match-live UI by the player's maxLevel: below 5 the past-balls
 * panel is hidden, and at exactly 5 an education view is shown once. A SharedPreferences flag
 * records the showing, so later level-5 responses skip it; levels above 5 take neither branch.
 */
package com.meltefen.ui.temp.activities

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.meltefen.R
import com.meltefen.models.Profile
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileCallback(
    private val sharedPreferences: SharedPreferences,
    private val live: MatchLive,
    private val editor: SharedPreferences.Editor
) : Callback<Profile> {
    override fun onResponse(call: Call<Profile?>, response: Response<Profile?>) {
        if (response.isSuccessful) {
            val profile = response.body()
            Log.d("Profile", profile.toString())
            // Defaults to false, so a fresh preferences file lets the education show.
            val shownEducation: Boolean = sharedPreferences.getBoolean("shownEducation", false)

            profile?.let {
                if (it.maxLevel!! < 5) {
                    live.findViewById<RelativeLayout>(R.id.past_balls_container).visibility = View.GONE
                } else if (it.maxLevel!! == 5 && !shownEducation) {
                    // Shown after 1000 ms on the main looper, then tracked as an event with the
                    // page and level.
                    Handler(Looper.getMainLooper()).postDelayed({
                        live.findViewById<View>(R.id.education).visibility = View.VISIBLE
                        live.mixpanel?.let { mixpanel ->
                            val data = JSONObject()
                            data.put("Page", "MatchLive")
                            data.put("Level", it.maxLevel!!)
                            mixpanel.track("Education Shown", data)
                        }
                    }, 1000)
                    // Written at once, before either delayed task runs; apply saves it
                    // asynchronously.
                    editor.putBoolean("shownEducation", true)
                    editor.apply()
                    // Hidden 5000 ms after posting, so the view stays visible for about 4 seconds.
                    Handler(Looper.getMainLooper()).postDelayed({
                        live.findViewById<View>(R.id.education).visibility = View.GONE
                    }, 5000)
                }
            }
        }
    }

    override fun onFailure(call: Call<Profile?>, t: Throwable) {
        Log.e("Profile", "Failed to fetch profile", t)
    }
}
