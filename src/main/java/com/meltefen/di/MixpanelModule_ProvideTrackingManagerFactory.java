/*
 * Produces a TrackingManager from a MixpanelAPI and a Context by delegating to
 * MixpanelModule.INSTANCE.provideTrackingManager. get resolves the MixpanelAPI provider first and
 * the Context provider second, then passes both values to the static method. That method rejects a
 * null module result with a NullPointerException through Preconditions. The static method can also
 * be called directly when both dependencies are already at hand.
 */
package com.meltefen.di;

import android.content.Context;

import com.meltefen.manager.TrackingManager;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MixpanelModule_ProvideTrackingManagerFactory implements Factory<TrackingManager> {
  // Stored as a Provider rather than a value, so the MixpanelAPI is fetched only when get runs,
  // not when the factory is built.
  private final Provider<MixpanelAPI> mixpanelAPIProvider;

  private final Provider<Context> contextProvider;

  public MixpanelModule_ProvideTrackingManagerFactory(Provider<MixpanelAPI> mixpanelAPIProvider,
      Provider<Context> contextProvider) {
    this.mixpanelAPIProvider = mixpanelAPIProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrackingManager get() {
    // The argument order must match the module signature, with MixpanelAPI first and Context
    // second.
    return provideTrackingManager(mixpanelAPIProvider.get(), contextProvider.get());
  }

  public static MixpanelModule_ProvideTrackingManagerFactory create(
      Provider<MixpanelAPI> mixpanelAPIProvider, Provider<Context> contextProvider) {
    return new MixpanelModule_ProvideTrackingManagerFactory(mixpanelAPIProvider, contextProvider);
  }

  public static TrackingManager provideTrackingManager(MixpanelAPI mixpanelAPI, Context context) {
    return Preconditions.checkNotNullFromProvides(MixpanelModule.INSTANCE.provideTrackingManager(mixpanelAPI, context));
  }
}
