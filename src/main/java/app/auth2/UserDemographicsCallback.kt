/*
 * Turns the Retrofit callback for the demographics request into a single resume of the held
 * continuation, with a Result carrying either the response body or the error.
 */
package app.auth2

import com.garvatec.uk.home.models.UserDemographicsResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserDemographicsCallback(
    private val continuation: CancellableContinuation<Result<UserDemographicsResponse>>,
) : Callback<UserDemographicsResponse> {
    /**
     * Network-level failures pass through as the Result's exception.
     */
    override fun onFailure(call: Call<UserDemographicsResponse>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(
        call: Call<UserDemographicsResponse>,
        response: Response<UserDemographicsResponse>,
    ) {
        // An HTTP error status still counts as a response here, so it is turned into an
        // IOException.
        if (response.isSuccessful) {
            val card = response.body() as UserDemographicsResponse
            continuation.resume(Result.success(card))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }
}
