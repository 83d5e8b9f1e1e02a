/*
 * Bridges the Retrofit callback for the survey-abandonment request into a suspended coroutine. It
 * resumes the waiting continuation with a Result that the caller unwraps.
 */
package app.surveys

import com.garvatec.uk.surveys.models.SurveyAbandonmentResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AbandonmentCallback(
    private val continuation: CancellableContinuation<Result<SurveyAbandonmentResponse>>
) : Callback<SurveyAbandonmentResponse> {
    override fun onFailure(call: Call<SurveyAbandonmentResponse>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(call: Call<SurveyAbandonmentResponse>, response: Response<SurveyAbandonmentResponse>) {
        // Any status outside 200–299 becomes an IOException carrying the response's text, so HTTP
        // errors reach the caller the same way as transport errors.
        if (response.isSuccessful) {
            continuation.resume(Result.success(response.body() as SurveyAbandonmentResponse))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }
}
