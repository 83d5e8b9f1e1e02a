/*
 * Handles a toggle of the notification opt-in switch. Turning it on without push and accessibility
 * permission starts the permission flow and turns the switch back off. Otherwise the choice is
 * stored, logged and tracked, then synced in the app scope.
 */
package ui.account.handlers

import analytics.AnalyticsEvents
import com.garvatec.uk.home.ui.account.NotificationsSettingsFragment
import kotlinx.coroutines.launch
import logging.AppLogger

suspend fun notificationOptInSaveJob(isChecked: Boolean, fragment: NotificationsSettingsFragment) {
    if (isChecked && !fragment.permissionChecker.isPushAndAccessibilityEnabled()) {
        fragment.shoppingPermissionRouter.route(
            fragment,
            onResult = { result ->
        accountFragmentLogic.shoppingPermissionResultFlow(
                        fragment,
                        result
                    )
            }
        )
        // The switch is turned off because nothing was saved; the permission result is handled by
        // the callback above.
        fragment.binding.optInSwitch.isChecked = false
        return
    }

    val settingsRepository = fragment.viewModel.settingsRepository
    // Records that the setting changed locally, then writes the chosen value.
    settingsRepository.putBoolean("realtimeAffiliateNotificationsSettingChangedLocallyKey", true)
    settingsRepository.putBoolean("realtimeAffiliateNotificationsOptInKey", isChecked)
    AppLogger.e(
        "Notification opt in setting changed to $isChecked",
        "NotificationsSettingsFragment"
    )
    fragment.analytics.logEvent(if (isChecked) AnalyticsEvents.affiliateNotificationsOptInToggleOn else AnalyticsEvents.affiliateNotificationsOptInToggleOff)
    fragment.viewModel.appScope.launch {
        syncNotificationsSettingJob(
            fragment.viewModel,
            isChecked
        )
    }
}
