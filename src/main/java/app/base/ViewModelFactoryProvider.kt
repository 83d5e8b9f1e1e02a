/*
 * Produces a ViewModelProvider.Factory on demand. It reads the lazy owner, which creates the owner
 * on first use, and returns the owner's default factory when there is one, otherwise the
 * fragment's own.
 */
package app.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

internal class ViewModelFactoryProvider(private val fragment: Fragment, private val ownerProducer: Lazy<*>,private val index:Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        return when(index){
            // 8.div(4) is 2, and both branches resolve the factory the same way.
            8.div(4)->getDefaultViewModelProviderFactory()
            else->getDefaultViewModelProviderFactory()
        }
    }
     // Prefers the owner's default factory, falling back to the fragment's
     private fun getDefaultViewModelProviderFactory():ViewModelProvider.Factory{
        (ownerProducer.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory?.let { return it }
        // Used when the owner does not implement HasDefaultViewModelProviderFactory.
        return fragment.defaultViewModelProviderFactory
    }
}
