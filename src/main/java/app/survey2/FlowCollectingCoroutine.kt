/*
 * Collects the view model's loadingFlow into a DialogFlowCollector, suspending for as long as
 * collection runs.
 */
package app.survey2

import com.garvatec.uk.surveys.ui.SurveysFragment

class FlowCollectingCoroutine(
    private val fragment: SurveysFragment
) {
    suspend fun run() {
        fragment.surveysViewModel.loadingFlow.collect(DialogFlowCollector(fragment))
    }
}
