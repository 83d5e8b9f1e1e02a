/*
 * Runs one of three behaviours chosen by kind, casting target to the fragment type that behaviour
 * needs. Kind 0 asks a SurveyFragment to show its abandon dialog. Kind 1 shows a cancellable
 * permission-skip confirmation on a SurveyResultChooseRewardFragment. Any other kind treats the
 * argument as a SurveyCompletionReward, tracks a reward-submit event and launches a
 * ClaimRewardJob. If kind and target do not match, the cast throws a ClassCastException.
 */
package app.survey2

import analytics.AnalyticsEvents
import analytics.rewardProperties
import androidx.activity.s_2
import androidx.lifecycle.viewModelScope
import app.base.showCancellableDialog
import app.surveys.rewards.ClaimRewardJob
import app.ui.dialogs.DialogVariant
import app.ui.dialogs.PermissionSkipConfirmAction
import com.garvatec.uk.surveys.models.SurveyCompletionReward
import com.garvatec.uk.surveys.ui.SurveyFragment
import com.garvatec.uk.surveys.ui.SurveyResultChooseRewardFragment
import com.garvatec.uk.surveys.ui.SurveyRewardFragment
import kotlinx.coroutines.launch
import logging.Logger

class SurveyBackHandler(val target: Any, val kind: Int) : (Any) -> Unit {

    fun handleBack(callback: s_2) {
        when (kind) {
            0 -> (target as SurveyFragment).showAbandonDialog()
            else -> {
                val fragment = target as SurveyResultChooseRewardFragment
                // Fails fast if the dialog creator was not injected.
                fragment.customDialogCreator
                // The ChooseRewardAction is built before the context check and is used only if the
                // dialog is shown, where PermissionSkipConfirmAction wraps it.
                val onExitConfirmed = ChooseRewardAction(fragment, 0)
                val context = fragment.context
                // A detached fragment has no context, so no dialog appears and only a log line
                // records the attempt.
                if (context == null) {
                    Logger.log(
                        "Permission skip confirmation dialog failed to show as fragment currently detached from context.",
                        "CustomDialogCreator",
                    )
                } else {
                    fragment.showCancellableDialog(
                        context,
                        2132017321,
                        2132017318,
                        2132017320,
                        DialogVariant.PERMISSION_SKIP,
                        2132017319,
                        PermissionSkipConfirmAction(fragment, onExitConfirmed),
                    )
                }
            }
        }
    }

    override fun invoke(arg: Any) {
        when (kind) {
            0 -> handleBack(arg as s_2)
            1 -> handleBack(arg as s_2)
            else -> {
                // This cast only checks the argument's type. The reward sent below comes from
                // fragment.getReward(), not from this argument.
                arg as SurveyCompletionReward
                val fragment = target as SurveyRewardFragment
                val analytics = fragment.analytics
                val reward = fragment.getReward()
                val points = fragment.surveyLazy.value.points
                val value = fragment.valueLazy.value
                // The event is tracked before the claim is launched, so it is recorded whatever
                // the asynchronous claim later does.
                analytics.track(
                    AnalyticsEvents.surveyCompletedRewardSubmit,
                    rewardProperties(reward, points, value),
                )
                val viewModel = fragment.rewardViewModelLazy.value
                val surveyId = fragment.surveyIdLazy.value
                val claimedReward = fragment.getReward()
                // viewModelScope ties the job to the view model's lifetime rather than the
                // fragment's.
                viewModel.viewModelScope.launch(block = ClaimRewardJob(viewModel, surveyId, claimedReward, null))
            }
        }
    }
}
