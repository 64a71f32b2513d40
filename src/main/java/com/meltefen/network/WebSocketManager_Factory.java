/*
 * Supplies WebSocketManager instances to Dagger from three providers: an OkHttp client, a
 * SharedPreferencesHelper and a MixpanelAPI. create wraps the providers, and get resolves all
 * three on each call in the order client, preferences, analytics. newInstance forwards them to the
 * constructor in that same order. Nothing is cached here, so reusing one socket manager across
 * callers relies on how the binding is scoped.
 */
package com.meltefen.network;

import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WebSocketManager_Factory implements Factory<WebSocketManager> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<MixpanelAPI> mixpanelProvider;

  public WebSocketManager_Factory(Provider<OkHttpClient> clientProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<MixpanelAPI> mixpanelProvider) {
    this.clientProvider = clientProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.mixpanelProvider = mixpanelProvider;
  }

  @Override
  public WebSocketManager get() {
    // All three providers are resolved afresh on every call, and a new manager is returned each
    // time.
    return newInstance(clientProvider.get(), sharedPreferencesHelperProvider.get(), mixpanelProvider.get());
  }

  public static WebSocketManager_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<MixpanelAPI> mixpanelProvider) {
    // The providers stay unresolved until get is first called.
    return new WebSocketManager_Factory(clientProvider, sharedPreferencesHelperProvider, mixpanelProvider);
  }

  public static WebSocketManager newInstance(OkHttpClient client,
      SharedPreferencesHelper sharedPreferencesHelper, MixpanelAPI mixpanel) {
    return new WebSocketManager(client, sharedPreferencesHelper, mixpanel);
  }
}
