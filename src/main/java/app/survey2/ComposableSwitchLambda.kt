/*
 * Shared composable lambda that, according to kind, re-invokes RewardBadge, RewardTitle,
 * RewardSubtitle or RewardIcon with a reward, or else ComposableLambdaHelper.renderDefault with an
 * N.r0_2 value. Each branch gets flags derived from the stored changedFlags rather than from the
 * incoming changed value.
 */
package app.survey2

import androidx.compose.runtime.Composer
import database.ComposableLambdaHelper
import app.surveys.components.RewardBadge
import app.surveys.components.RewardIcon
import app.surveys.components.RewardSubtitle
import app.surveys.components.RewardTitle
import com.garvatec.uk.surveys.models.SurveyCompletionReward
import kotlin.jvm.functions.Function2

/**
 * content holds either a SurveyCompletionReward or an N.r0_2, and kind decides which cast invoke
 * performs, so the two must be set together.
 */
class ComposableSwitchLambda private constructor(
    private val kind: Int,
    private val enabled: Boolean,
    private val content: Any,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * This constructor fixes kind at 4, which always lands in the else branch and its N.r0_2 cast.
     */
    constructor(state: N.r0_2, enabled: Boolean, changedFlags: Int) :
        this(4, enabled, state, changedFlags)

    /**
     * Callers must pass a kind of 0 to 3 here; any other value would send the reward into the
     * N.r0_2 cast.
     */
    constructor(enabled: Boolean, reward: SurveyCompletionReward, changedFlags: Int, kind: Int) :
        this(kind, enabled, reward, changedFlags)

    override fun invoke(composer: Composer, changed: Int) {
        // Re-runs the wrapped composable with the force-recompose bit set
        val newFlags = T.u_2.h(changedFlags or 1)

        when (kind) {
            0 -> RewardBadge(enabled, content as SurveyCompletionReward, composer, newFlags)
            1 -> RewardTitle(enabled, content as SurveyCompletionReward, composer, newFlags)
            2 -> RewardSubtitle(enabled, content as SurveyCompletionReward, composer, newFlags)
            3 -> RewardIcon(enabled, content as SurveyCompletionReward, composer, newFlags)
            else -> ComposableLambdaHelper.renderDefault(
                content as N.r0_2,
                enabled,
                composer,
                newFlags
            )
        }
    }
}
