/*
 * Handles a change to the notification opt-in switch. Turning it on without push and accessibility
 * permission asks for all permissions, forces the switch off and returns, leaving the permission
 * callback to set the switch from the checker's state. Any other change stores the choice with a
 * locally-changed flag in shared preferences, logs it, reports an on or off analytics event, and
 * then syncs the setting through the view model's appScope.
 */
package ui.account.handlers

import analytics.AnalyticsEvents
import com.garvatec.uk.home.ui.account.NotificationsSettingsFragment
import androidx.lifecycle.lifecycleScope
import app.permissions.PermissionCheckerImpl
import kotlinx.coroutines.launch
import logging.AppLogger

suspend fun notificationOptInSaveJob(isChecked: Boolean, fragment: NotificationsSettingsFragment) {
    if (isChecked && !fragment.permissionChecker.isPushAndAccessibilityEnabled()) {
        fragment.shoppingPermissionRouter.requestAll(
            fragment,
            callback = { _ ->
                // Granted state is read from the checker rather than from the result passed in;
                // the switch follows it, and its listener saves the opt-in.
                val granted = (fragment.permissionChecker as PermissionCheckerImpl).isGranted()
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.binding!!.optInSwitch.isChecked = granted }
            }
        )
        // The switch stays off until the callback finds permission granted, and the early return
        // means nothing is saved or synced for this attempt.
        fragment.binding!!.optInSwitch.isChecked = false
        return
    }

    val settingsRepository = fragment.prefs.sharedPreferences.edit()
    settingsRepository.putBoolean("realtimeAffiliateNotificationsSettingChangedLocallyKey", true)
    // Both puts belong to one editor, so this apply() writes the flag and the opt-in value
    // together.
    settingsRepository.putBoolean("realtimeAffiliateNotificationsOptInKey", isChecked).apply()
    AppLogger.e(
        "Notification opt in setting changed to $isChecked",
        "NotificationsSettingsFragment"
    )
    fragment.analytics.logEvent(if (isChecked) AnalyticsEvents.affiliateNotificationsOptInToggleOn else AnalyticsEvents.affiliateNotificationsOptInToggleOff)
    fragment.viewModel.appScope.launch {
        fragment.viewModel.syncNotificationsSetting(
            isChecked
        )
    }
}
