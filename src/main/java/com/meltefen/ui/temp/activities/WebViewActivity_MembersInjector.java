/*
 * Supplies fcmManager and userSessionManager to a WebViewActivity that already exists. Each
 * injectMembers call takes one value from each stored provider, the FCM manager first, and writes
 * it into the activity's field through a static setter.
 */
package com.meltefen.ui.temp.activities;

import com.meltefen.manager.FcmManager;
import com.meltefen.manager.UserSessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<FcmManager> fcmManagerProvider;

  private final Provider<UserSessionManager> userSessionManagerProvider;

  public WebViewActivity_MembersInjector(Provider<FcmManager> fcmManagerProvider,
      Provider<UserSessionManager> userSessionManagerProvider) {
    this.fcmManagerProvider = fcmManagerProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
  }

  public static MembersInjector<WebViewActivity> create(Provider<FcmManager> fcmManagerProvider,
      Provider<UserSessionManager> userSessionManagerProvider) {
    return new WebViewActivity_MembersInjector(fcmManagerProvider, userSessionManagerProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // Values are neither checked nor cached here, so a null from a provider ends up in the field.
    injectFcmManager(instance, fcmManagerProvider.get());
    injectUserSessionManager(instance, userSessionManagerProvider.get());
  }

  // Static, so a caller with a ready value can bypass the providers. The activity field must be
  // reachable from this package.
  public static void injectFcmManager(WebViewActivity instance, FcmManager fcmManager) {
    instance.fcmManager = fcmManager;
  }

  public static void injectUserSessionManager(WebViewActivity instance,
      UserSessionManager userSessionManager) {
    instance.userSessionManager = userSessionManager;
  }
}
