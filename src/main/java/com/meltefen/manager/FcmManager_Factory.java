/*
 * Supplies FcmManager instances to Dagger from a Repository provider and a MixpanelAPI provider.
 * get resolves both providers and passes the values to newInstance, which calls the constructor.
 * create wraps the providers without resolving them, so nothing is built before the first get.
 */
package com.meltefen.manager;

import com.meltefen.repository.Repository;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcmManager_Factory implements Factory<FcmManager> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<MixpanelAPI> mixpanelProvider;

  public FcmManager_Factory(Provider<Repository> repositoryProvider,
      Provider<MixpanelAPI> mixpanelProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mixpanelProvider = mixpanelProvider;
  }

  @Override
  public FcmManager get() {
    // Each call yields a new FcmManager, because this factory keeps no instance.
    return newInstance(repositoryProvider.get(), mixpanelProvider.get());
  }

  public static FcmManager_Factory create(Provider<Repository> repositoryProvider,
      Provider<MixpanelAPI> mixpanelProvider) {
    return new FcmManager_Factory(repositoryProvider, mixpanelProvider);
  }

  public static FcmManager newInstance(Repository repository, MixpanelAPI mixpanel) {
    return new FcmManager(repository, mixpanel);
  }
}
