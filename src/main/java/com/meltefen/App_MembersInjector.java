/*
 * Fills App's MixpanelAPI field: each injectMembers call takes one instance from the provider and
 * assigns it directly.
 */
package com.meltefen;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  public App_MembersInjector(Provider<MixpanelAPI> mixpanelProvider) {
    this.mixpanelProvider = mixpanelProvider;
  }

  public static MembersInjector<App> create(Provider<MixpanelAPI> mixpanelProvider) {
    return new App_MembersInjector(mixpanelProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectMixpanel(instance, mixpanelProvider.get());
  }

  /**
   * Static, so callers can assign without an injector instance. It writes the field directly, so
   * App.mixpanel must be visible from this package.
   */
  public static void injectMixpanel(App instance, MixpanelAPI mixpanel) {
    instance.mixpanel = mixpanel;
  }
}
