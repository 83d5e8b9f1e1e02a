@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package lambdas

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State

/** The lazy grid's item intervals, built from the latest content lambda (a derived state). */
class IntervalContentLambda(
    private val latestContent: State<Function1<*, *>>,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = LazyGridIntervalContent(latestContent.value as LazyGridScope.() -> Unit)
}
