/*
 * Creates the Interceptor that NetworkModule.INSTANCE.provideHeaderInterceptor builds from a
 * Context and a UserSessionManager. Each get fetches both dependencies from their providers at
 * call time, so the interceptor receives whatever session manager the provider returns at that
 * moment. The static provideHeaderInterceptor throws a NullPointerException through Preconditions
 * if the module returns null.
 */
package com.meltefen.di;

import android.content.Context;

import com.meltefen.manager.UserSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class NetworkModule_ProvideHeaderInterceptorFactory implements Factory<Interceptor> {
  private final Provider<Context> contextProvider;

  // The result has the plain okhttp3.Interceptor type, the same type the OkHttpClient factory
  // takes as its headerInterceptor input.
  private final Provider<UserSessionManager> userSessionManagerProvider;

  public NetworkModule_ProvideHeaderInterceptorFactory(Provider<Context> contextProvider,
      Provider<UserSessionManager> userSessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
  }

  @Override
  public Interceptor get() {
    return provideHeaderInterceptor(contextProvider.get(), userSessionManagerProvider.get());
  }

  public static NetworkModule_ProvideHeaderInterceptorFactory create(Provider<Context> contextProvider,
      Provider<UserSessionManager> userSessionManagerProvider) {
    return new NetworkModule_ProvideHeaderInterceptorFactory(contextProvider, userSessionManagerProvider);
  }

  public static Interceptor provideHeaderInterceptor(Context context,
      UserSessionManager userSessionManager) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHeaderInterceptor(context, userSessionManager));
  }
}
