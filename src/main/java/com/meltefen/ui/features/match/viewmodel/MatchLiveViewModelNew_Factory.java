/*
 * Builds MatchLiveViewModelNew instances for Dagger in two stages: the WebSocketManager and
 * Repository go through the constructor, then Mixpanel and SharedPreferencesHelper are assigned as
 * fields through MatchLiveViewModelNew_MembersInjector. The four providers are held for the
 * factory's lifetime and queried on each get call.
 */
package com.meltefen.ui.features.match.viewmodel;

import com.meltefen.network.WebSocketManager;
import com.meltefen.repository.Repository;
import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MatchLiveViewModelNew_Factory implements Factory<MatchLiveViewModelNew> {
  private final Provider<WebSocketManager> webSocketManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public MatchLiveViewModelNew_Factory(Provider<WebSocketManager> webSocketManagerProvider,
      Provider<Repository> repositoryProvider, Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  @Override
  public MatchLiveViewModelNew get() {
    // Construction comes first, so code in the constructor sees mixpanel and
    // sharedPreferencesHelper still unset; they are filled only before get returns.
    MatchLiveViewModelNew instance = newInstance(webSocketManagerProvider.get(), repositoryProvider.get());
    MatchLiveViewModelNew_MembersInjector.injectMixpanel(instance, mixpanelProvider.get());
    MatchLiveViewModelNew_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    return instance;
  }

  /**
   * Static entry point that wires the providers; the argument order matches the constructor.
   */
  public static MatchLiveViewModelNew_Factory create(
      Provider<WebSocketManager> webSocketManagerProvider, Provider<Repository> repositoryProvider,
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new MatchLiveViewModelNew_Factory(webSocketManagerProvider, repositoryProvider, mixpanelProvider, sharedPreferencesHelperProvider);
  }

  /**
   * Calls the constructor only, without field injection, for callers that inject fields
   * separately.
   */
  public static MatchLiveViewModelNew newInstance(WebSocketManager webSocketManager,
      Repository repository) {
    return new MatchLiveViewModelNew(webSocketManager, repository);
  }
}
