/*
 * Registers CricketQuestionViewModel with Hilt's view-model lookup. KeyModule adds its fully
 * qualified class name to the key set, and BindsModule maps the same string to the view model
 * instance.
 */
package com.meltefen.ui.features.predict10.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CricketQuestionViewModel_HiltModules {
  private CricketQuestionViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.meltefen.ui.features.predict10.viewmodel.CricketQuestionViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This string key must match the one KeyModule provides exactly, or the view model's key and
     * its binding would not line up.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.meltefen.ui.features.predict10.viewmodel.CricketQuestionViewModel")
    public abstract ViewModel binds(CricketQuestionViewModel vm);
  }
}
