/*
 * Tests the web shell's AndroidBridge methods that reach the device: image picking, the microphone
 * permission, opening WhatsApp or a browser, and toasts. Each test calls a bridge method through
 * reflection, as the page would. It then plays the system's part through Robolectric shadows
 * (activity results, permission answers, installed packages). Finally it checks either the
 * JavaScript the shell evaluated in its WebView or the latest toast. setUp launches as a returning
 * user, so the launcher hands on straight to the shell.
 */
package com.meltefen

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.meltefen.ui.web.WebViewActivity
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BridgeDeviceTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var shell: WebViewActivity
    /**
     * Typed as Any because callBridge looks methods up by name through reflection.
     */
    private lateinit var bridge: Any

    @Before
    fun setUp() {
        app.startOnline(returningUser = true)
        shell = launchFromLauncher() as WebViewActivity
        bridge = shell.androidBridge()
    }

    private fun lastScript(): String? {
        // Idling first runs anything the shell posted to the main looper, so its script has
        // reached the WebView before it is read.
        idleFor(100)
        // Only the most recent script is kept, so each check reads it right after the step that
        // should produce it.
        return shadowOf(shell.findViewById<WebView>(R.id.myWebView)).lastEvaluatedJavascript
    }

    private fun lastToast(): String? {
        idleFor(100)
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun pickedImageReachesThePageAsADataUrl() {
        callBridge(bridge, "openFilePicker", emptyList())
        val picker = shadowOf(shell).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.action)
        // The picker is limited to one image.
        assertEquals(1, picker.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0))

        // A cancelled pick with no data is still reported to the page, as an error call.
        shadowOf(shell).receiveResult(picker, Activity.RESULT_CANCELED, null)
        assertEquals("javascript:handleImageSelectionError('Selection canceled')", lastScript())

        val image = Uri.parse("content://com.example.gallery/images/7")
        // Three bytes are registered as the content behind the URI, so the shell can read the
        // image through the content resolver.
        shadowOf(shell.contentResolver).registerInputStream(image, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        callBridge(bridge, "openFilePicker", emptyList())
        // The picked URI comes back as the result's data; the shell is expected to base64-encode
        // its bytes into a JPEG data URL.
        shadowOf(shell).receiveResult(shadowOf(shell).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(image))

        // JSON quoting writes "/" as "\/", which JavaScript reads as "/".
        assertEquals("javascript:handleImageSelection(\"data:image\\/jpeg;base64,AQID\")", lastScript())
    }

    @Test
    fun microphoneAnswerReachesThePage() {
        callBridge(bridge, "requestAudioRoomPermissions", emptyList())
        val request = shadowOf(shell).lastRequestedPermission
        // Only the microphone permission is requested.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())

        // The shadow grant keeps any later permission check by the shell in line with the GRANTED
        // answer passed below.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shell.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        assertEquals("javascript:handlePermissionResult(true);", lastScript())
    }

    @Test
    fun whatsAppOpensTheInstalledAppOrSaysItIsMissing() {
        callBridge(bridge, "openWhatsApp", listOf("Join me", "919900000000"))
        // No WhatsApp package is installed yet, so the bridge answers with this toast.
        assertEquals("WhatsApp not installed or invalid data.", lastToast())

        // Only the business package is installed, so the opened intent must target that package.
        installLaunchable("com.whatsapp.w4b")
        callBridge(bridge, "openWhatsApp", listOf("Join me & win", "919900000000"))

        val opened = shadowOf(shell).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("com.whatsapp.w4b", opened.`package`)
        // The text is URL-encoded, with a space as %20 and "&" as %26, so the ampersand cannot
        // split the query.
        assertEquals("https://api.whatsapp.com/send?phone=919900000000&text=Join%20me%20%26%20win", opened.dataString)
    }

    @Test
    fun browserOpensTheUrlAddingTheSchemeOrSaysWhyNot() {
        // A blank URL is rejected with a toast before any intent is started.
        callBridge(bridge, "openBrowser", listOf(" "))
        assertEquals("Invalid URL", lastToast())

        callBridge(bridge, "openBrowser", listOf("example.com/news"))
        val opened = shadowOf(shell).nextStartedActivity
        assertEquals("https://example.com/news", opened.dataString)
        // Masking with NEW_TASK checks that flag alone, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK)

        // No browser on the device.
        shadowOf(app).checkActivities(true)
        callBridge(bridge, "openBrowser", listOf("https://example.com/news"))
        assertEquals("Failed to open Browser", lastToast())
    }

    @Test
    fun pageMessagesAreShownAsToasts() {
        // logData shows no toast, so the latest toast must be the one from showToast.
        callBridge(bridge, "logData", listOf("page ready"))
        callBridge(bridge, "showToast", listOf("Answer saved"))

        assertEquals("Answer saved", lastToast())
    }

    /**
     * Makes the package look installed with an activity that answers MAIN/LAUNCHER, so a lookup of
     * the package's launcher entry finds it.
     */
    private fun installLaunchable(packageName: String) {
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply { this.packageName = packageName })
        val main = ComponentName(packageName, "$packageName.Main")
        packages.addActivityIfNotPresent(main)
        packages.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }
}
