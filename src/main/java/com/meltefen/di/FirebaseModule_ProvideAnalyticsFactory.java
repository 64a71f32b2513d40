/*
 * Supplies FirebaseAnalytics by delegating to FirebaseModule.INSTANCE. The factory has no
 * dependencies, so every caller of create gets the same factory object. Both get and the static
 * provideAnalytics go through Preconditions.checkNotNullFromProvides, so a null from the module
 * throws a NullPointerException here instead of reaching consumers.
 */
package com.meltefen.di;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class FirebaseModule_ProvideAnalyticsFactory implements Factory<FirebaseAnalytics> {
  @Override
  public FirebaseAnalytics get() {
    return provideAnalytics();
  }

  public static FirebaseModule_ProvideAnalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseAnalytics provideAnalytics() {
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideAnalytics());
  }

  // Holder-class idiom: the JVM creates INSTANCE on the first call to create, and class
  // initialization makes that creation thread-safe without explicit locking.
  private static final class InstanceHolder {
    private static final FirebaseModule_ProvideAnalyticsFactory INSTANCE = new FirebaseModule_ProvideAnalyticsFactory();
  }
}
