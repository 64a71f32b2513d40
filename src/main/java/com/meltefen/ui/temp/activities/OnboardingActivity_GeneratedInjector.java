/*
 * Contract for injecting this package's OnboardingActivity, separate from the one in
 * ui.onboarding.
 */
package com.meltefen.ui.temp.activities;

public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
