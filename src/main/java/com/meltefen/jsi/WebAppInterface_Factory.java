/*
 * Builds WebAppInterface objects for Dagger. It pulls a Context, an FcmManager, a permission
 * launcher typed for String array input, a SharedPreferencesHelper and a UserSessionManager from
 * five providers and passes them to the constructor. Dagger obtains this factory through create
 * and calls get whenever it needs an instance. newInstance does the same construction from values
 * the caller already holds, with no providers involved. Each get asks every provider again, so
 * whether the dependencies are shared or fresh depends on how those bindings are scoped, not on
 * this class.
 */
package com.meltefen.jsi;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import com.meltefen.manager.FcmManager;
import com.meltefen.manager.UserSessionManager;
import com.meltefen.storage.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebAppInterface_Factory implements Factory<WebAppInterface> {
  private final Provider<Context> contextProvider;

  private final Provider<FcmManager> fcmManagerProvider;

  private final Provider<ActivityResultLauncher<String[]>> permissionLauncherProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<UserSessionManager> userSessionManagerProvider;

  public WebAppInterface_Factory(Provider<Context> contextProvider,
      Provider<FcmManager> fcmManagerProvider,
      Provider<ActivityResultLauncher<String[]>> permissionLauncherProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<UserSessionManager> userSessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.fcmManagerProvider = fcmManagerProvider;
    this.permissionLauncherProvider = permissionLauncherProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
  }

  @Override
  public WebAppInterface get() {
    // The providers are queried in the constructor's parameter order: context, FCM manager,
    // launcher, preferences, session. No instance is cached, so every call returns a new
    // WebAppInterface.
    return newInstance(contextProvider.get(), fcmManagerProvider.get(), permissionLauncherProvider.get(), sharedPreferencesHelperProvider.get(), userSessionManagerProvider.get());
  }

  public static WebAppInterface_Factory create(Provider<Context> contextProvider,
      Provider<FcmManager> fcmManagerProvider,
      Provider<ActivityResultLauncher<String[]>> permissionLauncherProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<UserSessionManager> userSessionManagerProvider) {
    // create only wraps the providers; none of them is resolved until get runs.
    return new WebAppInterface_Factory(contextProvider, fcmManagerProvider, permissionLauncherProvider, sharedPreferencesHelperProvider, userSessionManagerProvider);
  }

  public static WebAppInterface newInstance(Context context, FcmManager fcmManager,
      ActivityResultLauncher<String[]> permissionLauncher,
      SharedPreferencesHelper sharedPreferencesHelper, UserSessionManager userSessionManager) {
    return new WebAppInterface(context, fcmManager, permissionLauncher, sharedPreferencesHelper, userSessionManager);
  }
}
