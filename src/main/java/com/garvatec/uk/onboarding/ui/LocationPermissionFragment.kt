/*
 * Onboarding step that asks for fine location permission. Its base class receives the layout, an
 * explanation title, a denial text and the permission to request. While its view exists, the
 * fragment sits in MainActivity's pendingItems. The primary button registers the response handler
 * and then requests permission, while the secondary goes straight home. After a grant,
 * shouldContinueAfterGrant either restarts onboarding and stops, or starts a location request when
 * no data is cached, logs the event and continues.
 */
package com.garvatec.uk.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import analytics.AnalyticsEvents
import analytics.logEvent
import analytics.trackOnboardingPermissionEnabled
import analytics.trackStepWithTitle
import base.hideSupportActionBar
import base.startOrNavigateToHome
import com.garvatec.uk.R
import com.garvatec.uk.common.ui.activity.MainActivity
import com.garvatec.uk.databinding.LocationPermissionBinding
import app.home2.MainActivityListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.LocationState
import location.requestLocationPermission
import app.session.core.Logger2
import navigation.isLocationPermissionGranted
import navigation.startOnboardingToPage
import app.onboarding2.LocationPermissionHiltFragment
import app.repository.RemoteConfigKey

class LocationPermissionFragment :
    LocationPermissionHiltFragment(
        R.layout.location_permission,
        R.string.location_permission_background_explanation_title,
        R.string.location_permission_denied_text,
        android.Manifest.permission.ACCESS_FINE_LOCATION
    ),
    MainActivityListener {
    private var binding: LocationPermissionBinding? = null

    /**
     * Only records the grant in analytics, passing prefs along.
     */
    override fun onPermissionGranted() {
        analytics.trackOnboardingPermissionEnabled("Location", prefs)
    }

    /**
     * The dialog's confirm path repeats the primary button's order: register the response handler,
     * then request.
     */
    override fun onShowLocationExplanation() {
        showLocationExplanationDialog {
            registerPermissionRequestResponse()
            requestPermission()
        }
    }

    /**
     * A denial is routed to the shared permission-state handling with false.
     */
    override fun onLocationPermissionDenied() {
        handlePermissionState(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = LocationPermissionBinding.inflate(inflater, container, false)

        val title = remoteConfigRepository.getString(RemoteConfigKey.LOCATION_TITLE, defaultValue = getString(R.string.location_title))
        binding!!.titleText.text = title

        analytics.trackStepWithTitle("Location", title)

        initHeaderUi(binding!!.root, false)
        // Forces the included bar visible after header setup.
        binding!!.includedBar.root.isVisible = true

        // Register this fragment as a listener of MainActivity
        (requireActivity() as? MainActivity)?.pendingItems?.add(this)

        // Skips the permission entirely and goes home through the navigation strategy.
        binding!!.secondaryButton.setOnClickListener {
            navigationStrategy.navigateToHome()
        }

        binding!!.primaryButton.setOnClickListener {
            registerPermissionRequestResponse()
            requestPermission()
        }
        // Also registered once when the view is created, before any click.
        registerPermissionRequestResponse()
        hideSupportActionBar()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Remove this fragment from pending items when view is destroyed
        (requireActivity() as? MainActivity)?.pendingItems?.remove(this)

        binding = null
    }

    override fun shouldContinueAfterGrant(): Boolean {
        // Restarts onboarding only when permission is missing and no location is cached. Example:
        // not granted and null data gives startOnboardingToPage and false, while not granted with
        // cached data falls through and returns true.
        if (!requireContext().isLocationPermissionGranted &&
            LocationState.locationData.value == null
        ) {
            (requireActivity() as MainActivity).startOnboardingToPage()
            return false
        }

        if (LocationState.locationData.value == null) {
            // Context and checker are read now, on the calling thread, so the coroutine never
            // calls requireContext, which throws once the fragment is detached.
            val context = requireContext()
            val checker = permissionChecker
            Logger2.log("request location", "Mobrofit")
            // This standalone IO scope is not tied to any lifecycle, so the request continues
            // after the screen is gone.
            CoroutineScope(Dispatchers.IO).launch {
                requestLocationPermission(context, checker)
            }
        }

        // Logged only on the paths that return true.
        analytics.logEvent(AnalyticsEvents.enableLocationEvent)

        return true
    }

    /**
     * Leaving this step opens or returns to home instead of using the base class's exit.
     */
    override fun leaveFragment() {
        startOrNavigateToHome()
    }
}
