/*
 * Supplies the CricketQuestionViewModel key string as a Factory. create always returns the one
 * shared instance held in InstanceHolder, and get delegates to provide, which calls
 * KeyModule.provide and checks that the result is not null.
 */
package com.meltefen.ui.features.predict10.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CricketQuestionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CricketQuestionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CricketQuestionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CricketQuestionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CricketQuestionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
