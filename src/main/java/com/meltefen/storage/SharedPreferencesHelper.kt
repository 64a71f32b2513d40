/*
 * Persists first-launch and notification-permission flags, the user id, the auth and FCM tokens,
 * and per-contest unlock state in the private contest_data preferences. It also keeps one
 * eliminated-contest value through SharedPref. Unlock state is a pair of keys prefixed by the
 * contest id: an index and an expiry time in epoch milliseconds. getUnlockedIndex, isExpired and
 * clearExpiredEntries read that pair back. Every write uses apply, which queues it to disk
 * asynchronously.
 */
package com.meltefen.storage

import android.content.Context
import android.content.SharedPreferences
import com.meltefen.utils.SharedPref
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.text.endsWith
import kotlin.text.substringBefore

class SharedPreferencesHelper @Inject constructor(@ApplicationContext val context: Context){

    /**
     * Opened once per helper instance; all keys here except the SharedPref-backed ones live in
     * this file.
     */
    private val sharedPreferences: SharedPreferences =context.getSharedPreferences("contest_data", Context.MODE_PRIVATE)

    // Store unlocked index with expiration time
    fun storeUnlockedIndex(contestId: String, unlockedIndex: Int, expiryTimeMillis: Long) {
        sharedPreferences.edit()
            .putInt("${contestId}_unlocked_index", unlockedIndex)
            .putLong("${contestId}_expiry_time", expiryTimeMillis)
            .apply()
    }

    // Retrieve unlocked index with expiration time
    fun getUnlockedIndex(contestId: String): Pair<Int, Long>? {
        // -1 marks a missing key, so a pair comes back only when both keys exist, and a stored
        // index of -1 also reads as absent. Expiry is not checked here. Example: index 3 with
        // expiry 5000 returns Pair(3, 5000).
        val index = sharedPreferences.getInt("${contestId}_unlocked_index", -1)
        val expiryTime = sharedPreferences.getLong("${contestId}_expiry_time", -1)
        return if (index != -1 && expiryTime != -1L) Pair(index, expiryTime) else null
    }

    /**
     * Stores false, so getFirstAppOpen returns true only until this is first called.
     */
    fun storeFirstAppOpen(){
        val editor = sharedPreferences.edit()
        editor.putBoolean("first_app_open", false)
        editor.apply()
    }

    fun getFirstAppOpen(): Boolean {
        return sharedPreferences.getBoolean("first_app_open", true)
    }

    fun storeNotificationPermissionRequested(){
        val editor = sharedPreferences.edit()
        editor.putBoolean("requested_notification_permission", true)
        editor.apply()
    }

    fun getNotificationPermissionRequested():Boolean{
        return sharedPreferences.getBoolean("requested_notification_permission", false)
    }

    fun storeNotificationPermissionGranted(granted:Boolean){
        val editor = sharedPreferences.edit()
        editor.putBoolean("granted_notification_permission", granted)
        editor.apply()
    }

    // For user-related keys
    fun storeUserId(userId: String) {
        val editor = sharedPreferences.edit()
        editor.putString("user_id", userId)
        editor.apply()
    }

    fun getUserId(): String? {
        return sharedPreferences.getString("user_id", "")
    }

    // For auth token
    fun storeAuthToken(authToken: String) {
        val editor = sharedPreferences.edit()
        editor.putString("auth_token", authToken)
        editor.apply()
    }

    fun getAuthToken(): String? {
        return sharedPreferences.getString("auth_token", "")
    }

    // For FCM token
    fun storeFcmToken(fcmToken: String) {
        val editor = sharedPreferences.edit()
        editor.putString("fcm_token", fcmToken)
        editor.apply()
    }

    fun getFcmToken(): String? {
        return sharedPreferences.getString("fcm_token", "")
    }

    fun isExpired(contestId: String): Boolean {
        val expiryTime = sharedPreferences.getLong("${contestId}_expiry_time", -1)
        // A missing expiry counts as not expired. Example: expiry 5000 at current time 6000 gives
        // true, while at exactly 5000 it gives false.
        return expiryTime != -1L && System.currentTimeMillis() > expiryTime
    }

    // Clear all expired entries
    fun clearExpiredEntries() {
        val editor = sharedPreferences.edit()
        val allEntries = sharedPreferences.all
        // Removals stay staged on the editor until apply, so isExpired inside the loop still reads
        // the old values.
        for (entry in allEntries.entries) {
            val key = entry.key
            if (key.endsWith("_expiry_time")) {
                // Example: key c7_expiry_time gives contest id c7. Once its expiry has passed,
                // both c7_unlocked_index and c7_expiry_time are removed.
                val contestId = key.substringBefore("_expiry_time")
                if (isExpired(contestId)) {
                    editor.remove("${contestId}_unlocked_index")
                    editor.remove(key)
                }
            }
        }
        editor.apply()
    }

    // Clear all entries
    fun clearAllEntries() {
        val editor = sharedPreferences.edit()
        // Removes every key in contest_data, including the user id and both tokens.
        editor.clear()
        editor.apply()
    }

    fun getLiveQuizEliminateContestId() : String?{
        return SharedPref.readString(context,"PREF_KEY_ELIMINATED_CONTESTS")
    }

    fun setLiveQuizEliminateContestId(contestId: String) {
        SharedPref.writeString(context, "PREF_KEY_ELIMINATED_CONTESTS", contestId)
    }

    fun deleteLiveQuizEliminateContestId() {
        SharedPref.deleteSharedPref(context, "PREF_KEY_ELIMINATED_CONTESTS")
    }


}
