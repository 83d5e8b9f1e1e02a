/*
 * Calls the stored provider on each invoke. Selectors 0 to 2 return its result cast to I0_2, while
 * any other selector discards the result and returns Unit.
 */
package app.survey2

import androidx.lifecycle.I0_2

class ViewModelStoreOwnerProvider(
    private val provider: () -> Any?,
    private val selector: Int
) : () -> Any? {
    override operator fun invoke(): Any? = when (selector) {
        0, 1, 2 -> getViewModelStoreOwner()
        else -> {
            provider()
            Unit
        }
    }

    /**
     * The cast throws if the provider returns anything that is not an I0_2, including null.
     */
    private fun getViewModelStoreOwner() = provider() as I0_2
}
