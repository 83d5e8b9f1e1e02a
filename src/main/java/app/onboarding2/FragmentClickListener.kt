/*
 * Handles the two buttons of the get-started screen: kind 0 only navigates up, while any other
 * kind first records onboarding as skipped and then navigates up.
 */
package app.onboarding2

import android.view.View
import androidx.navigation.fragment.findNavController

class FragmentClickListener(
    private val owner: GetStartedFragment,
    private val kind: Int  // 0 for back button click, 1 for action button click
    ) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                owner.findNavController().navigateUp()
            }
            else -> {
                // The skipped flag is written before navigating, so the next screen already sees
                // it.
                owner.prefs.setOnboardingSkipped(true)
                owner.findNavController().navigateUp()
            }
        }
    }
}
