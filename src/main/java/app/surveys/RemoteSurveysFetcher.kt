/*
 * Loads the survey list for the repository, serving the cached response unless none exists, a
 * refresh is forced or the data is outdated. A fresh fetch runs synchronously inside runCatching,
 * so any thrown error becomes a failed Result. A successful body is trimmed to the limit, cached
 * with a timestamp and fed to analytics. Failures are reported and logged without touching the
 * cache.
 */
package app.surveys

import analytics.trackRequestFailure
import analytics.trackSurveysByVendor
import com.garvatec.uk.surveys.models.SurveysResponse
import java.io.IOException
import timber.log.Timber

internal class RemoteSurveysFetcher(
    private val repository: SurveysRepositoryImpl,
    private val limit: Int,
    private val forceRefresh: Boolean,
) {
    /**
     * Fetches the survey list from the server, or returns the cached response
     * when there is one, it isn't outdated and no refresh is forced.
     *
     * @return [SurveysResponse]
     */
    suspend fun fetch(): Result<SurveysResponse> {
        val cachedResponse = repository.surveysResponse
        if (
            cachedResponse == null ||
            forceRefresh ||
            repository.isDataOutdated()
        ) {
            // This request instance is only used for failure tracking; a fresh one is executed.
            val call = repository.serverApi.clients.coreApi.getSurveys(repository.serverApi.headers(null))
            return runCatching {
                    val response = repository.serverApi.clients.coreApi
                        .getSurveys(repository.serverApi.headers(null))
                        .execute()
                    val apiResponse = response
                        .takeIf { it.isSuccessful && it.code() == 200 }?.body()
                        ?: throw IOException("Response isn't successful: $response")

                    // Keeps the first limit surveys; for example, 12 returned with limit 5 yields
                    // 5. The trimmed copy is what gets cached, so later cached reads return it
                    // whatever their own limit.
                    val limitedSurveys = apiResponse.surveys.take(limit)

                    val responseAnswer =
                        apiResponse.copy(surveys = limitedSurveys)

                    repository.surveysResponse = responseAnswer
                    repository.lastUpdatedMillis = System.currentTimeMillis()

                    val surveyRewardType = if (apiResponse.isAutoReward) "Points" else "Choice"
                    repository.analytics.setUserProperty(surveyRewardType, "Survey Reward Type", false)

                    repository.analytics.trackSurveysByVendor(responseAnswer.surveys)

                    responseAnswer
                }
                .onFailure {
                    repository.analytics.trackRequestFailure(it, call)
                    Timber.tag("SurveysRepositoryImpl").e("Failed to get surveys: ${it.message}")
                }
        } else {
            return Result.success(cachedResponse)
        }
    }
}
