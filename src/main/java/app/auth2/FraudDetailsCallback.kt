/*
 * Bridges a Retrofit callback into a suspended coroutine. Transport errors, non-2xx statuses and
 * successful bodies each resume the waiting continuation once with a Result, so callers test the
 * Result instead of catching.
 */
package app.auth2

import com.garvatec.uk.home.models.UserFraudDetails
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Failures are handed back as a Result value instead of being thrown into the coroutine.
class FraudDetailsCallback(
    private val continuation: CancellableContinuation<Result<UserFraudDetails>>,
) : Callback<UserFraudDetails> {
    override fun onFailure(call: Call<UserFraudDetails>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(
        call: Call<UserFraudDetails>,
        response: Response<UserFraudDetails>,
    ) {
        // isSuccessful means a 2xx code; other statuses become an IOException carrying the
        // response's string form.
        if (response.isSuccessful) {
            continuation.resume(Result.success(response.body() as UserFraudDetails))
        } else {
            continuation.resume(
                Result.failure(
                    IOException("Response isn't successful: $response"),
                ),
            )
        }
    }
}
