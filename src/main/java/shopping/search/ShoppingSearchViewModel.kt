package shopping.search

import android.content.Context
import androidx.compose.foundation.ScrollState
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

    var pageCache: ScrollState? = null
    var currentQuery: String? = null
    var scope: CoroutineScope? = null
    var reloadJob: Job? = null
    var suggestionsJob: Job? = null

    private val campaignFlow = userGraph.favoriteShopsFlow
    private val isDefaultOrderShopsVisible = mutableStateOf(false)
    private val shopsListState = ListState()
    private val queryFlow = MutableStateFlow<SearchPage?>(null)
    private val searchState = mutableStateOf(TextFieldValue(""))
    private val regularPageFlow =
        MutableStateFlow<Result<List<Shop3>>>(Result.failure(NotLoadedException(List::class.java.name)))
    private val suggestionsPageFlow = MutableStateFlow<SuggestionsPage?>(null)
    private val withRealtimeFlow =
        MutableStateFlow<Result<List<Shop2>>>(Result.failure(NotLoadedException(List::class.java.name)))
    private val favoriteShopsFlow =
        MutableStateFlow<Result<List<Category>>>(Result.failure(NotLoadedException(List::class.java.name)))
    private val budgetCashbackFlow =
        MutableStateFlow<Result<List<ProductSection>>>(Result.failure(NotLoadedException(List::class.java.name)))
    private val flightsHotelsFlow =
        MutableStateFlow<Result<List<CouponSection>>>(Result.failure(NotLoadedException(List::class.java.name)))
    private val myBrandsFlow = CampaignViewModel("DOUBLE_CASHBACK", getCampaignUseCase)
    private val isMyBrandsFlow = MutableStateFlow(true)
    /**
     * Merges the three shop sources first because combine takes at most five flows directly, and
     * the outer combine already needs four inputs.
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
     * Favorite shops and categories always lead the page; product and coupon sections follow, and
     * a failed load of either adds no sections instead of an error section.
     */
    private val regularPageState = combine(
        flow11,
        favoriteShopsFlow,
        budgetCashbackFlow,
        flightsHotelsFlow,
    ) { shopsData, categories, productSections, couponSections ->
        RegularPage(
            listOf(FavoriteShops(shopsData.favorite), Categories(categories)) +
                productSections.getOrDefault(emptyList()).map { Products(Result.success(it), null) } +
                couponSections.getOrDefault(emptyList()).map { Coupons(Result.success(it), null) }
        )
    }
    /**
     * A page is shown only while its query still equals currentQuery, so a late result for an
     * older query is dropped rather than displayed.
     */
    private val searchPageFlow = queryFlow.map { page -> page?.takeIf { it.query == currentQuery } }
    /**
     * Started eagerly in appScope, so the state is computed even with no collector and outlives
     * this view model's own scope.
     */
    private val uiState = combine(
        regularPageState,
        searchPageFlow,
        suggestionsPageFlow,
        myBrandsFlow.campaignState,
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
    private val sectionStates = LinkedHashMap<SearchSection, SectionState>()

    fun search(query: String?, ignoreSimilar: Boolean) {
        // A repeated non-empty query is ignored, but null or empty always reruns so clearing
        // resets the page.
        if (!query.isNullOrEmpty() && query == currentQuery) return
        currentQuery = query
        // Both pending jobs are cancelled before the new search starts so an older search cannot
        // overwrite newer results.
        reloadJob?.cancel()
        suggestionsJob?.cancel()
        suggestionsJob = appScope.launch {
            SearchQueryJob(query, this@ShoppingSearchViewModel, ignoreSimilar)()
        }
    }

    /**
     * The first call stores a scroll state and recurses once; the second call returns it, so every
     * caller shares one scroll position.
     */
    @Composable
    fun rememberPageCache(): ScrollState {
        val cache = pageCache
        if (cache == null) {
            pageCache = rememberScrollState()
            return rememberPageCache()
        }
        return cache
    }

    /**
     * The first state stored for a section wins; later initial values for the same section are
     * ignored.
     */
    @Composable
    fun rememberSectionState(section: SearchSection, initial: SectionState): SectionState {
        val sectionStates = this.sectionStates
        val existing = sectionStates[section]
        if (existing == null) {
            sectionStates[section] = initial
            return initial
        }
        return existing
    }

    /**
     * Search results take priority over suggestions, which take priority over the regular shopping
     * page.
     */
    fun getTitle(): String {
        return if (uiState.value.searchPage != null) {
            "Search Results"
        } else if (uiState.value.suggestions != null) {
            "Search Suggestion"
        } else {
            "Shopping"
        }
    }

    /**
     * Passing null forces a rerun of search even if the last query was also null, then resets the
     * local list and text field.
     */
    fun clearSearch() {
        search(null, true)
        isDefaultOrderShopsVisible.value = false
        shopsListState.clear()

        searchState.value = TextFieldValue("")
    }
}
