/*
 * Bridges the Retrofit callback for the demographics-answered request into a suspended coroutine,
 * resuming it once with a Result: success carrying the response body, or failure.
 */
package app.surveys

import com.garvatec.uk.surveys.models.DemographicsSurveyAnsweredResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class DemographicsAnsweredCallback(
    private val continuation: CancellableContinuation<Result<DemographicsSurveyAnsweredResponse>>,
) : Callback<DemographicsSurveyAnsweredResponse> {

    override fun onResponse(
        call: Call<DemographicsSurveyAnsweredResponse>,
        response: Response<DemographicsSurveyAnsweredResponse>,
    ) {
        // Any non-2xx status becomes an IOException whose message embeds the response's string
        // form; a 2xx body is cast to the model type.
        response.takeIf { it.isSuccessful }
            ?.let { continuation.resume(Result.success(it.body() as DemographicsSurveyAnsweredResponse)) }
            ?: continuation.resume(
                Result.failure(IOException("Response isn't successful: $response")),
            )
    }

    override fun onFailure(
        call: Call<DemographicsSurveyAnsweredResponse>,
        t: Throwable,
    ) {
        continuation.resume(Result.failure(t))
    }
}
