/*
 * Builds a UserSessionManager from a Context through
 * NetworkModule.INSTANCE.provideUserSessionManager. get pulls the Context on each call, and the
 * static method rejects a null module result with a NullPointerException. UserSessionManager is
 * also the second input of NetworkModule_ProvideHeaderInterceptorFactory.
 */
package com.meltefen.di;

import android.content.Context;

import com.meltefen.manager.UserSessionManager;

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
public final class NetworkModule_ProvideUserSessionManagerFactory implements Factory<UserSessionManager> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideUserSessionManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserSessionManager get() {
    return provideUserSessionManager(contextProvider.get());
  }

  public static NetworkModule_ProvideUserSessionManagerFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideUserSessionManagerFactory(contextProvider);
  }

  public static UserSessionManager provideUserSessionManager(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUserSessionManager(context));
  }
}
