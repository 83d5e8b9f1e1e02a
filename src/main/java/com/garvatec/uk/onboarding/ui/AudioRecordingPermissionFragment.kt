/*
 * Shows the onboarding step that asks for the RECORD_AUDIO runtime permission. The base class
 * receives the layout, two string resources and the permission. This class builds the view,
 * attaches AudioRecordingPermissionClickListener with codes 0 and 1 to two buttons, and calls the
 * base's registerPermissionRequestResponse. Its overrides of onPermissionGranted and leaveFragment
 * log the grant and move to the next onboarding step. binding exists only between onCreateView and
 * onDestroyView.
 */
package com.garvatec.uk.onboarding.ui

import analytics.trackEnabledPermissions
import analytics.trackOnboardingPermissionEnabled
import analytics.trackStepWithTitle
import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.NavigationHelper
import app.base.hideSupportActionBar
import app.layouts.IncludedLayoutBinding
import app.onboarding2.AudioRecordingPermissionClickListener
import app.onboarding2.AudioRecordingPermissionFragmentBase
import app.permissions.PermissionChecker
import app.ui.binding.ItemButtonsBinding
import app.ui.binding.UserPointsBinding
import app.views.ViewFinder
import com.google.android.material.button.MaterialButton

class AudioRecordingPermissionFragment : AudioRecordingPermissionFragmentBase(2131558493, 2132017837, 2132017837, Manifest.permission.RECORD_AUDIO) {
    companion object {
      const val defaultCode = 0
    }

    init {
        initialized = false
    }

    /**
     * Set at the end of a successful onCreateView and cleared in onDestroyView. The binding!! uses
     * rely on that window.
     */
    var binding: ItemButtonsBinding? = null

    /**
     * Logs this step as enabled, then logs the full list of currently enabled permissions from
     * permissionChecker, not just this one.
     */
    override fun onPermissionGranted() {
        trackOnboardingPermissionEnabled(analytics, "Audio Recording", prefs)
        trackEnabledPermissions(analytics, (permissionChecker as PermissionChecker).enabledPermissions())
    }

    /**
     * Throws instead of returning when any required view is missing. The title, header and
     * progress holder are set up and tracked on every call, with no check of onboarding state.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater.inflate(2131558493, container, false)
        // Every required child view is looked up in turn; missingId holds the one being checked
        var missingId = 2131362169
        // Each nested check sets missingId before its lookup, so a null result leaves the failing
        // id in missingId for the exception message. The TextView and ImageView checks only
        // confirm that those views exist.
        if ((ViewFinder.findChildView(rootView, 2131362169) as TextView?) != null) {
            missingId = 2131362305
            val progressView = ViewFinder.findChildView(rootView, 2131362305)
            if (progressView != null) {
                val progressBinding = UserPointsBinding.bind(progressView)
                missingId = 2131362328
                if ((ViewFinder.findChildView(rootView, 2131362328) as ImageView?) != null) {
                    missingId = 2131362540
                    val firstButton = ViewFinder.findChildView(rootView, 2131362540) as MaterialButton?
                    if (firstButton != null) {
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
                                    // The cast throws ClassCastException if the inflated root is
                                    // not a ConstraintLayout.
                                    binding = ItemButtonsBinding(rootView as ConstraintLayout, progressBinding, firstButton, secondButton, titleView, 0)

                                    // The title comes only from a local string resource. The same
                                    // text is shown on screen and sent with the step analytics.
                                    val permissionTitle = getString(2132017838)

                                    binding!!.userBalancesText.text = permissionTitle
                                    trackStepWithTitle(analytics, "Audio Recording", permissionTitle)
                                    initHeaderUi(binding!!.root, false)
                                    binding!!.depositProgressBarHolder.root.visibility = View.VISIBLE
                                    binding!!.openSettings1.setOnClickListener(
                                            AudioRecordingPermissionClickListener(
                                                     this, 0))
                                    binding!!.openSettings2.setOnClickListener(
                                            AudioRecordingPermissionClickListener(
                                                    this, 1))
                                    // Called after both click listeners are attached, while still
                                    // inside onCreateView.
                                    registerPermissionRequestResponse()

                                    hideSupportActionBar(this)

                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. The resource name identifies which view
        // was missing.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Moves to the next onboarding step and logs nothing itself.
     */
    override fun leaveFragment() {
        NavigationHelper.navigateToNextStep(this)
    }
}
