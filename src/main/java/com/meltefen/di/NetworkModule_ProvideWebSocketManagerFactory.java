/*
 * Creates a WebSocketManager from an OkHttpClient, a SharedPreferencesHelper and a MixpanelAPI by
 * calling NetworkModule.INSTANCE.provideWebSocketManager. get resolves the three providers left to
 * right in that order and passes their values on. A null from the module triggers a
 * NullPointerException through Preconditions. Two factories in this package yield an OkHttpClient,
 * so the one wired into clientProvider decides which client this manager receives.
 */
package com.meltefen.di;

import com.meltefen.network.WebSocketManager;
import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class NetworkModule_ProvideWebSocketManagerFactory implements Factory<WebSocketManager> {
  // Only the provider is stored, so the client is not resolved until get runs.
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<MixpanelAPI> mixpanelAPIProvider;

  public NetworkModule_ProvideWebSocketManagerFactory(Provider<OkHttpClient> clientProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<MixpanelAPI> mixpanelAPIProvider) {
    this.clientProvider = clientProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.mixpanelAPIProvider = mixpanelAPIProvider;
  }

  @Override
  public WebSocketManager get() {
    // If clientProvider builds a new client on each call, every WebSocketManager produced here
    // gets its own client.
    return provideWebSocketManager(clientProvider.get(), sharedPreferencesHelperProvider.get(), mixpanelAPIProvider.get());
  }

  public static NetworkModule_ProvideWebSocketManagerFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<MixpanelAPI> mixpanelAPIProvider) {
    return new NetworkModule_ProvideWebSocketManagerFactory(clientProvider, sharedPreferencesHelperProvider, mixpanelAPIProvider);
  }

  public static WebSocketManager provideWebSocketManager(OkHttpClient client,
      SharedPreferencesHelper sharedPreferencesHelper, MixpanelAPI mixpanelAPI) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWebSocketManager(client, sharedPreferencesHelper, mixpanelAPI));
  }
}
