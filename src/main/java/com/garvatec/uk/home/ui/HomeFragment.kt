/*
 * Drives the home screen: a survey carousel, a rewards list, favorite shops, a cash-back card and
 * a reward loader, all fed by several view models. onCreateView stores the view binding, and every
 * later method reaches views through it with !!, so they rely on onCreateView having run first.
 * onStart works out whether to force a refresh, and refreshAll starts every fetch with that flag.
 * onViewCreated sets up the adapters and click listeners, starts two cash-back observers, and then
 * collects the surveys state into updateSurveysUi. dismissLoaderIfNeeded hides the loader only
 * after all the fetched flags, and isLoaded when needed, say the data is ready.
 */
package com.garvatec.uk.home.ui

import app.shopping.ui.AdvertiserListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvatec.uk.R
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import app.ui.binding.SurveysBinding
import app.common.LoadingException
import app.tordevik.EditFavoriteShopsViewModel
import app.home.ActionForwarder
import app.home.AdvertiserClickHandler
import app.home.HomeFragmentBase
import app.home.RewardAndSurveyHandler
import app.home.refreshHome
import app.base.HomeHeaderCollector
import kotlinx.coroutines.launch
import app.surveys.SurveysRepositoryImpl
import app.rewards.adapter.RewardAdapter
import app.core.ViewSnapHelper
import app.survey.ui.SurveyAdapter
import app.surveys.rewards.LoadedSurveys
import app.surveys.rewards.SurveysData
import app.util.dpToPx
import utils.updateAppState
import widgets.GwCashBackObserver
import widgets.bind
import app.ui2.SpacingItemDecoration

class HomeFragment : HomeFragmentBase(R.layout.fragment_surveys) {

    private val editFavoriteShopsViewModel: EditFavoriteShopsViewModel by viewModels()
    internal var binding: SurveysBinding? = null
    internal lateinit var surveysAdapter: SurveyAdapter
    private lateinit var rewardsAdapter: RewardAdapter
    private lateinit var favoriteShopsAdapter: AdvertiserListAdapter
    /**
     * Set by the first callback of the home cash-back observer. While double cash back is enabled,
     * the reward loader stays visible until this is true.
     */
    private var isLoaded: Boolean = false

