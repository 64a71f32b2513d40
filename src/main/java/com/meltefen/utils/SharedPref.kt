/*
 * Typed read and write helpers over one app-private SharedPreferences file, looked up through
 * whatever Context is passed in. Writes go through an editor and apply(), which updates memory at
 * once and saves to disk in the background. Only clearAllPrefData uses commit(), which writes
 * synchronously.
 */
package com.meltefen.utils

import android.content.Context
import android.content.SharedPreferences

@Suppress("unused")
object SharedPref {

    private const val MODE = Context.MODE_PRIVATE
    private const val PREFERENCE_NAME = "MelteFen_SharedPref"

    fun writeBoolean(context: Context, key: String?, value: Boolean) {
        getEditor(context).putBoolean(key, value).apply()
    }

    fun readBoolean(context: Context, key: String?, defValue: Boolean): Boolean {
        return getPreferences(context).getBoolean(key, defValue)
    }

    fun writeInteger(context: Context, key: String?, value: Int) {
        getEditor(context).putInt(key, value).apply()
    }

    fun readInteger(context: Context, key: String?, defValue: Int): Int {
        return getPreferences(context).getInt(key, defValue)
    }

    fun writeString(context: Context, key: String?, value: String?) {
        getEditor(context).putString(key, value).apply()
    }

    /**
     * Unlike the other readers, this one takes no default: a missing key reads as the empty
     * string.
     */
    fun readString(context: Context, key: String?): String? {
        return getPreferences(context).getString(key, "")
    }
    fun writeFloat(context: Context, key: String?, value: Float) {
        getEditor(context).putFloat(key, value).apply()
    }

    fun readFloat(context: Context, key: String?, defValue: Float): Float {
        return getPreferences(context).getFloat(key, defValue)
    }
    fun writeLong(context: Context, key: String?, value: Long) {
        getEditor(context).putLong(key, value).apply()
    }

    fun readLong(context: Context, key: String?, defValue: Long): Long {
        return getPreferences(context).getLong(key, defValue)
    }

    /**
     * Removing a key that isn't there leaves the file unchanged.
     */
    fun deleteSharedPref(context: Context, key: String?) {
        getPreferences(context).edit().remove(key).apply()
    }

    /**
     * commit() blocks until the write finishes and returns a success flag, which is dropped here.
     * clearPreferences does the same clear with apply().
     */
    fun clearAllPrefData(context: Context) {
        getEditor(context).clear().commit()
    }

    fun clearPreferences(context: Context) {
        getPreferences(context).edit().clear().apply()
    }

    private fun getPreferences(mContext: Context): SharedPreferences {
        return mContext.getSharedPreferences(PREFERENCE_NAME, MODE)
    }

    private fun getEditor(mContext: Context): SharedPreferences.Editor {
        return getPreferences(mContext).edit()
    }
}
