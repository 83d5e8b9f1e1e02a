package app.base

import androidx.activity.addCallback
import androidx.fragment.app.Fragment

/** Fragment helpers that callers reach as AppExtensions.x(fragment, ...). */
object AppExtensions {

    /** Runs [onBack] on a system back press while the fragment's view is alive. */
    fun addOnBackPressedCallback(fragment: Fragment, onBack: () -> Unit) {
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner) { onBack() }
    }
}
