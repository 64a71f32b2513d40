/*
 * Contract the component implements to fill an OnboardingActivity's injected fields.
 */
package com.meltefen.ui.onboarding;

public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
