/*
 * Creates LiveContestManager for Dagger from a Repository provider. The provider is resolved on
 * every get call, and the result is passed to newInstance, which invokes the manager constructor.
 */
package com.meltefen.contest;

import com.meltefen.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveContestManager_Factory implements Factory<LiveContestManager> {
  private final Provider<Repository> repositoryProvider;

  public LiveContestManager_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LiveContestManager get() {
    return newInstance(repositoryProvider.get());
  }

  public static LiveContestManager_Factory create(Provider<Repository> repositoryProvider) {
    return new LiveContestManager_Factory(repositoryProvider);
  }

  /**
   * Builds the manager from an existing Repository, bypassing the provider.
   */
  public static LiveContestManager newInstance(Repository repository) {
    return new LiveContestManager(repository);
  }
}
