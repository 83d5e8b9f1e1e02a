/*
 * Turns the next-action request's Retrofit callback into a single resume of a cancellable
 * continuation, wrapping the outcome in a Result.
 */
package app.surveys

import com.garvatec.uk.surveys.models.NextActionResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class NextActionCallback(
    private val continuation: CancellableContinuation<Result<NextActionResponse>>,
) : Callback<NextActionResponse> {

    override fun onResponse(
        call: Call<NextActionResponse>,
        response: Response<NextActionResponse>,
    ) {
        // Only a 2xx status counts as success; for example, a 404 resumes with an IOException
        // carrying the response's string form.
        response.takeIf { it.isSuccessful }
            ?.let { continuation.resume(Result.success(it.body() as NextActionResponse)) }
            ?: continuation.resume(
                Result.failure(IOException("Response isn't successful: $response")),
            )
    }

    override fun onFailure(
        call: Call<NextActionResponse>,
        t: Throwable,
    ) {
        continuation.resume(Result.failure(t))
    }
}
