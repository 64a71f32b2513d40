/*
 * Registers BuyPowerViewModel with Hilt's view-model lookup: BindsModule adds it to the ViewModel
 * map under its class name, and KeyModule adds the same name to the key set.
 */
package com.meltefen.ui.features.match.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BuyPowerViewModel_HiltModules {
  private BuyPowerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.meltefen.ui.features.match.viewmodel.BuyPowerViewModel")
    public abstract ViewModel binds(BuyPowerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey in BindsModule exactly, since both use the view model's fully
      // qualified class name.
      return "com.meltefen.ui.features.match.viewmodel.BuyPowerViewModel";
    }
  }
}
