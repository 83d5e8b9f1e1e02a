/*
 * Adapts the user status request's Retrofit callback to a suspended coroutine, so the continuation
 * resumes with a Result for success or failure.
 */
package app.auth2

import com.garvatec.uk.models.UserStatusResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserStatusCallback(
    private val continuation: CancellableContinuation<Result<UserStatusResponse>>,
) : Callback<UserStatusResponse> {
    /**
     * Connectivity and I/O errors surface here and are returned as the failure.
     */
    override fun onFailure(call: Call<UserStatusResponse>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(
        call: Call<UserStatusResponse>,
        response: Response<UserStatusResponse>,
    ) {
        // Error statuses don't trigger onFailure, so they are reported as an IOException.
        if (response.isSuccessful) {
            val card = response.body() as UserStatusResponse
            continuation.resume(Result.success(card))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }
}
