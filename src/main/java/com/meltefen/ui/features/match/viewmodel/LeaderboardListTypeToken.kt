/*
 * Gson type token that keeps the generic List<LeaderboardItem> type at runtime, which erasure
 * would otherwise drop.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.utils.LeaderboardItem
import com.google.gson.reflect.TypeToken

class LeaderboardListTypeToken : TypeToken<List<LeaderboardItem>>()
