/*
 * Shows the onboarding step that asks the user to turn on the accessibility service, and reacts to
 * whether it is on. onCreateView inflates the layout, checks every required child view, builds the
 * binding, sets the title and attaches AccessibilityClickListener with codes 0 and 1 to two
 * buttons. It also registers settingsLauncher for the system accessibility settings screen.
 * handleAccessibilityResult either sends the user to those settings or, once the service is on,
 * logs the enable and moves to the next step. onStart and onDestroyView log the enable again
 * whenever the service is already on, and binding exists only between onCreateView and
 * onDestroyView.
 */
package com.garvatec.uk.onboarding.ui

import analytics.Analytics
import analytics.AnalyticsEvents
import analytics.trackOnboardingPermissionEnabled
import analytics.trackStepWithTitle
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.NavigationHelper
import app.base.hideSupportActionBar
import ui.compose.hosting.ActivityResultHandler
import app.layouts.IncludedLayoutBinding
import app.onboarding2.AccessibilityClickListener
import app.onboarding2.AccessibilityPermissionFragmentBase
import app.permissions.PermissionChecker
import app.repository.RemoteConfigKey
import app.ui.binding.ListItemBinding
import app.ui.binding.UserPointsBinding
import app.views.ViewFinder
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton

class AccessibilityPermissionFragment : AccessibilityPermissionFragmentBase(2131558491) {
    companion object {
      const val defaultCode = 0
    }

    init {
        initialized = false
    }

    /**
     * Null until onCreateView registers it. handleAccessibilityResult launches it with a safe
     * call, so a launch before registration is skipped rather than throwing.
     */
    var settingsLauncher: ActivityResultLauncher<Intent>? = null

    override val retainUi: Boolean
        get() = false

    override val neverShowAccessibilityDisabledWarning: Boolean
        get() = true

    /**
     * Set at the end of a successful onCreateView and cleared in onDestroyView. Every binding!!
     * below relies on being inside that window.
     */
    var binding: ListItemBinding? = null

    /**
     * Calls super first so the base setup runs, then builds its own view. If any required view is
     * absent the method throws instead of returning, so a half-bound view never reaches the
     * caller.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater.inflate(2131558491, container, false)
        // Every required child view is looked up in turn; missingId holds the one being checked
        var missingId = 2131361967
        // Each nested check sets missingId before its lookup, so when a lookup returns null the
        // value left in missingId is the id that failed. For example, if the first MaterialButton
        // lookup fails, missingId still holds that button's id and the exception below names it.
        // Some views are only checked for presence and are not kept.
        if ((ViewFinder.findChildView(rootView, 2131361967) as LottieAnimationView?) != null) {
            missingId = 2131362169
            if ((ViewFinder.findChildView(rootView, 2131362169) as ScrollView?) != null) {
                missingId = 2131362305
                val progressView = ViewFinder.findChildView(rootView, 2131362305)
                if (progressView != null) {
                    val progressBinding = UserPointsBinding.bind(progressView)
                    missingId = 2131362540
                    val firstButton = ViewFinder.findChildView(rootView, 2131362540) as MaterialButton?
                    if (firstButton != null) {
                        missingId = 2131362632
                        if (ViewFinder.findChildView(rootView, 2131362632) != null) {
                            missingId = 2131362633
                            if ((ViewFinder.findChildView(rootView, 2131362633) as ImageView?) != null) {
                                missingId = 2131362634
                                if ((ViewFinder.findChildView(rootView, 2131362634) as TextView?) != null) {
                                    missingId = 2131362635
                                    if (ViewFinder.findChildView(rootView, 2131362635) != null) {
                                        missingId = 2131362631
                                        val buttonLayout = ViewFinder.findChildView(rootView, 2131362631) as ConstraintLayout?
                                        if (buttonLayout != null) {
                                            missingId = 2131362638
                                            val secondButton = ViewFinder.findChildView(rootView, 2131362638) as MaterialButton?
                                            if (secondButton != null) {
                                                missingId = 2131362654
                                                val includedView = ViewFinder.findChildView(rootView, 2131362654)
                                                if (includedView != null) {
                                                    IncludedLayoutBinding.bind(includedView)
                                                    missingId = 2131362958
                                                    val titleView = ViewFinder.findChildView(rootView, 2131362958) as TextView?
                                                    if (titleView != null) {
                                                        // The cast throws ClassCastException if the inflated
                                                        // root is not a ConstraintLayout.
                                                        binding = ListItemBinding(rootView as ConstraintLayout, progressBinding, firstButton, buttonLayout, secondButton, titleView)

                                                        // The remote config value under ACCESSIBILITY_TITLE
                                                        // is read with the local string resource passed as
                                                        // the default. The same text is used both on screen
                                                        // and in the step analytics.
                                                        val permissionTitle = remoteConfigRepository.getStringOrDefault(RemoteConfigKey.ACCESSIBILITY_TITLE, getString(2132017233))

                                                        binding!!.userBalancesText.text = permissionTitle
                                                        // The step tracking, header and progress holder are
                                                        // set up only while onboarding is not yet completed.
                                                        // Otherwise the screen shows the title and buttons
                                                        // alone.
                                                        if (!prefs.isOnboardingCompleted()) {
                                                            trackStepWithTitle(analytics, "Accessibility", permissionTitle)
                                                            initHeaderUi(binding!!.root, false)
                                                            (binding!!.depositProgressBarHolder as UserPointsBinding).root.visibility = View.VISIBLE
                                                        }
                                                        (binding!!.openSettings as MaterialButton).setOnClickListener(
                                                                AccessibilityClickListener(
                                                                        this, 0
                                                                )
                                                        )

                                                        hideSupportActionBar(this)

                                                        // Kept in a field so handleAccessibilityResult can
                                                        // open the settings screen later. The activity
                                                        // result is handed to ActivityResultHandler with
                                                        // code 12.
                                                        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 12))
                                                        (binding!!.watchVideo as MaterialButton).setOnClickListener(
                                                                AccessibilityClickListener(
                                                                        this, 1))
                                                        return binding!!.root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. The resource name of missingId makes the
        // message readable.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Logs the enable when the view is torn down with the service on. This runs before super
        // and before binding is cleared.
        if ((permissionChecker as PermissionChecker).isAccessibilityEnabled()) {
            trackOnboardingPermissionEnabled(analytics, "Accessibilty", prefs)
        }

        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        // Checked before super.onStart, so the enable is logged every time the fragment starts
        // with the service already on.
        if ((permissionChecker as PermissionChecker).isAccessibilityEnabled()) {
            trackOnboardingPermissionEnabled(analytics, "Accessibilty", prefs)
        }
        super.onStart()
    }

    /**
     * With the service on, it logs the enable events and goes to the next step, whatever
     * showWarning is. With the service off and showWarning false, it records that settings were
     * opened and launches them. With the service off and showWarning true nothing happens, so the
     * screen stays as it is.
     */
    fun handleAccessibilityResult(showWarning: Boolean) {
        if (showWarning || (permissionChecker as PermissionChecker).isAccessibilityEnabled()) {
            if ((permissionChecker as PermissionChecker).isAccessibilityEnabled()) {
                Analytics.trackEvent(analytics, AnalyticsEvents.enableAccessibilityEvent)
                trackOnboardingPermissionEnabled(analytics, "Accessibilty", prefs)
                NavigationHelper.navigateToNextStep(this)
            }
        } else {
            // The flag is saved before the launch, so it is set even when settingsLauncher is
            // still null and the launch is skipped.
            prefs.setAccessibilitySettingsOpened(true)
            settingsLauncher?.launch(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
        }
    }
}
