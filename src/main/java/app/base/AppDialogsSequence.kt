/*
 * Runs the home screen's startup dialogs in priority order and stops at the first blocking check
 * that reports it showed its screen. A pending deeplink skips everything. After the four blocking
 * checks return false, every remaining step is attempted in a row, and each decides for itself
 * whether to show.
 */
package app.base

import app.session.core.Logger2

internal class AppDialogsSequence(private val fragment: BaseHomeHeaderFragment) {
    suspend fun run() {
        // When the activity view model still holds a deeplink intent, the whole sequence is
        // skipped.
        val pendingDeeplink = fragment.mainActivityViewModel.deepLinkIntent
        if (pendingDeeplink != null) {
            Logger2.e("Pending deeplink, skipping dialogs", "BaseHomeHeaderFragment")
            return
        }
        // Each of these four checks returns true once it has displayed its screen, so returning
        // here shows at most one of them per run.
        if (fragment.openDemographicsSurveyIfNotCompleted()) {
            Logger2.e("Demographics survey shown, exiting", "BaseHomeHeaderFragment")
            return
        }
        if (fragment.showEnhanceExperienceScreenIfNeeded()) {
            Logger2.e("Enhance experience shown, exiting", "BaseHomeHeaderFragment")
            return
        }
        Logger2.e("Checking audio recording permission...", "BaseHomeHeaderFragment")
        if (fragment.showAudioRecordingPermissionDialogIfNeeded()) {
            Logger2.e("Audio recording dialog shown, exiting", "BaseHomeHeaderFragment")
            return
        }
        Logger2.e("Checking digital assistant permission...", "BaseHomeHeaderFragment")
        if (fragment.showDigitalAssistantNotificationIfNeeded()) {
            Logger2.e("Digital assistant dialog shown, exiting", "BaseHomeHeaderFragment")
            return
        }
        Logger2.e("Checking remaining dialogs...", "BaseHomeHeaderFragment")
        // These results are ignored, so every call is reached. Index 1 gives the rate flow a
        // callback that reruns showAppDialogsIfNeeded.
        fragment.showCreateAccountDialogIfNeeded()
        fragment.showRateAppFlowIfNeeded(DialogAction(fragment, 1))
        fragment.checkGwsPermissionsAndShowUiIfNeeded()
        fragment.showShoppingDialogIfNeeded()
        fragment.showPendingCompletedPurchaseDialogIfAny()
        fragment.showNextSurveyIfAny()
    }
}
