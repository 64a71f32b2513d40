/*
 * Dagger factory for the PreMatchViewModel key string. create returns one shared instance, and get
 * calls provide, which takes KeyModule.provide's string and throws if it is null.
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
public final class PreMatchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PreMatchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PreMatchViewModel_HiltModules.KeyModule.provide());
  }

  // The instance is made when create first loads this holder, and class initialisation makes that
  // happen exactly once.
  private static final class InstanceHolder {
    private static final PreMatchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PreMatchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
