/*
 * Supplies GoogleRewardedAdManager objects to the Dagger graph. It draws a Context, a MixpanelAPI
 * client, a SharedPreferencesHelper and an ad unit ID string from four providers. The providers
 * are captured once, through the constructor or create. Each get call resolves all four again and
 * hands them to newInstance, which calls the manager's constructor directly.
 */
package com.meltefen.ads;

import android.content.Context;

import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleRewardedAdManager_Factory implements Factory<GoogleRewardedAdManager> {
  private final Provider<Context> contextProvider;

  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * The ad unit ID comes from a plain String provider, so whichever String binding the graph wires
   * in here reaches the manager as adUnitId.
   */
  private final Provider<String> adUnitIdProvider;

  public GoogleRewardedAdManager_Factory(Provider<Context> contextProvider,
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<String> adUnitIdProvider) {
    this.contextProvider = contextProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.adUnitIdProvider = adUnitIdProvider;
  }

  @Override
  public GoogleRewardedAdManager get() {
    // Providers are resolved in constructor-parameter order. Because newInstance uses new, every
    // get call yields a distinct manager, even when the providers return shared objects.
    return newInstance(contextProvider.get(), mixpanelProvider.get(), sharedPreferencesHelperProvider.get(), adUnitIdProvider.get());
  }

  public static GoogleRewardedAdManager_Factory create(Provider<Context> contextProvider,
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<String> adUnitIdProvider) {
    return new GoogleRewardedAdManager_Factory(contextProvider, mixpanelProvider, sharedPreferencesHelperProvider, adUnitIdProvider);
  }

  public static GoogleRewardedAdManager newInstance(Context context, MixpanelAPI mixpanel,
      SharedPreferencesHelper sharedPreferencesHelper, String adUnitId) {
    return new GoogleRewardedAdManager(context, mixpanel, sharedPreferencesHelper, adUnitId);
  }
}
