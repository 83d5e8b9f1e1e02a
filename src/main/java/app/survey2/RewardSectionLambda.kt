/*
 * Re-invokes one of three single-reward composables: 0 calls RewardSummary, 1 calls RewardImage
 * and any other calls RewardPoints. The saved changed flags go in with bit 0 set; e.g. 2 becomes
 * 3. recomposeFlags is unused.
 */
package app.survey2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.redeem.ShoppingListComposable
import app.reward.ShoppingCardComposable
import com.garvatec.uk.surveys.models.SurveyCompletionReward

/** Restart lambda that recomposes a reward composable taking only the reward. */
class RewardSectionLambda(
    private val reward: SurveyCompletionReward,
    private val changed: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, recomposeFlags: Int) {
        when (variant) {
            0 -> ShoppingListComposable.RewardSummary(reward, composer, updateChangedFlags(changed or 1))
            1 -> ShoppingCardComposable.RewardImage(reward, composer, updateChangedFlags(changed or 1))
            else -> ShoppingCardComposable.RewardPoints(reward, composer, updateChangedFlags(changed or 1))
        }
    }
}
