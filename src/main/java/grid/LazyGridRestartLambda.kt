/*
 * Holds every argument of one NavigationHelper.LazyGrid call, so that the same call can be made
 * again with a new composer when its scope recomposes. The content lambda and both arrangements
 * are kept exactly as given, and the defaults mask is replayed unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package grid

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridSlotsProvider
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.base.NavigationHelper

/** Restart block of NavigationHelper.LazyGrid: runs it again with the same arguments. */
class LazyGridRestartLambda(
    private val modifier: Modifier,
    private val state: LazyGridState,
    private val slots: LazyGridSlotsProvider,
    private val contentPadding: PaddingValues,
    private val reverseLayout: Boolean,
    private val isVertical: Boolean,
    private val flingBehavior: FlingBehavior,
    private val userScrollEnabled: Boolean,
    private val verticalArrangement: Arrangement.Vertical,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val content: Function1<*, *>,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // changed or 1 sets bit 0, which marks the call as forced so it does not skip; for
        // example, a saved mask of 6 becomes 7. updateChangedFlags then adjusts both saved masks
        // before they are passed on.
        NavigationHelper.LazyGrid(
            modifier, state, slots, contentPadding, reverseLayout, isVertical, flingBehavior, userScrollEnabled,
            verticalArrangement, horizontalArrangement, content, composer, updateChangedFlags(changed or 1),
            updateChangedFlags(changed1), defaults
        )
    }
}
