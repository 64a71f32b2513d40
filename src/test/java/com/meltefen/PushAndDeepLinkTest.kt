/*
 * Tests three ways into the app other than the launcher. A push broadcast with a url extra opens
 * that URL in a view intent. A refreshed FCM token is sent to the backend for the signed-in user.
 * A deep link is passed on by RoutingActivity to LaunchTwaActivity with the same action and data,
 * after which RoutingActivity finishes.
 */
package com.meltefen

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.meltefen.deeplink.RoutingActivity
import com.meltefen.services.FcmService
import com.meltefen.ui.temp.activities.LaunchTwaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushAndDeepLinkTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        app.startOnline(returningUser = true)
    }

    @Test
    fun pushUrlBroadcastOpensTheUrl() {
        // The app is launched first, so it is running when the broadcast arrives.
        launchFromLauncher()
        val url = "https://app.host.example/match-live?matchId=690200"

        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(Intent("com.meltefen.PUSH_NOTIFICATION_ACTION").setPackage(app.packageName).putExtra("url", url))
        idleFor(100)

        // The view intent is read from the application's shadow, so it was started through the
        // application context rather than an activity.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(url, opened.dataString)
    }

    @Test
    fun newFcmTokenIsSavedAtTheBackendForTheSignedInUser() {
        val userId = app.signIn()
        val service = Robolectric.buildService(FcmService::class.java).create().get()

        service.onNewToken("fcm-refreshed")

        // The token is uploaded in the background, so the backend's state is polled.
        waitUntil { synchronized(TestBackend.game) { TestBackend.game.users[userId]?.fcmToken == "fcm-refreshed" } }
    }

    @Test
    fun deepLinkIsHandedOnToTheRouter() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("aslip://matchLive?matchId=690200&contestId=c-live-1&roomId=r-free"))
        val routing = Robolectric.buildActivity(RoutingActivity::class.java, link).setup().get()

        val next = shadowOf(routing).nextStartedActivity
        assertEquals(LaunchTwaActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.ACTION_VIEW, next.action)
        // The link's URI, query included, reaches the router unchanged.
        assertEquals(link.data, next.data)
        assertTrue(routing.isFinishing)
    }

    private fun waitUntil(check: () -> Boolean) {
        // Up to 50 checks about 100 ms apart, then a final assertion so a timeout fails.
        repeat(50) { if (check()) return; idleFor(100) }
        assertTrue(check())
    }
}
