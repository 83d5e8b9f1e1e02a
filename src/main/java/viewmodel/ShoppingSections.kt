package viewmodel

import app.shopping.remote.AdvertiserFilter
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import com.garvatec.uk.shopping.models.CategorySuggestion
import com.garvatec.uk.shopping.models.CouponSection
import com.garvatec.uk.shopping.models.Product
import com.garvatec.uk.shopping.models.ProductSection
import shopping.search.Coupons
import shopping.search.FavoriteShops
import shopping.search.Products
import shopping.search.Promo
import shopping.search.RegularPage
import shopping.search.SearchPage
import shopping.search.SearchSection
import shopping.search.Shops
import shopping.search.SuggestionsPage
import shops.FavoriteShopsModel

// The shopping screen's names for the pages and sections of shopping.search.
typealias SectionItem = SearchSection
typealias ShoppingUiState = RegularPage
typealias SearchResultsUiState = SearchPage
typealias SearchSuggestionsUiState = SuggestionsPage
typealias AdvertisersSectionItem = FavoriteShops
typealias ProductsSectionItem = Products
typealias CouponsSectionItem = Coupons
typealias ShopsSectionItem = Shops
typealias PromoSectionItem = Promo

/** The favourite shops state, or the failure of its load. */
val FavoriteShops.result: Result<FavoriteShopsModel>
    get() = favoriteShops

val Products.result: Result<ProductSection>
    get() = section

/** The search query the products answer; null on the regular feed. */
val Products.searchQuery: String?
    get() = query

fun Products.products(): Result<List<Product>> = getProducts2()

val Coupons.result: Result<CouponSection>
    get() = couponSection

/** The order the shops come in, which also picks the section's title. */
val Shops.type: AdvertiserFilter
    get() = order

/** The search query of a search-result section; null for the feed's rows. */
val Shops.groupName: String?
    get() = query

/** The analytics section of the shops, from their order. */
val Shops.advertiserSection: AdvertiserSection
    get() = when (order) {
        AdvertiserFilter.ORDER_BY_PRIORITY -> AdvertiserSection.SECTION_FEATURED
        AdvertiserFilter.ORDER_BY_POPULARITY -> AdvertiserSection.SECTION_MOST_POPULAR
        AdvertiserFilter.ORDER_BY_CASHBACK -> AdvertiserSection.SECTION_MOST_CASHBACK
        AdvertiserFilter.ORDER_BY_MATCH -> AdvertiserSection.SECTION_SEARCH
    }

val SuggestionsPage.recentSearches: List<String>
    get() = suggestions

val SuggestionsPage.categorySuggestions: List<CategorySuggestion>
    get() = categories
