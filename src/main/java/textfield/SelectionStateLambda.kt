/*
 * Acts as a selection-change callback that writes each new selection, or null when the selection
 * is cleared, into a shared MutableState, so any composable that reads that state recomposes with
 * it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package textfield

import androidx.compose.foundation.text.selection.Selection
import androidx.compose.runtime.MutableState

/** SelectionContainer's onSelectionChange: stores the new selection in its state. */
class SelectionStateLambda(
    private val state: MutableState<Any?>,
    private val kind: Int
) : (Selection?) -> Unit {
    override fun invoke(selection: Selection?) {
        state.value = selection
    }
}
