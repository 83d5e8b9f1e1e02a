/*
 * Handles clicks on the accessibility permission screen; the constructor index picks the branch.
 * Index 0 logs the agreement and reports the result to the fragment, and any other index opens the
 * rejection dialog.
 */
package app.onboarding2

import android.view.View
import analytics.AnalyticsCommons
import analytics.AnalyticsEvents
import analytics.trackOnboardingStepCompleted
import com.garvatec.uk.onboarding.ui.AccessibilityPermissionFragment

class AccessibilityClickListener(
    private val fragment: AccessibilityPermissionFragment,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                AnalyticsCommons.trackCustom(
                    fragment.analytics,
                    AnalyticsEvents.PERMISSIONS_USER_GAVE_ACCESSIBILITY_AGREEMENT,
                )

                // The step-completed event is sent only while onboarding is unfinished, so visits
                // after onboarding are not counted as onboarding steps.
                if (!fragment.prefs.isOnboardingCompleted()) {
                    trackOnboardingStepCompleted(fragment.analytics, "Accessibility")
                }

                fragment.handleAccessibilityResult(success = false)
            }

            else -> {
                // The dialog gets DeferredAction index 0, whose runAction branch saves the skipped
                // flag and moves to the next onboarding screen.
                fragment.customDialogCreator.showPermissionRejectedDialog(
                    fragment,
                    2132017226,
                    DeferredAction(fragment, 0),
                    null,
                )
            }
        }
    }
}
