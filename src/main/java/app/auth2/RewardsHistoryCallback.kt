/*
 * Bridges a Retrofit callback for rewards history into a suspended coroutine. Transport errors and
 * non-2xx statuses resume the continuation with a failed Result, and a successful response resumes
 * it with its body.
 */
package app.auth2

import com.garvatec.uk.home.models.RewardsHistoryResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Failures are handed back as a Result value instead of being thrown into the coroutine.
class RewardsHistoryCallback(
    private val continuation: CancellableContinuation<Result<RewardsHistoryResponse>>,
) : Callback<RewardsHistoryResponse> {
    override fun onFailure(call: Call<RewardsHistoryResponse>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(
        call: Call<RewardsHistoryResponse>,
        response: Response<RewardsHistoryResponse>,
    ) {
        // Only 2xx codes take the success branch; other statuses ignore the body and fail with an
        // IOException holding the response's string form.
        if (response.isSuccessful) {
            continuation.resume(Result.success(response.body() as RewardsHistoryResponse))
        } else {
            continuation.resume(
                Result.failure(
                    IOException("Response isn't successful: $response"),
                ),
            )
        }
    }
}
