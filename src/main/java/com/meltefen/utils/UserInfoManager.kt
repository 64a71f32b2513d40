/*
 * Reads the stored user id through a fresh SharedPreferencesHelper on each call.
 */
package com.meltefen.utils

import android.content.Context
import com.meltefen.storage.SharedPreferencesHelper

object UserInfoManager {
    fun getUserId(context: Context): String? = SharedPreferencesHelper(context).getUserId()
}
