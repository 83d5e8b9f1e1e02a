/*
 * Builds SurveyRewardFragment's Compose content. The theme wrapper (any variant but 0) wraps
 * variant 0, which calls SurveyRewardScreen with the fragment's viewModel, reward and userId. Both
 * variants skip their work when the masked flags equal 2 and the composer is skipping.
 */
package app.survey2

import androidx.compose.runtime.Composer
import app.reward.ShoppingCardComposable
import com.garvatec.uk.surveys.ui.SurveyRewardFragment
import ui.compose.AppTheme

/** Compose content of [SurveyRewardFragment]: variant 0 draws the screen, any other wraps it in the app theme. */
class RewardScreenLambda(
    private val fragment: SurveyRewardFragment,
    private val variant: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The callbacks come in this order: RewardFragmentLambda 1 navigates to redeem
                // success, FailureReference 1 reports errors with dismiss and retry, then
                // SurveyBackHandler variant 2, then NavigateUpReference, which navigates up.
                ShoppingCardComposable.SurveyRewardScreen(fragment.viewModel, fragment.reward, fragment.userId, RewardFragmentLambda(fragment, 1), FailureReference(fragment, 1), SurveyBackHandler(fragment, 2), NavigateUpReference(fragment), composer, 8)
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                AppTheme(false, D2.I_2.l(composer, -263952160, RewardScreenLambda(fragment, 0)), composer, 48, 1)
            }
        }
    }
}
