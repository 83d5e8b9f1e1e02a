/*
 * Fetches surveys only when isEnabled is false; otherwise succeeds with null.
 */
package app.surveys.rewards

class SurveysFetchJob(private val viewModel: SurveysViewModel, private val isEnabled: Boolean) {
    suspend fun run() = if (!isEnabled) {
        viewModel.surveyRepository.fetchSurveys()
    } else {
        Result.success(null)
    }
}
