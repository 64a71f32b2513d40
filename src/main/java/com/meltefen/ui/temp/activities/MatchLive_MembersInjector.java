/*
 * Sets MatchLive's mixpanel field. injectMembers reads the provider once per call and delegates
 * the assignment to the static injectMixpanel.
 */
package com.meltefen.ui.temp.activities;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchLive_MembersInjector implements MembersInjector<MatchLive> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  public MatchLive_MembersInjector(Provider<MixpanelAPI> mixpanelProvider) {
    this.mixpanelProvider = mixpanelProvider;
  }

  public static MembersInjector<MatchLive> create(Provider<MixpanelAPI> mixpanelProvider) {
    return new MatchLive_MembersInjector(mixpanelProvider);
  }

  @Override
  public void injectMembers(MatchLive instance) {
    // Calls get on every injection, so which MixpanelAPI arrives depends on how that binding is
    // scoped.
    injectMixpanel(instance, mixpanelProvider.get());
  }

  public static void injectMixpanel(MatchLive instance, MixpanelAPI mixpanel) {
    instance.mixpanel = mixpanel;
  }
}
