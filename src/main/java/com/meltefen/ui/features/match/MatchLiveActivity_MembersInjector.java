/*
 * Sets MatchLiveActivity's pref field from a SharedPreferencesHelper provider; injectMembers
 * fetches one value per call and hands it to the static setter.
 */
package com.meltefen.ui.features.match;

import com.meltefen.storage.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchLiveActivity_MembersInjector implements MembersInjector<MatchLiveActivity> {
  private final Provider<SharedPreferencesHelper> prefProvider;

  public MatchLiveActivity_MembersInjector(Provider<SharedPreferencesHelper> prefProvider) {
    this.prefProvider = prefProvider;
  }

  public static MembersInjector<MatchLiveActivity> create(
      Provider<SharedPreferencesHelper> prefProvider) {
    return new MatchLiveActivity_MembersInjector(prefProvider);
  }

  @Override
  public void injectMembers(MatchLiveActivity instance) {
    injectPref(instance, prefProvider.get());
  }

  /**
   * Writes the field directly, so pref must be visible to this package; the static form lets other
   * callers set it without a provider.
   */
  public static void injectPref(MatchLiveActivity instance, SharedPreferencesHelper pref) {
    instance.pref = pref;
  }
}
