package app.points

import app.campaign.CompletedCampaignInfo

/**
 * Load state of a campaign: not loaded (or failed), or loaded with the campaign found.
 */
sealed class LoadState {
    object Idle : LoadState()

    data class Loaded(val campaign: CompletedCampaignInfo) : LoadState()
}
