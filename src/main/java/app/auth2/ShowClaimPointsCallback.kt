/*
 * Adapts Retrofit's asynchronous callback for the claim-points popup request to a suspended
 * coroutine by resuming the held continuation with a Result, so the awaiting caller gets success
 * or failure as a value instead of an exception.
 */
package app.auth2

import com.garvatec.uk.common.models.ShowClaimPointsPopupResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShowClaimPointsCallback(
    private val continuation: CancellableContinuation<Result<ShowClaimPointsPopupResponse>>,
) : Callback<ShowClaimPointsPopupResponse> {
    /**
     * Transport errors such as a timeout or no connection arrive here and become the failure as
     * they are.
     */
    override fun onFailure(call: Call<ShowClaimPointsPopupResponse>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(
        call: Call<ShowClaimPointsPopupResponse>,
        response: Response<ShowClaimPointsPopupResponse>,
    ) {
        // Non-2xx statuses reach onResponse, not onFailure, so they are wrapped in an IOException.
        if (response.isSuccessful) {
            val card = response.body() as ShowClaimPointsPopupResponse
            continuation.resume(Result.success(card))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }
}
