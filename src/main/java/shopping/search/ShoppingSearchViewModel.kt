/*
 * Drives the shopping screen as a regular feed plus product search. loadSections fills six sources
 * in parallel, and they combine into a RegularPage; runSearch stores a SearchPage in queryFlow.
 * The text, focus and confirm handlers go through search and clearSearch, which set currentQuery
 * and cancel the previous job. uiState merges the regular page, the current search page,
 * suggestions, campaign state and the loading flag. Clicks send analytics, then NavDirections
 * through navigationEvents; scroll states are stored here so they outlive recomposition.
 */
package shopping.search

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import analytics.AnalyticsEvents
import analytics.trackCouponClicked
import analytics.trackProductClicked
import app.shopping.remote.AdvertiserFilter
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Category
import com.garvatec.uk.shopping.models.CategorySuggestion
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.Product
import com.garvatec.uk.R
import com.garvatec.uk.shopping.ui.ShoppingFragmentDirections
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.joinAll
import shops.FavoriteShopsModel
import shops.ShopsInitialFailedState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import analytics.Analytics
import app.auth2.UserRepository
import app.campaign.TriggerCampaignLoader
import app.points.CampaignViewModel
import app.points.ClaimPointsViewModel
import app.shopping.remote.ShoppingRepository
import com.garvatec.uk.shopping.models.CouponSection
import com.garvatec.uk.shopping.models.ProductSection
import common.NotLoadedException
import features.FeatureGate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ShoppingSearchViewModel(
    getCampaignUseCase: TriggerCampaignLoader,
    private val analytics: Analytics,
    private val userGraph: ClaimPointsViewModel,
    private val shoppingRepository: ShoppingRepository,
    private val featureFlagsUseCase: FeatureGate,
    private val userRepository: UserRepository,
    private val appScope: CoroutineScope,
    private val appContext: Context,
) : ViewModel() {

    /**
     * Set by rememberPageCache on first composition; scrollToTop and SearchCoroutineLoader skip
     * the scroll while it is null.
     */
    var pageCache: ScrollState? = null
    /**
     * Query of the latest search call; searchPageFlow hides pages for any other query, and
     * suggestions open only while it is null or blank.
     */
    var currentQuery: String? = null
    var scope: CoroutineScope? = null
    var reloadJob: Job? = null
    /**
     * Holds the job of the latest search call, so the next call cancels it first.
     */
    var suggestionsJob: Job? = null

    // The home screen's favourites, as the favourites row shows them.
    private val campaignFlow = userGraph.favoriteShopsFlow.map { result ->
        result.map { it as? FavoriteShopsModel ?: ShopsInitialFailedState }
    }
    /**
     * Guards loadMoreAdvertisers so the default-order list is appended once; clearSearch resets
     * it.
     */
    private val isDefaultOrderShopsVisible = mutableStateOf(false)
    /**
     * Receives the default-order advertisers from loadMoreAdvertisers; emptied by clearSearch.
     */
    private val shopsListState = ListState()
    /**
     * Latest search page, or null after a null or blank query.
     */
    private val queryFlow = MutableStateFlow<SearchPage?>(null)
    private val searchState = mutableStateOf(TextFieldValue(""))
    /**
     * Each feed flow starts as a NotLoadedException failure until loadSections replaces it; this
     * one holds the popularity-ordered advertisers.
     */
    private val regularPageFlow =
        MutableStateFlow<Result<List<Shop3>>>(Result.failure(NotLoadedException(List::class.java.name)))
    private val suggestionsPageFlow = MutableStateFlow<SuggestionsPage?>(null)
    private val withRealtimeFlow =
        MutableStateFlow<Result<List<Shop2>>>(Result.failure(NotLoadedException(List::class.java.name)))
    /**
     * Categories from getCategories; they also supply the search suggestion cards.
     */
    private val favoriteShopsFlow =
        MutableStateFlow<Result<List<Category>>>(Result.failure(NotLoadedException(List::class.java.name)))
    private val budgetCashbackFlow =
        MutableStateFlow<Result<List<ProductSection>>>(Result.failure(NotLoadedException(List::class.java.name)))
    private val flightsHotelsFlow =
        MutableStateFlow<Result<List<CouponSection>>>(Result.failure(NotLoadedException(List::class.java.name)))
    /**
     * Campaign loader for the DOUBLE_CASHBACK key; loadSections loads it, and its state enters
     * uiState.
     */
    private val myBrandsFlow = CampaignViewModel("DOUBLE_CASHBACK", getCampaignUseCase)
    /**
     * True from the start, so the first page shows loading until loadSections finishes; uiState
     * passes it as isLoading.
     */
    private val isMyBrandsFlow = MutableStateFlow(true)
    /**
     * The regular page needs six sources, more than the five-flow typed combine takes, so three
     * are merged into ShopsData first.
     */
    private val flow11 = combine(
        campaignFlow,
        regularPageFlow,
        withRealtimeFlow,
    ) { favorite, popular, featured ->
        ShopsData(
            favorite = favorite,
            popular = popular,
            featured = featured,
        )
    }
    /**
     * Favorite shops, categories and the featured and popular shop rows always lead the page;
     * product and coupon sections follow, and a failed load of either adds no sections instead of
     * an error section.
     */
    private val regularPageState = combine(
        flow11,
        favoriteShopsFlow,
        budgetCashbackFlow,
        flightsHotelsFlow,
    ) { shopsData, categories, productSections, couponSections ->
        RegularPage(
            listOf(FavoriteShops(shopsData.favorite), Categories(categories)) +
                listOf(Shops(AdvertiserFilter.ORDER_BY_PRIORITY, shopsData.featured, null)) +
                listOf(Shops(AdvertiserFilter.ORDER_BY_POPULARITY, shopsData.popular, null)) +
                productSections.getOrDefault(emptyList()).map { Products(Result.success(it), null) } +
                couponSections.getOrDefault(emptyList()).map { Coupons(Result.success(it), null) }
        )
    }
    /**
     * The query check runs when a page is emitted: if currentQuery is "boots" and a page for
     * "shoe" arrives, it maps to null.
     */
    private val searchPageFlow = queryFlow.map { page -> page?.takeIf { it.query == currentQuery } }
    /**
     * Started eagerly in appScope with UiState.DEFAULT, so uiState.value is readable at once, as
     * getTitle needs; currentPageType is always REGULAR here.
     */
    val uiState = combine(
        regularPageState,
        searchPageFlow,
        suggestionsPageFlow,
        myBrandsFlow.state,
        isMyBrandsFlow,
    ) { regularPage, searchPage, suggestions, campaignState, isLoading ->
        UiState(
            regularPage,
            searchPage,
            suggestions,
            PageType.REGULAR,
            campaignState,
            isLoading,
        )
    }.stateIn(appScope, SharingStarted.Eagerly, UiState.DEFAULT)
    /**
     * Row states per section; data-class keys compare by value, so an equal section rebuilt after
     * a reload finds its old state.
     */
    private val sectionStates = LinkedHashMap<SearchSection, SectionState>()

    // Where the screen navigates next (a category, a shop, a full list).
    private val navigationFlow = MutableSharedFlow<NavDirections>(extraBufferCapacity = 1)
    /**
     * With a buffer of one, tryEmit does not suspend while one event waits; with no collector an
     * event is not kept, since replay is zero.
     */
    val navigationEvents: SharedFlow<NavDirections> = navigationFlow

    // The caches the shopping screen checks before deciding to reload.
    val sectionsRepository: ShoppingRepository
        get() = shoppingRepository
    val shopsRepository: ShoppingRepository
        get() = shoppingRepository

    val searchQuery = derivedStateOf { searchState.value.text }
    val isSearchFocused = mutableStateOf(false)
    val focusRequester = FocusRequester()

    val query: String?
        get() = currentQuery

    /**
     * Loads every feed list at once (forced or from the caches) and shows the loading state until
     * all of them have answered.
     */
    suspend fun loadSections(forceUpdate: Boolean) = coroutineScope {
        // Raised before the six loads start and lowered only after joinAll, so loading shows until
        // the slowest one answers.
        isMyBrandsFlow.value = true
        listOf(
            launch { myBrandsFlow.loadCampaign(forceUpdate) },
            launch { withRealtimeFlow.value = shoppingRepository.getFeaturedShops(forceUpdate) },
            launch { regularPageFlow.value = shoppingRepository.getAdvertisers(AdvertiserFilter.ORDER_BY_POPULARITY, forceUpdate) },
            launch { favoriteShopsFlow.value = shoppingRepository.getCategories(forceUpdate) },
            launch { budgetCashbackFlow.value = shoppingRepository.getProductSections(forceUpdate) },
            launch { flightsHotelsFlow.value = shoppingRepository.getShoppingSections(forceUpdate) },
        ).joinAll()
        isMyBrandsFlow.value = false
    }

    fun refreshSections() {
        viewModelScope.launch { loadSections(true) }
    }

    // Brings the page and every remembered row back to their start.
    fun scrollToTop() {
        viewModelScope.launch {
            pageCache?.animateScrollTo(0)
            // Only LazyListState and LazyGridState entries are reset; any other state type is
            // skipped.
            sectionStates.values.forEach { state ->
                when (state) {
                    is LazyListState -> state.scrollToItem(0)
                    is LazyGridState -> state.scrollToItem(0)
                }
            }
        }
    }

    fun referrerScreen(): String = getTitle()

    /**
     * Replaced on success only; a failed load leaves the previous category's list.
     */
    private val categoryShopsFlow = MutableStateFlow<List<Advertiser>>(emptyList())
    private val categoryCouponsFlow = MutableStateFlow<List<Coupon>>(emptyList())

    // The shops and the coupons of the category that the shops-by-category screen shows.
    val categoryShops: Flow<List<Advertiser>> = categoryShopsFlow
    val categoryCoupons: Flow<List<Coupon>> = categoryCouponsFlow

    /** Loads the shops of [category] (the default-order list, by category) and its coupons. */
    fun refreshShops(category: Category) {
        // Two independent loads; the shop list is fetched forced and kept only where the shop's
        // category equals the category name.
        viewModelScope.launch {
            shoppingRepository.getDefaultAdvertisers(true)
                .onSuccess { shops -> categoryShopsFlow.value = shops.filter { it.category == category.name } }
        }
        viewModelScope.launch {
            shoppingRepository.getCouponSections(category.name)
                .onSuccess { sections -> categoryCouponsFlow.value = sections.flatMap { it.list } }
        }
    }

    /**
     * Shows the results of [query] (or clears them for a null or blank one); a page that arrives
     * after the query changed is dropped by searchPageFlow.
     */
    suspend fun runSearch(query: String?) {
        // Returns before touching suggestions, so a blank query keeps any shown suggestions page.
        if (query.isNullOrBlank()) {
            queryFlow.value = null
            return
        }
        suggestionsPageFlow.value = null
        // The submit event is sent before the request, so failed searches count too; the results
        // event fires on success only.
        analytics.track(AnalyticsEvents.affiliateSearchSubmit, mapOf("Query" to query))
        val response = shoppingRepository.searchProducts(query)
        response.onSuccess { data ->
            analytics.track(
                AnalyticsEvents.affiliateSearchResultsView,
                mapOf(
                    "Query" to query,
                    "Number of Advertisers" to data.advertisers.size,
                    "Number of Products" to data.products.size,
                    "Number of Coupons" to data.coupons.size,
                ),
            )
        }
        // Built even when the request failed; SearchPage then gives each section that failure.
        // Titles come from string resources on each search.
        queryFlow.value = SearchPage(
            query,
            response,
            appContext.getString(R.string.shopping_coupons),
            appContext.getString(R.string.shopping_products),
        )
    }

    fun onSearchQueryChanged(text: String) {
        searchState.value = TextFieldValue(text)
        search(text, false)
    }

    // Focusing an empty search shows the recent searches and the category suggestions.
    fun onSearchFocusChanged(focused: Boolean) {
        isSearchFocused.value = focused
        // Suggestions open only on focus with no active query; losing focus leaves them shown.
        if (focused && currentQuery.isNullOrBlank()) {
            analytics.track(AnalyticsEvents.affiliateSearchOpen)
            // A failed or not-yet-loaded category feed gives no suggestion cards.
            val categories = favoriteShopsFlow.value.getOrNull().orEmpty()
            // recentSearches is copied, so later changes leave this page unchanged. The colour
            // index is index / 2 % 4: categories 0 and 1 take colour 0, 2 and 3 take colour 1, and
            // 8 and 9 wrap to colour 0.
            suggestionsPageFlow.value = SuggestionsPage(
                recentSearches.toList(),
                categories.mapIndexed { index, category ->
                    CategorySuggestion(category, SUGGESTION_COLORS[index / 2 % SUGGESTION_COLORS.size])
                },
            )
        }
    }

    fun onSearchConfirmed() {
        // Trimmed text moves to the front without duplicates: with ["a", "b"], confirming " b "
        // gives ["b", "a"]. Empty text still reaches search.
        val text = searchQuery.value.trim()
        if (text.isNotEmpty()) {
            recentSearches.remove(text)
            recentSearches.add(0, text)
        }
        search(text, true)
    }

    fun onSearchCleared() {
        clearSearch()
    }

    fun onSearchClosed() {
        // Unlike onSearchCleared, this also drops focus and the suggestions page.
        clearSearch()
        isSearchFocused.value = false
        suggestionsPageFlow.value = null
    }

    fun onRecentSearchClick(text: String) {
        searchState.value = TextFieldValue(text)
        search(text, true)
    }

    fun onCategorySuggestionClick(suggestion: CategorySuggestion, position: Int) {
        // Position is sent one-based: list position 0 is tracked as 1.
        analytics.track(
            AnalyticsEvents.categoryClick,
            mapOf("Category" to suggestion.category.name, "Position" to position + 1, "Referral Screen" to referrerScreen()),
        )
        navigationFlow.tryEmit(ShoppingFragmentDirections.shoppingToShopsByCategory(suggestion.category))
    }

    // Coupons and products open the shop's redirect through the see-all list of one item.
    fun onCouponClick(coupon: Coupon, sectionTitle: String) {
        // The first navigation argument is whether currentQuery is set; the coupon is tracked at
        // position 0 and passed as a one-item array.
        analytics.trackCouponClicked(referrerScreen(), coupon, sectionTitle, 0, query)
        navigationFlow.tryEmit(
            ShoppingFragmentDirections.shoppingToSectionItems(query != null, sectionTitle, query, AdvertiserSection.SECTION_NONE)
                .setCoupons(arrayOf(coupon))
        )
    }

    fun onProductClick(product: Product, sectionTitle: String) {
        analytics.trackProductClicked(referrerScreen(), sectionTitle, product, 0, query)
        navigationFlow.tryEmit(
            ShoppingFragmentDirections.shoppingToSectionItems(query != null, sectionTitle, query, AdvertiserSection.SECTION_NONE)
                .setProducts(arrayOf(product))
        )
    }

    // The favourites row asks for more shops at its end: the default-order list is appended once.
    fun loadMoreAdvertisers() {
        // The flag is set before the request, so calls made while it loads return here; after a
        // failure it stays set until clearSearch.
        if (isDefaultOrderShopsVisible.value) return
        isDefaultOrderShopsVisible.value = true
        viewModelScope.launch {
            shoppingRepository.getDefaultAdvertisers(false).onSuccess { shopsListState.items.addAll(it) }
        }
    }

    private val recentSearches = mutableListOf<String>()

    fun search(query: String?, ignoreSimilar: Boolean) {
        // Only a repeated non-empty query returns early: search("shoes") twice runs once, but a
        // null or empty query always proceeds.
        if (!query.isNullOrEmpty() && query == currentQuery) return
        currentQuery = query
        reloadJob?.cancel()
        suggestionsJob?.cancel()
        // Launched in appScope, so it is not cancelled with viewModelScope; only the next search
        // call cancels it.
        suggestionsJob = appScope.launch {
            SearchQueryJob(query, this@ShoppingSearchViewModel, ignoreSimilar)()
        }
    }

    @Composable
    fun rememberPageCache(): ScrollState {
        // The first call stores a new ScrollState and recurses to return that stored instance;
        // later calls return it directly.
        val cache = pageCache
        if (cache == null) {
            pageCache = rememberScrollState()
            return rememberPageCache()
        }
        return cache
    }

    @Composable
    fun rememberSectionState(section: SearchSection, initial: SectionState): SectionState {
        val sectionStates = this.sectionStates
        // The first initial state given for a section is kept; initial values passed later are
        // ignored.
        val existing = sectionStates[section]
        if (existing == null) {
            sectionStates[section] = initial
            return initial
        }
        return existing
    }

    fun getTitle(): String {
        // A search page takes precedence over suggestions; with neither, the title is Shopping.
        return if (uiState.value.searchPage != null) {
            "Search Results"
        } else if (uiState.value.suggestions != null) {
            "Search Suggestion"
        } else {
            "Shopping"
        }
    }

    fun clearSearch() {
        // A null query never returns early in search, so this always clears currentQuery and
        // cancels running jobs.
        search(null, true)
        // Resetting the flag lets loadMoreAdvertisers append the list again once shopsListState is
        // emptied.
        isDefaultOrderShopsVisible.value = false
        shopsListState.clear()

        searchState.value = TextFieldValue("")
    }

    private companion object {
        // Suggestion card colours, each shared by two neighbouring categories.
        val SUGGESTION_COLORS = listOf(0xFF3949ABUL, 0xFF00897BUL, 0xFFF4511EUL, 0xFF8E24AAUL)
    }
}
