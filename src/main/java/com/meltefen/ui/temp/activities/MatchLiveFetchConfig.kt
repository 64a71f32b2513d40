/*
 * Private suspend extension on MatchLive that just awaits fetchAdConfig.
 */
package com.meltefen.ui.temp.activities

private suspend fun MatchLive.fetchConfig() {
    fetchAdConfig()
}
