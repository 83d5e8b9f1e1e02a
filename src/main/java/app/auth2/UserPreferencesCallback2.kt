/*
 * Resumes the coroutine in postUserPreferences with a Result for a body-less call. A network error
 * and a non-2xx reply both become failure values.
 */
package app.auth2

import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserPreferencesCallback2(
    private val continuation: CancellableContinuation<Result<Unit>>
): Callback<Unit> {
    override fun onFailure(call: Call<Unit>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(
        call: Call<Unit>,
        response: Response<Unit>,
    ) {
        // Only codes 200 to 299 succeed; others become an IOException carrying errorMessage's
        // text.
        if (response.isSuccessful()) {
            continuation.resume(Result.success(response.body() as Unit))
        }
        else {
            val exception = IOException((errorMessage("Response isn't successful: ", response)))
            continuation.resume(Result.failure(exception))
        }
    }
}
