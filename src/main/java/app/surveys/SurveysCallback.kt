/*
 * Adapts Retrofit's callback for the surveys request to a cancellable continuation, so
 * fetchNextSurvey can await it as a suspended call.
 */
package app.surveys

import com.garvatec.uk.surveys.models.SurveysResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SurveysCallback(
    private val continuation: CancellableContinuation<Result<SurveysResponse>>
) : Callback<SurveysResponse> {
    override fun onFailure(call: Call<SurveysResponse>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(call: Call<SurveysResponse>, response: Response<SurveysResponse>) {
        // Transport errors pass through as they are. A non-2xx response becomes an IOException
        // naming the response, so both kinds end as Result.failure.
        if (response.isSuccessful) {
            continuation.resume(Result.success(response.body() as SurveysResponse))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }
}
