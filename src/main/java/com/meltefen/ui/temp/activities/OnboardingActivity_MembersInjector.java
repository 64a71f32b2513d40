/*
 * Fills three fields of this package's OnboardingActivity, unlike the single-field injector in
 * ui.onboarding. The providers are held from construction, and each is read only when
 * injectMembers runs, with one get per field. Each value is assigned through a matching static
 * setter, which can also be called on its own.
 */
package com.meltefen.ui.temp.activities;

import com.meltefen.api.ApiService;
import com.meltefen.manager.FcmManager;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<FcmManager> fcmManagerProvider;

  private final Provider<MixpanelAPI> mixpanelProvider;

  public OnboardingActivity_MembersInjector(Provider<ApiService> apiServiceProvider,
      Provider<FcmManager> fcmManagerProvider, Provider<MixpanelAPI> mixpanelProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.fcmManagerProvider = fcmManagerProvider;
    this.mixpanelProvider = mixpanelProvider;
  }

  public static MembersInjector<OnboardingActivity> create(Provider<ApiService> apiServiceProvider,
      Provider<FcmManager> fcmManagerProvider, Provider<MixpanelAPI> mixpanelProvider) {
    return new OnboardingActivity_MembersInjector(apiServiceProvider, fcmManagerProvider, mixpanelProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // Fields are set in constructor-argument order: apiService, fcmManager, then mixpanel. If a
    // get throws, the fields after it stay unassigned.
    injectApiService(instance, apiServiceProvider.get());
    injectFcmManager(instance, fcmManagerProvider.get());
    injectMixpanel(instance, mixpanelProvider.get());
  }

  /**
   * Carries the OldApi qualifier, so apiServiceProvider is expected to supply the ApiService
   * binding with that name.
   */
  @Named("OldApi")
  public static void injectApiService(OnboardingActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectFcmManager(OnboardingActivity instance, FcmManager fcmManager) {
    instance.fcmManager = fcmManager;
  }

  public static void injectMixpanel(OnboardingActivity instance, MixpanelAPI mixpanel) {
    instance.mixpanel = mixpanel;
  }
}
