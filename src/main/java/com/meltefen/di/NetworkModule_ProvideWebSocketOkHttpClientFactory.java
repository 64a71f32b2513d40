/*
 * Builds an OkHttpClient whose only input is an HttpLoggingInterceptor, through
 * NetworkModule.INSTANCE.provideWebSocketOkHttpClient. Unlike
 * NetworkModule_ProvideOkHttpClientFactory, it is given no header or connection interceptor. get
 * resolves the logging interceptor on each call, and a null module result throws a
 * NullPointerException.
 */
package com.meltefen.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class NetworkModule_ProvideWebSocketOkHttpClientFactory implements Factory<OkHttpClient> {
  // The same HttpLoggingInterceptor type feeds both client factories, so a single logging binding
  // can serve both.
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public NetworkModule_ProvideWebSocketOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideWebSocketOkHttpClient(loggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideWebSocketOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkModule_ProvideWebSocketOkHttpClientFactory(loggingInterceptorProvider);
  }

  public static OkHttpClient provideWebSocketOkHttpClient(
      HttpLoggingInterceptor loggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWebSocketOkHttpClient(loggingInterceptor));
  }
}
