/*
 * Produces OneQuestionViewModel objects from a Repository provider. get draws a Repository from
 * the provider on each call and forwards it to newInstance, which always calls the constructor, so
 * every get returns a distinct view model.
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
public final class OneQuestionViewModel_Factory implements Factory<OneQuestionViewModel> {
  private final Provider<Repository> repositoryProvider;

  public OneQuestionViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OneQuestionViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static OneQuestionViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new OneQuestionViewModel_Factory(repositoryProvider);
  }

  // Builds the view model straight from a supplied Repository, so a caller can bypass the
  // provider.
  public static OneQuestionViewModel newInstance(Repository repository) {
    return new OneQuestionViewModel(repository);
  }
}
