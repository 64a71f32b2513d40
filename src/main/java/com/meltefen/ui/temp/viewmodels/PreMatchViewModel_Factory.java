/*
 * Creates PreMatchViewModel objects backed by a Repository provider. get asks the provider for a
 * Repository on every call and passes it to newInstance, so each call builds a new view model and
 * none is cached.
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
public final class PreMatchViewModel_Factory implements Factory<PreMatchViewModel> {
  private final Provider<Repository> repositoryProvider;

  public PreMatchViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PreMatchViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PreMatchViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new PreMatchViewModel_Factory(repositoryProvider);
  }

  // Constructs the view model from a Repository the caller already has, with no provider involved.
  public static PreMatchViewModel newInstance(Repository repository) {
    return new PreMatchViewModel(repository);
  }
}
