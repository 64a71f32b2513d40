/*
 * Assigns OnboardingActivity's mixpanel field. injectMembers takes one value from the stored
 * provider and passes it to the static injectMixpanel, which can also be called directly with an
 * instance the caller already holds.
 */
package com.meltefen.ui.onboarding;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  public OnboardingActivity_MembersInjector(Provider<MixpanelAPI> mixpanelProvider) {
    this.mixpanelProvider = mixpanelProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<MixpanelAPI> mixpanelProvider) {
    return new OnboardingActivity_MembersInjector(mixpanelProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectMixpanel(instance, mixpanelProvider.get());
  }

  public static void injectMixpanel(OnboardingActivity instance, MixpanelAPI mixpanel) {
    // This is a direct field write, so mixpanel must stay visible to this class.
    instance.mixpanel = mixpanel;
  }
}
