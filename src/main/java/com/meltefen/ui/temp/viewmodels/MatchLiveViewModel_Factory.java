/*
 * Builds a MatchLiveViewModel from a Repository provider. Every get call fetches a Repository and
 * passes it to newInstance, which always constructs a new view model, so no instance is reused.
 */
package com.meltefen.ui.temp.viewmodels;

import com.meltefen.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MatchLiveViewModel_Factory implements Factory<MatchLiveViewModel> {
  private final Provider<Repository> repositoryProvider;

  public MatchLiveViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MatchLiveViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MatchLiveViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new MatchLiveViewModel_Factory(repositoryProvider);
  }

  // Direct construction for a caller that already has a Repository and does not want to go through
  // the provider.
  public static MatchLiveViewModel newInstance(Repository repository) {
    return new MatchLiveViewModel(repository);
  }
}
