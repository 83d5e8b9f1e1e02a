/*
 * Loads surveys by delegating to SurveysRepositoryImpl.runOnIo with this loader's limit,
 * repository and refresh flag.
 */
package app.surveys

internal class SurveysFetchLoader(
    private val limit: Int,
    private val repository: SurveysRepositoryImpl,
    private val forceRefresh: Boolean,
) {
    suspend fun load() = SurveysRepositoryImpl.runOnIo(limit, repository, forceRefresh)
}
