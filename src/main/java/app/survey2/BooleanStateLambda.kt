/*
 * Composable content that shows DialogContent with the current state value when visible is true,
 * and otherwise emits nothing.
 */
package app.survey2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.surveys.components.DialogContent
import kotlin.jvm.functions.Function2

class BooleanStateLambda(
    private val visible: Boolean,
    private val state: State<Boolean?>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the 0xb bits of changed equal 2 and the composer is skipping, the whole group is
        // skipped even if visible is set.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (visible) {
            DialogContent(null, state.value, composer, 0, 1)
        }
    }
}
