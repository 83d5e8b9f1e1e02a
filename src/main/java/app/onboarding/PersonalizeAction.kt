/*
 * Maps integer codes to the enhance-experience fragment's actions: reading arguments, connecting
 * with Google, tracking connect or skip clicks, and choosing between a cashback dialog and the
 * home screen. Each lambda reads fragment and view-model state only when invoked.
 */
package app.onboarding

import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsEvents
import app.base.navigateToHomeScreen
import app.session.core.Logger2
import com.garvatec.uk.oauth.ui.EnhanceExperienceFragment
import views.relativeBounds

fun EnhanceExperienceFragment.personalizeAction(i: Int): (() -> Any) = {
    when (i) {
        0 -> args.parameters()
        1 -> connectWithGoogle()
        2 -> {
            val userAfterTriggeringGiraffe = enhanceViewModel.user
            Logger2.logd("User balance after sending authCode: $userAfterTriggeringGiraffe", "PersonalizeExperienceFragment")
            // The dialog shows only if a reward is offered, the user is loaded, the balance grew
            // and the header is visible; e.g. reward 50 and balance 100 to 150 shows the dialog
            // from 100 to 150, while an unchanged 100 goes straight home.
            if (enhanceViewModel.rewardAmount > 0 && userAfterTriggeringGiraffe != null && userAfterTriggeringGiraffe.previousBalance < userAfterTriggeringGiraffe.balance && headerBinding.root.visibility == View.VISIBLE) {
                customDialogCreator.showCashbackDialogFromHomePoints(
                    userAfterTriggeringGiraffe.previousBalance,
                    userAfterTriggeringGiraffe.balance,
                    headerBinding.userPoints.relativeBounds(view as ViewGroup),
                    this,
                    this.personalizeAction(6)
                )
            } else {
                navigateToHomeScreen()
            }
        }
        3 -> {
            connectWithGoogle()
        }
        4 -> {
            analytics.track(
                AnalyticsEvents.googleOauthScreenClick, mapOf(
                    "During Onboarding" to isDuringOnboarding,
                    "Reward Points Amount" to enhanceViewModel.rewardAmount
                ))
            connectWithGoogle()
        }
        5 -> {
            analytics.track(
                AnalyticsEvents.googleOauthScreenSkip, mapOf(
                    "During Onboarding" to isDuringOnboarding,
                    "Reward Points Amount" to enhanceViewModel.rewardAmount
                ))
            // Skipping counts as a dismissal, like code 0 of authCodeCallback.
            prefs.googleOauthScreenDismissedTimes++
            navigateToHomeScreen()
        }
        else -> {
            navigateToHomeScreen()
        }
    }
}
