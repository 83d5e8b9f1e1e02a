/*
 * Supplies creation extras for a view model lazily, using the owner's default extras when it has a
 * default factory and CreationExtras.Empty otherwise.
 */
package app.base

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasSupplier(
    private val ownerDefinition: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    private fun provideExtras(): CreationExtras {
        // Reading value here, not at construction, defers resolving the owner until the first
        // request.
        val owner = ownerDefinition.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
    override fun invoke() = provideExtras()
}
