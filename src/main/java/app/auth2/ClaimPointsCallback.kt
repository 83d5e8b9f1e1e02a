/*
 * Resumes the coroutine in postClaimPoints with a Result for a ClaimPointsResponse call. Network
 * errors and non-2xx replies both arrive as failures there.
 */
package app.auth2

import com.garvatec.uk.common.models.ClaimPointsResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClaimPointsCallback(
    private val continuation: CancellableContinuation<Result<ClaimPointsResponse>>,
): Callback<ClaimPointsResponse> {
    /**
     * The Throwable Retrofit reports is passed on unchanged.
     */
    override fun onFailure(call: Call<ClaimPointsResponse>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(
        call: Call<ClaimPointsResponse>,
        response: Response<ClaimPointsResponse>,
    ) {
        // isSuccessful covers codes 200 to 299; anything else, such as 404, is wrapped in an
        // IOException carrying errorMessage's text and not the body.
        if (response.isSuccessful()) {
            continuation.resume(Result.success(response.body() as ClaimPointsResponse))
        }
        else {
            val exception = IOException((errorMessage("Response isn't successful: ", response)))
            continuation.resume(Result.failure(exception))
        }
    }
}
