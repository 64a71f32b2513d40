/*
 * Wraps KeyModule.provide as a Dagger Factory so the key string can join the multibound set;
 * create always returns the same stateless instance.
 */
package com.meltefen.ui.features.match.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatchLiveViewModelNew_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MatchLiveViewModelNew_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module ever returns null rather than adding null to the set.
    return Preconditions.checkNotNullFromProvides(MatchLiveViewModelNew_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MatchLiveViewModelNew_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatchLiveViewModelNew_HiltModules_KeyModule_ProvideFactory();
  }
}
