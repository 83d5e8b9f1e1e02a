/*
 * Bridges a Retrofit callback to a suspended coroutine. Every outcome resumes the continuation
 * with a Result, so registerDevice gets failures as values and never has them thrown.
 */
package auth

import com.garvatec.uk.models.RegisterDeviceResponse

import java.io.IOException

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterDeviceCallback(val continuation: CancellableContinuation<Result<RegisterDeviceResponse>>) : Callback<RegisterDeviceResponse> {

    override fun onResponse(
        call: Call<RegisterDeviceResponse>,
        response: Response<RegisterDeviceResponse>
    ) {
        // Only status 200 counts as success; for example, a 204 passes isSuccessful but still
        // takes the failure branch.
        if (response.isSuccessful && response.code() == 200) {
            continuation.resume(Result.success(response.body() as RegisterDeviceResponse))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }

    override fun onFailure(call: Call<RegisterDeviceResponse>, t: Throwable) {
        // Transport errors such as timeouts are passed through as the failure's Throwable.
        continuation.resume(Result.failure(t))
    }
}
