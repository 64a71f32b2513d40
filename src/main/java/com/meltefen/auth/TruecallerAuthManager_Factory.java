/*
 * Creates TruecallerAuthManager for Dagger. Its one MixpanelAPI provider is resolved on each get
 * call, and the client goes to newInstance, which constructs the manager directly.
 */
package com.meltefen.auth;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TruecallerAuthManager_Factory implements Factory<TruecallerAuthManager> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  public TruecallerAuthManager_Factory(Provider<MixpanelAPI> mixpanelProvider) {
    this.mixpanelProvider = mixpanelProvider;
  }

  @Override
  public TruecallerAuthManager get() {
    // Nothing is cached here: every call builds a new manager, so any sharing has to come from how
    // callers scope this factory.
    return newInstance(mixpanelProvider.get());
  }

  public static TruecallerAuthManager_Factory create(Provider<MixpanelAPI> mixpanelProvider) {
    return new TruecallerAuthManager_Factory(mixpanelProvider);
  }

  public static TruecallerAuthManager newInstance(MixpanelAPI mixpanel) {
    return new TruecallerAuthManager(mixpanel);
  }
}
