/*
 * Hosts the rewards history screen as Compose content bound to a fragment-scoped
 * RewardsTabsViewModel. Once the view exists it registers a result launcher, and when
 * accessibility is off it shows a custom-layout dialog with two callbacks bound to this fragment.
 */
package com.garvatec.uk.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.handlers.TaggedCallback
import app.home.RewardsHistoryAction
import app.home.RewardsHistoryFragmentBase
import app.permissions.PermissionChecker
import dagger.hilt.android.AndroidEntryPoint
import rewards.RewardsTabsViewModel
import ui.compose.hosting.ActivityResultHandler

@AndroidEntryPoint
class RewardsHistoryFragment : RewardsHistoryFragmentBase() {

    private val viewModel: RewardsTabsViewModel by viewModels()

    /**
     * Null until onViewCreated registers it.
     */
    private var permissionLauncher: ActivityResultLauncher<*>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A new ComposeView is built on each call, so no view is kept across view recreation.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(B0.z0_2.b)
            setContent {
                AppTheme {
                    SurveyHistoryRoute(viewModel = viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering here is allowed because onViewCreated runs before the fragment reaches
        // STARTED; each new view registers again.
        permissionLauncher = registerForActivityResult(h.d_2(), ActivityResultHandler(this, 8))
        // The cast throws if permissionChecker is of another type, and if the fragment has no
        // context no dialog is shown.
        if (!(permissionChecker as PermissionChecker).isAccessibilityEnabled()) {
            context?.let { context ->
                showDialogWithCustomLayout(
                    context,
                    2131558428,
                    TaggedCallback(this, 18),
                    RewardsHistoryAction(this, 1)
                )
            }
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