    override val neverShowAccessibilityDisabledWarning: Boolean
        get() = false
    override val retainUi: Boolean
        get() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_surveys, container, false)
        binding = SurveysBinding.bind(view)

        return view
    }

    override fun onSameFragmentSelected() {
        binding!!.surveysRoot.smoothScrollTo(0, 0)
    }

    override fun onStart() {
        super.onStart()

        // A forced refresh happens if the stored update flag is set, the repository reports
        // outdated data, or the user has rewards access. Otherwise every fetch is started with
        // false.
        refreshAll(
            prefs.sharedPreferences.getBoolean("dataUpdateRequiredKey", false)
                        || (surveysViewModel.surveysRepository as SurveysRepositoryImpl).isDataOutdated()
                        || homeViewModel.hasRewardsAccess()
        )

        requireContext().updateAppState()
    }

    private fun refreshAll(shouldForceUpdate: Boolean) {
        // Clearing this keeps dismissLoaderIfNeeded from hiding the loader until the rewards
        // arrive again.
        rewardsFetched = false
        // The spinner shows only for a forced refresh.
        binding!!.swipeSurveysRefreshLayout.isRefreshing = shouldForceUpdate
        // Survey items stay disabled while their data reloads.
        surveysAdapter.updateAllEnabled(false)
        fetchAndSetUserIcon()
        homeViewModel.startCampaignIfNecessary(shouldForceUpdate)
        homeViewModel.fetchRewards(shouldForceUpdate)
        surveysViewModel.fetchSurveysStart(shouldForceUpdate)
        mainActivityViewModel.favoriteShopsRepository.fetchFavoriteShops(shouldForceUpdate)
        mainActivityViewModel.fetchAllAdvertisers(shouldForceUpdate)
        surveysViewModel.fetchGwPlayableAd()
        mainActivityViewModel.refreshFraudCheck(shouldForceUpdate)
        // The flag is cleared only after the fetches above have been started with it.
        prefs.shouldForceUpdate = false
        viewLifecycleOwner.lifecycleScope.launch { refreshHome() }
    }

    /**
     * The pre-check action runs first. The loader is then dismissed when the playable state is not
     * a LoadingException and balance, rewards and offerwalls have all been fetched. For example,
     * with the flag off, the three fetched flags true and isLoaded false, it still dismisses; with
     * the flag on, it waits.
     */
    override fun dismissLoaderIfNeeded(preCheckAction: () -> Unit) {
        preCheckAction.invoke()
        if (surveysViewModel.gwPlayableState.value.exceptionOrNull() !is LoadingException
            && userBalanceFetched
            && rewardsFetched
            && offerwallsFetched
            && (isLoaded || !featureFlagsUseCase.isDoubleCashBackFeatureEnabled)
        ) {
            viewLifecycleOwner.lifecycleScope.launch {
                dismissRewardLoader()
            }
        }
    }

    override fun onUserBalanceRequestFailed(e: Throwable?) {
        super.onUserBalanceRequestFailed(e)
        handleError(e)
    }

    /**
     * The spinner stops first. A network failure is shown only if no other dialog is up, and its
     * retry runs a forced refreshAll.
     */
    private fun handleError(e: Throwable?) {
        binding!!.swipeSurveysRefreshLayout.isRefreshing = false
        doIfNoDialogShown({
            onNetworkRequestFailed(e) { refreshAll(true) }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeaderUi(binding!!.header.root)
        initGwsUi(binding!!.gwsHomeUi.root)
        // The header's balance (with its increase) and the daily points claim popup, as the header's collectors show them.
        viewLifecycleOwner.lifecycleScope.launch { subscribeHeaderUi() }
        viewLifecycleOwner.lifecycleScope.launch { userGraph.popupFlow.collect(HomeHeaderCollector(this@HomeFragment, 0)) }
        binding!!.swipeSurveysRefreshLayout.setOnRefreshListener { refreshAll(true) }

        binding!!.surveysCashBackCard.button.setOnClickListener {
            startActivity(CashBackOffersActivity.getStartIntent(requireContext()))
        }

        binding!!.browseOfferwalls.button.setOnClickListener {
            // Opens the first playable offerwall. Nothing happens if the state failed or the list
            // is empty.
            surveysViewModel.gwPlayableState.value.getOrNull()?.firstOrNull()?.let { openOfferwall(it) }
        }

        // The card's click listener is set up only when the feature flag is on.
        if (featureFlagsUseCase.isDoubleCashBackFeatureEnabled) {
            binding!!.cashBackCardLayout.setOnClickListener {
                startActivity(CampaignDetailActivity.getStartIntent(requireContext()))
            }
        }

        favoriteShopsAdapter = AdvertiserListAdapter(
            AdvertiserSection.SECTION_FAVORITE,
            AdvertiserClickHandler(this),
            {
                findNavController().navigate(R.id.action_surveys_to_edit_favorite_shops)
                true
            },
        )
        binding!!.favoriteShopsRecycler.adapter = favoriteShopsAdapter
        binding!!.favoriteShopsRecycler.addItemDecoration(
            SpacingItemDecoration(
                requireContext().dpToPx(4f)
            )
        )
        // Favorite shops are visible only when double cash back is enabled.
        binding!!.favoriteShopsRecycler.isVisible = featureFlagsUseCase.isDoubleCashBackFeatureEnabled

        surveysAdapter = SurveyAdapter(
            analytics,
            RewardAndSurveyHandler(this, 0)
        )
        // At this point the adapter is not yet set and the list is empty, so the item count is 0
        // and the size is 0. Both branches of the check are false, and no layout manager is set
        // here.
        configureCarouselLayoutManager(emptyList(), binding!!.surveysList)
        binding!!.surveysList.adapter = surveysAdapter
        ViewSnapHelper().attachToRecyclerView(binding!!.surveysList)
        rewardsAdapter = RewardAdapter(
            emptyList(),
            requireContext(),
            RewardAndSurveyHandler(this, 1)
        )
        binding!!.rewardsRecycler.adapter = rewardsAdapter
        binding!!.progressBar.isVisible = false
        binding!!.doubleCashbackTimer.setOnClickListener {
            startActivity(CampaignDetailActivity.getStartIntent(requireContext()))
        }

        val doubleCashbackTimer = binding!!.doubleCashbackTimer
        // The first callback marks the loader's cash-back wait as done and refreshes the card. The
        // second binds the state to the timer view. The third sends errors to handleError.
        val homeCashBackObserver = GwCashBackObserver(
            homeViewModel.gwCashBackSharedPreferenceUseCase,
            viewLifecycleOwner,
            {
                isLoaded = true
                updateCashBackCard()
            },
            { state -> doubleCashbackTimer.bind(state) },
            { error -> handleError(error) },
        )
        val surveysCashBackObserver = GwCashBackObserver(
            surveysViewModel.gwCashBackSharedPreferenceUseCase,
            viewLifecycleOwner,
            { updateCashBackCard() },
            { updateCashBackCard() },
            { error -> handleError(error) },
        )

        // collect suspends this coroutine, so both observers must be started before it.
        viewLifecycleOwner.lifecycleScope.launch {
            homeCashBackObserver.start()
            surveysCashBackObserver.start()
            surveysViewModel.surveysState.collect { state -> updateSurveysUi(state) }
        }
    }

    /**
     * Swaps the layout manager only when the list size crosses between at most one item and more
     * than one. For example, if the adapter holds 1 item and the new list has 3, the 77%-width
     * manager is used; if it holds 3 and the new list has 1, the plain horizontal manager is used.
     * If the size stays on the same side, the current manager is kept.
     */
    private fun configureCarouselLayoutManager(
        surveys: List<Any>,
        recyclerView: RecyclerView
    ) {
        if ((recyclerView.adapter?.itemCount
                ?: 0) <= 1 && surveys.size > 1 || (recyclerView.adapter?.itemCount
                ?: 0) > 1 && surveys.size <= 1
        ) {
            val layoutManager =
                if (surveys.size <= 1) {
                    LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                } else {
                    object :
                        LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false) {
                        // Sizes each item to 77% of the list width.
                        override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                            // With a 1000 px list, each item becomes 770 px wide. Returning true
                            // accepts the params as they are.
                            lp?.width = (width * 0.77).toInt()
                            return true
                        }
                    }
                }

            with(recyclerView) {
                this.layoutManager = layoutManager
                adapter = surveysAdapter
            }
        }
    }

    private fun updateSurveysUi(state: SurveysData) {
        // Any state other than LoadedSurveys is treated as an empty list.
        val restList =
            if (state is LoadedSurveys) state.surveys else emptyList()
        binding!!.surveysCashBackCard.button.isVisible =
            restList.isNotEmpty()
        binding!!.surveysList.isVisible = restList.isNotEmpty()
        // This runs before submitList, so the adapter's item count still reflects the previous
        // list.
        if (restList.isNotEmpty())
            configureCarouselLayoutManager(
                restList,
                binding!!.surveysList
            )
        surveysAdapter.submitList(restList)
        // The empty view stays hidden while the playable state holds a LoadingException.
        binding!!.emptySurveysView.isVisible =
            restList.isEmpty() && surveysViewModel.gwPlayableState.value.exceptionOrNull() !is LoadingException
        binding!!.emptySurveysView.bindSurveysData(state, ActionForwarder(this, 0))
    }

    /**
     * The card shows only when the account has loaded, is not restricted, and the cash-back state
     * is not inside. A null account hides it.
     */
    private fun updateCashBackCard() {
        val account = mainActivityViewModel.accountState.value.getOrNull()
        val isEligible = account != null && !account.isRestricted
        val isOutside = !homeViewModel.gwCashBackSharedPreferenceUseCase.state.value.isInside
        binding!!.cashBackCardLayout.isVisible = isEligible && isOutside
    }
}
