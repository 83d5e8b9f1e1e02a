/*
 * Serves reward data. It keeps reward options in a time-limited cache and derives a survey's
 * selectable completion rewards from SurveyRepository. It also sends reward claims and
 * survey-reward redemptions. Every network-facing suspend function here switches to ioDispatcher
 * and reports problems as a failed Result rather than throwing.
 */
package app.auth2

import analytics.Analytics
import analytics.trackRequestFailure
import app.net.NetworkClient
import app.net.ServerApi
import app.repository.DataUpdateState
import app.repository.Repository
import app.session.core.CacheDefaults
import app.session.core.Logger2
import app.surveys.SurveyRepository
import com.garvatec.uk.models.RedeemResponse
import com.garvatec.uk.rewards.models.RewardOption
import com.garvatec.uk.rewards.models.RewardOptions
import requests.SurveyRedeemRequest
import com.garvatec.uk.surveys.models.SurveyCompletionReward
import com.garvatec.uk.surveys.models.SurveyCompletionStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class RewardsRepository(
    val serverApi: ServerApi,
    private val network: NetworkClient,
    val analytics: Analytics,
    private val ioDispatcher: CoroutineDispatcher,
    private val surveysRepository: SurveyRepository,
) : Repository() {
    /**
     * Holds reward options for CacheDefaults.DURATION_MS and is emptied together with the base
     * caches.
     */
    val rewardOptionsCache = DataUpdateState<RewardOptions>(CacheDefaults.DURATION_MS, tag = "RewardOptions")

    /**
     * The base caches are cleared first, then the reward options, so no stale options survive a
     * reset.
     */
    override fun clearCache() {
        super.clearCache()
        rewardOptionsCache.clearCache()
    }

    /**
     * A failed survey fetch passes through unchanged. Otherwise the result succeeds only when the
     * status is CHOOSE_REWARD and the rewards list is non-empty. For example, CHOOSE_REWARD with
     * an empty list, or any other status, throws inside mapCatching and becomes a failed Result
     * with that message.
     */
    suspend fun getCompletionRewards(surveyId: String): Result<List<SurveyCompletionReward?>?> =
        surveysRepository
            .fetchSurveyById(surveyId = surveyId)
            .mapCatching { surveyCompletionResponse ->
                return@mapCatching when (val completionStatus = surveyCompletionResponse.completionStatus) {
                    SurveyCompletionStatus.CHOOSE_REWARD -> {
                        surveyCompletionResponse.rewardsList.takeIf { !it.isNullOrEmpty() }
                            ?: error("Survey completion rewardsList null or empty(${surveyCompletionResponse.rewardsList})")
                    }

                    else -> error("Not a reward response type: $completionStatus")
                }
            }

    /**
     * Runs getRewardOptions on the IO dispatcher, passing forceRefresh through unchanged.
     */
    suspend fun fetchRewardOptions(forceRefresh: Boolean): Result<RewardOptions> =
        withContext(ioDispatcher) { getRewardOptions(forceRefresh) }

    /**
     * Runs redeemOption on the IO dispatcher with the given user, option and redeem code.
     */
    suspend fun claimReward(
        userId: String,
        data: RewardOption,
        redeemCode: String,
    ): Result<RedeemResponse> = withContext(ioDispatcher) { redeemOption(userId, data, redeemCode) }

    suspend fun redeemReward(
        surveyId: String,
        reward: SurveyCompletionReward,
    ): Result<Unit> = withContext(ioDispatcher) {
        val request = SurveyRedeemRequest(
            reward = reward,
            surveyId = surveyId,
        )
        // The call object is kept so that both cancellation and failure tracking can refer to the
        // same request.
        val surveyProviderCall = network.surveyProviderApi.redeemSurveyReward(request)
        suspendCancellableCoroutine<Result<Unit>> { continuation ->
            surveyProviderCall.enqueue(RedeemRewardCallback(continuation))
            // Cancelling the coroutine cancels the pending HTTP call.
            continuation.invokeOnCancellation { surveyProviderCall.cancel() }
        }.onFailure { e ->
            analytics.trackRequestFailure(e, surveyProviderCall)
            // A failure is tracked and logged, and the same failed Result is then returned to the
            // caller.
            Logger2.logError(message = "Failed to redeem survey reward: $e", tag = "RewardsRepository")
        }
    }
}
