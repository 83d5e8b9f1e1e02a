/*
 * Adapts a Retrofit callback for RedeemResponse to a suspended coroutine, resuming it with a
 * Result so callers handle errors as values rather than exceptions.
 */
package app.auth2

import com.garvatec.uk.models.RedeemResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RedeemCallback(
    private val continuation: CancellableContinuation<Result<RedeemResponse>>,
): Callback<RedeemResponse> {
    /**
     * Transport errors are passed through unchanged.
     */
    override fun onFailure(call: Call<RedeemResponse>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(
        call: Call<RedeemResponse>,
        response: Response<RedeemResponse>,
    ) {
        // Non-2xx codes become an IOException whose message comes from errorMessage; the body is
        // not read in that case.
        if (response.isSuccessful()) {
            continuation.resume(Result.success(response.body() as RedeemResponse))
        }
        else {
            val exception = IOException((errorMessage("Response isn't successful: ", response)))
            continuation.resume(Result.failure(exception))
        }
    }
}
