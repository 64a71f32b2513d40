/*
 * Sets the activity's sharedPreferencesHelper field from a stored Provider. injectMembers fetches
 * a value from the provider and passes it to the static setter, which callers can also use
 * directly with a value they already hold.
 */
package com.meltefen.ui.features.predict10;

import com.meltefen.storage.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreMatchPredictionActivity_MembersInjector implements MembersInjector<PreMatchPredictionActivity> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public PreMatchPredictionActivity_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<PreMatchPredictionActivity> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new PreMatchPredictionActivity_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(PreMatchPredictionActivity instance) {
    // Calls get on the provider at injection time rather than at construction, so the helper is
    // resolved only when an activity is injected.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  public static void injectSharedPreferencesHelper(PreMatchPredictionActivity instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
