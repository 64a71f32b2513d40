/*
 * Assigns the mixpanelAPI field of a ResultViewModel. injectMembers pulls one MixpanelAPI from the
 * stored provider on each call. The static injectMixpanelAPI is what ResultViewModel_Factory calls
 * right after construction.
 */
package com.meltefen.ui.temp.viewmodels;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ResultViewModel_MembersInjector implements MembersInjector<ResultViewModel> {
  private final Provider<MixpanelAPI> mixpanelAPIProvider;

  public ResultViewModel_MembersInjector(Provider<MixpanelAPI> mixpanelAPIProvider) {
    this.mixpanelAPIProvider = mixpanelAPIProvider;
  }

  public static MembersInjector<ResultViewModel> create(
      Provider<MixpanelAPI> mixpanelAPIProvider) {
    return new ResultViewModel_MembersInjector(mixpanelAPIProvider);
  }

  @Override
  public void injectMembers(ResultViewModel instance) {
    injectMixpanelAPI(instance, mixpanelAPIProvider.get());
  }

  public static void injectMixpanelAPI(ResultViewModel instance, MixpanelAPI mixpanelAPI) {
    // A direct field write, so mixpanelAPI must be visible within this package. A null value is
    // stored unchanged.
    instance.mixpanelAPI = mixpanelAPI;
  }
}
