/*
 * Handles the demographics survey's buttons, choosing what to do from the fixed action code given
 * at construction. Actions 2 and 3 store a target question index on the shared surveysViewModel
 * before navigating. Actions 3 and above run only after validateAnswer calls back.
 */
package app.survey2

import android.view.View
import app.handler.NavigationHelper
import com.garvatec.uk.R
import com.garvatec.uk.surveys.ui.DemographicsSurveyFragment

class DemographicsClickListener(
    private val fragment: DemographicsSurveyFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // Marks the intro as shown so it is not offered again, then navigates up.
            0 -> {
                val viewModel = fragment.surveysViewModel
                viewModel.introShown = true
                NavigationHelper.findNavController(fragment).navigateUp()
            }

            1 -> {
                NavigationHelper.findNavController(fragment).navigate(R.id.thxToLeadGenFragment, null, null)
            }

            // Walks back from the previous index until isQuestionAvailable accepts one; no lower
            // bound is checked, so some earlier index must be available.
            2 -> {
                val vm = fragment.surveysViewModel
                var targetIndex = fragment.questionIndex - 1
                while (!fragment.isQuestionAvailable(targetIndex)) {
                    targetIndex--
                }
                vm.targetIndex = targetIndex
                val controller = NavigationHelper.findNavController(fragment)
                controller.navigate(R.id.thxToLeadGenFragment, null, null)
            }

            // Moves forward only after validation passes. The loop stops at the last question's
            // index even if that question is unavailable; for example, with 5 questions it never
            // goes past index 4.
            3 -> fragment.validateAnswer {
                val srvcVm = fragment.surveysViewModel
                var targetIndex2 = fragment.questionIndex + 1
                // Skip forward to the next available question, stopping at the last one
                while (!fragment.isQuestionAvailable(targetIndex2) &&
                    targetIndex2 < fragment.demographicsQuestionsResponse.questions.size - 1
                ) {
                    targetIndex2 += 1
                }
                srvcVm.targetIndex = targetIndex2
                val navCtrl = NavigationHelper.findNavController(fragment)
                navCtrl.navigate(R.id.thxToLeadGenFragment, null, null)
            }

            else -> fragment.validateAnswer { fragment.submitAnswers() }
        }
    }
}
