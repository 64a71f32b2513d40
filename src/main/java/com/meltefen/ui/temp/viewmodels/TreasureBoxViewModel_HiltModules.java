/*
 * Registers TreasureBoxViewModel with Hilt's view model map. BindsModule puts the instance into
 * the map under its class name, and KeyModule adds that same name to the key set.
 */
package com.meltefen.ui.temp.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TreasureBoxViewModel_HiltModules {
  private TreasureBoxViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string that provide returns, or the lookup will not find the
     * binding.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.meltefen.ui.temp.viewmodels.TreasureBoxViewModel")
    public abstract ViewModel binds(TreasureBoxViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.meltefen.ui.temp.viewmodels.TreasureBoxViewModel";
    }
  }
}
