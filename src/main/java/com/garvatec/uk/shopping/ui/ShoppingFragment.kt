/*
 * Renders the shopping tab as a Compose page inside an inflated view binding. The page shows
 * search results, search suggestions or the regular section feed, depending on the UI state of the
 * view model shared with the activity. Lifecycle callbacks decide when sections load: onStart
 * forces a reload when a stale flag or cache is found, and reselecting the tab refreshes and
 * scrolls to the top. Each section item goes by type to a composable that draws a header with a
 * "more" action and a row or grid, whose taps lead to navigation, analytics or opening a link.
 */
package com.garvatec.uk.shopping.ui

import advertisers.AdvertisersRow
import advertisers.ShopsGrid
import advertisers.ShopsRow
import analytics.AnalyticsEvents
import analytics.trackAdvertiserClicked
import app.shopping.ShoppingFragmentBase
import com.garvatec.uk.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import categories.CategorySuggestionCard
import categories.RecentSearches
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Category
import com.garvatec.uk.shopping.models.CategorySuggestion
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.Product
import common.isCurrentDestination
import common.openLink
import components.PromoBanner
import components.SectionHeader
import app.nordevex.FeatureFlag
import coupons.CouponsRow
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ComposeCardBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.log
import logging.logWarning
import products.ProductsRow
import search.SearchBar
import shops.FavoriteShopsUseCase
import shops.LoadedAdvertisersState
import shops.advertisers
import theme.AppColors
import theme.AppTheme
import viewmodel.AdvertisersSectionItem
import viewmodel.CouponsSectionItem
import viewmodel.ProductsSectionItem
import viewmodel.PromoSectionItem
import viewmodel.SearchResultsUiState
import viewmodel.SearchSuggestionsUiState
import viewmodel.SectionItem
import shopping.search.ShoppingSearchViewModel
import viewmodel.ShoppingUiState
import viewmodel.ShopsSectionItem
import viewmodel.advertiserSection
import viewmodel.categorySuggestions
import viewmodel.groupName
import viewmodel.products
import viewmodel.recentSearches
import viewmodel.result
import viewmodel.searchQuery
import viewmodel.type

@AndroidEntryPoint
class ShoppingFragment : ShoppingFragmentBase(R.layout.fragment_shopping) {

    /**
     * Assigned in onCreateView and read with !! in onViewCreated, so onViewCreated relies on
     * onCreateView having run first for the same view.
     */
    private var binding: ComposeCardBinding? = null

    @Inject
    lateinit var favoriteShopsUseCase: FavoriteShopsUseCase

    // The activity this fragment was injected for (set by ShoppingFragmentBase).
    lateinit var activityScopedDependency: android.app.Activity

    /**
     * Scoped to the host activity rather than this fragment, so search and section state outlive
     * this fragment's view and are shared with any other fragment of that activity using the same
     * view model.
     */
    val viewModel: ShoppingSearchViewModel by activityViewModels()

    override fun onCreateView(paramLayoutInflater :LayoutInflater, rootView :ViewGroup?, paramBundle :Bundle?) :View {
        super.onCreateView(paramLayoutInflater, rootView, paramBundle)
        // attachToParent is false because the container attaches the returned view itself. The
        // view returned by the super call is discarded and the binding root is used instead.
        val instance = ComposeCardBinding.inflate(paramLayoutInflater, rootView, false)
        binding = instance
        return instance.root
    }

    override fun onResume() {
        super.onResume()
        log("onResume", "ShoppingFragment")
        // The last-shown time is recorded before the dialog appears, not on confirmation, so it is
        // stored whether or not the user enables alerts. Alerts are enabled only from the dialog's
        // confirm callback.
        if (favoriteShopsUseCase.shouldShowShopAlerts()) {
            favoriteShopsUseCase.setLastTimeAlertsDialogShown()
            customDialogCreator.showShopAlertsDialog(this) {
                favoriteShopsUseCase.enableShopAlerts()
            }
        }
    }

    override fun onSameFragmentSelected() {
        // Reselecting the current tab reloads sections through the view model and then asks it to
        // scroll the page back to the top.
        viewModel.refreshSections()
        viewModel.scrollToTop()
    }

    override fun onDifferentTabSelected() {
        // Leaving for another tab clears the search state held in the activity-scoped view model.
        viewModel.clearSearch()
    }

    override fun onStart() {
        super.onStart()
        // Example: the flag is false, the sections cache is unexpired and holds a value, and no
        // shop cache is expired, so requestData(false) runs. Any one of the three conditions being
        // true forces a reload. The flag is only read here, never reset.
        val prefsDataUpdateRequired = prefs.sharedPreferences.getBoolean("dataUpdateRequiredKey", false)
        val sectionsCache = viewModel.sectionsRepository.cache
        val sectionsCacheValid = !sectionsCache.isExpired() && sectionsCache.value != null
        requestData(
            prefsDataUpdateRequired ||
                !sectionsCacheValid ||
                viewModel.shopsRepository.caches.any { it.isExpired() }
        )
    }

