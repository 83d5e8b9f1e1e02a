/*
 * Shows the registration outcome screen chosen by the state passed in the navigation arguments. A
 * pending state starts an eligibility check, a success state moves on to login, and a failed state
 * shows the ineligible layout. For the pending case, checkEligibility keeps a persisted start
 * time, then either switches to a delayed message once ten seconds have passed or schedules a
 * dismiss job, and asks OnboardingViewModel to run its checks. Event-bus messages and onStart
 * rerun the check while the state is still pending, and onStop cancels the scheduled dismiss job.
 */
package com.garvatec.uk.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.Analytics
import analytics.AnalyticsEvents
import analytics.trackPermissionsSnapshot
import com.garvatec.uk.databinding.RegistrationStatusBinding
import com.garvatec.uk.R
import events.RegistrationEvent
import app.base.isCurrentDestination
import app.base.setFormattedText
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.session.core.Logger2
import app.campaign.status.UserStatus
import app.onboarding2.RegistrationState
import app.onboarding2.RegistrationStatus
import app.onboarding2.RegistrationStatusAction
import app.onboarding2.RegistrationStatusClickListener
import app.onboarding2.RegistrationStatusFragmentArgs
import app.onboarding2.RegistrationStatusHiltFragment
import app.onboarding2.RegistrationStatusToLoginAction
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pages.AsyncImageCard
import app.logging.AnalyticsLogger
import app.core.DateFormatUtil
import app.onboarding3.OnboardingViewModel
import java.util.Date

