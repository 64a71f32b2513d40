/*
 * Registers LiveQuizViewModel with Hilt's view model lookup in two halves. BindsModule puts the
 * view model into the HiltViewModelMap under its fully qualified class name, and KeyModule adds
 * the same name to the key set. The two strings must match exactly, or the map entry and the key
 * set disagree for this view model.
 */
package com.meltefen.ui.features.livequiz.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LiveQuizViewModel_HiltModules {
  /**
   * The outer class only holds the nested modules, and the private constructor keeps it from being
   * instantiated.
   */
  private LiveQuizViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel")
    public abstract ViewModel binds(LiveQuizViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel";
    }
  }
}
