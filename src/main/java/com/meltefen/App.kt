/*
 * Sets up the dependency-injected application object, exposes it through a static reference, and
 * starts the ad SDKs on a background coroutine so startup does not wait on them. Failures there
 * are only logged.
 */
package com.meltefen

import com.meltefen.utils.showLog
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltAndroidApp(android.app.Application::class)
class App : Hilt_App() {
    @Inject
    lateinit var mixpanel: MixpanelAPI

    companion object {
        /**
         * Assigned in onCreate, so reading it before the application has been created throws
         * because it is lateinit.
         */
        lateinit var instance: App
            private set
    }

    override fun onCreate() {
        super.onCreate()
        initializeLibraries()
        instance = this
        showLog("Application has started")
    }


    private fun initializeLibraries() {

        // The launched job runs independently of onCreate, which returns right away.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                AudienceNetworkAds.initialize(this@App)
                MobileAds.initialize(this@App)

                showLog("Libraries initialized successfully")
            } catch (e: Exception) {
                showLog(e)
                showLog("Error initializing libraries")
            }
        }
    }

}
