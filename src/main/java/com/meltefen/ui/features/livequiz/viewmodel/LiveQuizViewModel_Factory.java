/*
 * Builds LiveQuizViewModel instances in two stages. First the constructor takes the
 * WebSocketManager and the Repository. Then the MixpanelAPI and the SharedPreferencesHelper are
 * written into fields through the static setters of LiveQuizViewModel_MembersInjector. get
 * performs both stages before returning, so its callers receive a view model with all four
 * dependencies set. newInstance alone returns one whose mixpanel and preference fields this code
 * has not yet set.
 */
package com.meltefen.ui.features.livequiz.viewmodel;

import com.meltefen.network.WebSocketManager;
import com.meltefen.repository.Repository;
import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveQuizViewModel_Factory implements Factory<LiveQuizViewModel> {
  private final Provider<WebSocketManager> webSocketManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<SharedPreferencesHelper> preferenceProvider;

  public LiveQuizViewModel_Factory(Provider<WebSocketManager> webSocketManagerProvider,
      Provider<Repository> repositoryProvider, Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> preferenceProvider) {
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public LiveQuizViewModel get() {
    // Constructor injection must come first, because the field setters need an existing instance
    // to write into.
    LiveQuizViewModel instance = newInstance(webSocketManagerProvider.get(), repositoryProvider.get());
    LiveQuizViewModel_MembersInjector.injectMixpanel(instance, mixpanelProvider.get());
    // The field values come from this factory's own providers and are passed to the static
    // setters, with no MembersInjector object created.
    LiveQuizViewModel_MembersInjector.injectPreference(instance, preferenceProvider.get());
    return instance;
  }

  public static LiveQuizViewModel_Factory create(
      Provider<WebSocketManager> webSocketManagerProvider, Provider<Repository> repositoryProvider,
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> preferenceProvider) {
    return new LiveQuizViewModel_Factory(webSocketManagerProvider, repositoryProvider, mixpanelProvider, preferenceProvider);
  }

  public static LiveQuizViewModel newInstance(WebSocketManager webSocketManager,
      Repository repository) {
    // Code calling this directly must set the mixpanel and preference fields itself, since the
    // constructor receives neither of them.
    return new LiveQuizViewModel(webSocketManager, repository);
  }
}
