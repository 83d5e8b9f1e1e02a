/*
 * Renders one reward row of a lazy list. For the row's index it takes the matching reward and
 * hands it, with the enabled flag and the click callback, to RewardContent inside a replaceable
 * group. It does this unless the composer reports the inputs unchanged and allows skipping.
 */
package app.survey2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.surveys.components.RewardContent
import com.garvatec.uk.surveys.models.SurveyCompletionReward
import kotlin.jvm.functions.Function2

class AnswerListItemLambda(
    private val rewards: List<SurveyCompletionReward>,
    private val enabled: Boolean,
    private val onRewardClick: Function2<*, *, *>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compute which of the scope and index arguments changed since the last composition
        var dirty = changed
        // The composer is asked about the scope only when the caller left the 0xe bits empty; a
        // changed scope adds 4 and an unchanged one adds 2.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // The index gets the same treatment under 0x70: a changed index adds 32, an unchanged one
        // adds 16.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The group is skipped only when dirty's bits under 0x2db equal exactly 146 and the
        // composer is currently skipping.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index must lie within rewards; LazyColumnLambda builds this list with a count of
            // rewards.size.
            val reward = rewards[index]
            composer.startReplaceableGroup(-2014526262)
            // The last flag argument keeps only the index bits. For example, a dirty of 32|4 gives
            // (32|4)>>3 = 4, and 4 and 0xe = 4; the scope bit 4 alone shifts to 0.
            RewardContent(
                index, enabled, reward, onRewardClick, composer,
                (((dirty and 0x70) or (dirty and 0xe)) shr 3) and 0xe, 0
            )
            composer.endReplaceableGroup()
        }
    }
}
