package app.home

import android.view.View
import app.session.core.Logger2
import com.garvatec.uk.R
import com.garvatec.uk.home.ui.RewardsFragment
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the rewards screen's collectors while its view lives: the points header and the reward
 * options, shown two per row (the rewards case of app/ui3/RewardsFlowCollector, kind 2).
 */
internal suspend fun RewardsFragment.collectRewards() = coroutineScope {
    launch { subscribeHeaderUi() }
    launch {
        homeViewModel.rewards.collect { result ->
            val binding = binding ?: return@collect
            val error = result.exceptionOrNull()
            if (error == null) {
                val options = result.getOrThrow()
                val products = options.products
                Logger2.info("Reward options fetched size: " + products.size, "RewardsFragment")
                // Title and list show only with products.
                binding.rewardsTitle.visibility = if (products.isNotEmpty()) View.VISIBLE else View.GONE
                binding.rewardsList.visibility = if (products.isNotEmpty()) View.VISIBLE else View.GONE
                binding.rewardsTitle.text = getString(R.string.rewards_section_title)
                if (products.isNotEmpty()) {
                    // Products go two per row; the last row may hold a single product.
                    rewardsAdapter.pairs = products.chunked(2).map { Pair(it[0], it.getOrNull(1)) }
                    rewardsAdapter.ddp = options.ddp
                    rewardsAdapter.notifyDataSetChanged()
                }
                rewardsFetched = true
                dismissLoaderIfNeeded()
            } else if (error !is app.common.LoadingException) {
                binding.refreshLayout.isRefreshing = false
                doIfNoDialogShown({ onNetworkRequestFailed(error) { homeViewModel.fetchRewards(true) } })
                dismissLoaderIfNeeded()
            }
        }
    }
}
