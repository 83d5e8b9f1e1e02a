/*
 * Exposes foundation's clipping, semantics and overscroll modifiers as plain functions. It also
 * keeps each grid state's orientation in a WeakHashMap, so code that only holds the state can ask
 * whether the grid scrolls vertically. Entries are held weakly and disappear once their state is
 * otherwise unreachable, and a state never written reads as vertical.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package grid

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
import androidx.compose.foundation.lazy.layout.lazyLayoutSemantics
import androidx.compose.foundation.overscroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import java.util.WeakHashMap
import support.runComposable

/** Modifiers NavigationHelper.LazyGrid chains, as compiled code calls them. */
object LazyGridParts {

    fun clipScrollableContainer(modifier: Modifier, orientation: Orientation): Modifier =
        modifier.clipScrollableContainer(orientation)

    /**
     * Builds the semantics modifier within the given composer. The item provider lambda is cast
     * without a check, so when invoked it must return a LazyLayoutItemProvider.
     */
    fun lazyLayoutSemantics(
        modifier: Modifier,
        itemProvider: Function0<*>,
        state: LazyLayoutSemanticState,
        orientation: Orientation,
        userScrollEnabled: Boolean,
        reverseScrolling: Boolean,
        composer: Composer
    ): Modifier = runComposable(composer) {
        modifier.lazyLayoutSemantics(
            itemProvider as () -> LazyLayoutItemProvider,
            state,
            orientation,
            userScrollEnabled,
            reverseScrolling
        )
    }

    internal val orientations = WeakHashMap<LazyGridState, Boolean>()
}

/** The overscroll drawing of [this] effect, or nothing without one. */
fun OverscrollEffect?.effectModifier(): Modifier = Modifier.overscroll(this)

/** Whether the grid scrolls vertically, as its last composition laid it out. */
var LazyGridState.isVertical: Boolean
    get() = LazyGridParts.orientations[this] ?: true
    set(value) {
        // LazyGridSemanticState reads this value through isVertical to choose between viewport
        // height and width.
        LazyGridParts.orientations[this] = value
    }
