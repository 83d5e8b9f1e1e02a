/*
 * Walks a fragment through the notifications and accessibility screens. requestAll resets the
 * per-run flags and registers one listener for both request keys. Each result re-enters
 * checkAndRequest, which picks the next screen from PermissionChecker state and the flags.
 */
package app.permission.flow

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import app.base.ConfigurationHandler
import app.base.NavigationHelper
import app.base.navigateToWithOptions
import app.permissions.PermissionChecker
import com.garvatec.uk.R

class PermissionRequester(
    val permissionChecker: PermissionChecker
) {

    /**
     * When true, enabled push no longer skips the notifications screen; requestAll does not reset
     * it.
     */
    var asked = false
    /**
     * Set once the notifications screen is shown, so every later pass takes the accessibility
     * branch whatever the push state.
     */
    var fallbackAsked = false
    /**
     * Set once the accessibility screen is shown; the next pass then ends with ALL_GRANTED even if
     * accessibility is still off.
     */
    var retried = false

    fun requestAll(fragment: Fragment, callback: (PermissionResult) -> Unit) {
        fallbackAsked = false
        retried = false
        val fragmentResultListener = { _: String, _: Bundle -> checkAndRequest(fragment, callback) }
        fragment.setFragmentResultListener(
            "NOTIFICATIONS_REQUEST_KEY",
            fragmentResultListener
        )
        fragment.setFragmentResultListener(
            "ACCESSIBILITY_REQUEST_KEY",
            fragmentResultListener
        )
        checkAndRequest(fragment, callback)
    }

    // Opens the notifications screen, then the accessibility screen, each at most once;
    // after that the callback gets ALL_GRANTED.
    fun checkAndRequest(
        fragment: Fragment,
        callback: (PermissionResult) -> Unit
    ) {
        val destination = when {
            // && binds tighter than ||. With push off, the first pass shows notifications, and its
            // result lands here because fallbackAsked is true.
            permissionChecker.isPushEnabled() && !asked || fallbackAsked -> {
                if (permissionChecker.isAccessibilityEnabled() || retried) {
                    return callback(PermissionResult.ALL_GRANTED)
                }
                retried = true
                R.id.accessibility_1
            }
            else -> {
                fallbackAsked = true
                R.id.notifications
            }
        }
        fragment.navigateToWithOptions(
            destinationId = destination,
            options = NavigationHelper.createSecondaryStyle(ConfigurationHandler.THREE)
        )
    }
}
