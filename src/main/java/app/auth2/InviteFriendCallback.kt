/*
 * Bridges a Retrofit callback for invite-friend info into a suspended coroutine, resuming the
 * waiting continuation once per outcome with a Result so that failures come back as values.
 */
package app.auth2

import com.garvatec.uk.home.models.InviteFriendResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Failures are handed back as a Result value instead of being thrown into the coroutine.
class InviteFriendCallback(
    private val continuation: CancellableContinuation<Result<InviteFriendResponse>>,
) : Callback<InviteFriendResponse> {
    override fun onFailure(call: Call<InviteFriendResponse>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(
        call: Call<InviteFriendResponse>,
        response: Response<InviteFriendResponse>,
    ) {
        // Only 2xx codes count as success; for anything else the body is ignored and an
        // IOException carries the response's string form.
        if (response.isSuccessful) {
            continuation.resume(Result.success(response.body() as InviteFriendResponse))
        } else {
            continuation.resume(
                Result.failure(
                    IOException("Response isn't successful: $response"),
                ),
            )
        }
    }
}
