/*
 * Holds what the search ViewModel exposes: the regular feed page, the optional search and
 * suggestions pages, the page type, the campaign load state and a loading flag. DEFAULT is the
 * value before any feed arrives: three sections marked not loaded, no search or suggestions, an
 * idle campaign and loading on.
 */
package shopping.search

import app.points.LoadState
import com.garvatec.uk.shopping.models.CouponSection
import com.garvatec.uk.shopping.models.ProductSection
import common.NotLoadedException
import shops.FavoriteShopsModel

data class UiState(
    val regularPage: RegularPage,
    val searchPage: SearchPage?,
    val suggestions: SuggestionsPage?,
    val currentPageType: PageType,
    val campaignState: LoadState?,
    val isLoading: Boolean
) {
    companion object {
        val DEFAULT = UiState(
            RegularPage(
                listOf(
                    FavoriteShops(Result.failure(NotLoadedException(FavoriteShopsModel::class.java.name))),
                    Products(Result.failure(NotLoadedException(ProductSection::class.java.name)), null),
                    Coupons(Result.failure(NotLoadedException(CouponSection::class.java.name)), null),
                )
            ),
            null,
            null,
            PageType.REGULAR,
            LoadState.Idle,
            isLoading = true,
        )
    }
}
