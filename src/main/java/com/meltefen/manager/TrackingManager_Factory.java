/*
 * Supplies TrackingManager instances to Dagger, built from a MixpanelAPI and a Context. get
 * resolves both providers on each call and passes them through newInstance to the constructor. The
 * analytics client goes first and the context second, the order the constructor takes.
 */
package com.meltefen.manager;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingManager_Factory implements Factory<TrackingManager> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<Context> contextProvider;

  public TrackingManager_Factory(Provider<MixpanelAPI> mixpanelProvider,
      Provider<Context> contextProvider) {
    this.mixpanelProvider = mixpanelProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrackingManager get() {
    // No instance is cached here, so every call constructs a fresh TrackingManager.
    return newInstance(mixpanelProvider.get(), contextProvider.get());
  }

  public static TrackingManager_Factory create(Provider<MixpanelAPI> mixpanelProvider,
      Provider<Context> contextProvider) {
    return new TrackingManager_Factory(mixpanelProvider, contextProvider);
  }

  public static TrackingManager newInstance(MixpanelAPI mixpanel, Context context) {
    return new TrackingManager(mixpanel, context);
  }
}
