/*
 * Reacts to a content change according to mode, fixed at construction: modes 0 and 1 log and call
 * App.onAccessibilityChanged, and any other mode logs and checks the digital assistant state.
 * selfChange is ignored, so each notification runs the same branch.
 */
package app.di

import android.database.ContentObserver
import android.os.Handler
import analytics.Analytics
import app.analytics.AnalyticsEvent
import app.base.Logging
import app.logging.Logger
import app.permissions.PermissionCheckerImpl
import com.garvatec.uk.common.App

class SettingsObserver(val app: App, handler: Handler, val mode: Int) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        when (mode) {
            0 -> {
                val logLevel = Logging.level
                Logger.log("Accessibility state changed", "App")
                App.onAccessibilityChanged(app)
            }
            1 -> {
                val logLevel = Logging.level
                Logger.log("Enabled accessibility services list changed", "App")
                App.onAccessibilityChanged(app)
            }
            else -> {
                val logLevel = Logging.level
                Logger.log("Digital Assistant service state changed", "App")
                val appState = App.state
                Logger.log("Digital Assistant service state changed. Check if service enabled: user opened settings: ${app.preferences().sharedPreferences.getBoolean("userOpenedDigitalAssistantSettingsKey", false)}", "App")
                val permissionChecker = app.permissionChecker
                // Both the enabled check and the stored flag must hold. Clearing the flag first
                // means a later notification with the service still enabled skips the event and
                // refresh until the flag is set again.
                if ((permissionChecker as PermissionCheckerImpl).isDigitalAssistantEnabled() && app.preferences().sharedPreferences.getBoolean("userOpenedDigitalAssistantSettingsKey", false)) {
                    app.preferences().setUserOpenedDigitalAssistantSettings(false)
                    Logger.log("Digital Assistant service enabled, flickering may have occurred", "App")
                    app.analytics.track(AnalyticsEvent.DIGITAL_ASSISTANT_ENABLED)
                    app.refresh()
                }
            }
        }
    }
}
