/*
 * Loads the user's active campaigns. It returns the list cached in activeCampaignTag when no
 * refresh is forced, the cache has not expired and it holds data. Otherwise it enqueues the
 * rewards API call and suspends until ActiveCampaignsCallback resumes it. Network models are
 * converted and only active campaigns are kept. On success the list is cached and each reward
 * label is reported; on failure the error is tracked and logged.
 */
package app.auth2

import analytics.trackRequestFailure
import app.session.core.Logger2
import com.garvatec.uk.rewards.models.ActiveCampaign
import com.garvatec.uk.rewards.models.NetActiveCampaign
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun UserRepository.fetchActiveCampaigns(forceRefresh: Boolean): Result<List<ActiveCampaign>> {
    if (!forceRefresh) {
        if (!activeCampaignTag.isExpired()) {
            val cached = activeCampaignTag.data
            if (cached != null) {
                return Result.success(cached as List<ActiveCampaign>)
            }
        }
    }
    val fetchCampaignsCall = restApiClients.rewardsApi.getActiveCampaigns()
    return suspendCancellableCoroutine<Result<List<NetActiveCampaign>>> { cont ->
        fetchCampaignsCall.enqueue(ActiveCampaignsCallback(cont))
        // Cancelling the waiting coroutine also cancels the HTTP call.
        cont.invokeOnCancellation { fetchCampaignsCall.cancel() }
    }.map { campaigns ->
        campaigns.map { it.toActiveCampaign() }.filter { it.isActive }
    }.onSuccess {
        activeCampaignTag.update(it)
        // Logs true or false for each label, depending on whether any fetched campaign has that
        // label's type.
        UserRepository.rewardLabels.forEach { (campaignType, eventLabel) ->
            val campaignExist = it.any { it.campaignType == campaignType }
            analytics.logEvent(eventLabel, campaignExist)
        }
    }.onFailure {
        analytics.trackRequestFailure(it, fetchCampaignsCall)
        Logger2.logError(message = "Failed to get user's active campaigns: $it", tag = "UserRepository")
    }
}
