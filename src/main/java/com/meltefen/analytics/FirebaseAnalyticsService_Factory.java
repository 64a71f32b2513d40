/*
 * Creates FirebaseAnalyticsService for Dagger by wrapping the FirebaseAnalytics instance from its
 * single provider. create or the constructor stores the provider, and each get call resolves it
 * and passes the result to newInstance, which calls the service constructor.
 */
package com.meltefen.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseAnalyticsService_Factory implements Factory<FirebaseAnalyticsService> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public FirebaseAnalyticsService_Factory(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public FirebaseAnalyticsService get() {
    // newInstance uses new, so each call returns a separate service object even if the provider
    // hands back the same FirebaseAnalytics.
    return newInstance(firebaseAnalyticsProvider.get());
  }

  public static FirebaseAnalyticsService_Factory create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new FirebaseAnalyticsService_Factory(firebaseAnalyticsProvider);
  }

  public static FirebaseAnalyticsService newInstance(FirebaseAnalytics firebaseAnalytics) {
    return new FirebaseAnalyticsService(firebaseAnalytics);
  }
}
