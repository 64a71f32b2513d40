/*
 * Builds TreasureBoxViewModel objects from a Repository provider. get fetches a Repository on each
 * call and passes it to newInstance, which always constructs a new view model, so repeated get
 * calls never share an instance.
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
public final class TreasureBoxViewModel_Factory implements Factory<TreasureBoxViewModel> {
  private final Provider<Repository> repositoryProvider;

  public TreasureBoxViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TreasureBoxViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static TreasureBoxViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new TreasureBoxViewModel_Factory(repositoryProvider);
  }

  // Builds the view model from a Repository the caller already holds, so the provider can be
  // bypassed, for example when wiring by hand.
  public static TreasureBoxViewModel newInstance(Repository repository) {
    return new TreasureBoxViewModel(repository);
  }
}
