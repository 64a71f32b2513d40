/*
 * Builds a MixpanelAPI from an Android Context by calling MixpanelModule.INSTANCE.provideMixpanel.
 * Each get asks the provider for a Context and then calls the module. This class keeps no cached
 * result, so any sharing of one MixpanelAPI has to come from how its callers scope it.
 */
package com.meltefen.di;

import android.content.Context;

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
public final class MixpanelModule_ProvideMixpanelFactory implements Factory<MixpanelAPI> {
  private final Provider<Context> contextProvider;

  public MixpanelModule_ProvideMixpanelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MixpanelAPI get() {
    return provideMixpanel(contextProvider.get());
  }

  public static MixpanelModule_ProvideMixpanelFactory create(Provider<Context> contextProvider) {
    return new MixpanelModule_ProvideMixpanelFactory(contextProvider);
  }

  public static MixpanelAPI provideMixpanel(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(MixpanelModule.INSTANCE.provideMixpanel(context));
  }
}