class RegistrationStatusFragment : RegistrationStatusHiltFragment(
    R.layout.placeholder_registration_status
) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Despite its name this holds the navigation arguments; its state field decides which branch
     * onCreateView takes.
     */
    private val statusViewModel: RegistrationStatusFragmentArgs by navArgs()
    private val viewModel by viewModels<OnboardingViewModel>()

    init {
        injected = false
    }

    /**
     * Set by checkEligibility when it schedules the delayed dismiss, so non-null means one is
     * already pending. onStop clears it so that the next check can schedule again.
     */
    private var dismissJob: Job? = null
    private var binding: RegistrationStatusBinding? = null
    /**
     * Assigned in onCreateView; onMessageEvent and onStart read it, so they depend on the view
     * having been created first.
     */
    private lateinit var stateToShow: RegistrationUiStatus

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        super.onCreateView(inflater, container, savedInstanceState)

        binding = RegistrationStatusBinding.inflate(inflater, container, false)

        // eligibility state as passed from value in args which should be a enum
        stateToShow = statusViewModel.state
        Logger2.f("eligibility state: $stateToShow")

        when (stateToShow) {
            RegistrationUiStatus.PENDING -> {
                Analytics.logEvent(analytics, AnalyticsEvents.registrationInProgressScreenView)

                checkEligibility()
            }

            RegistrationUiStatus.ELIGIBLE_SUCCESS -> {
                // Skips navigation when the congratulations destination is already current, so the
                // login action is not fired from there.
                if(!isCurrentDestination(R.id.onboardingCongratulationsFragment)){
                    findNavController()
                        .navigate(RegistrationStatusToLoginAction())
                }
            }

            RegistrationUiStatus.ELIGIBLE_FAILED -> showIneligibleState()
        }

        return binding!!.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RegistrationEvent) {
        // Only the pending screen reacts, and only once a start time above zero has been stored in
        // prefs.
        if (stateToShow == RegistrationUiStatus.PENDING) {
            val startCheck = prefs.registrationEligibilityCheckStartTime
            if (startCheck > 0 ) {
                checkEligibility()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A stored registrationResultPendingKey flag triggers a fresh check each time the pending
        // screen starts again.
        if (stateToShow == RegistrationUiStatus.PENDING &&
            prefs.appPrefs.getBoolean("registrationResultPendingKey", false)) {
            Logger2.e("Check user eligibility due to waiting on the result", "Mobrofit")
            checkEligibility()
        }

        val isEnabled = permissionChecker.isPushEnabled()
        // This only hides the button once push is enabled; it never makes it visible, which is
        // left to checkEligibility.
        if (binding!!.notifyMeButton.isVisible) {
            binding!!.notifyMeButton.isVisible = !isEnabled
        }
    }

    override fun onStop() {
        super.onStop()
        dismissJob?.cancel()
        dismissJob = null
    }

    fun checkEligibility() {

        var startTime =  prefs.registrationEligibilityCheckStartTime
        // A negative stored value is treated as unset, so the current time becomes the start and
        // later calls measure from it.
        if (startTime < 0) {
            startTime = Date().time
            prefs.registrationEligibilityCheckStartTime = startTime
        }

        Logger2.f("Eligibility check start time: " + DateFormatUtil.formatDate(startTime))
        val currentTime = Date().time
        val timeDiff = currentTime - startTime
        Logger2.e("Time since eligibility check start $timeDiff ms", "RegistrationStatusFragment")

        var showSettingsButton = false

        val isEnabled = permissionChecker.isPushEnabled()
        if (!isEnabled) {
            binding!!.notifyMeButton.visibility = View.VISIBLE
            binding!!.notifyMeButton.setOnClickListener(
                RegistrationStatusClickListener(this, 0)
            )
            showSettingsButton = true
        }

        // Setup timers for different texts - appear if the screen is shown more than 10 seconds
        val showTimeDiff: Long = 1000 * 10
        if (timeDiff >= showTimeDiff) {
            Logger2.e("Set delayed registration in progress message", "RegistrationStatusFragment")

            val textSuffix = if (showSettingsButton) {
                R.string.status_text_delayed_settings
            } else {
                R.string.status_text_delayed_try_again
            }
            setFormattedText(
                binding!!.message,
                R.string.status_text_delayed,
                textSuffix
            )
        } else if (dismissJob != null) {
            Logger2.e("Eligibility loader dismiss job already scheduled", "RegistrationStatusFragment")
        } else {
            Logger2.e("Scheduling a job to dismiss eligibility loader", "RegistrationStatusFragment")
            dismissJob = postDelayed(
                showTimeDiff,
                RegistrationStatusAction(this, 0)
            )
        }

        // The view-model checks run on every call, whichever message branch was taken, and are
        // tied to the fragment's lifecycle scope.
        lifecycleScope.launch {
            viewModel.launchChecks(this@RegistrationStatusFragment)
        }
    }

    /** Asks the server where the registration stands. */
    suspend fun registrationStateUseCase(isCameFromPermission: Boolean): RegistrationState {
        Logger2.info("Registration state requested, from permission: $isCameFromPermission", "RegistrationStatusFragment")
        // A failed or empty result maps to PENDING, as does any status other than ACTIVE or
        // INELIGIBLE, so errors keep the screen waiting rather than turning it into a failure.
        val status = viewModel.checkUserEligibility().getOrNull()
        return RegistrationState(
            when (status) {
                UserStatus.ACTIVE -> RegistrationStatus.REGISTERED
                UserStatus.INELIGIBLE -> RegistrationStatus.INELIGIBLE
                else -> RegistrationStatus.PENDING
            }
        )
    }

    /** Shows the turned-down state for an ineligible registration. */
    fun updateRegistrationStatus(state: RegistrationState) {
        // Registered and pending states are ignored here; only INELIGIBLE changes the screen.
        if (state.status == RegistrationStatus.INELIGIBLE) showIneligibleState()
    }

    /**
     * Stops Logger2's collection and logs the failure. It sends a permissions snapshot only when a
     * user id is stored. It then dismisses any dialog, swaps the loading layout for the content
     * layout, and wires the buttons or the support link. Finally it opens the GWS page with the
     * fragment's context.
     */
    private fun showIneligibleState() {
        val applicationContext = this.requireContext().applicationContext
        Logger2.stopCollectionKit(applicationContext)

        Analytics.logEvent(analytics, AnalyticsEvents.registrationFailedScreenView)

        if (prefs.garvatecUid != null) {
            analytics.trackPermissionsSnapshot(
                permissionChecker,
                isHome = false,
                balance = prefs.cachedUserBalance2,
                false
            )
        }

        dismissDialog()

        binding!!.loadingLayout.isVisible = false
        binding!!.contentLayout.isVisible = true

        binding!!.secondaryButton.setOnClickListener(
            RegistrationStatusClickListener(this, 1)
        )

        if ("mobProfit".contains("brandBee", false)) {
            // brandBee shows the extra button instead of the support message
            binding!!.button.isVisible = true
            binding!!.button.setOnClickListener(
                RegistrationStatusClickListener(this, 2)
            )
        } else {
            // otherwise the support message gets a tappable link
            createLinkSpan(
                binding!!.supportMessage,
                R.string.looking_for_another_way,
                R.string.support,
                RegistrationStatusAction(this, 2)
            )
        }

        AnalyticsLogger.logMessage(this, "User ineligible, check GWS state")
        val context = requireContext()
        AsyncImageCard.openGwsPage(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
