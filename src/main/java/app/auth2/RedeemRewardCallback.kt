/*
 * Resumes a suspended survey-reward redemption with a Result. It succeeds only on status 200 or
 * 201; any other code, including another 2xx such as 204, becomes an IOException holding the
 * response. A call that fails outright passes its error through.
 */
package app.auth2

import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RedeemRewardCallback(
    private val continuation: CancellableContinuation<Result<Unit>>,
) : Callback<Unit> {

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        if (response.code() == 200 || response.code() == 201) {
            continuation.resume(Result.success(response.body() as Unit))
        } else {
            continuation.resume(
                Result.failure(IOException("Response isn't successful: $response")),
            )
        }
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }
}
