/*
 * Re-invokes RewardContent with stored arguments; the flags come from the stored changedFlags with
 * bit 1 set, not from the incoming changed value.
 */
package app.survey2

import androidx.compose.runtime.Composer
import app.surveys.components.RewardContent
import com.garvatec.uk.surveys.models.SurveyCompletionReward
import kotlin.jvm.functions.Function2

class RewardContentLambda2(
    private val index: Int, private val enabled: Boolean,
    private val reward: SurveyCompletionReward,
    private val onRewardClick: Function2<*, *, *>,
    private val changedFlags: Int, private val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored, so every call passes the same flags.
        val flags = T.u_2.h(changedFlags or 1)
        RewardContent(index, enabled, reward, onRewardClick, composer, flags, defaults)
    }
}
