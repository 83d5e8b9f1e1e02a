/*
 * Bridges the user preferences request to a suspended coroutine by resuming the held continuation
 * once, either with the response body or with a failure.
 */
package app.auth2

import com.garvatec.uk.home.network.models.UserPreferences
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserPreferencesCallback(
    private val continuation: CancellableContinuation<Result<UserPreferences>>,
) : Callback<UserPreferences> {
    /**
     * A transport error is handed back unchanged inside the failure Result.
     */
    override fun onFailure(call: Call<UserPreferences>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(
        call: Call<UserPreferences>,
        response: Response<UserPreferences>,
    ) {
        // HTTP statuses outside 2xx arrive as responses and become an IOException that carries the
        // response text.
        if (response.isSuccessful) {
            val card = response.body() as UserPreferences
            continuation.resume(Result.success(card))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }
}
