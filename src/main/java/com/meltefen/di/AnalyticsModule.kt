/*
 * Contributes FirebaseAnalyticsService and MixpanelAnalytics to one injectable
 * Set<AnalyticsService>, so a consumer that injects the set reaches both; adding a service means
 * adding another @Binds @IntoSet method here.
 */
package com.meltefen.di

import com.meltefen.analytics.AnalyticsService
import com.meltefen.analytics.FirebaseAnalyticsService
import com.meltefen.analytics.MixpanelAnalytics
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** The services AnalyticsManager sends each event to. */
@Module
@InstallIn(SingletonComponent::class)
interface AnalyticsModule {
    @Binds
    @IntoSet
    fun bindFirebaseAnalytics(service: FirebaseAnalyticsService): AnalyticsService

    @Binds
    @IntoSet
    fun bindMixpanelAnalytics(service: MixpanelAnalytics): AnalyticsService
}
