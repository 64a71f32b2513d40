/*
 * Assigns MatchLiveViewModelNew's mixpanel and sharedPreferencesHelper fields after construction;
 * injectMembers reads both providers and forwards to the static setters, which
 * MatchLiveViewModelNew_Factory also calls directly after constructing an instance.
 */
package com.meltefen.ui.features.match.viewmodel;

import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchLiveViewModelNew_MembersInjector implements MembersInjector<MatchLiveViewModelNew> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public MatchLiveViewModelNew_MembersInjector(Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.mixpanelProvider = mixpanelProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<MatchLiveViewModelNew> create(
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new MatchLiveViewModelNew_MembersInjector(mixpanelProvider, sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(MatchLiveViewModelNew instance) {
    // Mixpanel is fetched and set before the preferences helper, and each provider is queried anew
    // on every call, so repeated injection may assign different objects.
    injectMixpanel(instance, mixpanelProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  public static void injectMixpanel(MatchLiveViewModelNew instance, MixpanelAPI mixpanel) {
    instance.mixpanel = mixpanel;
  }

  /**
   * Direct field writes mean both fields must be visible to this package and cannot be final.
   */
  public static void injectSharedPreferencesHelper(MatchLiveViewModelNew instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
