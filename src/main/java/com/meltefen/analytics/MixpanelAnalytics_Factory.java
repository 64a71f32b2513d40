/*
 * Creates MixpanelAnalytics for Dagger from a MixpanelAPI client. The provider is stored at
 * construction and resolved on every get call, and newInstance passes the result straight to the
 * MixpanelAnalytics constructor.
 */
package com.meltefen.analytics;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MixpanelAnalytics_Factory implements Factory<MixpanelAnalytics> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  public MixpanelAnalytics_Factory(Provider<MixpanelAPI> mixpanelProvider) {
    this.mixpanelProvider = mixpanelProvider;
  }

  @Override
  public MixpanelAnalytics get() {
    return newInstance(mixpanelProvider.get());
  }

  public static MixpanelAnalytics_Factory create(Provider<MixpanelAPI> mixpanelProvider) {
    return new MixpanelAnalytics_Factory(mixpanelProvider);
  }

  /**
   * Usable without any provider when a MixpanelAPI client is already at hand.
   */
  public static MixpanelAnalytics newInstance(MixpanelAPI mixpanel) {
    return new MixpanelAnalytics(mixpanel);
  }
}
