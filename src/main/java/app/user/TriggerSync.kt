/*
 * Turns the active campaign list into one "true"/"false" trigger per CompletionFragmentComponent
 * key, true when a campaign has that name; for example, campaigns [a] with keys a and b give
 * {a=true, b=false}.
 */
package app.user

import app.campaign.CompletedCampaignInfo

import kotlinx.coroutines.CoroutineScope

class TriggerSync(
    val repository: TriggerRepository,
    val appScope: CoroutineScope
) {

    fun syncTriggers(campaigns: List<CompletedCampaignInfo>) {
        val map = buildMap {
            CompletionFragmentComponent.values().forEach { trigger ->
                val valueToSet = campaigns.any { it.name == trigger.key }
                put(trigger.key, valueToSet.toString())

            }
        }
        repository.addTriggers(map)
    }
}
