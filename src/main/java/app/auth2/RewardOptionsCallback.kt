/*
 * Resumes the coroutine suspended in getRewardOptions with a Result. Transport errors and non-2xx
 * replies become failures, which getRewardOptions then reports and logs.
 */
package app.auth2

import com.garvatec.uk.rewards.models.RewardOptions
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RewardOptionsCallback(
    private val continuation: CancellableContinuation<Result<com.garvatec.uk.rewards.models.RewardOptions>>,
): Callback<com.garvatec.uk.rewards.models.RewardOptions> {
    /**
     * Transport errors are forwarded as they are.
     */
    override fun onFailure(call: Call<RewardOptions>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(
        call: Call<RewardOptions>,
        response: Response<RewardOptions>,
    ) {
        // A code from 200 to 299 yields the body; any other code, such as 500, becomes an
        // IOException with errorMessage's text.
        if (response.isSuccessful()) {
            continuation.resume(Result.success(response.body() as RewardOptions))
        }
        else {
            val exception = IOException((errorMessage("Response isn't successful: ", response)))
            continuation.resume(Result.failure(exception))
        }
    }
}
