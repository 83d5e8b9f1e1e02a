/*
 * Fetches active campaigns, syncs trigger flags from them, then returns the campaign matching the
 * given name as a Result.
 */
package app.campaign

import app.auth2.UserRepository
import app.user.TriggerSync

class TriggerCampaignLoader(
    private val userRepo: UserRepository,
    private val triggerUseCase: TriggerSync,
) {


    suspend fun loadCampaign(campaignName: String, isAppResumedFromBackground: Boolean): Result<CompletedCampaignInfo> {
        // mapCatching turns a missing-name exception into a failure, and the triggers still sync
        // before the lookup.
        return userRepo.fetchActiveCampaigns(isAppResumedFromBackground).mapCatching { digest ->
            triggerUseCase.syncTriggers(digest)

            val found = digest.find { it.name == campaignName }
                ?: throw IllegalArgumentException("No campaign found for name $campaignName")

            found
        }
    }
}
