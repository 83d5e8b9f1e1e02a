/*
 * Placeholder reward row for a fixed position, used while rewards are not yet loaded.
 */
package app.survey2

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import app.surveys.components.RewardContent
import kotlin.jvm.functions.Function3

class LazyItemLambda(private val index: Int, private val enabled: Boolean) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Passes no reward and no click callback, with 12 as the final argument and 0 as the
            // flags, so nothing clickable is shown for the placeholder.
            RewardContent(index, enabled, null, null, composer, 0, 12)
        }
    }
}
