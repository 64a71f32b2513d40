/*
 * Turns a Retrofit instance into a NewApiService by passing it to
 * NetworkModule.INSTANCE.provideNewApiService. get resolves Retrofit from its provider on every
 * call, and this class keeps no built service for reuse. A null from the module is rejected with a
 * NullPointerException through Preconditions.
 */
package com.meltefen.di;

import com.meltefen.api.NewApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class NetworkModule_ProvideNewApiServiceFactory implements Factory<NewApiService> {
  // Retrofit is the only input, so this factory depends on the HTTP client only through whatever
  // Retrofit was built with.
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideNewApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NewApiService get() {
    return provideNewApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideNewApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideNewApiServiceFactory(retrofitProvider);
  }

  public static NewApiService provideNewApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNewApiService(retrofit));
  }
}
