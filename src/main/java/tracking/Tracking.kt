package tracking

import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.trackReferralScreenEvent
import analytics.trackStepCompleted
import analytics.trackStepSkipped
import analytics.trackStepViewed
import analytics.trackPermissionsSnapshot
import app.permissions.PermissionChecker
import analytics.referralScreenName as screenName
import analytics.trackPermissionChanged as permissionChanged
import app.core.AppPreferences

// The analytics helpers as imported from this package, in the form their callers use.

/** The readable name of a screen id ("None" for 0). */
fun referralScreenName(screenId: Int): String = screenId.screenName()

/** Tracks a permission dialog shown over the screen [screenId]. */
fun trackPermissionDialog(analytics: Analytics, event: AnalyticsEvent, screenId: Int) =
    analytics.trackReferralScreenEvent(event, screenId)

fun trackStepViewed(analytics: Analytics, step: String) = analytics.trackStepViewed(step)

fun trackStepSkipped(analytics: Analytics, step: String) = analytics.trackStepSkipped(step)

/** The user tapped a permission screen's allow button. */
fun trackAllowButtonClicked(analytics: Analytics, step: String) = analytics.trackStepCompleted(step)

/** The user declined a permission screen. */
fun trackPermissionRejected(analytics: Analytics, step: String) = analytics.trackStepSkipped(step)

fun trackPermissionChanged(analytics: Analytics, permission: String, isAllowed: Boolean, prefs: AppPreferences) =
    analytics.permissionChanged(permission, isAllowed, prefs)

/** The login screen was shown, opened from [source]; [isSignUp] when it shows the sign-up form. */
fun Analytics.trackLoginScreenShown(source: String, isSignUp: Boolean) =
    track(analytics.AnalyticsEvents.loginScreenView, mapOf("Source" to source, "Sign Up" to isSignUp))

/** The permissions snapshot (trackPermissionsSnapshot) under the name the login screen calls. */
fun Analytics.trackPermissionStatus(permissionChecker: PermissionChecker, isHome: Boolean, balance: Int, background: Boolean) =
    trackPermissionsSnapshot(permissionChecker, isHome, balance, background)

/** The property every sign-up event carries: the app flavour. */
fun commonProperty(): Pair<String, Any?> = "Flavor" to "mobProfit"
