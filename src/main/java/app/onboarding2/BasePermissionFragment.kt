/*
 * Base for onboarding screens that each check and request one runtime permission.
 * handlePermissionState is the single entry point: it runs once on first start, from clicks with
 * triggeredByCallback false, and from the launcher callback with true. A missing permission goes
 * through checkPermission to handlePermissionResult, which picks the system prompt, a retry
 * rationale dialog or an app settings dialog. A granted one runs onPermissionGranted, then leaves
 * unless a subclass says otherwise.
 */
package app.onboarding2

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.base.NavigationHelper
import com.garvatec.uk.R
import logging.Logger
import app.onboarding3.SavedStateViewModel

/**
 * The two message ids become the titles of the rationale and settings dialogs; permissionName is
 * the one permission this screen checks and requests.
 */
abstract class BasePermissionFragment(
    layoutId: Int,
    private val rationaleMessageResId: Int,
    private val deniedMessageResId: Int,
    val permissionName: String
) : BaseContextFragment(layoutId) {

    /**
     * Null until registerPermissionRequestResponse runs; while null, launchPermissionRequest does
     * nothing.
     */
    protected var permissionLauncher: ActivityResultLauncher<String>? = null

    private val viewModel: SavedStateViewModel by viewModels()

    final override val neverShowAccessibilityDisabledWarning: Boolean
        get() = true

    final override val retainUi: Boolean
        get() = false

    final override fun onStart() {
        super.onStart()
        // getAndSet reads and clears the flag in one step, so the automatic check runs only on a
        // start where the flag is still true, and later starts skip it.
        if (viewModel.initialized.getAndSet(false)) {
            handlePermissionState(triggeredByCallback = false)
        }
    }

    /**
     * AndroidX only accepts registerForActivityResult before the fragment moves past its created
     * state. The callback ignores the granted boolean and re-reads the real state with true, so a
     * refusal leads to a dialog instead of another prompt.
     */
    protected open fun registerPermissionRequestResponse() {
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
                handlePermissionState(triggeredByCallback = true)
            }
    }

    /**
     * Returning false keeps the user on the screen after onPermissionGranted has run.
     */
    protected open fun shouldContinueAfterGrant(): Boolean = true

    protected abstract fun onPermissionGranted()

    protected open fun leaveFragment() {
        NavigationHelper.leave(this)
    }

    fun getPermissionLabel(permission: String): String {
        return when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION -> resources.getString(R.string.location_access)
            Manifest.permission.READ_PHONE_STATE -> resources.getString(R.string.phone_access)
            Manifest.permission.ACTIVITY_RECOGNITION -> resources.getString(R.string.activity_access)
            Manifest.permission.RECORD_AUDIO -> resources.getString(R.string.microphone_access)
            else -> permission
        }
    }

    open fun launchPermissionRequest() {
        permissionLauncher?.launch(permissionName)
    }

    /**
     * Returns true only when granted; on false a dialog or prompt has already been started, so
     * callers just stop.
     */
    protected open fun checkPermission(permission: String, triggeredByCallback: Boolean): Boolean {
        val hasPermission = permissionChecker.hasPermission(permission)

        return if (!hasPermission) {
            val shouldShowRationale = shouldShowRequestPermissionRationale(permission)
            Logger.log(
                message = "permissionName= $permission not granted, shouldShowRationale=$shouldShowRationale, triggeredByCallback=$triggeredByCallback"
            )
            handlePermissionResult(
                triggeredByCallback,
                shouldShowRationale,
                permission
            )
            return false
        } else {
            Logger.log("permissionName= $permission granted")
            true
        }
    }

    private fun showRationaleDialog() {
        showCancellableDialog(
            context = requireContext(),
            message = resources.getString(
                R.string.permission_access_needed,
                getPermissionLabel(permissionName)
            ),
            title = resources.getString(rationaleMessageResId),
            action = R.string.try_again,
            consumer = {
                launchPermissionRequest()
            }
        )
    }

    /**
     * onPermissionGranted runs before shouldContinueAfterGrant is asked, so it fires even when the
     * screen stays.
     */
    fun handlePermissionState(triggeredByCallback: Boolean) {
        if (!checkPermission(permissionName, triggeredByCallback)) return
        onPermissionGranted()
        if (!shouldContinueAfterGrant()) return
        leaveFragment()
    }

    private fun handlePermissionResult(
        triggeredByCallback: Boolean,
        shouldShowRationale: Boolean,
        permission: String
    ) {
        // The system offers a rationale only after a refusal, so rationale true inside the
        // callback marks a fresh denial; the stored flag is what routes a later denial to
        // settings.
        if (shouldShowRationale && triggeredByCallback) {
            Logger.logWithTag(
                message = "Permission request rejected once before, show explanation",
                tag = "Mobrofit"
            )
            // Remember the first rejection so a second one leads to the app settings dialog
            if (permission == Manifest.permission.ACTIVITY_RECOGNITION) {
                prefs.sharedPreferences.edit().putBoolean(ACTIVITY_PERMISSION_DENIED_KEY, true).apply()
            } else if (permission == Manifest.permission.READ_PHONE_STATE) {
                prefs.sharedPreferences.edit().putBoolean(PHONE_PERMISSION_DENIED_KEY, true).apply()
            } else if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                prefs.sharedPreferences.edit().putBoolean(LOCATION_PERMISSION_DENIED_KEY, true).apply()
            }
            showRationaleDialog()
            return
        }

        // Only these three permissions keep a flag; for RECORD_AUDIO or any other the value is
        // null, so the settings branch is never taken.
        val isPermissionDenied = when (permission) {
            Manifest.permission.ACTIVITY_RECOGNITION -> prefs.sharedPreferences.getBoolean(
                ACTIVITY_PERMISSION_DENIED_KEY,
                false
            )

            Manifest.permission.READ_PHONE_STATE -> prefs.sharedPreferences.getBoolean(
                PHONE_PERMISSION_DENIED_KEY,
                false
            )

            Manifest.permission.ACCESS_FINE_LOCATION -> prefs.sharedPreferences.getBoolean(
                LOCATION_PERMISSION_DENIED_KEY,
                false
            )

            else -> null
        }

        // Example: a first denial stores the flag with rationale true; a later denial that leaves
        // rationale false finds the flag true, so the user is sent to app settings, where the
        // permission can still be enabled.
        if (isPermissionDenied == true && triggeredByCallback) {
            Logger.logWithTag(
                message = "Permission rejected twice. Show app settings dialog",
                tag = "Mobrofit"
            )
            showCancellableDialog(
                context = requireContext(),
                message = resources.getString(
                    R.string.permission_access_needed_settings,
                    getPermissionLabel(permission)
                ),
                title = resources.getString(deniedMessageResId),
                action = R.string.settings,
                consumer = {
                    startSettingsActivity(this@BasePermissionFragment)
                }
            )
            return
        }

        if (!triggeredByCallback) {
            Logger.logWithTag(message = "Launch permission request dialog", tag = "Mobrofit")
            launchPermissionRequest()
            return
        }

        // Reached from the callback with no rationale and no stored flag, such as a first prompt
        // dismissed without a choice.
        Logger.logWithTag(
            message = "Permission request dismissed. Show explanation dialog",
            tag = "Mobrofit"
        )
        showRationaleDialog()
    }

    companion object {

        private const val PHONE_PERMISSION_DENIED_KEY = "phonePermissionDeniedKey"
        private const val ACTIVITY_PERMISSION_DENIED_KEY = "activityPermissionDeniedKey"
        private const val LOCATION_PERMISSION_DENIED_KEY = "locationPermissionDenied"
    }
}
