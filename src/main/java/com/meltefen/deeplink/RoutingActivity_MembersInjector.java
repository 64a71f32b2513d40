/*
 * Fills the mixpanel field of a RoutingActivity that already exists, instead of constructing the
 * activity. create wraps a Provider, and each injectMembers call takes one MixpanelAPI from it and
 * passes it to the static injectMixpanel. Callers that already hold a MixpanelAPI can call
 * injectMixpanel directly.
 */
package com.meltefen.deeplink;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class RoutingActivity_MembersInjector implements MembersInjector<RoutingActivity> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  public RoutingActivity_MembersInjector(Provider<MixpanelAPI> mixpanelProvider) {
    this.mixpanelProvider = mixpanelProvider;
  }

  public static MembersInjector<RoutingActivity> create(Provider<MixpanelAPI> mixpanelProvider) {
    return new RoutingActivity_MembersInjector(mixpanelProvider);
  }

  @Override
  public void injectMembers(RoutingActivity instance) {
    injectMixpanel(instance, mixpanelProvider.get());
  }

  public static void injectMixpanel(RoutingActivity instance, MixpanelAPI mixpanel) {
    // Assigns the field directly, so mixpanel must be visible from this package; a null argument
    // is stored unchecked.
    instance.mixpanel = mixpanel;
  }
}
