/*
 * Sets the pref field of an existing LiveQuizActivity from a SharedPreferencesHelper provider.
 * injectMembers resolves the provider each time and delegates to injectPref, which performs the
 * plain assignment. The activity sees the injected value only after injectMembers has run.
 */
package com.meltefen.ui.features.livequiz;

import com.meltefen.storage.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveQuizActivity_MembersInjector implements MembersInjector<LiveQuizActivity> {
  private final Provider<SharedPreferencesHelper> prefProvider;

  public LiveQuizActivity_MembersInjector(Provider<SharedPreferencesHelper> prefProvider) {
    this.prefProvider = prefProvider;
  }

  public static MembersInjector<LiveQuizActivity> create(
      Provider<SharedPreferencesHelper> prefProvider) {
    return new LiveQuizActivity_MembersInjector(prefProvider);
  }

  @Override
  public void injectMembers(LiveQuizActivity instance) {
    injectPref(instance, prefProvider.get());
  }

  public static void injectPref(LiveQuizActivity instance, SharedPreferencesHelper pref) {
    // The field is written directly, so it must be visible within this package; a later call
    // replaces the earlier value.
    instance.pref = pref;
  }
}
