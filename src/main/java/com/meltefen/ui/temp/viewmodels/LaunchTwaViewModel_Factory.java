/*
 * Builds a LaunchTwaViewModel from a Repository provider. get asks the provider for a Repository
 * each time and passes it to newInstance, which constructs a fresh view model, so two get calls
 * give two separate objects.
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
public final class LaunchTwaViewModel_Factory implements Factory<LaunchTwaViewModel> {
  private final Provider<Repository> repositoryProvider;

  public LaunchTwaViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LaunchTwaViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static LaunchTwaViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new LaunchTwaViewModel_Factory(repositoryProvider);
  }

  // Lets a caller build the view model with a Repository it already holds, skipping the provider.
  public static LaunchTwaViewModel newInstance(Repository repository) {
    return new LaunchTwaViewModel(repository);
  }
}
