/*
 * Composable body whose reward field selects its role: 0 draws a SectionHeader from a string
 * resource formatted with items.size, and any other value passes a non-empty test and a reward-0
 * copy of itself to J6.a.d.
 */
package app.survey.preview

import androidx.compose.runtime.Composer
import app.common.GroupedDividerItem
import app.survey.header.SectionHeader
import kotlin.jvm.internal.Lambda

class CountLambda(
    val reward: Int, private val items: List<*>,
) : Lambda<Unit>(3), Function3<Any, Composer, Int, Unit> {
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (reward) {
            0 -> {
                // Header showing the number of items
                val text = GroupedDividerItem.StringResource(2132018108, arrayOf<Any?>(items.size), composer)
                SectionHeader.Content(0, text, null, null, null, composer, 70, 28)
            }
            else -> {
                // Skips recomposition when the masked flags mark the inputs unchanged and the
                // composer permits skipping.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    J6.a.d(
                        !items.isEmpty(), null, null, null, null,
                        D2.I_2.l(composer, 832275741, CountLambda(0, items)), composer, 196608, 30
                    )
                }
            }
        }
    }
}
