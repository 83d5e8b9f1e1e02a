package grid

import androidx.compose.runtime.State

/**
 * The bound reference `state::value` of the lazy grid's item provider state: reading it gives the
 * current item provider. [owner], [name] and [signature] describe the property read.
 */
class ItemProviderReference(
    private val state: State<Any?>,
    private val owner: Class<*>,
    private val name: String,
    private val signature: String,
    private val flags: Int
) : () -> Any? {
    override fun invoke(): Any? = state.value
}
