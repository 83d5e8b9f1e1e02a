/*
 * Shows the onboarding step that guides the user to turn on the digital assistant service, with a
 * tutorial GIF. onCreateView checks all required child views, builds the binding, sets the title,
 * starts the GIF with Glide, logs a tutorial view and attaches DigitalAssistantClickListener with
 * codes 0 and 1 to two buttons. The step completes through lifecycle checks rather than a button
 * result. Whenever permissionChecker reports the service on, onStart logs a step titled "enabled",
 * and onResume logs the enable event and moves to the next step. binding exists only between
 * onCreateView and onDestroyView.
 */
package com.garvatec.uk.onboarding.ui

import analytics.Analytics
import analytics.AnalyticsEvents
import analytics.trackStepWithTitle
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.b_2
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
import app.onboarding2.DigitalAssistantClickListener
import app.onboarding2.DigitalAssistantServiceFragmentBase
import app.permissions.PermissionChecker
import app.ui.binding.UserPointsBinding
import app.views.ViewFinder
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton

class DigitalAssistantServiceFragment : DigitalAssistantServiceFragmentBase(2131558495) {
    companion object {
        const val defaultCode = 0
    }

    init {
        initialized = false
    }

    /**
     * Registered in onCreateView with ActivityResultHandler code 13, and null before that.
     */
    var settingsLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Set at the end of a successful onCreateView and cleared in onDestroyView. Every binding!!
     * below depends on that.
     */
    var binding: b_2? = null

    override val retainUi: Boolean
        get() = false

    override val neverShowAccessibilityDisabledWarning: Boolean
        get() = true

    /**
     * Throws instead of returning when any required view is missing, so the binding is only ever
     * built from a complete layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater.inflate(2131558495, container, false)
        // Every required child view is looked up in turn; missingId holds the one being checked
        var missingId = 2131361967
        // Each nested check sets missingId before its lookup, so a null result leaves the failing
        // id in missingId for the exception message.
        val animationView = ViewFinder.findChildView(rootView, 2131361967) as ImageView?
        if (animationView != null) {
            missingId = 2131362169
            val scrollView = ViewFinder.findChildView(rootView, 2131362169) as ScrollView?
            if (scrollView != null) {
                missingId = 2131362305
                val progressView = ViewFinder.findChildView(rootView, 2131362305)
                if (progressView != null) {
                    val progressBinding = UserPointsBinding.bind(progressView)
                    missingId = 2131362540
                    val firstButton = ViewFinder.findChildView(rootView, 2131362540) as MaterialButton?
                    if (firstButton != null) {
                        missingId = 2131362638
                        val secondButton = ViewFinder.findChildView(rootView, 2131362638) as MaterialButton?
                        if (secondButton != null) {
                            missingId = 2131362654
                            val includedView = ViewFinder.findChildView(rootView, 2131362654)
                            if (includedView != null) {
                                val includedBinding = IncludedLayoutBinding.bind(includedView)
                                missingId = 2131362958
                                val titleView = ViewFinder.findChildView(rootView, 2131362958) as TextView?
                                if (titleView != null) {
                                    // All found views and the included-layout binding are passed
                                    // in. The root cast throws ClassCastException if the root is
                                    // not a ConstraintLayout.
                                    binding = b_2(rootView as ConstraintLayout, animationView, scrollView, progressBinding, firstButton, secondButton, includedBinding, titleView, 2)

                                    // The title comes only from a local string resource, and the
                                    // same text goes to the step analytics.
                                    val permissionTitle = getString(2132017426)
                                    (binding!!.i as TextView).text = permissionTitle

                                    // The step tracking, header setup and progress holder run only
                                    // before onboarding is completed.
                                    if (!prefs.isOnboardingCompleted()) {
                                        trackStepWithTitle(analytics, "Digital Assistant Service", permissionTitle)
                                        initHeaderUi(binding!!.a(), false)
                                        (binding!!.e as UserPointsBinding).root.visibility = View.VISIBLE
                                    }

                                    // Glide.with(this) ties the GIF load from the app's assets to
                                    // this fragment's lifecycle. The tutorial-view event that
                                    // follows fires on every view creation, not once.
                                    Glide.with(this).asGif().load("file:///android_asset/digital_assistant_tutorial.gif").into(binding!!.c as ImageView)
                                    Analytics.trackEvent(analytics, AnalyticsEvents.digitalAssistantTutorialView)

                                    (binding!!.g as MaterialButton).setOnClickListener(
                                            DigitalAssistantClickListener(
                                                    this, 0
                                            ))

                                    hideSupportActionBar(this)

                                    settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 13))

                                    (binding!!.f as MaterialButton).setOnClickListener(
                                            DigitalAssistantClickListener(
                                                    this, 1))

                                    return binding!!.a()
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
     * Runs after onStart on every resume, including when the user comes back from another screen.
     * Turning the service on elsewhere therefore advances onboarding without a button press. If
     * the service is already on when the step first appears, this moves on at once.
     */
    override fun onResume() {
        super.onResume()

        if ((permissionChecker as PermissionChecker).isDigitalAssistantEnabled()) {
            Analytics.trackEvent(analytics, AnalyticsEvents.digitalAssistantServiceEnabled)
            NavigationHelper.navigateToNextStep(this)
        }
    }

    override fun onStart() {
        // Checked before super.onStart. The step is logged with the fixed title "enabled" instead
        // of the screen title.
        if ((permissionChecker as PermissionChecker).isDigitalAssistantEnabled()) {
            trackStepWithTitle(analytics, "Digital Assistant Service", "enabled")
        }
        super.onStart()
    }
}
