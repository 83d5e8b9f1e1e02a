/*
 * Holds the load state of one named campaign, set to Loaded on a successful fetch and back to Idle
 * on failure.
 */
package app.points

import app.campaign.TriggerCampaignLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CampaignViewModel(
    private val campaignName: String,
    private val getCampaignUseCase: TriggerCampaignLoader,
){
    private val _state = MutableStateFlow<LoadState?>(LoadState.Idle)
    val state: StateFlow<LoadState?> = _state

    suspend fun loadCampaign(forced: Boolean){
        getCampaignUseCase.loadCampaign(campaignName, forced).onFailure {
            _state.value =LoadState.Idle
            // Non-local return from loadCampaign, so onSuccess is skipped.
            return
        }.onSuccess { campaign ->
            _state.value = LoadState.Loaded(campaign)
        }
    }
}
