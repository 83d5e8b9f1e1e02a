/*
 * Re-invokes one of three reward composables that take a reward and a rewardId: 0 calls
 * RewardHeader, 1 calls RewardDetails and any other calls RewardTitle. The incoming recomposeFlags
 * are unused. Each call gets the saved changed flags with bit 0 set; e.g. 4 becomes 5.
 */
package app.survey2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.redeem.ShoppingListComposable
import app.reward.ShoppingCardComposable
import com.garvatec.uk.surveys.models.SurveyCompletionReward

/** Restart lambda that recomposes a reward composable taking a reward and a text. */
class RewardContentLambda(
    private val reward: SurveyCompletionReward,
    private val rewardId: String,
    private val changed: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, recomposeFlags: Int) {
        when (variant) {
            0 -> ShoppingListComposable.RewardHeader(reward, rewardId, composer, updateChangedFlags(changed or 1))
            1 -> ShoppingListComposable.RewardDetails(reward, rewardId, composer, updateChangedFlags(changed or 1))
            else -> ShoppingCardComposable.RewardTitle(reward, rewardId, composer, updateChangedFlags(changed or 1))
        }
    }
}
