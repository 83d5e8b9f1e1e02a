/*
 * Adapts a Retrofit callback into a suspended coroutine by resuming the given continuation once
 * with a Result. Transport errors and non-2xx responses both become failures, so the caller never
 * sees an exception thrown from the call.
 */
package app.surveys

import com.garvatec.uk.surveys.models.StartSurveyResponse
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.resume

internal class SurveyCallback(
    private val continuation: CancellableContinuation<Result<StartSurveyResponse>>,
) : Callback<StartSurveyResponse> {

    override fun onResponse(
        call: Call<StartSurveyResponse>,
        response: Response<StartSurveyResponse>,
    ) {
        if (response.isSuccessful) {
            // A 2xx response resumes with its body as the success value.
            continuation.resume(Result.success(response.body() as StartSurveyResponse))
            return
        }

        // A non-2xx status becomes an IOException whose message includes the response's string
        // form.
        continuation.resume(Result.failure(IOException("Response isn't successful: $response")))

    }

    override fun onFailure(call: Call<StartSurveyResponse>, t: Throwable) {
        // Transport errors such as timeouts or cancellation pass through unchanged as the failure.
        continuation.resume(Result.failure(t))
    }
}
