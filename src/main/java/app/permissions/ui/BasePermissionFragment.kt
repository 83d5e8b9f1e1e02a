package app.permissions.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import common.navigateSafely
import logging.AnalyticsLogger
import tracking.trackPermissionChanged
import tracking.trackStepViewed

/**
 * Base of the GWS permission screens: tracks when the screen is shown and,
 * once the permission is granted, records it and moves to the next step.
 */
abstract class BasePermissionFragment(
    layoutRes: Int,
    titleRes: Int,
    menuRes: Int,
    permissionName: String,
    mixPanelStepName: String,
) : HiltBaseFragment(layoutRes, titleRes, menuRes, permissionName) {

    val mixPanelStep: String = mixPanelStepName

    /**
     * Always false, so the base class does not continue by itself after a grant and
     * onPermissionGranted decides the next step.
     */
    final override val shouldContinueAfterGrant: Boolean
        get() = false

    final override fun onPermissionGranted() {
        AnalyticsLogger.log(this, "$permissionName permission granted")
        // Pops back to the given destination while keeping it on the stack, then navigates onward,
        // so permission screens don't pile up.
        val navOptions = NavOptions.Builder().setPopUpTo(2131362515, false).build()
        // The grant is tracked before navigating so that it is recorded even if navigation does
        // not happen.
        trackPermissionChanged(analytics, mixPanelStep, isAllowed = true, prefs = prefs)
        navigateSafely(2131362512, navOptions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base view is created for its side effects, but the container is returned in place of
        // that view.
        super.onCreateView(inflater, container, savedInstanceState)
        // Runs each time the view is created, so returning to this screen records another step
        // view.
        trackStepViewed(analytics, mixPanelStep)
        return container
    }
}