    fun requestData(forceUpdate :Boolean) {
        // launchWhenStarted suspends the block while the lifecycle is below STARTED, so loading
        // only runs while the fragment is at least started.
        lifecycleScope.launchWhenStarted {
            viewModel.loadSections(forceUpdate)
        }
    }

    override fun onUserBalanceRequestFailed(paramThrowable: Throwable?) {
        super.onUserBalanceRequestFailed(paramThrowable)
        // The network failure handling is passed to doIfNoDialogShown. Its retry action calls
        // requestData(true), which forces a reload rather than trusting the caches.
        doIfNoDialogShown({ onNetworkRequestFailed(paramThrowable) { requestData(true) } })
    }

    override fun onViewCreated(rootView :View , paramBundle :Bundle?) {
        super.onViewCreated(rootView, paramBundle)
        val headerView = binding!!.userPoints.root
        initHeaderUi(headerView)
        // The page shown follows the view model's title order: search results, then suggestions,
        // then the regular feed, all under the search bar in one scrolling column.
        binding!!.composeView.setContent {
            AppTheme {
                val state by viewModel.uiState.collectAsState()
                // The scroll state comes from the view model's rememberPageCache instead of being
                // remembered locally. This lets the view model act on the page scroll, as
                // scrollToTop does.
                Column(modifier = Modifier.verticalScroll(viewModel.rememberPageCache())) {
                    ShoppingSearchBar()
                    when {
                        // A search page takes precedence over suggestions, and the regular feed is
                        // shown only when both are null.
                        state.searchPage != null -> SearchResults(state.searchPage)
                        state.suggestions != null -> ShoppingCategories(state.suggestions)
                        else -> ShoppingContent(state.regularPage)
                    }
                }
            }
        }
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // is started again by the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch { observeFlows() }
    }

    private suspend fun observeFlows() {
        // Each directions object the view model emits is navigated to as soon as it arrives, with
        // no destination check.
        viewModel.navigationEvents.collect { directions ->
            findNavController().navigate(directions)
        }
    }

    override val neverShowAccessibilityDisabledWarning: Boolean
        get() = false

    override val retainUi: Boolean
        get() = false

    private fun openCategory(category: Category, paramInt :Int, paramString :String){
        if (isCurrentDestination(2131361807)) {
            logWarning("Destination was equal ", ShoppingFragment::class.java.name)
            analytics.track(
                AnalyticsEvents.categoryClick,
                mapOf(
                    "Category" to category.name,
                    "Position" to paramInt + 1,
                    "Referral Screen" to paramString
                )
            )
            findNavController().navigate(ShoppingFragmentDirections.shoppingToShopsByCategory(category))
        }
    }

    private fun openAdvertiser(advertiserSection :AdvertiserSection, advertiser :Advertiser, paramInt :Int) {
        // Tracking and opening only happen when isCurrentDestination returns true for the given
        // id; otherwise the tap does nothing. The shop-opened flag is written to prefs before the
        // click is tracked and the link is opened.
        if (isCurrentDestination(2131361807)) {
            logWarning("Destination was equal ", ShoppingFragment::class.java.name)
            prefs.setShopOpened(true)
            analytics.trackAdvertiserClicked(
                viewModel.referrerScreen(),
                advertiser,
                advertiserSection,
                paramInt,
                viewModel.query,
            )
            openLink(advertiser.convertToShoppingCommon())
        }
    }

    // Opens the full list of a section; only the first non-null list is passed on.
    private fun openSectionItems(
        title: String,
        query: String?,
        shops: List<Advertiser>? = null,
        advertiserSection: AdvertiserSection = AdvertiserSection.SECTION_NONE,
        products: List<Product>? = null,
        coupons: List<Coupon>? = null
    ) {
        // A null or blank query means the destination is not treated as a search result.
        // ShopsSection passes the group name here, so a named group opens as a search result.
        val isSearchResult = !query.isNullOrBlank()
        // Callers from the coupons and products sections leave advertiserSection at its default
        // SECTION_NONE; only ShopsSection passes a section.
        val directions = ShoppingFragmentDirections.shoppingToSectionItems(isSearchResult, title, query, advertiserSection).apply {
            if (shops != null) {
                setShops(shops.toTypedArray())
            } else if (products != null) {
                setProducts(products.toTypedArray())
            } else if (coupons != null) {
                setCoupons(coupons.toTypedArray())
            }
        }
        findNavController().navigate(directions)
    }

