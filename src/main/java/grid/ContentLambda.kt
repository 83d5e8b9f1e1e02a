/*
 * Draws a selection container's content inside a Box whose modifier is the given one followed by
 * the selection manager's modifier, and skips the whole body when the composer reports that
 * nothing changed. The content is invoked with the current composer and a changed mask of 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package grid

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import support.runComposable

/**
 * The body of a selection container (kind 2): the container's content laid out in the modifier the
 * selection manager adds (gestures and selection bounds).
 */
@Suppress("UNCHECKED_CAST")
class ContentLambda(
    private val modifier: Modifier,
    private val manager: SelectionManager,
    private val content: Function2<*, *, *>,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Masking with 11 keeps bits 0, 1 and 3 of the changed flags, and only a result of exactly
        // 2 together with a skipping composer leaves the body as it was; for example changed = 2
        // skips, while changed = 3 gives 3 and composes again.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        runComposable(composer) {
            // The given modifier comes first and the manager's modifier is chained after it, so
            // the selection handling applies around what the given modifier already set up.
            Box(modifier.then(manager.modifier)) {
                (content as (Composer, Int) -> Unit)(currentComposer, 0)
            }
        }
    }
}
