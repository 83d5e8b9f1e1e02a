package rewards

import app.points.LoadState

/**
 * Loads the double cashback campaign of the view model.
 */

class CampaignStartCoroutine internal constructor(
    private val viewModel: CashbackViewModel,
    private val isRefresh: Boolean
) {

    /**
     * isRefresh is passed through unchanged; this class adds no loading state of its own.
     */
    suspend fun start() {
        viewModel.doubleCashbackCampaign.loadCampaign(isRefresh)
        // The campaign's end is kept where the double cash back timer reads it.
        (viewModel.doubleCashbackCampaign.state.value as? LoadState.Loaded)
            ?.let { viewModel.gwCashBackSharedPreferenceUseCase.setEndsAt(it.campaign.endDate) }
    }
}
