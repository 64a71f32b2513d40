/*
 * Dagger Factory<String> yielding the key that TreasureBoxViewModel_HiltModules.KeyModule adds to
 * Hilt's view-model key set, com.meltefen.ui.temp.viewmodels.TreasureBoxViewModel. Instances hold
 * no state, so create() returns one shared singleton.
 */
package com.meltefen.ui.temp.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TreasureBoxViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TreasureBoxViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module method returns null, because @Provides results may
    // not be null.
    return Preconditions.checkNotNullFromProvides(TreasureBoxViewModel_HiltModules.KeyModule.provide());
  }

  // Built lazily by class initialization the first time create() reads it, with no explicit
  // locking.
  private static final class InstanceHolder {
    private static final TreasureBoxViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TreasureBoxViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
