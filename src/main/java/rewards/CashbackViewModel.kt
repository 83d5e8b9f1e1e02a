/*
 * Keeps the reward options and the double cashback campaign for the cashback screen. The public
 * calls launch helper coroutines in the view model scope. Those coroutines read and write this
 * model's state flow, repository and preference use case. The reward options flow holds a loading
 * failure until the first fetch publishes a result.
 */
package rewards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.RewardsRepository
import app.auth2.UserRepository
import app.campaign.TriggerCampaignLoader
import app.common.LoadingException
import app.points.CampaignViewModel
import com.garvatec.uk.rewards.models.RewardOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import widgets.GwCashBackSharedPreferenceUseCase

class CashbackViewModel internal constructor(
    getCampaignUseCase: TriggerCampaignLoader,
    val appScope: CoroutineScope,
    val userRepository: UserRepository,
    internal val rewardsRepository: RewardsRepository
) : ViewModel() {
    val doubleCashbackCampaign = CampaignViewModel(
        "DOUBLE_CASHBACK",
        getCampaignUseCase
    )

    /**
     * A failure holding LoadingException marks loading. It is emitted again at the start of each
     * fetch, so isSuccess stays false until the repository answers.
     */
    internal val rewardsState =
        MutableStateFlow<Result<RewardOptions>>(Result.failure(LoadingException(RewardOptions::class.java.name)))
    val rewards: StateFlow<Result<RewardOptions>> = rewardsState.asStateFlow()

    fun hasRewardsAccess(): Boolean {
        val userStatus = userRepository.userStatusTag
        val isCached = !userStatus.isExpired() && userStatus.value != null
        // Returns false only when the user status is unexpired with a value and the reward options
        // cache is unexpired. For example, a status whose value is null gives true whatever the
        // cache holds.
        return !isCached || rewardsRepository.rewardOptionsCache.isExpired()
    }

    /** The double cash back window. */
    val gwCashBackSharedPreferenceUseCase =
        GwCashBackSharedPreferenceUseCase(userRepository.prefs.sharedPreferences, DOUBLE_CASHBACK_ENDS_AT_KEY)

    /**
     * Both loading and a failed fetch are failures, so either one gives false.
     */
    fun getRewardsLoaded(): Boolean = rewardsState.value.isSuccess

    fun fetchRewards(isRefresh: Boolean) {
        viewModelScope.launch { RewardsFetchCoroutine(this@CashbackViewModel, isRefresh).load() }
    }

    /**
     * Each call launches its own load, and the campaign end date is stored only when the campaign
     * reaches the loaded state.
     */
    fun startCampaignIfNecessary(isRefresh: Boolean) {
        viewModelScope.launch { CampaignStartCoroutine(this@CashbackViewModel, isRefresh).start() }
    }

    companion object {
        /**
         * This is the shared preferences key under which the campaign end date is stored.
         */
        const val DOUBLE_CASHBACK_ENDS_AT_KEY = "doubleCashBackEndsAtKey"
    }

}
