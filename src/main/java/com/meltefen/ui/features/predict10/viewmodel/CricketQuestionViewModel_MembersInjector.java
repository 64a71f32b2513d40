/*
 * Sets two fields on an existing CricketQuestionViewModel. injectMembers pulls one value from each
 * stored provider and assigns it, mixpanel first. The public static setters do the same for a
 * single field, and CricketQuestionViewModel_Factory calls them right after constructing the view
 * model.
 */
package com.meltefen.ui.features.predict10.viewmodel;

import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CricketQuestionViewModel_MembersInjector implements MembersInjector<CricketQuestionViewModel> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public CricketQuestionViewModel_MembersInjector(Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.mixpanelProvider = mixpanelProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<CricketQuestionViewModel> create(
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new CricketQuestionViewModel_MembersInjector(mixpanelProvider, sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(CricketQuestionViewModel instance) {
    // Each call asks both providers again, so injecting the same instance twice overwrites its
    // fields with whatever the providers return the second time.
    injectMixpanel(instance, mixpanelProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  /**
   * Plain assignment with no check, so a null argument leaves the field null.
   */
  public static void injectMixpanel(CricketQuestionViewModel instance, MixpanelAPI mixpanel) {
    instance.mixpanel = mixpanel;
  }

  public static void injectSharedPreferencesHelper(CricketQuestionViewModel instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
