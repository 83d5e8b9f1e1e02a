/*
 * Bridges a body-less Retrofit call into a suspended coroutine by resuming its continuation with a
 * Result. Errors arrive as failure values and are never thrown.
 */
package app.auth2

import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthCodeCallback(
    private val continuation: CancellableContinuation<Result<Unit>>,
): Callback<Unit> {
    /**
     * Transport errors, including the IOException Retrofit reports after a cancelled call, pass
     * through unchanged.
     */
    override fun onFailure(call: Call<Unit>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        // Any code from 200 to 299 succeeds; other codes become an IOException whose message
        // errorMessage builds.
        if (response.isSuccessful()) {
            continuation.resume(Result.success(response.body() as Unit))
        }
        else {
            val exception = IOException((errorMessage("Response isn't successful: ", response)))
            continuation.resume(Result.failure(exception))
        }
    }
}
