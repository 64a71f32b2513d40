/*
 * Provides one MixpanelAPI for the app's lifetime and builds TrackingManager around that same
 * instance and the application context.
 */
package com.meltefen.di

import android.content.Context
import com.meltefen.manager.TrackingManager
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object MixpanelModule {
    /** The Mixpanel project token: a placeholder project's. */
    private const val MIXPANEL_TOKEN = "meltefen-placeholder-token"

    /**
     * The last argument, false, leaves tracking opted in by default.
     */
    @Provides
    @Singleton
    fun provideMixpanel(@ApplicationContext context: Context): MixpanelAPI =
        MixpanelAPI.getInstance(context, MIXPANEL_TOKEN, false)

    /**
     * The explicit provider hands TrackingManager the qualified application context.
     */
    @Provides
    @Singleton
    fun provideTrackingManager(mixpanelAPI: MixpanelAPI, @ApplicationContext context: Context): TrackingManager =
        TrackingManager(mixpanelAPI, context)
}
