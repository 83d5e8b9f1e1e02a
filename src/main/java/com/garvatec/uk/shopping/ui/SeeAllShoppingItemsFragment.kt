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
import androidx.compose.foundation.lazy.items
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
import app.shopping.Hilt_SeeAllShoppingItemsFragment
import app.shopping.SeeAllShoppingItemsFragmentViewModel
import shopping.search.SeeAllShoppingItemsViewModel
import javax.inject.Inject
import analytics.AnalyticsTracker

class SeeAllShoppingItemsFragment : Hilt_SeeAllShoppingItemsFragment() {
    @Inject
    lateinit var analytics: AnalyticsTracker
    /**
     * Shared with the hosting activity, so the item type and the lists it returns come from
     * whatever screen set them before navigating here.
     */
    private val viewModel: SeeAllShoppingItemsViewModel by activityViewModels()
    /**
     * Built from the navigation arguments of this destination and only read when viewModel_v2 is
     * first accessed.
     */
    private val viewModelDelegate = navArgs<SeeAllShoppingItemsFragmentViewModel>()
    val viewModel_v2: SeeAllShoppingItemsFragmentViewModel
        get() = viewModelDelegate.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The item type picks which list is rendered; any other type leaves the screen
                // empty rather than failing.
                when (viewModel.getShoppingItemType()) {
                    ShoppingItemType.COUPONS -> viewModel.getShoppingCommonCoupons().showCoupons()

                    ShoppingItemType.CASHBACK_PRODUCTS -> viewModel.getShoppingCommonCashbackProducts()
                        .showProducts()

                    ShoppingItemType.ADVERTISERS -> viewModel.getShoppingCommonAdvertisers().showAdvertisers()

                    else -> {}
                }
            }
        }
    }

    @Composable
    fun Array<Coupon>.showCoupons() {
        LazyColumn(
            contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 80.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(this@showCoupons) { coupon ->
                CouponItem(coupon = coupon) {
                    // Each tap opens the coupon in the shopping web view, converted to the common
                    // shopping model it expects.
                    findNavController().safeNavigate(
                        ShoppingWebViewDestination(
                            common = coupon.asShoppingCommon
                        )
                    )
                }
            }
        }
    }

    @Composable
    fun Array<Product>.showProducts() {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(12.dp, 4.dp, 12.dp, 80.dp),
        ) {
            // One grid item is added per product in array order, so an empty array yields an empty
            // grid.
            this@showProducts.forEach { product ->
                item {
                    ProductItem(product = product, onProductBuy = {
                        findNavController().safeNavigate(
                            ProductDetailsDestination(
                                product
                            )
                        )
                    })
                }
            }
        }
    }

    @Composable
    fun Array<Advertiser>.showAdvertisers() {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(12.dp, 4.dp, 12.dp, 80.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            this@showAdvertisers.forEach { advertiser ->
                item {
                    // The click hands back the advertiser, which is passed on to the cashback
                    // details screen.
                    ShoppingAdvertiserItem(
                        advertiser = advertiser,
                        onAdvertiserClick = {
                            findNavController().safeNavigate(
                                CashbackDetailsDestination(
                                    it
                                )
                            )
                        })
                }
            }
        }
    }
}
