/*
 * Builds a SharedPreferencesHelper from a Context through
 * NetworkModule.INSTANCE.provideSharedPreferencesHelper. get obtains a Context from its provider
 * on every call and forwards it. The static method throws a NullPointerException if the module
 * returns null. The helper it yields is one of the three inputs taken by
 * NetworkModule_ProvideWebSocketManagerFactory.
 */
package com.meltefen.di;

import android.content.Context;

import com.meltefen.storage.SharedPreferencesHelper;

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
public final class NetworkModule_ProvideSharedPreferencesHelperFactory implements Factory<SharedPreferencesHelper> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideSharedPreferencesHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesHelper get() {
    return provideSharedPreferencesHelper(contextProvider.get());
  }

  public static NetworkModule_ProvideSharedPreferencesHelperFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideSharedPreferencesHelperFactory(contextProvider);
  }

  public static SharedPreferencesHelper provideSharedPreferencesHelper(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSharedPreferencesHelper(context));
  }
}
