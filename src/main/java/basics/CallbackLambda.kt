@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package basics

import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Value-change callbacks of NavigationHelper's composables, chosen by [kind]:
 * 8, BasicTextField: passes a new TextFieldValue on only when it differs from [first] (the current
 * value); 13, ControlledSelectionContainer: sets the selection on the manager [first], then tells
 * the caller's callback.
 */
@Suppress("UNCHECKED_CAST")
class CallbackLambda(
    private val kind: Int,
    private val first: Any?,
    private val callback: Function1<*, *>
) : (Any?) -> Unit {
    override fun invoke(newValue: Any?) {
        when (kind) {
            8 -> if (first as TextFieldValue != newValue) (callback as (Any?) -> Any?).invoke(newValue)
            13 -> {
                (first as SelectionManager).selection = newValue as Selection?
                (callback as (Any?) -> Any?).invoke(newValue)
            }
            else -> throw IllegalArgumentException("Unknown callback kind $kind")
        }
    }
}
