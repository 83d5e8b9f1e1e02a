/*
 * Returns the ViewModelStore of a lazily resolved owner, touching the Lazy only when invoked.
 */
package app.base

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
    private val viewModelStoreOwnerDefinition: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    private fun provideStore(): ViewModelStore = viewModelStoreOwnerDefinition.value.viewModelStore
    override fun invoke() = provideStore()
}
