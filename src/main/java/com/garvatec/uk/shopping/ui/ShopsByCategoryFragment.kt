/*
 * Shows the shops and coupons for the one category passed in the navigation args. onCreateView
 * builds the two adapters, sets up the two-column shop grid, the back button and pull-to-refresh,
 * and then starts two coroutines. These feed the view model's categoryShops and categoryCoupons
 * flows into the adapters. onStart asks the view model to refresh that category each time the
 * fragment starts, and the next shop emission clears the refresh spinner.
 */
package com.garvatec.uk.shopping.ui

import app.shopping.AdvertiserClickHandler
import app.shopping.ui.AdvertiserAdapter
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Coupon
import common.openLink
import app.shopping.ui.CouponsAdapter
import analytics.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.garvatec.uk.R
import databinding.FragmentShopsByCategoryBinding
import decorations.PaddingItemDecoration
import shopping.ShopsByCategoryFragmentArgs
import app.shopping.ShopsByCategoryFragmentBase
import shopping.search.ShoppingSearchViewModel

class ShopsByCategoryFragment : ShopsByCategoryFragmentBase(R.layout.fragment_shops_by_category) {

    private val viewModel: ShoppingSearchViewModel by viewModels()
    private val args by navArgs<ShopsByCategoryFragmentArgs>()

    private var _binding: FragmentShopsByCategoryBinding? = null
    /**
     * Non-null access to _binding, which throws if read before onCreateView assigns it;
     * setRefreshing and the collectors depend on it.
     */
    private val binding get() = _binding!!

    private lateinit var shopsAdapter: AdvertiserAdapter
    private lateinit var couponsAdapter: CouponsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Logs the category name under "Category" each time the view is created.
        analytics.logEvent(AnalyticsEvents.shopsByCategoryView, mapOf("Category" to args.category.name))
        _binding = FragmentShopsByCategoryBinding.inflate(inflater, container, false)

        // The adapters are lateinit and must be built here, before the collectors below submit
        // lists to them.
        shopsAdapter = AdvertiserAdapter(prefs, ::onAdvertiserClicked)
        couponsAdapter = CouponsAdapter(prefs, args.category.name, emptyList()) { coupon -> onCouponClicked(coupon) }

        val moreShops = binding.moreShops
        // Two columns, with item padding from listItemMargin; the float dimension is truncated by
        // toInt.
        moreShops.layoutManager = GridLayoutManager(moreShops.context, 2)
        moreShops.adapter = shopsAdapter
        moreShops.addItemDecoration(
            PaddingItemDecoration(moreShops.context.resources.getDimension(R.dimen.listItemMargin).toInt())
        )

        binding.recoClosedCoupons.adapter = couponsAdapter

        binding.back.setOnClickListener { findNavController().navigateUp() }
        binding.zoneTitle.text = args.category.name

        // Reloads the same category; the spinner stops only when categoryShops next emits, not
        // when coupons arrive.
        binding.swipeToRefresh.setOnRefreshListener { viewModel.refreshShops(args.category) }

        // launchWhenStarted suspends collection while the fragment is below STARTED, so the lists
        // update only while it is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.categoryShops.collect {
                setRefreshing(false)
                shopsAdapter.submitList(it)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.categoryCoupons.collect {
                couponsAdapter.submitList(it)
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen reloads the shops.
        viewModel.refreshShops(args.category)
    }

    /**
     * Builds a new AdvertiserClickHandler on each click and invokes it with the item, position and
     * section.
     */
    private fun onAdvertiserClicked(advertiser: Advertiser, position: Int, section: AdvertiserSection) =
        AdvertiserClickHandler(this)(advertiser, position, section)

    // A coupon opens through the shopping redirect, as the feed's coupons do.
    private fun onCouponClicked(coupon: Coupon) = openLink(coupon.convertToShoppingCommon())

    private fun setRefreshing(isRefreshing: Boolean) {
        binding.swipeToRefresh.isRefreshing = isRefreshing
    }
}
