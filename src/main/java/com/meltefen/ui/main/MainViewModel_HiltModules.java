/*
 * Registers MainViewModel with Hilt's view-model lookup. KeyModule adds its fully qualified class
 * name to the key set, and BindsModule binds the view model under that same string.
 */
package com.meltefen.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.meltefen.ui.main.MainViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key here must equal the one KeyModule provides, or the two registrations would
     * not match.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.meltefen.ui.main.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }
}
