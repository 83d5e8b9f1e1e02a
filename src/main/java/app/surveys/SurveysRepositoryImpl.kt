/*
 * Serves survey data from ServerApi, with every suspend call switching to ioDispatcher and handing
 * off to a fetcher object or helper. These helpers receive this repository and use its api,
 * analytics and cache fields. The cached flag and surveys response, together with the base
 * Repository's last update time, decide in isDataOutdated whether cached data must be reloaded,
 * and clearCache resets the two fields after clearing the base state. startSurvey alone talks to
 * the api directly, turning its enqueue callback into a suspending result.
 */
package app.surveys

import analytics.Analytics
import analytics.trackRequestFailure
import app.auth2.UserRepository
import app.session.core.CacheDefaults
import app.core.Logger
import app.net.NetworkMonitor
import app.net.ServerApi
import app.repository.Repository
import com.garvatec.uk.surveys.models.DemographicsQuestionsResponse
import com.garvatec.uk.surveys.models.NextActionResponse
import com.garvatec.uk.surveys.models.StartSurveyRequest
import com.garvatec.uk.surveys.models.StartSurveyResponse
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyAbandonmentReason
import com.garvatec.uk.surveys.models.SurveyAbandonmentResponse
import com.garvatec.uk.surveys.models.SurveyCompletionResponse
import com.garvatec.uk.surveys.models.SurveysResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.AnalyticsLogger
import java.util.concurrent.TimeUnit

internal class SurveysRepositoryImpl(
    internal val serverApi: ServerApi,
    internal val analytics: Analytics,
    internal val userRepository: UserRepository,
    private val network: NetworkMonitor,
    internal val ioDispatcher: CoroutineDispatcher,
) : Repository(), SurveyRepository {
    /**
     * Null means not loaded, and isDataOutdated treats either field being null as outdated
     * whatever the data's age.
     */
    internal var cachedFlag: Boolean? = null
    internal var surveysResponse: SurveysResponse? = null

    override fun clearCache() {
        // The base class is cleared first, so its cached state is reset along with these fields.
        super.clearCache()
        cachedFlag = null
        surveysResponse = null
    }

    override suspend fun fetchSurveys(): Result<DemographicsQuestionsResponse> {
        return withContext(ioDispatcher) {
            DemographicsQuestionsFetcher(
                this@SurveysRepositoryImpl
            ).fetch()
        }
    }

    override suspend fun fetchSurveysPage(
        forceRefresh: Boolean,
        limit: Int
    ): Result<SurveysResponse> {
        return withContext(ioDispatcher) {
            // Goes through the companion helper, which switches to the same dispatcher again
            // before running RemoteSurveysFetcher.
            runOnIo(
                forceRefresh = forceRefresh,
                limit = limit,
                repository = this@SurveysRepositoryImpl
            )
        }
    }

    override suspend fun fetchCompletedSurveys(forceRefresh: Boolean): Result<Boolean> {
        return withContext(ioDispatcher) {
            // forceRefresh is passed through unchanged, so the fetcher decides whether cached
            // answers may be reused.
            DemographicsAnsweredFetcher(this@SurveysRepositoryImpl, forceRefresh).fetch()
        }
    }

    override suspend fun fetchSurveyById(surveyId: String): Result<SurveyCompletionResponse> {
        return withContext(ioDispatcher) {
            SurveyCompletionRewardsFetcher(this@SurveysRepositoryImpl, surveyId).fetch()
        }
    }


    override fun isDataOutdated(): Boolean {
        val current = System.currentTimeMillis()
        // Elapsed milliseconds since the base class's last update; the log rounds down, so 90,000
        // ms is logged as 1 minute.
        val duration = current - lastUpdatedMillis
        AnalyticsLogger.logInfo(this,
            "Check data outdated, time since last update = ${TimeUnit.MILLISECONDS.toMinutes(duration)} minutes"
        )
        // Data counts as outdated once its age reaches the cache duration exactly or goes beyond
        // it, or when either cached field is missing.
        return duration >= CacheDefaults.DURATION_MS
                || surveysResponse == null || cachedFlag == null
    }

    override suspend fun fetchSurveyHistory(): Result<NextActionResponse> =
        withContext(ioDispatcher) { fetchNextAction() }

    override suspend fun fetchEligibleSurveys(): Result<Survey?> =
        withContext(ioDispatcher) { fetchNextSurvey() }

    override suspend fun abandonSurvey(
        surveyId: String,
        reason: SurveyAbandonmentReason?,
    ): Result<SurveyAbandonmentResponse> =
        withContext(ioDispatcher) { reportAbandonment(surveyId, reason) }

    override suspend fun startSurvey(surveyId: String): Result<StartSurveyResponse> =
        withContext(ioDispatcher) {
            val request = StartSurveyRequest (id = surveyId)
            // The call is only created here; nothing is sent until enqueue runs inside the
            // coroutine below.
            val call = serverApi.startSurvey(request)

            // Bridges the Retrofit callback into the coroutine; cancelling the coroutine cancels the call
            val result = suspendCancellableCoroutine<Result<StartSurveyResponse>> { continuation ->
                call.enqueue(SurveyCallback(continuation))
                continuation.invokeOnCancellation { call.cancel() }
            }
            // Failures are reported to analytics along with the call and then logged, but the same
            // result is still returned, so callers must handle the failure themselves.
            result.onFailure { e ->
                analytics.trackRequestFailure(e, call)
                Logger.error("Failed to get start survey response: ${e.message}", "SurveysRepositoryImpl")
            }
            result
        }


    companion object {
        /**
         * Builds a RemoteSurveysFetcher from the given page limit and refresh flag and runs it on
         * the repository's IO dispatcher, returning the fetcher's result as is.
         */
        internal suspend fun runOnIo(
            limit: Int,
            repository: SurveysRepositoryImpl,
            forceRefresh: Boolean,
        ) = withContext(repository.ioDispatcher) {
            RemoteSurveysFetcher(repository, limit, forceRefresh).fetch()
        }
    }
}
