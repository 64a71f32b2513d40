/*
 * Assembles an OkHttpClient from three interceptors: an HttpLoggingInterceptor, a general
 * Interceptor and a NetworkConnectionInterceptor. get resolves the three providers in that fixed
 * order and passes them to the static provideOkHttpClient. That method delegates to
 * NetworkModule.INSTANCE and throws a NullPointerException on a null result. The order in which
 * the interceptors run inside the client is set by the module, not by this class.
 */
package com.meltefen.di;

import com.meltefen.network.NetworkConnectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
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
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  // Typed as the general okhttp3.Interceptor, the same type
  // NetworkModule_ProvideHeaderInterceptorFactory yields; any Interceptor binding wired in here
  // would satisfy it.
  private final Provider<Interceptor> headerInterceptorProvider;

  private final Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.networkConnectionInterceptorProvider = networkConnectionInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the logging interceptor is obtained before the
    // header and connection ones, and a provider that throws stops the later providers from
    // running.
    return provideOkHttpClient(loggingInterceptorProvider.get(), headerInterceptorProvider.get(), networkConnectionInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(loggingInterceptorProvider, headerInterceptorProvider, networkConnectionInterceptorProvider);
  }

  // Static so a component that already holds all three interceptors can build the client without
  // going through the Provider fields.
  public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
      Interceptor headerInterceptor,
      NetworkConnectionInterceptor networkConnectionInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(loggingInterceptor, headerInterceptor, networkConnectionInterceptor));
  }
}
