/*
 * Sends a redeem request for the option and code, suspending until RedeemCallback resumes with a
 * Result; cancelling the coroutine cancels the request.
 */
package app.auth2

import analytics.trackRequestFailure
import com.garvatec.uk.models.RedeemRequest
import com.garvatec.uk.models.RedeemResponse
import com.garvatec.uk.rewards.models.RewardOption
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun RewardsRepository.redeemOption(userId: String, option: RewardOption, redeemCode: String): Result<RedeemResponse> {
    val call = serverApi.clients.coreApi.doReward(serverApi.wrap(RedeemRequest(userId, option.oid, redeemCode)))
    return suspendCancellableCoroutine<Result<RedeemResponse>> { cont ->
        call.enqueue(RedeemCallback(cont))
        cont.invokeOnCancellation { call.cancel() }
    }.onFailure {
        // Failures are reported and logged, and onFailure hands the same Result back to the caller
        // unchanged.
        analytics.trackRequestFailure(it, call)
        logError(it, "Failed to redeem option: ", "RewardsRepository")
    }
}
