/*
 * Fills the fcmManager field of an existing FcmService, taking the value from a provider on each
 * injectMembers call. The static injectFcmManager does the bare field assignment, so other code
 * can set the field with a value it already holds.
 */
package com.meltefen.services;

import com.meltefen.manager.FcmManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FcmService_MembersInjector implements MembersInjector<FcmService> {
  private final Provider<FcmManager> fcmManagerProvider;

  public FcmService_MembersInjector(Provider<FcmManager> fcmManagerProvider) {
    this.fcmManagerProvider = fcmManagerProvider;
  }

  public static MembersInjector<FcmService> create(Provider<FcmManager> fcmManagerProvider) {
    return new FcmService_MembersInjector(fcmManagerProvider);
  }

  @Override
  public void injectMembers(FcmService instance) {
    injectFcmManager(instance, fcmManagerProvider.get());
  }

  public static void injectFcmManager(FcmService instance, FcmManager fcmManager) {
    // This is a direct field write, so fcmManager must not be private.
    instance.fcmManager = fcmManager;
  }
}
