/*
 * Stores every argument of a reward composable so that it can be called again later with the same
 * values. Variant 0 re-runs SurveyRewardContent with a ClaimState, and variant 1 re-runs
 * SurveyRewardScreen with a ClaimRewardViewModel. The private primary constructor is reached only
 * through the two public constructors. Each of these fixes the variant together with the type
 * stored in state, which keeps the casts in invoke valid.
 */
package app.survey2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.reward.ShoppingCardComposable
import app.surveys.rewards.ClaimRewardViewModel
import app.surveys.rewards.ClaimState
import com.garvatec.uk.surveys.models.SurveyCompletionReward

/** Restart lambda that recomposes the survey reward content (variant 0) or the whole screen (variant 1). */
class RewardActionsLambda private constructor(
    private val variant: Int,
    private val reward: SurveyCompletionReward,
    private val state: Any,
    private val rewardId: String,
    private val onPrimaryActionClick: () -> Unit,
    private val onFailure: (Throwable) -> Unit,
    private val onBack: (Any?) -> Unit,
    private val onClose: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * Pairs variant 0 with a ClaimState, which invoke casts back for SurveyRewardContent.
     */
    constructor(
        reward: SurveyCompletionReward,
        claimState: ClaimState,
        rewardId: String,
        onPrimaryActionClick: () -> Unit,
        onFailure: (Throwable) -> Unit,
        onBack: (Any?) -> Unit,
        onClose: () -> Unit,
        changed: Int,
    ) : this(0, reward, claimState, rewardId, onPrimaryActionClick, onFailure, onBack, onClose, changed)

    /**
     * Pairs variant 1 with a ClaimRewardViewModel, which invoke casts back for SurveyRewardScreen.
     */
    constructor(
        viewModel: ClaimRewardViewModel,
        reward: SurveyCompletionReward,
        rewardId: String,
        onPrimaryActionClick: () -> Unit,
        onFailure: (Throwable) -> Unit,
        onBack: (Any?) -> Unit,
        onClose: () -> Unit,
        changed: Int,
    ) : this(1, reward, viewModel, rewardId, onPrimaryActionClick, onFailure, onBack, onClose, changed)

    /**
     * The incoming recomposeFlags are not used. The stored changed flags are passed with the
     * lowest bit set through updateChangedFlags; e.g. 6 becomes 7.
     */
    override fun invoke(composer: Composer, recomposeFlags: Int) {
        when (variant) {
            0 -> {
                ShoppingCardComposable.SurveyRewardContent(reward, state as ClaimState, rewardId, onPrimaryActionClick, onFailure, onBack, onClose, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                ShoppingCardComposable.SurveyRewardScreen(state as ClaimRewardViewModel, reward, rewardId, onPrimaryActionClick, onFailure, onBack, onClose, composer, updateChangedFlags(changed or 1))
            }
        }
    }
}