    @Composable
    private fun SectionTitle(title: String) {
        Text(
            text = title,
            modifier = Modifier.padding(end = 16.dp),
            style = AppTheme.typography.sectionTitle
        )
        Spacer(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth()
                .height(1.dp)
                .clip(MaterialTheme.shapes.extraSmall)
                .background(AppColors.divider, RectangleShape)
        )
    }

    @Composable
    private fun ShoppingContent(state: ShoppingUiState) {
        Sections(state.sections)
    }

    @Composable
    private fun ShoppingSearchBar() {
        // Only a null flag value falls back to the local string. A remote value that trims to
        // empty is still used as the hint.
        val remoteHint = featureFlagsUseCase.getString(FeatureFlag.SHOPPING_SEARCH_HINT)?.trim()
        val searchHint = remoteHint ?: stringResource(2132017993)
        // Every search bar event goes straight to a view model handler. The fragment keeps no
        // search state of its own.
        SearchBar(
            viewModel.searchQuery.value,
            searchHint,
            viewModel.isSearchFocused.value,
            viewModel.focusRequester,
            Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 12.dp),
            viewModel::onSearchQueryChanged,
            viewModel::onSearchFocusChanged,
            viewModel::onSearchConfirmed,
            viewModel::onSearchCleared,
            viewModel::onSearchClosed
        )
    }

    @Composable
    private fun SearchResults(state: SearchResultsUiState?) {
        if (state == null) return
        Sections(state.sections)
    }

    @Composable
    private fun ShoppingCategories(state: SearchSuggestionsUiState?) {
        if (state == null) return
        // The recent searches header and list are drawn only when there is at least one recent
        // search.
        if (state.recentSearches.isNotEmpty()) {
            SectionHeader(0, Result.success(stringResource(2132017996)))
            RecentSearches(
                state.recentSearches,
                Modifier.padding(horizontal = 16.dp),
                viewModel::onRecentSearchClick
            )
        }
        val suggestions = state.categorySuggestions
        if (suggestions.isNotEmpty()) {
            SectionHeader(0, Result.success(stringResource(2132017971)))
            // Suggestions are laid out two per row
            val lastRow = (suggestions.size - 1) / 2
            for (row in 0..lastRow) {
                Row(modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)) {
                    val first = row * 2
                    val second = first + 1
                    CategorySuggestionItem(suggestions[first], first)
                    Spacer(modifier = Modifier.width(8.dp))
                    if (second < suggestions.size) {
                        CategorySuggestionItem(suggestions[second], second)
                    } else {
                        // Cards also use weight(1f), so this spacer takes the width a second card
                        // would have and keeps a lone last card at half width.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(250.dp))
    }

    @Composable
    fun PromoSection(section: PromoSectionItem) {
        // The banner is shown, with animation, only while the result is a success. On failure
        // getOrNull gives null, but the banner is hidden then.
        AnimatedVisibility(visible = section.result.isSuccess) {
            PromoBanner(section.result.getOrNull())
        }
    }

    @Composable
    fun RowScope.CategorySuggestionItem(suggestion: CategorySuggestion, position: Int) {
        CategorySuggestionCard(
            suggestion,
            position,
            Modifier.weight(1f),
            { viewModel.onCategorySuggestionClick(suggestion, position) }
        )
    }

    @Composable
    fun CouponsSection(section: CouponsSectionItem) {
        val result = section.result
        val coupons = result.getOrNull()?.list
        // A success with an empty list draws nothing, and so does a failure caused by
        // IndexOutOfBoundsException. Any other failure still draws the header and row, with the
        // failure passed through to them.
        if (coupons != null && coupons.isEmpty()) return
        if (result.exceptionOrNull() is IndexOutOfBoundsException) return
        val doublePayout = result.getOrNull()?.list?.firstOrNull()?.isDoublePayout ?: false
        val headerTitle = result.map { it.title }
        // This plain title is used for navigation and click tracking. It falls back to a fixed
        // string when the result failed, while the header itself receives the Result.
        val title = headerTitle.getOrElse { getString(2132017389) }
        val iconRes = if (doublePayout) 2131231016 else -1
        // The "more" text appears only with four or more coupons: 3 coupons give an empty string,
        // 4 give the label.
        val moreText = result.map { if (it.list.size >= 4) stringResource(2132017956) else "" }
        SectionHeader(
            iconRes,
            headerTitle,
            moreText = moreText,
            onMoreClick = { openSectionItems(title, null, coupons = section.result.getOrNull()?.list) }
        )
        // The lazy state is remembered through the view model per section. The cast assumes that
        // the state stored for this section is a grid state.
        CouponsRow(
            result.map { it.list },
            3,
            viewModel.rememberSectionState(section, rememberLazyGridState()) as LazyGridState,
            { coupon -> viewModel.onCouponClick(coupon, title) }
        )
    }

    @Composable
    fun AdvertisersSection(section: AdvertisersSectionItem) {
        val state = section.result.getOrNull()
        // A loaded but disabled state hides the section. A failure makes state null, so the header
        // and row are still drawn.
        if (state != null && !state.isEnabled) return
        val fromDoubleCashbackCampaign =
            (state as? LoadedAdvertisersState)?.advertisers?.value?.firstOrNull()?.isFromDoubleCashbackCampaign ?: false
        Column {
            SectionHeader(
                if (fromDoubleCashbackCampaign) 2131231016 else 0,
                Result.success(stringResource(2132017562)),
                null,
                null,
                {}
            )
            // Any successful state that is not a LoadedAdvertisersState becomes an empty list, and
            // a failure stays a failure.
            val advertisers = section.result.map {
                (it as? LoadedAdvertisersState)?.advertisers?.value ?: emptyList()
            }
            // Taps go to openAdvertiser with the row's section and position. The last callback
            // asks the view model for more advertisers.
            AdvertisersRow(
                advertisers,
                3,
                viewModel.rememberSectionState(section, rememberLazyListState()) as LazyListState,
                ::openAdvertiser,
                { viewModel.loadMoreAdvertisers() }
            )
        }
    }

    @Composable
    fun ShoppingSection(section: ProductsSectionItem) {
        val products = section.products().getOrNull()
        if (products != null && products.isEmpty()) return
        // The navigation title falls back to a fixed string on failure. Regular-feed sections,
        // those with a null searchQuery, format their title into a string resource for the header,
        // while search results show the raw title.
        val title = section.result.map { it.title }.getOrElse { requireContext().getString(2132017870) }
        val headerTitle = section.result.map { productSection ->
            val sectionTitle = productSection.title
            if (section.searchQuery == null) stringResource(2132017997, sectionTitle) else sectionTitle
        }
        // As with coupons, the "more" label needs at least four products.
        val moreText = section.products().map { if (it.size >= 4) stringResource(2132017956) else "" }
        SectionHeader(
            0,
            headerTitle,
            moreText = moreText,
            onMoreClick = {
                openSectionItems(title, section.searchQuery, products = section.products().getOrNull())
            }
        )
        ProductsRow(
            section.products(),
            3,
            viewModel.rememberSectionState(section, rememberLazyListState()) as LazyListState,
            { product -> viewModel.onProductClick(product, title) }
        )
    }

    @Composable
    fun Sections(sections: List<SectionItem>) {
        for (section in sections) {
            // Section types not listed here draw nothing.
            when (section) {
                is AdvertisersSectionItem -> AdvertisersSection(section)
                is ProductsSectionItem -> ShoppingSection(section)
                is CouponsSectionItem -> CouponsSection(section)
                is ShopsSectionItem -> ShopsSection(section)
                is PromoSectionItem -> PromoSection(section)
                else -> {}
            }
        }
    }

    @Composable
    fun ShopsSection(section: ShopsSectionItem) {
        val shops = section.shops.getOrNull()
        if (shops != null && shops.isEmpty()) return
        val fromDoubleCashbackCampaign = shops?.firstOrNull()?.isFromDoubleCashbackCampaign ?: false
        // The title follows the declaration order of the type enum, so ordinals 0 to 3 each pick
        // one string. Reordering that enum changes which title a section shows.
        val titleRes = when (section.type.ordinal) {
            0 -> 2132017979
            1 -> 2132017991
            2 -> 2132017990
            3 -> 2132018026
            else -> throw NoWhenBranchMatchedException()
        }
        val title = stringResource(titleRes)
        val iconRes = if (fromDoubleCashbackCampaign) 2131231016 else -1
        // The header gets the title only when shops loaded; a failure is passed through as is.
        val headerTitle = section.shops.map { title }
        val moreText = section.shops.map { if (it.size >= 4) stringResource(2132017956) else "" }
        SectionHeader(
            iconRes,
            headerTitle,
            moreText = moreText,
            onMoreClick = {
                openSectionItems(title, section.groupName, shops = section.shops.getOrNull())
            }
        )
        // Taps carry the section's own advertiserSection to openAdvertiser, so the analytics
        // record which section the shop came from.
        val onShopClick: (Advertiser, Int) -> Unit = { advertiser, position ->
            openAdvertiser(section.advertiserSection, advertiser, position)
        }
        // A named group is shown as a grid, otherwise as a single row
        if (!section.groupName.isNullOrBlank()) {
            ShopsGrid(
                section.shops,
                4,
                viewModel.rememberSectionState(section, rememberLazyGridState()) as LazyGridState,
                onShopClick
            )
        } else {
            ShopsRow(
                section.shops,
                4,
                viewModel.rememberSectionState(section, rememberLazyListState()) as LazyListState,
                onShopClick
            )
        }
    }
}
