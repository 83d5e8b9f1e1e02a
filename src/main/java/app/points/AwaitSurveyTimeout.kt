/*
 * Takes the pending survey load job once and emits its result through emitSurveyState.
 */
package app.points

import kotlinx.coroutines.withTimeout

internal class AwaitSurveyTimeout(
    private val viewModel: ClaimPointsViewModel
) {
    suspend operator fun invoke() {
        val job = viewModel.loadJob ?: return
        // Clearing it first means a second call returns early.
        viewModel.loadJob = null

        val surveyFlowState: SurveyState? = withTimeout(timeMillis = 5000) {
            job.await() as SurveyState?
        }
        viewModel.emitSurveyState(surveyFlowState)
    }
}
