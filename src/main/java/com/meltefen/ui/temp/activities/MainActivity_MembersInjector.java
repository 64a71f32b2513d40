/*
 * Injects three fields into MainActivity. The constructor or create stores one provider per field.
 * injectMembers then calls get on each provider and routes the value through a static setter, so
 * each dependency is obtained at injection time rather than when this object is built. The static
 * setters can also be used on their own to assign a single field.
 */
package com.meltefen.ui.temp.activities;

import com.meltefen.api.ApiService;
import com.meltefen.manager.FcmManager;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<FcmManager> fcmManagerProvider;

  public MainActivity_MembersInjector(Provider<MixpanelAPI> mixpanelProvider,
      Provider<ApiService> apiServiceProvider, Provider<FcmManager> fcmManagerProvider) {
    this.mixpanelProvider = mixpanelProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.fcmManagerProvider = fcmManagerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MixpanelAPI> mixpanelProvider,
      Provider<ApiService> apiServiceProvider, Provider<FcmManager> fcmManagerProvider) {
    return new MainActivity_MembersInjector(mixpanelProvider, apiServiceProvider, fcmManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The order is mixpanel, apiService, then fcmManager; if a provider's get throws, the fields
    // after it stay unassigned.
    injectMixpanel(instance, mixpanelProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectFcmManager(instance, fcmManagerProvider.get());
  }

  public static void injectMixpanel(MainActivity instance, MixpanelAPI mixpanel) {
    instance.mixpanel = mixpanel;
  }

  /**
   * Tagged with the OldApi qualifier, so the ApiService passed here is expected to be the binding
   * named OldApi.
   */
  @Named("OldApi")
  public static void injectApiService(MainActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectFcmManager(MainActivity instance, FcmManager fcmManager) {
    instance.fcmManager = fcmManager;
  }
}
