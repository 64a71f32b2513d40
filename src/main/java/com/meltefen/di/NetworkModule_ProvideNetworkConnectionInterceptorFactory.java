/*
 * Supplies a NetworkConnectionInterceptor that NetworkModule.INSTANCE builds from a Context. get
 * pulls a Context on every call and passes it to the static provideNetworkConnectionInterceptor,
 * which throws a NullPointerException if the module returns null. The binding has the concrete
 * NetworkConnectionInterceptor type, which is the type the OkHttpClient factory expects for its
 * third argument.
 */
package com.meltefen.di;

import android.content.Context;

import com.meltefen.network.NetworkConnectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class NetworkModule_ProvideNetworkConnectionInterceptorFactory implements Factory<NetworkConnectionInterceptor> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideNetworkConnectionInterceptorFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConnectionInterceptor get() {
    return provideNetworkConnectionInterceptor(contextProvider.get());
  }

  public static NetworkModule_ProvideNetworkConnectionInterceptorFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideNetworkConnectionInterceptorFactory(contextProvider);
  }

  public static NetworkConnectionInterceptor provideNetworkConnectionInterceptor(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNetworkConnectionInterceptor(context));
  }
}
