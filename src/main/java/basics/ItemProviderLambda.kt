@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package basics

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.compose.runtime.State

/**
 * The lazy grid's item provider (a derived state): the current intervals with a key-to-index map
 * of the items near the grid's scroll position.
 */
class ItemProviderLambda(
    private val kind: Int,
    private val intervalContentState: State<Any?>,
    private val state: LazyGridState
) : () -> Any? {
    override fun invoke(): Any? {
        val intervalContent = intervalContentState.value as LazyGridIntervalContent
        val map = NearestRangeKeyIndexMap(state.nearestRange, intervalContent)
        return LazyGridItemProviderImpl(state, intervalContent, map)
    }
}
