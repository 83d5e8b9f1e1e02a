package app.survey2

import androidx.fragment.app.Fragment
import app.base.NavigationHelper

/** Navigates up from the given fragment. */
class NavigateUpReference(
    private val fragment: Fragment,
) : () -> Unit {

    /**
     * Intended as a close or back callback for the reward screen.
     */
    override fun invoke() {
        NavigationHelper.navigateUp(fragment)
    }
}
