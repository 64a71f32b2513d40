/*
 * Builds the app's network graph as singletons: the saved session feeds the header interceptor,
 * which, with the connectivity and logging interceptors, forms the shared OkHttpClient behind
 * Retrofit and both API interfaces. Callers choose between the REST and WebSocket clients, and
 * between the two services, by their @Named qualifiers.
 */
package com.meltefen.di

import android.content.Context
import com.meltefen.BuildConfig
import com.meltefen.api.ApiService
import com.meltefen.api.NewApiService
import com.meltefen.manager.UserSessionManager
import com.meltefen.network.NetworkConnectionInterceptor
import com.meltefen.network.WebSocketManager
import com.meltefen.storage.SharedPreferencesHelper
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The REST client (BuildConfig.BASE_URL, the session's headers, the connectivity check) and the
 * WebSocket client, which has no read timeout because the socket stays open.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideUserSessionManager(@ApplicationContext context: Context): UserSessionManager =
        UserSessionManager(context)

    @Provides
    @Singleton
    fun provideSharedPreferencesHelper(@ApplicationContext context: Context): SharedPreferencesHelper =
        SharedPreferencesHelper(context)

    /**
     * Level NONE makes this interceptor log nothing; both clients share it.
     */
    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }

    /** Who is calling: x-user-id and Authorization: Bearer, from the saved session. */
    @Provides
    @Singleton
    fun provideHeaderInterceptor(
        @ApplicationContext context: Context,
        userSessionManager: UserSessionManager
    ): Interceptor = Interceptor { chain ->
        val request = chain.request().newBuilder()
        // Runs on each request, so an id or token saved after sign-in applies to the next call
        // without rebuilding the client; a null or empty id adds no header.
        userSessionManager.getUserId()?.takeIf { it.isNotEmpty() }?.let { request.header("x-user-id", it) }
        userSessionManager.getAuthToken()?.takeIf { it.isNotEmpty() }?.let {
            // A token is sent only when the call has no Authorization header of its own, so a
            // per-call header wins; a token "abc" becomes "Bearer abc".
            if (chain.request().header("Authorization") == null) request.header("Authorization", "Bearer $it")
        }
        chain.proceed(request.build())
    }

    @Provides
    @Singleton
    fun provideNetworkConnectionInterceptor(@ApplicationContext context: Context): NetworkConnectionInterceptor =
        NetworkConnectionInterceptor(context)

    /**
     * Application interceptors run in the order added: the connectivity check, then the session
     * headers, then logging, which therefore sees the headers already set.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        headerInterceptor: Interceptor,
        networkConnectionInterceptor: NetworkConnectionInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(networkConnectionInterceptor)
        .addInterceptor(headerInterceptor)
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * A read timeout of 0 means none, and a ping every 20 seconds keeps the idle socket alive;
     * this client skips the header and connectivity interceptors.
     */
    @Provides
    @Singleton
    @Named("WebSocket")
    fun provideWebSocketOkHttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .pingInterval(20, TimeUnit.SECONDS)
            .build()

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so BASE_URL must keep its
     * trailing slash.
     */
    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    @Singleton
    @Named("NewApi")
    fun provideNewApiService(retrofit: Retrofit): NewApiService = retrofit.create(NewApiService::class.java)

    @Provides
    @Singleton
    @Named("OldApi")
    fun provideOldApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    /**
     * Without a scope, each injection gets a new WebSocketManager, though its client, preferences
     * helper and MixpanelAPI are shared singletons.
     */
    @Provides
    fun provideWebSocketManager(
        @Named("WebSocket") client: OkHttpClient,
        sharedPreferencesHelper: SharedPreferencesHelper,
        mixpanelAPI: MixpanelAPI
    ): WebSocketManager = WebSocketManager(client, sharedPreferencesHelper, mixpanelAPI)
}
