/*
 * Turns a Retrofit callback for a bodiless update into a Result: transport errors and any status
 * other than 200 become failures.
 */
package app.auth2

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.resume

class UpdateUserDataCallback(
    private val continuation: CancellableContinuation<Result<Unit>>,
) : Callback<Unit> {
    override fun onFailure(call: Call<Unit>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        // Only status 200 succeeds; a 204, though isSuccessful, resumes with an IOException.
        if (!response.isSuccessful || response.code() != 200) {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        } else {
            continuation.resume(Result.success(response.body() as Unit))
        }
    }
}
