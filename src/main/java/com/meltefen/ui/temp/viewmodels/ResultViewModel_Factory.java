/*
 * Builds a ResultViewModel in two steps. The constructor takes a Repository, a UserSessionManager
 * and a SharedPreferencesHelper, and then a MixpanelAPI is assigned to a field through
 * ResultViewModel_MembersInjector. Each get call draws a fresh value from all four providers and
 * returns a new object.
 */
package com.meltefen.ui.temp.viewmodels;

import com.meltefen.manager.UserSessionManager;
import com.meltefen.repository.Repository;
import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ResultViewModel_Factory implements Factory<ResultViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<UserSessionManager> userSessionManagerProvider;

  private final Provider<SharedPreferencesHelper> sharePrefHelperProvider;

  private final Provider<MixpanelAPI> mixpanelAPIProvider;

  public ResultViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<SharedPreferencesHelper> sharePrefHelperProvider,
      Provider<MixpanelAPI> mixpanelAPIProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
    this.sharePrefHelperProvider = sharePrefHelperProvider;
    this.mixpanelAPIProvider = mixpanelAPIProvider;
  }

  @Override
  public ResultViewModel get() {
    // Constructor arguments are fetched in the order repository, session manager, preferences
    // helper. The Mixpanel provider is asked only after construction.
    ResultViewModel instance = newInstance(repositoryProvider.get(), userSessionManagerProvider.get(), sharePrefHelperProvider.get());
    // Field injection runs after the constructor returns, so code in ResultViewModel's constructor
    // cannot see the injected MixpanelAPI.
    ResultViewModel_MembersInjector.injectMixpanelAPI(instance, mixpanelAPIProvider.get());
    return instance;
  }

  public static ResultViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<SharedPreferencesHelper> sharePrefHelperProvider,
      Provider<MixpanelAPI> mixpanelAPIProvider) {
    return new ResultViewModel_Factory(repositoryProvider, userSessionManagerProvider, sharePrefHelperProvider, mixpanelAPIProvider);
  }

  // Runs only the constructor. A caller using this directly must call injectMixpanelAPI itself, or
  // the Mixpanel value is never assigned.
  public static ResultViewModel newInstance(Repository repository,
      UserSessionManager userSessionManager, SharedPreferencesHelper sharePrefHelper) {
    return new ResultViewModel(repository, userSessionManager, sharePrefHelper);
  }
}
