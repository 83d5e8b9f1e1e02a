/*
 * Runs a Retrofit call synchronously, re-executing it after a fixed pause while the server answers
 * HTTP 204, and turns the outcome into a Result; the policy argument only appears in the log.
 */
package app.net

import app.core.Logger
import java.io.IOException
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.Response

private const val TAG = "CallExt"

private const val RETRY_TIMEOUT_MS = 3000L

private const val RETRY_LENGTH = 3

/**
 * Executes the call; [predicate] decides whether a response counts as successful.
 * A response with HTTP 204 is retried up to [RETRY_LENGTH] times.
 */
internal suspend fun <T> Call<T>.executeWithRetry(
    policy: RetryPolicy,
    predicate: (Response<T>) -> Boolean
): Result<T> {
    Logger.info("Executing request: ${request().url} with retry policy: $policy", TAG)
    var retryCount = 0

    while (true) {
        // clone() is needed because a Retrofit Call can be executed only once; execute() blocks
        // the current thread.
        val response = clone().execute()

        if (predicate(response)) {
            // A response the predicate accepts but that has a null body still fails.
            return when (val body = response.body()) {
                null -> Result.failure(IOException("Response isn't successful: $response"))
                else -> Result.success(body)
            }
        }
        if (HTTP_NO_CONTENT == response.code()) {
            retryCount++
            Logger.info(
                "Retry #$retryCount scheduled in ${RETRY_TIMEOUT_MS}ms for HTTP code: ${response.code()}",
                TAG
            )
            delay(RETRY_TIMEOUT_MS)
        } else {
            return Result.failure(
                IOException("Response isn't successful: $response")
            )
        }

        // This is checked after the delay: three 204s in a row mean three executions and three
        // 3000 ms waits, then failure.
        if (retryCount >= RETRY_LENGTH) {
            Logger.info("Max retries: $retryCount reached for $policy", TAG)
            return Result.failure(IOException("Response isn't successful: $response"))
        }
    }
}
