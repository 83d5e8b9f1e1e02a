/*
 * Bridges a Retrofit request that has no meaningful body to a coroutine, resuming once with
 * Result<Unit>. A transport error fails with its throwable, a non-2xx status fails with an
 * IOException, and a 2xx status succeeds.
 */
package app.shopping.remote

import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UnitResponseCallback(
    private val continuation: CancellableContinuation<Result<Unit>>
) : Callback<Unit> {
    override fun onFailure(call: Call<Unit>, t: Throwable) =
        continuation.resume(Result.failure(t))

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        // Only the status decides the outcome here; a 2xx status resumes with success.
        if (response.isSuccessful) {
            val body = response.body() as Unit
            continuation.resume(Result.success(body))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }
}
