/*
 * Stores the arguments of one call to NavigationHelper.ControlledSelectionContainer so that the
 * call can be run again with the same arguments when the restart block is invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package pinnable

import androidx.compose.foundation.text.selection.Selection
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.base.NavigationHelper

/** Restart block of NavigationHelper.ControlledSelectionContainer: runs it again with the same arguments. */
class ContainerRestartLambda(
    private val modifier: Modifier,
    private val selection: Selection?,
    private val onSelectionChange: Function1<*, *>,
    private val content: Function2<*, *, *>,
    private val changed: Int,
    private val defaults: Int,
    private val kind: Int,
    private val unused: Int
) : (Composer, Int) -> Unit {
    /**
     * Setting bit 0 of the saved changed mask with "changed or 1" forces the rerun to recompose.
     * updateChangedFlags adjusts the saved per-parameter bits so they can be reused in a new call.
     */
    override fun invoke(composer: Composer, force: Int) {
        NavigationHelper.ControlledSelectionContainer(
            modifier, selection, onSelectionChange, content, composer, updateChangedFlags(changed or 1), defaults
        )
    }
}
