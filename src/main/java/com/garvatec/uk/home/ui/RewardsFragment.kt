/*
 * Shows the rewards list under a header and balance area, building its view binding by hand and
 * keeping it for the fragment's whole life, since retainUi is true and the binding is never
 * cleared. onCreateView creates the binding once, and later calls return the same root.
 * onViewCreated starts collectRewards in the view lifecycle scope, while onStart calls
 * refreshRewards. Pull-to-refresh asks the activity view model for a new balance, and
 * dismissLoaderIfNeeded stops the spinner only once both the balance and the rewards have arrived.
 * Every binding!! access assumes onCreateView has already run.
 */
package com.garvatec.uk.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.home.RewardAndSurveyHandler
import app.home.RewardsFragmentBase
import app.home.collectRewards
import app.home.refreshRewards
import app.rewards.adapter.RewardPairAdapter
import app.ui.binding.FragmentRewardsBinding
import com.garvatec.uk.R
import dagger.hilt.android.AndroidEntryPoint
import helpers.ViewFinder
import kotlinx.coroutines.launch


@AndroidEntryPoint
class RewardsFragment : RewardsFragmentBase(R.layout.fragment_rewards) {

    override val retainUi: Boolean = true

    /**
     * Never reset to null in this class, so after the first onCreateView it also acts as the flag
     * that skips inflation on later calls.
     */
    var binding: FragmentRewardsBinding? = null
    lateinit var rewardsAdapter: RewardPairAdapter

    init {
        baseBehaviorEnabled = false
    }

    /**
     * Runs the caller's check first, then stops the refresh spinner and tries the app dialogs only
     * when both flags are true; while either is still false the spinner keeps running.
     */
    override fun dismissLoaderIfNeeded(preCheckAction: () -> Unit) {
        preCheckAction()
        // all data are loaded
        if (userBalanceFetched && rewardsFetched) {
            binding!!.refreshLayout.isRefreshing =
                false
            // try to show warning dialogs
            showAppDialogsIfNeeded()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        if (binding == null) {
            val rootView = inflater.inflate(R.layout.fragment_rewards, container, false)
            // every child view is required; the first missing one is reported by its resource name
            var missingId = 2131362218
            val headerLayout = ViewFinder.findChildViewById(rootView, 2131362218) as ConstraintLayout?
            if (headerLayout != null) {
                missingId = 2131362305
                val balanceLayout = ViewFinder.findChildViewById(rootView, 2131362305) as ConstraintLayout?
                if (balanceLayout != null) {
                    missingId = 2131362659
                    val refreshLayout = ViewFinder.findChildViewById(rootView, 2131362659) as SwipeRefreshLayout?
                    if (refreshLayout != null) {
                        missingId = 2131362773
                        val rewardsList = ViewFinder.findChildViewById(rootView, 2131362773) as RecyclerView?
                        if (rewardsList != null) {
                            missingId = 2131362774
                            val emptyText = ViewFinder.findChildViewById(rootView, 2131362774) as TextView?
                            if (emptyText != null) {
                                missingId = 2131362799
                                val contentLayout = ViewFinder.findChildViewById(rootView, 2131362799) as ConstraintLayout?
                                if (contentLayout != null) {
                                    // The cast on rootView throws ClassCastException if the
                                    // inflated root is not a ConstraintLayout.
                                    binding = FragmentRewardsBinding(
                                        rootView as ConstraintLayout,
                                        headerLayout,
                                        balanceLayout,
                                        refreshLayout,
                                        rewardsList,
                                        emptyText,
                                        contentLayout
                                    )
                                    val view = binding!!.root

                                    initHeaderUi(view)

                                    binding!!.refreshLayout.setOnRefreshListener {
                                        protectFromAccessibilityDisabled { mainActivityViewModel.refreshBalance() }
                                    }

                                    // The adapter starts with an empty list, so the list shows
                                    // nothing until data is given to the adapter.
                                    rewardsAdapter =
                                        RewardPairAdapter(
                                            emptyList(),
                                            requireContext(),
                                            RewardAndSurveyHandler(this, 2)
                                        )
                                    binding!!.rewardsList.adapter = rewardsAdapter
                                    return view
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the six lookups returned null.
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
            )
        }

        // Later calls reuse the retained view, so the refresh listener and the adapter are wired
        // only once.
        return binding!!.root
    }

    override fun onSameFragmentSelected() {
        binding!!.rewardsList.smoothScrollToPosition(0)
    }

    override fun onStart() {
        super.onStart()
        // The loader is requested if a data update is flagged in preferences or getRewardsLoaded
        // returns true; when both are false the call is refreshRewards(false).
        val showLoader =
            prefs.preferences.getBoolean("dataUpdateRequiredKey", false) || homeViewModel.getRewardsLoaded()

        // launchWhenStarted suspends the block while the fragment is below STARTED, and each
        // onStart launches another refresh.
        lifecycleScope.launchWhenStarted {
            refreshRewards(showLoader)
        }
    }

    override fun onUserBalanceRequestFailed(t: Throwable?) {
        super.onUserBalanceRequestFailed(t)

        // Stops the spinner on failure, then reports the error only if no dialog is showing,
        // passing fetchAndSetUserIcon as the follow-up action.
        binding!!.refreshLayout.isRefreshing = false
        doIfNoDialogShown({ onNetworkRequestFailed(t) { fetchAndSetUserIcon() } })
    }

    override val neverShowAccessibilityDisabledWarning: Boolean
        get() = false // we can show accessibility warning on rewards screen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the current view lifecycle, so each onViewCreated starts a new collector and
        // the previous one is cancelled when its view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch {
            collectRewards()
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }

}
