/*
 * Renders a full-screen list of one kind of shopping item taken from the navigation arguments:
 * coupons in a single column, products in a two-column grid, or shops in a column. onCreateView
 * builds a Compose view whose content reads those arguments and dispatches to one of three
 * extension composables. Each card click builds a SeeAllClickHandler from this fragment and an
 * integer that differs per item kind, then invokes it with the item and its position in the array.
 */
package com.garvatec.uk.shopping.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.Product
import advertisers.ShopCard
import app.shopping.HiltFragment
import app.shopping.SeeAllClickHandler
import app.shopping.SeeAllShoppingItemsFragmentArgs
import coupons.CouponCard
import javax.inject.Inject
import analytics.Analytics
import products.ProductCard

class SeeAllShoppingItemsFragment : HiltFragment() {
    @Inject
    lateinit var analytics: Analytics
    /**
     * navArgs gives a lazy delegate that parses the fragment's arguments bundle on first access of
     * value, so viewModel_v2 must not be read before the fragment has its arguments.
     */
    private val viewModelDelegate = navArgs<SeeAllShoppingItemsFragmentArgs>()
    val viewModel_v2: SeeAllShoppingItemsFragmentArgs
        get() = viewModelDelegate.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The list the feed passed picks what is rendered; with none the screen stays empty.
                val args = viewModel_v2
                // The checks run in order, so if more than one array is non-null, coupons win over
                // products and products win over shops.
                when {
                    args.coupons != null -> args.coupons.showCoupons()

                    args.products != null -> args.products.showProducts()

                    args.shops != null -> args.shops.showAdvertisers()

                    else -> {}
                }
            }
        }
    }

    @Composable
    fun Array<Coupon>.showCoupons() {
        // Cards sit 8dp apart, and the larger bottom padding of 80dp lets the last card scroll
        // further up than the others.
        LazyColumn(
            contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 80.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // index is the coupon's position in the array and is passed to the click handler along
            // with the coupon.
            itemsIndexed(this@showCoupons) { index, coupon ->
                CouponCard(coupon) {
                    // Each tap opens the coupon through the shopping redirect.
                    SeeAllClickHandler(this@SeeAllShoppingItemsFragment, 0)(coupon, index)
                }
            }
        }
    }

    @Composable
    fun Array<Product>.showProducts() {
        // GridCells.Fixed(2) places products two per row, so index 3 lands in the second row,
        // right column.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(12.dp, 4.dp, 12.dp, 80.dp),
        ) {
            // Each product is added as its own item, so the index handed on matches the product's
            // position in the array.
            this@showProducts.forEachIndexed { index, product ->
                item {
                    // The integer argument is 1 for products, against 0 for coupons and 2 for
                    // shops.
                    ProductCard(product) { SeeAllClickHandler(this@SeeAllShoppingItemsFragment, 1)(product, index) }
                }
            }
        }
    }

    @Composable
    fun Array<Advertiser>.showAdvertisers() {
        // Shop cards span the full width with 24dp gaps, which is wider than the 8dp spacing
        // between coupons.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(12.dp, 4.dp, 12.dp, 80.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            this@showAdvertisers.forEachIndexed { index, advertiser ->
                item {
                    // The click opens the shop through the shopping redirect.
                    ShopCard(advertiser) { SeeAllClickHandler(this@SeeAllShoppingItemsFragment, 2)(advertiser, index) }
                }
            }
        }
    }
}
