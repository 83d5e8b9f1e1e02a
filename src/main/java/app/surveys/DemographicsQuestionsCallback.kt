/*
 * Adapts the Retrofit callback for the demographics questions request to a cancellable
 * continuation, so a suspended caller resumes with a Result instead of receiving callbacks.
 */
package app.surveys

import com.garvatec.uk.surveys.models.DemographicsQuestionsResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class DemographicsQuestionsCallback(
    private val continuation: CancellableContinuation<Result<DemographicsQuestionsResponse>>,
) : Callback<DemographicsQuestionsResponse> {

    override fun onResponse(
        call: Call<DemographicsQuestionsResponse>,
        response: Response<DemographicsQuestionsResponse>,
    ) {
        response.takeIf { it.isSuccessful }
            ?.let { continuation.resume(Result.success(it.body() as DemographicsQuestionsResponse)) }
            ?: continuation.resume(
                Result.failure(IOException("Response isn't successful: $response")),
            )
    }

    override fun onFailure(
        call: Call<DemographicsQuestionsResponse>,
        t: Throwable,
    ) {
        // Network errors and a cancelled call arrive here as the failure; if the coroutine was
        // already cancelled, this resume is ignored.
        continuation.resume(Result.failure(t))
    }
}
