/*
 * Supplies the Compose callbacks of SurveyResultChooseRewardFragment. The theme wrapper (any
 * variant but 0 or 1) uses variant 1 as its content, and variant 1 draws ChooseRewardScreen with
 * variant 0 as its reward-click handler. The first argument is a Composer for the two drawing
 * variants and the clicked reward for variant 0.
 */
package app.survey2

import androidx.compose.runtime.Composer
import app.base.DestinationHelper
import app.choose.ViewFinder
import app.navigation.FragmentActionLambda
import com.garvatec.uk.surveys.models.SurveyCompletionReward
import com.garvatec.uk.surveys.ui.SurveyResultChooseRewardFragment
import ui.compose.AppTheme

/**
 * Callbacks of [SurveyResultChooseRewardFragment]: variant 0 handles a reward click,
 * variant 1 draws the screen and any other wraps it in the app theme.
 */
class ChooseRewardScreenLambda(
    private val fragment: SurveyResultChooseRewardFragment,
    private val variant: Int,
) : (Any?, Int) -> Unit {

    override fun invoke(first: Any?, second: Int) {
        when (variant) {
            0 -> {
                val clickedReward = first as SurveyCompletionReward
                // The action runs only while the fragment is still at destination 2131361811; it
                // gets the reward, the second argument and action variant 4.
                DestinationHelper.doIfCurrentDestination(2131361811, fragment, FragmentActionLambda(fragment, clickedReward, second, 4))
            }
            1 -> {
                val composer = first as Composer
                // Drawing is skipped when the flags masked with 0xb equal 2 and the composer
                // allows skipping; e.g. 6 masks to 2 and skips, while 7 masks to 3 and draws.
                if ((second and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                ViewFinder.ChooseRewardScreen(fragment.viewModel, FailureReference(fragment, 0), ChooseRewardLambda(fragment, 1), ChooseRewardScreenLambda(fragment, 0), composer, 8)
            }
            else -> {
                val composer = first as Composer
                if ((second and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                AppTheme(false, D2.I_2.l(composer, -930772744, ChooseRewardScreenLambda(fragment, 1)), composer, 48, 1)
            }
        }
    }
}
