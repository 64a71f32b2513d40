/*
 * Tests the notification permission screen reached from the launcher. With notifications off, a
 * returning user's launch starts PermissionsActivity for result. After the user answers the system
 * prompt, the screen finishes with a result, and the launcher then opens the web shell. One test
 * grants the permission and sees RESULT_OK. The other denies it, so a settings dialog stays up
 * until its positive button opens the app's settings and finishes with RESULT_CANCELED. The
 * contest_data preferences record that the permission was requested and whether it was granted.
 */
package com.meltefen

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.meltefen.ui.main.MainActivity
import com.meltefen.ui.permissions.PermissionsActivity
import com.meltefen.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PermissionsScreenTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read fetches the preferences again and sees what the app has written
     * since.
     */
    private val prefs get() = app.getSharedPreferences("contest_data", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        app.startOnline(returningUser = true)
        // With notifications off, the launcher starts the permission screen, as openFromLauncher
        // asserts.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
    }

    /** The launcher opens the screen for result; returns the launcher and the screen. */
    private fun openFromLauncher(): Pair<MainActivity, PermissionsActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // The launcher starts the screen for result, so it is read from the for-result queue.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(PermissionsActivity::class.java.name, started.intent.component!!.className)
        // Building the screen from the started intent keeps the extras the launcher sent.
        return main to Robolectric.buildActivity(PermissionsActivity::class.java, started.intent).setup().get()
    }

    /** The user answers the system prompt that the button raised. */
    private fun answerPrompt(screen: PermissionsActivity, grant: Boolean) {
        // The button raises the system request; Robolectric only records it, so the test answers
        // it by calling onRequestPermissionsResult itself.
        screen.findViewById<View>(R.id.submitButton)!!.performClick()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // On a grant, the shadow grant keeps any permission check by the screen in line with the
        // answer passed below.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    /** The screen's result goes back to the launcher, which then opens the web shell. */
    private fun assertLauncherOpensTheWebShell(main: MainActivity, screen: PermissionsActivity) {
        // Hands the screen's result code back as the launcher's activity result; in both tests the
        // launcher then starts the web shell whatever the code.
        shadowOf(main).receiveResult(Intent(main, PermissionsActivity::class.java), shadowOf(screen).resultCode, null)
        assertEquals(WebViewActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun grantedPermissionReturnsOkAndTheAppContinues() {
        val (main, screen) = openFromLauncher()
        // The flag is already set once the launcher has started the screen, before any answer.
        assertTrue(prefs.getBoolean("requested_notification_permission", false))

        answerPrompt(screen, grant = true)

        // A grant finishes the screen straight away.
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(prefs.getBoolean("granted_notification_permission", false))
        assertLauncherOpensTheWebShell(main, screen)
    }

    @Test
    fun permanentDenialOffersSettingsAndTheAppStillContinues() {
        val (main, screen) = openFromLauncher()

        answerPrompt(screen, grant = false)

        // the settings dialog stays up over the screen until one of its buttons is tapped
        assertFalse(screen.isFinishing)
        // Defaulting to true means this passes only if false was actually stored.
        assertFalse(prefs.getBoolean("granted_notification_permission", true))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs what the click posted, so the settings intent and the finish happen before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        assertTrue(screen.isFinishing)
        // The denial ends as RESULT_CANCELED, and the launcher still goes on to the shell.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertLauncherOpensTheWebShell(main, screen)
    }
}
