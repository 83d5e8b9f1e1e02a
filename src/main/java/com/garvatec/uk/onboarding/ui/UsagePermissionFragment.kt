/*
 * Runs an onboarding step that sends the user to the system usage-access settings screen and
 * leaves once access is granted. The usage button calls checkUsagePermission(false), which
 * launches the settings intent through the launcher registered in onCreateView. The result
 * callback re-checks with true, so it never relaunches and leaves only if access now exists.
 * Analytics events fire only when currentDialog is an AccessibilityServicesDialog.
 */
package com.garvatec.uk.onboarding.ui

import analytics.trackOnboardingPermissionEnabled
import analytics.trackPermissionButtonClicked
import analytics.trackStepWithTitle
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.core.view.isVisible
import app.base.AppExtensions
import base.NavigationHelper
import com.garvatec.uk.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScrollButtonsBinding
import logging.AnalyticsLogger
import app.onboarding2.BaseOnboardingPermissionFragment
import app.repository.RemoteConfigKey

@Keep
@AndroidEntryPoint
open class UsagePermissionFragment : BaseOnboardingPermissionFragment() {
    override val retainUi = false
    override val neverShowAccessibilityDisabledWarning = true

    var _binding: ScrollButtonsBinding? = null
    val binding: ScrollButtonsBinding get() = _binding!! // Only valid after onCreateView and before onDestroyView

    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Evaluated once, on its first read in onCreateView, and cached for the fragment's lifetime
     * even if currentDialog changes later.
     */
    val trackMixPanelOnboardingEvents: Boolean by lazy {
        currentDialog is AccessibilityServicesDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = ScrollButtonsBinding.inflate(inflater, container)
        val view = binding.root

        initHeaderUi(view, false)

        val title = remoteConfigRepository.getString(
            RemoteConfigKey.USAGE_TITLE,
            getString(R.string.usage_title)
        )
        binding.serverTitle.text = title
        if (trackMixPanelOnboardingEvents) {
            analytics.trackStepWithTitle("Usage", title)
        }

        val additionalContentWrapper = binding.additionalContentWrapper.root
        additionalContentWrapper.isVisible = true

        binding.usageBtn.setOnClickListener {
            analytics.trackPermissionButtonClicked("Usage")
            checkUsagePermission(false)
        }
        AppExtensions.hideSupportActionBar(this)

        // Registration runs in onCreateView, before the fragment starts, which
        // registerForActivityResult requires.
        registerPermissionRequestResponse()

        binding.usageSettingsBtn.setOnClickListener {
            // The dialog's callback runs the same check as the usage button.
            customDialogCreator.showDialog(this, 2132018023, { checkUsagePermission(false) }, null)
        }

        return view
    }

    fun registerPermissionRequestResponse() {
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // The result code and data are ignored; permission is read again directly from the
                // checker.
                AnalyticsLogger.logDebug(this, "Activity result callback called with value: $it")
                checkUsagePermission(true)
            }
    }

    /**
     * With false and no access, settings open. With access in either case, the grant is tracked
     * and the fragment leaves. With true and still no access, nothing happens and the user stays
     * here.
     */
    fun checkUsagePermission(calledFromResultCallback: Boolean) {
        when {
            !calledFromResultCallback && !permissionChecker.hasUsageAccess() -> activityLauncher?.launch(
                Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
            )
            permissionChecker.hasUsageAccess() -> {
                if (trackMixPanelOnboardingEvents) {
                    analytics.trackOnboardingPermissionEnabled("Usage", prefs)
                }
                leaveFragment()
            }
        }
    }

    /**
     * Open so that a subclass can send the user somewhere else after the grant.
     */
    open fun leaveFragment() {
        NavigationHelper.leaveScreen(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the binding getter throws instead of reaching a destroyed view.
        _binding = null
    }

    override fun onStart() {
        // This only tracks an existing grant; leaving the screen is done by checkUsagePermission
        // alone.
        if (permissionChecker.hasUsageAccess()) {
            // Track the permission as already granted
            if (trackMixPanelOnboardingEvents) {
                analytics.trackOnboardingPermissionEnabled("Usage", prefs)
            }
        }
        super.onStart()
    }
}
