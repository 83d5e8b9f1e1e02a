/*
 * Lazy-list item body that, unless skipped, hands J6.a.d a condition together with a
 * PlaceholderContentLambda built from content and onDismiss.
 */
package app.survey.preview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.surveys.rewards.FileIndexingState
import app.surveys.rewards.NoBookingsParser
import app.surveys.rewards.SurveyParser
import kotlin.jvm.internal.Lambda

class PlaceholderLambda(
    val content: SurveyParser,
    val items: List<*>,
    val onDismiss: () -> Unit,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val content = this.content
            // Because && binds tighter than ||, the condition is true for any NoBookingsParser,
            // and for a FileIndexingState only when items is empty; any other parser gives false.
            J6.a.d(
                content is NoBookingsParser || content is FileIndexingState && items.isEmpty(), null, null, null, null,
                D2.I_2.l(composer, -1047250882, PlaceholderContentLambda(content, onDismiss, 1)), composer, 196608, 30
            )
        }
    }
}
