/*
 * Renders PagerContent for the captured items and pager state. It reuses the captured flags with
 * bit 1 forced on, and ignores the invoked changed value.
 */
package ui.compose

import H.PagerState
import T.Composer
import T.updateChangedFlags
import app.analytics.PagerContent

class ListContentLambda(
    private val items: List<*>,
    private val listState: PagerState,
    private val flags: Int,
    private val kind: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // Every branch of both nested whens makes the same call, so kind does not change what is
        // drawn.
        when (kind) {
            0 -> when (kind) {
                0 -> PagerContent(items, listState, composer, updateChangedFlags(flags or 1))
                else -> PagerContent(items, listState, composer, updateChangedFlags(flags or 1))
            }

            else -> when (kind) {
                0 -> PagerContent(items, listState, composer, updateChangedFlags(flags or 1))
                else -> PagerContent(items, listState, composer, updateChangedFlags(flags or 1))
            }
        }
    }
}
