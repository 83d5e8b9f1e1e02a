package app.permissions.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * [Observer] that forwards every value to [function]; two observers are equal
 * when they wrap the same function.
 */
class FunctionObserver(
    private val caseIndex: Int,
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality goes by the wrapped function so that removeObserver finds an observer built around
     * the same function; caseIndex takes no part.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }

    /**
     * Hashes the function alone, matching equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
