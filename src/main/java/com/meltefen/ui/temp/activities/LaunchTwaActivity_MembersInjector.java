/*
 * Fills LaunchTwaActivity's fcmManager field. injectMembers asks the provider for one FcmManager
 * per call and hands it to the static injectFcmManager, which can also be called directly with an
 * instance the caller already holds.
 */
package com.meltefen.ui.temp.activities;

import com.meltefen.manager.FcmManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchTwaActivity_MembersInjector implements MembersInjector<LaunchTwaActivity> {
  private final Provider<FcmManager> fcmManagerProvider;

  public LaunchTwaActivity_MembersInjector(Provider<FcmManager> fcmManagerProvider) {
    this.fcmManagerProvider = fcmManagerProvider;
  }

  public static MembersInjector<LaunchTwaActivity> create(
      Provider<FcmManager> fcmManagerProvider) {
    return new LaunchTwaActivity_MembersInjector(fcmManagerProvider);
  }

  @Override
  public void injectMembers(LaunchTwaActivity instance) {
    injectFcmManager(instance, fcmManagerProvider.get());
  }

  public static void injectFcmManager(LaunchTwaActivity instance, FcmManager fcmManager) {
    // Assigns the field directly, so it must not be private.
    instance.fcmManager = fcmManager;
  }
}
