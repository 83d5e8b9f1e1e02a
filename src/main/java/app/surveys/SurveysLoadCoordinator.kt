package app.surveys

import app.fraud.MessageScreen
import app.state.SurveysBlocked
import app.state.SurveysLoadResult
import app.state.SurveysLoaded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Coordinates parallel loading of the fraud check and the surveys.
 */
internal class SurveysLoadCoordinator(
    private val repository: SurveysRepositoryImpl,
    private val forceRefresh: Boolean,
    private val limit: Int,
) {
    /**
     * Loads the fraud check and the surveys response concurrently.
     * Once both complete, the surveys are blocked if the user is flagged for them.
     *
     * @return Result containing the blocked state or the loaded surveys on success,
     *         or an error if any request failed.
     */
    suspend fun load(scope: CoroutineScope): Result<SurveysLoadResult> {
        // Launch both tasks in parallel using async
        val fraudDeferred = scope.async { SurveyStoreLoader(repository, forceRefresh).load() }
        // Started before either await so both requests run concurrently.
        val surveysDeferred = scope.async { SurveysFetchLoader(limit, repository, forceRefresh).load() }

        // A failure in either request, rethrown by getOrThrow, makes the whole load a failure.
        return runCatching {
            // Await completion of all coroutines
            val fraudCheck = fraudDeferred.await().getOrThrow()
            val surveysResponse = surveysDeferred.await().getOrThrow()

            // Blocking needs all three: a fraud flag, a surveys message and a reason code; missing
            // either detail falls back to showing surveys.
            val message = fraudCheck.messageFor(MessageScreen.SURVEYS)
            val reasonCode = fraudCheck.details?.reasonCode
            when {
                fraudCheck.isBlocked && message != null && reasonCode != null ->
                    SurveysBlocked(message, reasonCode)
                else ->
                    SurveysLoaded(surveysResponse.surveys)
            }
        }
    }
}
