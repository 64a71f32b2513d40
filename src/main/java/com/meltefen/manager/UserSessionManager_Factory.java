/*
 * Supplies UserSessionManager instances to Dagger, each built from the Context returned by the
 * single provider. get resolves that provider and delegates to newInstance.
 */
package com.meltefen.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSessionManager_Factory implements Factory<UserSessionManager> {
  private final Provider<Context> contextProvider;

  public UserSessionManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserSessionManager get() {
    // A new manager is created on each call, so sharing one instance has to come from the
    // binding's scope.
    return newInstance(contextProvider.get());
  }

  public static UserSessionManager_Factory create(Provider<Context> contextProvider) {
    return new UserSessionManager_Factory(contextProvider);
  }

  public static UserSessionManager newInstance(Context context) {
    return new UserSessionManager(context);
  }
}
