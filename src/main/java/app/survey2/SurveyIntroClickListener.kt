/*
 * Routes clicks on intro-screen buttons by action id: 0 starts the survey, and any other id
 * navigates up.
 */
package app.survey2

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.garvatec.uk.surveys.ui.SurveyIntroFragment
import kotlinx.coroutines.launch

/**
 * Click listener for buttons on `ui.SurveyIntroFragment`
 */
class SurveyIntroClickListener(
    val fragment: SurveyIntroFragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            // Runs in the view lifecycle scope, so it is cancelled if the fragment's view is
            // destroyed first.
            0 -> fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.startSurveyClick() }
            else -> fragment.findNavController().navigateUp()
        }
    }
}
