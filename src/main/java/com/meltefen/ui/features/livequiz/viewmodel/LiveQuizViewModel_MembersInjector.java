/*
 * Writes the mixpanel and preference fields of an existing LiveQuizViewModel. injectMembers
 * resolves both providers and calls the static setters, mixpanel first. LiveQuizViewModel_Factory
 * also calls those setters to inject fields after construction without creating this object, so
 * the assignment logic lives in one place.
 */
package com.meltefen.ui.features.livequiz.viewmodel;

import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveQuizViewModel_MembersInjector implements MembersInjector<LiveQuizViewModel> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<SharedPreferencesHelper> preferenceProvider;

  public LiveQuizViewModel_MembersInjector(Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> preferenceProvider) {
    this.mixpanelProvider = mixpanelProvider;
    this.preferenceProvider = preferenceProvider;
  }

  public static MembersInjector<LiveQuizViewModel> create(Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> preferenceProvider) {
    return new LiveQuizViewModel_MembersInjector(mixpanelProvider, preferenceProvider);
  }

  @Override
  public void injectMembers(LiveQuizViewModel instance) {
    injectMixpanel(instance, mixpanelProvider.get());
    injectPreference(instance, preferenceProvider.get());
  }

  public static void injectMixpanel(LiveQuizViewModel instance, MixpanelAPI mixpanel) {
    // Plain field assignment: the field must be visible within this package, and whatever value is
    // passed, null included, is stored as is.
    instance.mixpanel = mixpanel;
  }

  public static void injectPreference(LiveQuizViewModel instance, SharedPreferencesHelper preference) {
    // The preferences helper is assigned the same direct way, and a second call replaces the
    // earlier value.
    instance.preference = preference;
  }
}
