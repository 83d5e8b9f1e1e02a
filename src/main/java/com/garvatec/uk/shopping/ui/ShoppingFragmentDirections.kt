package com.garvatec.uk.shopping.ui

import app.shopping.GoToSeeAllArgs
import app.shopping.ShoppingToShopsByCategoryArgs
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import com.garvatec.uk.shopping.models.Category

/**
 * The navigation actions that leave the shopping feed.
 */
object ShoppingFragmentDirections {
    /** Opens the shops and coupons of [category]. */
    fun shoppingToShopsByCategory(category: Category) = ShoppingToShopsByCategoryArgs(category)

    /** Opens the full list of one section; the list itself is set on the result. */
    fun shoppingToSectionItems(
        fromSearch: Boolean,
        title: String,
        query: String?,
        shopsSection: AdvertiserSection,
    ) = GoToSeeAllArgs(fromSearch, title, query, shopsSection)
}
