/*
 * Contract the Hilt component implements to fill MatchLiveActivity's injected fields.
 */
package com.meltefen.ui.features.match;

public interface MatchLiveActivity_GeneratedInjector {
  void injectMatchLiveActivity(MatchLiveActivity matchLiveActivity);
}
