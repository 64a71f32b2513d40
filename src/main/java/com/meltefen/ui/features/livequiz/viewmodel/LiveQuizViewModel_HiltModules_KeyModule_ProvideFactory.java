/*
 * Exposes KeyModule.provide as a Dagger factory for the view model's key string. create returns
 * one shared instance held in a nested holder class. provide passes the value through a null check
 * that fails if the module returns null.
 */
package com.meltefen.ui.features.livequiz.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveQuizViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LiveQuizViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LiveQuizViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised once, on first access to INSTANCE, under the JVM's class
   * initialisation locking.
   */
  private static final class InstanceHolder {
    private static final LiveQuizViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveQuizViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
