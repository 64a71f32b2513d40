/*
 * Sets BuyPowerViewModel's mixpanel and sharePrefHelper fields after construction; injectMembers
 * pulls one value from each provider and hands them to the static setters, which
 * BuyPowerViewModel_Factory also calls directly.
 */
package com.meltefen.ui.features.match.viewmodel;

import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyPowerViewModel_MembersInjector implements MembersInjector<BuyPowerViewModel> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<SharedPreferencesHelper> sharePrefHelperProvider;

  public BuyPowerViewModel_MembersInjector(Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharePrefHelperProvider) {
    this.mixpanelProvider = mixpanelProvider;
    this.sharePrefHelperProvider = sharePrefHelperProvider;
  }

  public static MembersInjector<BuyPowerViewModel> create(Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharePrefHelperProvider) {
    return new BuyPowerViewModel_MembersInjector(mixpanelProvider, sharePrefHelperProvider);
  }

  @Override
  public void injectMembers(BuyPowerViewModel instance) {
    // Mixpanel is set before the preferences helper; each provider is queried on every call, so
    // repeated injection may assign different objects.
    injectMixpanel(instance, mixpanelProvider.get());
    injectSharePrefHelper(instance, sharePrefHelperProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null from the caller is stored as is.
   */
  public static void injectMixpanel(BuyPowerViewModel instance, MixpanelAPI mixpanel) {
    instance.mixpanel = mixpanel;
  }

  public static void injectSharePrefHelper(BuyPowerViewModel instance,
      SharedPreferencesHelper sharePrefHelper) {
    instance.sharePrefHelper = sharePrefHelper;
  }
}
