/*
 * Supplies either the fragment's arguments or the fragment itself, chosen by the selector fixed at
 * construction.
 */
package app.survey2

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(
    private val fragment: Fragment,
    private val selector: Int
) : () -> Any {
    /**
     * Selectors 0, 2 and 4 return the Bundle; every other value, for example 1 or 3, returns the
     * fragment.
     */
    override operator fun invoke(): Any = when (selector) {
        0, 2, 4 -> getFragmentArguments()
        else -> fragment
    }

    /**
     * Throws IllegalStateException rather than returning null when the fragment has no arguments.
     */
    private fun getFragmentArguments(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
