/*
 * Builds AnalyticsManager for Dagger from a set of AnalyticsService implementations, so every
 * service in that set reaches the manager through one constructor argument. get resolves the set
 * provider anew on each call and passes the set to newInstance.
 */
package com.meltefen.analytics;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class AnalyticsManager_Factory implements Factory<AnalyticsManager> {
  private final Provider<Set<AnalyticsService>> analyticsServicesProvider;

  public AnalyticsManager_Factory(Provider<Set<AnalyticsService>> analyticsServicesProvider) {
    this.analyticsServicesProvider = analyticsServicesProvider;
  }

  @Override
  public AnalyticsManager get() {
    return newInstance(analyticsServicesProvider.get());
  }

  public static AnalyticsManager_Factory create(
      Provider<Set<AnalyticsService>> analyticsServicesProvider) {
    return new AnalyticsManager_Factory(analyticsServicesProvider);
  }

  /**
   * Lets a caller that already holds the set skip the provider.
   */
  public static AnalyticsManager newInstance(Set<AnalyticsService> analyticsServices) {
    return new AnalyticsManager(analyticsServices);
  }
}
