/*
 * Exposes Android actions to JavaScript running in a WebView: each method marked
 * JavascriptInterface can be called from page script, while launchModernPhotoPicker is private.
 * Calls arrive on a WebView background thread, so any UI work is posted to the main looper. Login
 * state is written by handleLogin, read back by getUserData and blanked by clearUserData, all
 * through sharedPreferencesHelper. Permission requests go through the injected permissionLauncher.
 * Image picking, browser, messaging and screen launches are started from the injected context, so
 * several paths behave differently when that context is not an Activity.
 */
package com.meltefen.jsi

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.meltefen.manager.FcmManager
import com.meltefen.manager.UserSessionManager
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.features.livequiz.LiveQuizActivity
import com.meltefen.ui.features.match.MatchLiveActivity
import com.meltefen.ui.features.predict10.PreMatchPredictionActivity
import com.meltefen.ui.temp.activities.MatchLive
import com.meltefen.ui.temp.activities.PreMatchActivity
import com.meltefen.ui.temp.activities.SingleAdActivity
import com.meltefen.ui.temp.activities.TreasureBoxActivity
import com.meltefen.ui.web.WebViewActivity
import com.meltefen.utils.EventLogger
import com.meltefen.utils.SharedPref
import com.meltefen.utils.showLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Interface to facilitate communication between JavaScript and Android code
 */
