/*
 * Click handler for the audio recording permission screen: action 0 records the step as completed
 * and starts the permission check, and any other action opens the rejection dialog, whose skip
 * callback is a kind 0 PermissionRejectedAction.
 */
package app.onboarding2

import android.view.View
import analytics.trackOnboardingStepCompleted
import com.garvatec.uk.onboarding.ui.AudioRecordingPermissionFragment

class AudioRecordingPermissionClickListener(
    private val fragment: AudioRecordingPermissionFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(it: View?) {
        when (action) {
            0 -> {
                trackOnboardingStepCompleted(fragment.analytics, "Audio Recording")

                // In the base flow, false makes a missing permission open the system prompt, not a
                // dialog.
                fragment.handlePermissionState(triggeredByCallback = false)
            }

            else -> fragment.customDialogCreator.showPermissionRejectedDialog(
                fragment,
                2132018019,
                PermissionRejectedAction(
                    fragment,
                    0
                ),
                fragment.getPermissionLabel(fragment.permissionName)
            )
        }
    }
}
