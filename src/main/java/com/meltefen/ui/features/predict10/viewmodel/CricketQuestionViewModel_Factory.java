/*
 * Builds CricketQuestionViewModel instances in two stages. The constructor receives a Context and
 * a Repository, and then the mixpanel and sharedPreferencesHelper fields are set through
 * CricketQuestionViewModel_MembersInjector's static setters. The four providers are held unchanged
 * and queried on every get, so each call yields a new view model with whatever the providers
 * return at that moment.
 */
package com.meltefen.ui.features.predict10.viewmodel;

import android.content.Context;

import com.meltefen.repository.Repository;
import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CricketQuestionViewModel_Factory implements Factory<CricketQuestionViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public CricketQuestionViewModel_Factory(Provider<Context> contextProvider,
      Provider<Repository> repositoryProvider, Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  @Override
  public CricketQuestionViewModel get() {
    // Field injection follows construction, so code in the view model's constructor would find
    // mixpanel and sharedPreferencesHelper not yet set.
    CricketQuestionViewModel instance = newInstance(contextProvider.get(), repositoryProvider.get());
    CricketQuestionViewModel_MembersInjector.injectMixpanel(instance, mixpanelProvider.get());
    CricketQuestionViewModel_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    return instance;
  }

  public static CricketQuestionViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Repository> repositoryProvider, Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new CricketQuestionViewModel_Factory(contextProvider, repositoryProvider, mixpanelProvider, sharedPreferencesHelperProvider);
  }

  /**
   * Skips field injection, so a caller using this directly has to set mixpanel and
   * sharedPreferencesHelper itself.
   */
  public static CricketQuestionViewModel newInstance(Context context, Repository repository) {
    return new CricketQuestionViewModel(context, repository);
  }
}
