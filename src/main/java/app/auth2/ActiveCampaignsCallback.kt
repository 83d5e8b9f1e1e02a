/*
 * Turns the callback for the active-campaigns call into a coroutine result by resuming the waiting
 * continuation with a Result. A 2xx response gives its body, any other status gives an IOException
 * that carries the response, and a transport failure gives the thrown error.
 */
package app.auth2

import com.garvatec.uk.rewards.models.NetActiveCampaign
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ActiveCampaignsCallback(
    private val continuation: CancellableContinuation<Result<List<NetActiveCampaign>>>,
) : Callback<List<NetActiveCampaign>> {

    override fun onResponse(call: Call<List<NetActiveCampaign>>, response: Response<List<NetActiveCampaign>>) {
        if (response.isSuccessful) {
            continuation.resume(Result.success(response.body() as List<NetActiveCampaign>))
        } else {
            continuation.resume(
                Result.failure(IOException("Response isn't successful: $response")),
            )
        }
    }

    override fun onFailure(call: Call<List<NetActiveCampaign>>, t: Throwable) {
        // Network and conversion errors reach the caller as a failed Result rather than being
        // thrown into the coroutine.
        continuation.resume(Result.failure(t))
    }
}
