/*
 * Asks the user for the notification-posting permission and finishes with a result the caller can
 * read. onCreate records that the request stage was reached, and the submit button either finishes
 * at once with RESULT_OK when the permission is already held, or launches the system prompt. The
 * launcher callback stores the outcome, then finishes, unless a denial led to the settings dialog,
 * which then owns finishing.
 */
package com.meltefen.ui.permissions

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.meltefen.databinding.ActivityPermissionsBinding
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.ui.base.BaseActivity
import com.meltefen.utils.NotificationPermissionHelper
import com.meltefen.utils.showLog

class PermissionsActivity : BaseActivity() {

    private lateinit var binding: ActivityPermissionsBinding
    private lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLog("inside PermissionsActivity: onCreate")

        binding = ActivityPermissionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize SharedPreferencesHelper
        sharedPreferencesHelper = SharedPreferencesHelper(this)

        // This runs on every creation, before any tap, so the flag is set even if the user leaves
        // without pressing submit.
        sharedPreferencesHelper.storeNotificationPermissionRequested()

        // Setup click listener
        binding.submitButton.setOnClickListener {
            // Request permission if not granted
            requestNotificationPermission()
        }
    }

    // Permission launcher
    private val pushNotificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        var settingsDialogShown = false
        val permissionGranted = when {
            isGranted -> {
                showLog("Notification permission granted")
                setResult(RESULT_OK)
                true
            }

            else -> {
                showLog("Notification permission denied")
                // Only a denial for which the helper reports no rationale opens the settings
                // dialog; a denial with a rationale goes straight to finishing.
                if (!NotificationPermissionHelper.shouldShowRationale(this@PermissionsActivity)) {
                    showSettingsDialog()
                    settingsDialogShown = true
                }
                false
            }
        }

        // Update shared preferences and finish activity
        sharedPreferencesHelper.storeNotificationPermissionGranted(permissionGranted)
        // Finishes on both outcomes; only a grant sets RESULT_OK, so a denial returns the default
        // RESULT_CANCELED. When the settings dialog is shown, its buttons finish instead.
        if (!settingsDialogShown) finish()
    }

    private fun requestNotificationPermission() {
        // Checking first skips the system prompt for users who already granted it; the stored
        // grant flag is not updated on this path.
        if (NotificationPermissionHelper.isPermissionGranted(this@PermissionsActivity)) {
            // Already granted
            Log.d("PermissionsActivity", "Permission already granted")
            setResult(RESULT_OK)
            finish()
        } else {
            Log.d("PermissionsActivity", "Requesting notification permission")
            pushNotificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }


    // Helper: Permanent denial dialog
    private fun showSettingsDialog() {
        // Both buttons and cancelling the dialog finish the activity, since the launcher callback
        // skipped finish; none of them sets a result, so the caller sees RESULT_CANCELED even
        // after opening settings.
        AlertDialog.Builder(this)
            .setTitle("Notification Permission Required")
            .setMessage("To receive notifications, please enable the permission in settings.")
            .setPositiveButton("Open Settings") { _, _ ->
                NotificationPermissionHelper.openAppSettings(this@PermissionsActivity)
                finish()
            }
            .setNegativeButton("Cancel") { _, _ -> finish() }
            .setOnCancelListener { finish() }
            .show()
    }

}
