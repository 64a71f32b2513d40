/*
 * Fills six fields on a MainActivity from six Providers held since construction. injectMembers
 * calls get on each provider in a fixed order (mixpanel, fcmManager, liveContestManager,
 * sharedPreferencesHelper, userSessionManager, trackingManager) and hands each value to a matching
 * public static setter that only assigns the field. The static setters can also be called on their
 * own, one field at a time, with values already in hand.
 */
package com.meltefen.ui.main;

import com.meltefen.contest.LiveContestManager;
import com.meltefen.manager.FcmManager;
import com.meltefen.manager.TrackingManager;
import com.meltefen.manager.UserSessionManager;
import com.meltefen.storage.SharedPreferencesHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<FcmManager> fcmManagerProvider;

  private final Provider<LiveContestManager> liveContestManagerProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<UserSessionManager> userSessionManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  /**
   * Each of the six parameters has a distinct Provider type, so passing them in the wrong order
   * fails to compile rather than mixing up fields.
   */
  public MainActivity_MembersInjector(Provider<MixpanelAPI> mixpanelProvider,
      Provider<FcmManager> fcmManagerProvider,
      Provider<LiveContestManager> liveContestManagerProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.mixpanelProvider = mixpanelProvider;
    this.fcmManagerProvider = fcmManagerProvider;
    this.liveContestManagerProvider = liveContestManagerProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  /**
   * Static creation route equivalent to the constructor; it keeps no cache and returns a new
   * injector on every call.
   */
  public static MembersInjector<MainActivity> create(Provider<MixpanelAPI> mixpanelProvider,
      Provider<FcmManager> fcmManagerProvider,
      Provider<LiveContestManager> liveContestManagerProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new MainActivity_MembersInjector(mixpanelProvider, fcmManagerProvider, liveContestManagerProvider, sharedPreferencesHelperProvider, userSessionManagerProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Values are fetched one at a time just before each assignment, so if a later provider's get
    // throws, fields assigned earlier stay set and the remaining ones keep their previous values.
    injectMixpanel(instance, mixpanelProvider.get());
    injectFcmManager(instance, fcmManagerProvider.get());
    injectLiveContestManager(instance, liveContestManagerProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectUserSessionManager(instance, userSessionManagerProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * Each setter writes straight to the activity's field, so that field must be visible from this
   * package. No value is checked, so a null argument leaves the field null.
   */
  public static void injectMixpanel(MainActivity instance, MixpanelAPI mixpanel) {
    instance.mixpanel = mixpanel;
  }

  public static void injectFcmManager(MainActivity instance, FcmManager fcmManager) {
    instance.fcmManager = fcmManager;
  }

  public static void injectLiveContestManager(MainActivity instance,
      LiveContestManager liveContestManager) {
    instance.liveContestManager = liveContestManager;
  }

  public static void injectSharedPreferencesHelper(MainActivity instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectUserSessionManager(MainActivity instance,
      UserSessionManager userSessionManager) {
    instance.userSessionManager = userSessionManager;
  }

  public static void injectTrackingManager(MainActivity instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
