/*
 * Declares the one method a Hilt component uses to inject TempOnboardingActivity's fields.
 */
package com.meltefen.ui.temp.activities;

public interface TempOnboardingActivity_GeneratedInjector {
  void injectTempOnboardingActivity(TempOnboardingActivity tempOnboardingActivity);
}
