/*
 * Builds OnboardingViewModel instances from four providers, one per constructor argument. The get
 * method pulls a value from each provider in constructor order and hands them to newInstance, so
 * every ViewModel receives whatever the providers return at that moment. create is a static
 * alternative to the constructor and stores the same providers.
 */
package com.meltefen.ui.onboarding;

import com.meltefen.contest.LiveContestManager;
import com.meltefen.manager.FcmManager;
import com.meltefen.manager.UserSessionManager;
import com.meltefen.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<LiveContestManager> liveContestManagerProvider;

  private final Provider<UserSessionManager> userSessionManagerProvider;

  private final Provider<FcmManager> fcmManagerProvider;

  public OnboardingViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<LiveContestManager> liveContestManagerProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<FcmManager> fcmManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.liveContestManagerProvider = liveContestManagerProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
    this.fcmManagerProvider = fcmManagerProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // The providers are queried on every get, so whether two ViewModels share a Repository or
    // manager depends on how those bindings are scoped, not on this factory.
    return newInstance(repositoryProvider.get(), liveContestManagerProvider.get(), userSessionManagerProvider.get(), fcmManagerProvider.get());
  }

  public static OnboardingViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<LiveContestManager> liveContestManagerProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<FcmManager> fcmManagerProvider) {
    return new OnboardingViewModel_Factory(repositoryProvider, liveContestManagerProvider, userSessionManagerProvider, fcmManagerProvider);
  }

  public static OnboardingViewModel newInstance(Repository repository,
      LiveContestManager liveContestManager, UserSessionManager userSessionManager,
      FcmManager fcmManager) {
    // This is the single constructor call in this class; its argument order must match
    // OnboardingViewModel's constructor.
    return new OnboardingViewModel(repository, liveContestManager, userSessionManager, fcmManager);
  }
}
