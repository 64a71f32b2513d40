/*
 * Creates MainViewModel entirely through its constructor, passing the FcmManager, TrackingManager
 * and SharedPreferencesHelper taken from three stored providers, with no field injection step
 * afterwards. Each get call asks the providers again and builds a new view model.
 */
package com.meltefen.ui.main;

import com.meltefen.manager.FcmManager;
import com.meltefen.manager.TrackingManager;
import com.meltefen.storage.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<FcmManager> fcmManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public MainViewModel_Factory(Provider<FcmManager> fcmManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.fcmManagerProvider = fcmManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  @Override
  public MainViewModel get() {
    // Arguments are evaluated left to right, so the fcmManager provider is queried first, matching
    // the parameter order of newInstance.
    return newInstance(fcmManagerProvider.get(), trackingManagerProvider.get(), sharedPreferencesHelperProvider.get());
  }

  public static MainViewModel_Factory create(Provider<FcmManager> fcmManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new MainViewModel_Factory(fcmManagerProvider, trackingManagerProvider, sharedPreferencesHelperProvider);
  }

  /**
   * Lets a caller build the view model from values already in hand without going through
   * providers.
   */
  public static MainViewModel newInstance(FcmManager fcmManager, TrackingManager trackingManager,
      SharedPreferencesHelper sharedPreferencesHelper) {
    return new MainViewModel(fcmManager, trackingManager, sharedPreferencesHelper);
  }
}
