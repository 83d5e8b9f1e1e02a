/*
 * Fetches the surveys page at the ViewModel's current page, passing the demographic-check flag,
 * and returns the repository result unchanged.
 */
package app.surveys.rewards

class SaveDemographicsJob(
    private val viewModel: SurveysViewModel,
    private val isRequired: Boolean,
) {
    suspend fun run() =
        viewModel.surveyRepository.fetchSurveysPage(
            demographicCheckRequired = isRequired,
            page = viewModel.currentPage,
        )
}
