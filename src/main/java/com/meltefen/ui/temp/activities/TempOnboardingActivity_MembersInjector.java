/*
 * Sets the apiService, fcmManager and mixpanel fields on a TempOnboardingActivity that already
 * exists. The constructor keeps one provider per field. injectMembers pulls one value from each
 * provider in that order and passes it to a static setter that assigns the field directly, so none
 * of these fields can be private.
 */
package com.meltefen.ui.temp.activities;

import com.meltefen.api.ApiService;
import com.meltefen.manager.FcmManager;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TempOnboardingActivity_MembersInjector implements MembersInjector<TempOnboardingActivity> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<FcmManager> fcmManagerProvider;

  private final Provider<MixpanelAPI> mixpanelProvider;

  public TempOnboardingActivity_MembersInjector(Provider<ApiService> apiServiceProvider,
      Provider<FcmManager> fcmManagerProvider, Provider<MixpanelAPI> mixpanelProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.fcmManagerProvider = fcmManagerProvider;
    this.mixpanelProvider = mixpanelProvider;
  }

  public static MembersInjector<TempOnboardingActivity> create(
      Provider<ApiService> apiServiceProvider, Provider<FcmManager> fcmManagerProvider,
      Provider<MixpanelAPI> mixpanelProvider) {
    return new TempOnboardingActivity_MembersInjector(apiServiceProvider, fcmManagerProvider, mixpanelProvider);
  }

  @Override
  public void injectMembers(TempOnboardingActivity instance) {
    // A value is fetched from every provider on each call. Nothing is cached or null-checked here,
    // so a null result is written into the field as is.
    injectApiService(instance, apiServiceProvider.get());
    injectFcmManager(instance, fcmManagerProvider.get());
    injectMixpanel(instance, mixpanelProvider.get());
  }

  // The OldApi qualifier records which ApiService binding feeds this field. The method does not
  // check it, so the provider given to the constructor decides which service arrives.
  @Named("OldApi")
  public static void injectApiService(TempOnboardingActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectFcmManager(TempOnboardingActivity instance, FcmManager fcmManager) {
    instance.fcmManager = fcmManager;
  }

  public static void injectMixpanel(TempOnboardingActivity instance, MixpanelAPI mixpanel) {
    instance.mixpanel = mixpanel;
  }
}
