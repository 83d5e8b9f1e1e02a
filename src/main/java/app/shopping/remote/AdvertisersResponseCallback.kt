/*
 * Adapts an enqueued Retrofit request for an advertiser list to a coroutine, resuming the given
 * continuation once with a Result. Transport errors are passed through as failures, non-2xx
 * responses become an IOException, and 2xx responses carry the body.
 */
package app.shopping.remote

import com.garvatec.uk.shopping.models.Advertiser
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AdvertisersResponseCallback(
    private val continuation: CancellableContinuation<Result<List<Advertiser>>>
) : Callback<List<Advertiser>> {
    /**
     * Retrofit calls this for errors where no HTTP response was received; the throwable is wrapped
     * and not rethrown.
     */
    override fun onFailure(call: Call<List<Advertiser>>, t: Throwable) =
        continuation.resume(Result.failure(t))

    override fun onResponse(call: Call<List<Advertiser>>, response: Response<List<Advertiser>>) {
        if (response.isSuccessful) {
            val body = response.body() as List<Advertiser>
            continuation.resume(Result.success(body))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }
}
