/*
 * Interface the component implements to inject a MatchLiveActivity instance.
 */
package com.meltefen.ui.temp.activities;

public interface MatchLiveActivity_GeneratedInjector {
  void injectMatchLiveActivity(MatchLiveActivity matchLiveActivity);
}
