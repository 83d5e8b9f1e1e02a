/*
 * Returns a lazy supplier that, per integer code, yields the fragment's arguments, the fragment
 * itself, or the host activity's ViewModelStore or default ViewModel factory. Nothing is read
 * until the lambda is invoked, so by then the fragment must have its arguments or be attached to
 * an activity. Several codes map to the same value.
 */
package app.onboarding

import androidx.fragment.app.Fragment

fun <T : Fragment> T.fragmentProvider(i: Int): (() -> Any?) = {
    when (i) {
        // checkNotNull throws IllegalStateException naming the fragment when arguments are null.
        0 -> checkNotNull(arguments) { "Fragment $this has null arguments" }
        1 -> this
        // requireActivity throws IllegalStateException if the fragment is not attached at call
        // time.
        7 -> requireActivity().viewModelStore
        8 -> requireActivity().defaultViewModelProviderFactory
        2 -> checkNotNull(arguments) { "Fragment $this has null arguments" }
        3 -> this
        10 -> requireActivity().viewModelStore
        11 -> requireActivity().defaultViewModelProviderFactory
        5 -> checkNotNull(arguments) { "Fragment $this has null arguments" }
        4 -> this
        13 -> requireActivity().viewModelStore
        14 -> requireActivity().defaultViewModelProviderFactory
        9 -> checkNotNull(arguments) { "Fragment $this has null arguments" }
        6 -> this
        15 -> requireActivity().viewModelStore
        16 -> requireActivity().defaultViewModelProviderFactory
        12 -> checkNotNull(arguments) { "Fragment $this has null arguments" }
        17 -> requireActivity().viewModelStore
        18 -> requireActivity().defaultViewModelProviderFactory
        20 -> checkNotNull(arguments) { "Fragment $this has null arguments" }
        19 -> checkNotNull(arguments) { "Fragment $this has null arguments" }
        21 -> requireActivity().viewModelStore
        22 -> requireActivity().defaultViewModelProviderFactory
        24 -> checkNotNull(arguments) { "Fragment $this has null arguments" }
        23 -> checkNotNull(arguments) { "Fragment $this has null arguments" }
        25 -> this
        27 -> this
        26 -> checkNotNull(arguments) { "Fragment $this has null arguments" }
        28 -> checkNotNull(arguments) { "Fragment $this has null arguments" }
        else -> {
            // Unlisted codes, such as 29 or -1, also return the non-null arguments.
            checkNotNull(this.arguments) {
                "Fragment $this has null arguments"
            }
        }
    }
}
