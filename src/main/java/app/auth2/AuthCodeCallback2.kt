/*
 * Bridges a Retrofit callback for a Boolean call into a suspended coroutine. Each outcome resumes
 * the given continuation with a Result instead of throwing.
 */
package app.auth2

import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthCodeCallback2(private val continuation: CancellableContinuation<Result<Boolean>>) :
    Callback<Boolean?> {

    override fun onFailure(call: Call<Boolean?>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(call: Call<Boolean?>, response: Response<Boolean?>) {
        if (ApiUtils.isSuccessful(call, response)) {
            continuation.resume(Result.success(response.body() as Boolean))
        } else {
            // A response that isn't successful becomes an IOException carrying the API error
            // message. The caller then handles it through Result.failure, the same way as a
            // transport failure.
            val ex = IOException(ApiUtils.errorMessage("Response isn't successful: ", response))
            continuation.resume(Result.failure(ex))
        }
    }
}
