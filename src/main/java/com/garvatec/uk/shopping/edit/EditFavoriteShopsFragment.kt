package com.garvatec.uk.shopping.edit

import analytics.Analytics
import analytics.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.garvatec.uk.common.ui.view.BackButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import common.FavoriteShopsSetupBinding
import common.FavoriteShopsTabsBinding
import app.tordevik.HiltFragment
import app.tordevik.TordeVikClickListener
import app.tordevik.EditFavoriteShopsFragmentArgs
import app.tordevik.EditFavoriteShopsViewModel
import app.tordevik.FavouriteShopsFragment
import app.tordevik.TordeVikPagerAdapter
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.permission.flow.PermissionRequester
import viewutil.ViewLookup

class EditFavoriteShopsFragment : HiltFragment() {

    companion object {

        /**
         * Disables continue and shows the spinner while saving; it reads binding, so it must only
         * run in the loading flow after the view exists.
         */
        @JvmStatic
        fun handleSavingShops(fragment: EditFavoriteShopsFragment, isSaving: Boolean) {
            fragment.binding!!.continueButton.isEnabled = !isSaving
            val continueLoading = fragment.binding!!.continueLoading
            continueLoading.isVisible = isSaving
        }
    }

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var shoppingPermissionRouter: PermissionRequester

    private val filterViewModel: EditFavoriteShopsFragmentArgs by navArgs()
    private val isLoadingFlow: Boolean by lazy { filterViewModel.isFirstTime }
    val shopsViewModel: EditFavoriteShopsViewModel by activityViewModels()

    private var binding: FavoriteShopsSetupBinding? = null
    private var tabBinding: FavoriteShopsTabsBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        shopsViewModel.apply {
            // In the loading flow the shop map is cleared so the list is rebuilt from a fresh
            // load.
            setupCompleted = isLoadingFlow

            if (setupCompleted)
                shopsMap.clear()

            // Launched in appScope so the load is not tied to this fragment's lifecycle.
            appScope.launch {
                loadSimpleShops(false)
            }
        }

        with(shoppingPermissionRouter) {
            // Defaults to asking; a restored state overrides all three flags with its saved
            // values.
            asked = false
            savedInstanceState?.let {
                asked = !it.getBoolean("ASK_FOR_NOTIFICATIONS", false)
                fallbackAsked = it.getBoolean("NOTIFICATION_ASKED", false)
                retried = it.getBoolean("A11Y_ASKED", false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // id of the first required child view that could not be found
        var missingId = 2131361990
        if (isLoadingFlow) {
            // The loading flow uses a separate layout with a single initial tab in place of the
            // tab pager.
            val view = inflater.inflate(2131558497, container, false)
            run {
                val btnBack = ViewLookup.findChildViewById(view, 2131361990) as BackButton? ?: return@run
                missingId = 2131362123
                val continueButton =
                    ViewLookup.findChildViewById(view, 2131362123) as MaterialButton? ?: return@run
                missingId = 2131362124
                val continueLoading =
                    ViewLookup.findChildViewById(view, 2131362124) as CircularProgressIndicator? ?: return@run
                missingId = 2131362234
                val image = ViewLookup.findChildViewById(view, 2131362234) as ImageView? ?: return@run
                missingId = 2131362817
                val initialTab = ViewLookup.findChildViewById(view, 2131362817) as FrameLayout? ?: return@run
                missingId = 2131362841
                val skipStep = ViewLookup.findChildViewById(view, 2131362841) as TextView? ?: return@run
                val root = view as FrameLayout
                // Exactly one of binding and tabBinding is set, chosen by isLoadingFlow; later
                // code picks between them by the same flag.
                binding = FavoriteShopsSetupBinding(root, btnBack, continueButton, continueLoading, image, initialTab, skipStep)
                return root
            }
            // Reached only when a lookup above returned null and left the run block early.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        val view = inflater.inflate(2131558496, container, false)
        run {
            val btnBack = ViewLookup.findChildViewById(view, 2131361990) as BackButton? ?: return@run
            missingId = 2131362922
            val tabs = ViewLookup.findChildViewById(view, 2131362922) as TabLayout? ?: return@run
            missingId = 2131362923
            val pager = ViewLookup.findChildViewById(view, 2131362923) as ViewPager2? ?: return@run
            val root = view as FrameLayout
            tabBinding = FavoriteShopsTabsBinding(root, btnBack, tabs, pager)
            return root
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Keys must match those read in onCreate so the permission prompts are not repeated after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(shoppingPermissionRouter) {
            outState.putBoolean("ASK_FOR_NOTIFICATIONS", !asked)
            outState.putBoolean("NOTIFICATION_ASKED", fallbackAsked)
            outState.putBoolean("A11Y_ASKED", retried)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is bound to the view lifecycle, so it stops before onDestroyView nulls the
        // bindings; only the loading flow's layout has the saving spinner.
        if (isLoadingFlow) viewLifecycleOwner.lifecycleScope.launch { observeViewModel() }

        val btnBack = when {
            isLoadingFlow -> binding!!.btnBack
            else -> tabBinding!!.btnBack
        }

        btnBack.setOnClickListener(TordeVikClickListener(this, 1))

        when {
            isLoadingFlow -> {
                // Logs the shown event only on first creation, not after a configuration change.
                if (savedInstanceState == null)
                    Analytics.event(analytics, AnalyticsEvent.EDIT_FAVORITE_SHOPS_SHOWN)

                val fragment = FavouriteShopsFragment().apply {
                    arguments = bundleOf(
                        "key_filter_option" to 0,
                        "key_request_after_click" to false,
                    )
                }

                // Replace rather than add, so recreating the view does not stack a second list
                // fragment in the container.
                childFragmentManager.commit {
                    replace(2131362817, fragment, "Initial tab tag")
                }

                binding!!.skipStep.setOnClickListener(TordeVikClickListener(this, 0))

                binding!!.continueButton.setOnClickListener(TordeVikClickListener(this, 2))
            }
            else -> {
                initFragments()
            }
        }
    }

    private fun initFragments() {
        val adapter = TordeVikPagerAdapter(childFragmentManager, lifecycle)
        tabBinding!!.vpAddFavoriteShop.adapter = adapter
        tabBinding!!.vpAddFavoriteShop.setCurrentItem(1, false)

        TabLayoutMediator(
            tabBinding!!.tlAddFavoriteShop,
            tabBinding!!.vpAddFavoriteShop,
        ) { tab, position ->
            tab.text = getString(adapter.getTabTitle(position))
        }.attach()
    }

    private suspend fun observeViewModel() {
        shopsViewModel.savingShops.collect { isSaving ->
            handleSavingShops(this, isSaving)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops view references so the destroyed view hierarchy is not retained by the fragment.
        binding = null
        tabBinding = null
    }

}
