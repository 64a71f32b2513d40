/*
 * Interface the component implements to inject a MatchLive instance, which is a separate type from
 * MatchLiveActivity.
 */
package com.meltefen.ui.temp.activities;

public interface MatchLive_GeneratedInjector {
  void injectMatchLive(MatchLive matchLive);
}
