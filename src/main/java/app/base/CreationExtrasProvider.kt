/*
 * Supplies the host activity's default ViewModel creation extras as a no-argument callback; every
 * index returns the same value.
 */
package app.base

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(private val index: Int, private val context: Fragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> context.getCreationExtras()
            else -> context.getCreationExtras()
        }
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is detached.
     */
    private fun Fragment.getCreationExtras() = requireActivity().defaultViewModelCreationExtras
}