class WebAppInterface @Inject constructor(
    private val context: Context,
    private val fcmManager: FcmManager,
    private val permissionLauncher: ActivityResultLauncher<Array<String>>,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val userSessionManager: UserSessionManager
) {

    @JavascriptInterface
    fun showToast(message: String) {
        // Bridge methods do not run on the main thread, so the Toast is posted to the main looper.
        // The other methods use this same method to show their error messages.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    @JavascriptInterface
    fun logData(data: String) {
        showLog("Received from WebView: $data", TAG)
    }

    /**
     * Opens a file picker to allow the user to select an image.
     * This method is called from JavaScript via the WebAppInterface.
     */
    @JavascriptInterface
    fun openFilePicker() {
        // Check permissions first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13+ (API 33+), we can use the Photo Picker which doesn't require special permissions
            launchModernPhotoPicker()
        } else {
            // For older Android versions, check if we have the necessary permission
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // We have permission, launch the photo picker
                launchModernPhotoPicker()
            } else {
                // Request permission
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    (context as? Activity)?.shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == true
                ) showToast("Storage permission is needed to select images")
                // The permission result goes to whoever registered permissionLauncher. The picker
                // is not relaunched from here once permission is granted, so JavaScript has to
                // call openFilePicker again.
                permissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
            }
        }
    }

    /**
     * Launches the system's photo picker using the modern Activity Result API.
     */
    private fun launchModernPhotoPicker() {
        // The picker result is delivered through the filePickerLauncher of WebViewActivity. With
        // any other context, only the toast below is shown.
        if (context is WebViewActivity) {
            // Create an intent for selecting a single image
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above, the system photo picker is used, limited to one image by
                // the EXTRA_PICK_IMAGES_MAX value of 1.
                Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                    type = "image/*"
                    putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 1)
                }
            } else {
                // Fallback for older devices
                val intent =
                    Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    type = "image/*"
                    // CATEGORY_OPENABLE restricts the document picker to items that can be opened
                    // as a stream. The grant flags added next ask for persistable read access to
                    // the chosen URI.
                    addCategory(Intent.CATEGORY_OPENABLE)
                }
                // Add flags for secure URI access on older Android versions
                intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                )
                intent
            }

            // Use the launcher from the activity context
            context.filePickerLauncher.launch(intent)
        } else {
            showToast("Unable to open photo picker")
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getUserData(): String {
        val userId = sharedPreferencesHelper.getUserId()
        val authToken = sharedPreferencesHelper.getAuthToken()
        // Android's JSONObject.put removes the key when the value is null, so a missing user id or
        // token is absent from the returned JSON rather than set to null.
        return JSONObject().apply {
            put("userId", userId)
            put("authToken", authToken)
        }.toString()
    }

    /**
     * Requests microphone permissions required for audio room functionality
     * This is called from a JavaScript interface method
     */
    @JavascriptInterface
    fun requestAudioRoomPermissions() {
        // This only starts the request. The granted or denied result goes to the
        // permissionLauncher callback and is not returned to JavaScript.
        permissionLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
    }

    /**
     * Simplified login that handles all login-related actions in a single method
     */
    @JavascriptInterface
    fun handleLogin(userId: String, authToken: String) {
        // Save user ID to SharedPref
        SharedPref.writeString(context, "user_id", userId)
        showLog("User logged in: $userId", TAG)

        // Save auth data using SharedPreferencesHelper
        sharedPreferencesHelper.storeUserId(userId)
        // getUserData reads the id and token back from this helper, so these two writes are what
        // make the login visible to page script.
        sharedPreferencesHelper.storeAuthToken(authToken)

        // Save to user session manager
        userSessionManager.saveUserId(userId)
        // Crashlytics is tagged with the same id before the session token is saved. Each store
        // receives identical values.
        FirebaseCrashlytics.getInstance().setUserId(userId)
        userSessionManager.saveAuthToken(authToken)

        EventLogger.sendLoginEvent(context, userId)

        // Save FCM token
        val fcmToken: String? = sharedPreferencesHelper.getFcmToken()
        // The FCM token is sent to the server only when one is already stored. With a null or
        // empty token, login finishes without any network call.
        if (!fcmToken.isNullOrEmpty()) {
            showLog("Saving FCM token", TAG)
            // The save runs on the IO dispatcher in a new scope, so handleLogin returns before it
            // finishes. Any Throwable is logged and does not reach JavaScript.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    fcmManager.saveFcmToken(fcmToken, userId)
                } catch (e: Throwable) {
                    showLog(e)
                    showLog("Error saving FCM token", TAG)
                }
            }
        }
    }

    @JavascriptInterface
    fun openWhatsApp(message: String, phoneNumber: String?) {
        try {
            val encodedMessage =  Uri.encode(message)
            // Only the message is URI-encoded. A null or empty phoneNumber produces a share link
            // without a phone parameter.
            val uri = if (phoneNumber.isNullOrEmpty()) {
                "https://api.whatsapp.com/send?text=$encodedMessage"
            } else {
                "https://api.whatsapp.com/send?phone=$phoneNumber&text=$encodedMessage"
            }
            val whatsappPackages = listOf("com.whatsapp", "com.whatsapp.w4b")
            // Create intent
            val intent = Intent(Intent.ACTION_VIEW, uri.toUri())
            val pm = this.context.packageManager
            // The packages are tried in list order, and a package counts as installed when it has
            // a launch intent, so the first package wins if both are present. If neither is found,
            // the thrown exception falls into the catch below and produces the toast.
            val whatsappPackage = whatsappPackages.firstOrNull { pm.getLaunchIntentForPackage(it) != null }
                ?: run {
                    throw Exception("No WhatsApp app found")
                }
            intent.setPackage(whatsappPackage)
            this.context.startActivity(intent)

        } catch (e: Exception) {
            showLog("Error opening WhatsApp: ${e.message}", TAG)
            showToast("WhatsApp not installed or invalid data.")
        }
    }

    /**
     * Opens the given URL in an external browser app.
     * @param url URL to open; "https://" is prepended when it is not a valid URL
     */
    @JavascriptInterface
    fun openBrowser(url: String?) {
        // Null, empty and whitespace-only input are rejected before any intent is built.
        if (url.isNullOrBlank()) {
            showToast("Invalid URL")
            return
        }

        val finalUrl =
            if (!URLUtil.isValidUrl(url)) {
                "https://$url"
            } else {
                url
            }

        try {
            val uri = finalUrl.toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets startActivity work when context is not an Activity. Any exception,
            // including a missing app that can handle the URL, ends in the toast.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.context.startActivity(intent)
        } catch (e: Exception) {
            showToast("Failed to open Browser")
        }
    }

    @JavascriptInterface
    fun launchActivity(activityName: String, extrasJson: String) {
        // Only these seven names map to a screen, and some names differ from the class they open.
        // For example, "Perfect10Activity" opens PreMatchPredictionActivity.
        val activityClass: Class<*>? = when (activityName) {
            "SingleAdActivity" -> SingleAdActivity::class.java
            "TreasureBoxActivity"-> TreasureBoxActivity::class.java
            "MatchLive"-> MatchLive::class.java
            "MatchLiveActivityV2"-> MatchLiveActivity::class.java
            "Perfect10Activity"-> PreMatchPredictionActivity::class.java
            "LiveQuizActivity"-> LiveQuizActivity::class.java
            "PreMatchActivity"-> PreMatchActivity::class.java
            else -> null
        }

        // An unknown activity name returns silently, without a log or toast.
        if (activityClass == null) return

        try {
            val json = JSONObject(extrasJson)
            val intent = Intent(context, activityClass)

            // Every top-level JSON key becomes a String extra, whatever its JSON type. For
            // example, {"id": 5} is passed as the extra id with the value "5".
            json.keys().forEach { key ->
                intent.putExtra(key, json.getString(key))
            }

            // Use startActivityForResult only for SingleAdActivity and MatchLiveActivityV2
            if ((activityName == "SingleAdActivity" || activityName == "MatchLiveActivityV2") && context is Activity) {
                // Both screens share SINGLE_AD_REQUEST_CODE, so the calling Activity's result
                // handler cannot tell them apart by request code.
                context.startActivityForResult(intent, SINGLE_AD_REQUEST_CODE)
            } else {
                context.startActivity(intent)
            }
        } catch (e: JSONException) {
            showLog("Invalid JSON: $extrasJson", TAG)
        }
    }

    @JavascriptInterface
    fun clearUserData() {
        // This overwrites the two helper values with empty strings. The copies that handleLogin
        // saved in SharedPref, userSessionManager and Crashlytics are not changed here.
        sharedPreferencesHelper.storeUserId("")
        sharedPreferencesHelper.storeAuthToken("")
    }

    companion object {
        private const val TAG = "WebAppInterface"
        /**
         * This value is public so the Activity that receives results can match the requests made
         * in launchActivity.
         */
        const val SINGLE_AD_REQUEST_CODE = 2808
    }
}
