/*
 * Fills the mixpanel and sharedPreferencesHelper fields of a PreMatchActivity that already exists.
 * The two providers are kept from construction, and each injectMembers call takes a value from
 * each one and hands it to a static setter that writes the field directly.
 */
package com.meltefen.ui.temp.activities;

import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreMatchActivity_MembersInjector implements MembersInjector<PreMatchActivity> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public PreMatchActivity_MembersInjector(Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.mixpanelProvider = mixpanelProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<PreMatchActivity> create(
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new PreMatchActivity_MembersInjector(mixpanelProvider, sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(PreMatchActivity instance) {
    // Mixpanel is set before the preferences helper. The providers are asked again on every call,
    // so whether the same instance comes back depends on how each one is bound.
    injectMixpanel(instance, mixpanelProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  // Static, so a caller holding a ready value can skip the providers. The direct write means the
  // activity field must be reachable from this package.
  public static void injectMixpanel(PreMatchActivity instance, MixpanelAPI mixpanel) {
    instance.mixpanel = mixpanel;
  }

  public static void injectSharedPreferencesHelper(PreMatchActivity instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
