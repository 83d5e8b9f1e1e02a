package rewards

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
    }
}
