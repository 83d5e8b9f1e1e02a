/*
 * A no-argument callback for the rewards history screen. ActionId 0 navigates back, and any other
 * id logs the accessibility-dialog dismissal and then dismisses the dialog.
 */
package app.home

import analytics.AnalyticsEvents
import analytics.logEvent
import app.base.navigateBack
import com.garvatec.uk.home.ui.RewardsHistoryFragment

internal class RewardsHistoryAction(
    private val target: RewardsHistoryFragment,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> target.navigateBack()
            else -> {
                target.analytics.logEvent(AnalyticsEvents.ACCESSIBILITY_DIALOG_DISMISSED)
                target.dismissDialog()
            }
        }
    }
}
