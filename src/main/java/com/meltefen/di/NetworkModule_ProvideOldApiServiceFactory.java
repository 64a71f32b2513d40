/*
 * Supplies ApiService to Dagger: get pulls a Retrofit from the provider and passes it to
 * NetworkModule.provideOldApiService, which creates the interface's implementation.
 */
package com.meltefen.di;

import com.meltefen.api.ApiService;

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
public final class NetworkModule_ProvideOldApiServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideOldApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // Asks the provider on each call; whether the same Retrofit comes back depends on that
    // provider's scope.
    return provideOldApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideOldApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideOldApiServiceFactory(retrofitProvider);
  }

  public static ApiService provideOldApiService(Retrofit retrofit) {
    // A null from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOldApiService(retrofit));
  }
}
