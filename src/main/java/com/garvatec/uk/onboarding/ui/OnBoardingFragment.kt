/*
 * Drives the onboarding state machine: the view model inspects the current state and reports one
 * OnBoardingFlow step, and onBoardingCompleted handles that step. It either navigates to the
 * screen that resolves the step, or runs a network or repository action whose success calls
 * validateOnboarding again. The loop repeats until a step navigates away, stops on a result such
 * as INELIGIBLE, PENDING or READY, or fails. On failure, handleStepFailure hides the progress bar
 * and offers help and retry actions. Between onCreateView and onDestroyView the fragment sits in
 * the activity's pendingItems as a MainActivityListener, so the activity can also start
 * validation. A saved flag and a pending-result preference make onStart re-run validation when the
 * user comes back.
 */
package com.garvatec.uk.onboarding.ui

import analytics.AnalyticsEvents
import analytics.trackEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.net.ServerApi
import app.net.ApiWrapper
import app.base.isCurrentDestination
import app.base.navigateSafely
import app.base.navigateTo
import com.garvatec.uk.R
import com.garvatec.uk.common.ui.activity.MainActivity
import com.garvatec.uk.models.Gender
import com.garvatec.uk.databinding.OnBoardingFragmentBinding
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.home2.MainActivityListener
import logging.AppLogger
import app.onboarding2.OnBoardingHiltFragment
import app.onboarding2.OnboardingToRegistrationStatusAction
import viewmodel.OnBoardingFlow
import viewmodel.OnBoardingFlow.*
import app.onboarding3.OnboardingViewModel

/**
 * Implements MainActivityListener so the activity can call onLocationExplanationRequested and
 * onValidationRequested while this fragment is in its pendingItems.
 */
open class OnBoardingFragment : OnBoardingHiltFragment(R.layout.on_boarding_fragment), MainActivityListener {
    @Inject
    lateinit var serverApi: ServerApi

    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! uses below throw
     * NullPointerException if they run after the view is destroyed.
     */
    var binding: OnBoardingFragmentBinding? = null

    /**
     * Taken from the binding on each view creation; unlike binding it is not cleared in
     * onDestroyView, so it keeps pointing at the last inflated bar.
     */
    lateinit var progressBar: ProgressBar

    /**
     * Survives recreation through onSaveInstanceState and onCreate, and is reset to false by the
     * first onStart that finds it true.
     */
    var userWentToZendesk: Boolean = false

    /**
     * Scoped to the fragment by viewModels(), so the same instance outlives view recreation.
     */
    val viewModel: OnboardingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment has a saved bundle; a first launch keeps the default false.
        savedInstanceState?.let {
            userWentToZendesk = it.getBoolean("USER_WENT_TO_ZENDESK_KEY", false)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = OnBoardingFragmentBinding.inflate(inflater, container, false)
        val root = binding!!.root
        progressBar = binding!!.progressBar
        // Runs on every view creation, including a return to this screen, not only once per
        // install.
        analytics.trackEvent(AnalyticsEvents.firstOpenEvent)

        // Clears the pending-result preference each time the view is built; the PENDING step is
        // the only branch below that sets it back to true.
        prefs.setRegistrationResultPending(false)
        // distinctUntilChanged suppresses consecutive equal values. A null value is ignored. A
        // value of 1 sends the user straight to the registration status screen with
        // ELIGIBLE_SUCCESS, and any other value, for example 0, re-runs validation.
        mainActivityViewModel.onBoardingKickbackResult.distinctUntilChanged()
            .observe(viewLifecycleOwner) { keepOnBoarding: Int? ->
                if (keepOnBoarding == null) {
                    return@observe
                }
                if (keepOnBoarding == 1) {
                    // Redirect to registration screen
                    openRegistrationStatus(RegistrationUiStatus.ELIGIBLE_SUCCESS)
                } else {
                    validateOnboarding()
                }
            }

        // Registers this fragment as a listener of the main activity
        (requireActivity() as? MainActivity)?.pendingItems?.add(this)
        return root
    }

    /**
     * Undoes both setup steps of onCreateView: the binding is dropped and the activity's
     * pendingItems no longer holds this fragment once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        (requireActivity() as? MainActivity)?.pendingItems?.remove(this)
    }

    override fun onLocationExplanationRequested() {
        // validateOnboarding is passed as the dialog's callback, so the flow resumes only when
        // that callback runs, not immediately.
        showLocationExplanationDialog {
            validateOnboarding()
        }
    }

    override fun onValidationRequested() {
        validateOnboarding()
    }

    override fun onStart() {
        super.onStart()
        // Re-validates when either the stored pending-result key is true or the saved flag is set.
        // The flag is reset first so a later onStart does not fire again because of it, while the
        // preference stays true until some step clears it.
        if(prefs.appPrefs.getBoolean("registrationResultPendingKey", false) || userWentToZendesk) {
            if(userWentToZendesk) {
                userWentToZendesk = false
            }
            AppLogger.info("Check user eligibility due to waiting on the result", TAG)
            validateOnboarding()
        }
    }

    private fun openRegistrationStatus(status: RegistrationUiStatus) {
        // Skips navigation when already on registrationStatusFragment, so the kickback observer
        // and the WELCOME branch cannot push the same screen twice.
        if (!isCurrentDestination(R.id.registrationStatusFragment)) {
            findNavController()
                .navigate(
                    OnboardingToRegistrationStatusAction(status)
                )
        }
    }

    /**
     * Validates the On-Boarding flow and handles the resulting step.
     */
    private fun validateOnboarding() {
        // Async step results call back here, possibly after the fragment has been detached;
        // viewLifecycleOwner and navigation below need an attached fragment.
        if (!isAdded) {
            AppLogger.info("Fragment detached, can't validate onboarding state", TAG)
            return // prevent crashes
        }
        // The view model reports the next step through onBoardingCompleted. For example, a
        // successful USER_ELIGIBILITY_CHECK_REQUIRED stores its status and calls back here, and
        // that pass may then yield PENDING or READY.
        viewModel.validateOnBoarding(
            viewLifecycleOwner,
            ::onBoardingCompleted
        )
    }

    /**
     * Handle On-Boarding process steps. Updates the UI to display the corresponding status updates and fragments.
     *
     * @param currentStep Current step in the On-Boarding flow.
     */
    private fun onBoardingCompleted(currentStep: OnBoardingFlow) {
        // Also reached from coroutine and LiveData callbacks; without a context the navigation and
        // view work below cannot run, so the step is dropped.
        if (context == null) return

        when (currentStep) {
            MIGRATING_USER_WELCOME -> {
                AppLogger.info("Migrating user welcome screen not completed", TAG)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(OnBoardingFragmentDirections.onboardingToFinishMigratingUser())
                }
            }

            WELCOME -> {
                AppLogger.info("Welcome screen not accepted", TAG)
                // Users updated from an anonymous account go to actionToFollow, popping back to
                // garvatecFragment while keeping it on the stack (inclusive false); all others go
                // to the registration status screen with ELIGIBLE_SUCCESS.
                if (prefs.isUpdatedFromAnonymousUser()) {
                    navigateTo(
                        R.id.actionToFollow,
                        NavOptions.Builder().setPopUpTo(R.id.garvatecFragment, false).build()
                    )
                } else {
                    openRegistrationStatus(RegistrationUiStatus.ELIGIBLE_SUCCESS)
                }
            }

            ANDROID_WEB_HISTORY_MIGRATION_REQUIRED -> {
                AppLogger.info("Web history permission not completed for a new user", TAG)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(OnBoardingFragmentDirections.onboardingToData(false, true))
                }
            }

            ANDROID_DATA_COLLECTION_REQUIRED -> {
                AppLogger.info("DigitalAssistantService not set as default", TAG)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(OnBoardingFragmentDirections.onboardingToData(true, false))
                }
            }

            POST_REGISTRATION_ONBOARDING_PERMISSIONS_CHECK_REQUIRED -> {
                AppLogger.info("Post registration onboarding permissions check required", TAG)
                // Resolves the step here without asking the view model first: a non-null step is
                // handled by a direct recursive call, and null means no mandatory step remains, so
                // full validation runs.
                val nextUserOnboardingStepResult = viewModel.permissionHandler.nextMandatoryOnboardingStep()
                if (nextUserOnboardingStepResult != null) {
                    onBoardingCompleted(nextUserOnboardingStepResult)

                } else {
                    validateOnboarding()
                }
            }

            USER_DATA_UPDATE_NOT_SENT -> {
                AppLogger.info("Sending user marketing opt in selection/install referrer required", TAG)
                // Stays visible while the request runs; success hands over to the next step and
                // failure hides it in handleStepFailure.
                progressBar.visibility = View.VISIBLE
                // Bound to the view lifecycle, so the coroutine is cancelled if the view is
                // destroyed before the request finishes.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.sendUserMarketingOptIn(
                        marketingOptIn = viewModel.resolveMarketingOptIn(),
                        referralCode = viewModel.getInstallReferrer()
                    )
                        .fold(
                            onSuccess = {
                                validateOnboarding()
                            },
                            onFailure = { error ->
                                handleStepFailure(USER_DATA_UPDATE_NOT_SENT, error)
                            }
                        )
                }
            }

            LOG_OUT_REQUESTED -> {
                AppLogger.info("User logout requested by the user", TAG)
                // Sign-out, the survey reset and writing logOutRequestedKey as false all finish
                // before validateOnboarding, so the next pass runs against the signed-out state.
                viewModel.signOutUserUseCase.signOut()
                surveysViewModel.surveysLoaded = false
                prefs.appPrefs.edit().putBoolean("logOutRequestedKey", false).apply()
                validateOnboarding()
            }

            REPORT_LOGOUT_REQUIRED -> {
                AppLogger.info("User logout needs to be reported to the backend", TAG)
                // binding!! makes this branch require a live view, whereas the progressBar
                // property used elsewhere would not.
                binding!!.progressBar.visibility = View.VISIBLE
                // The observer is bound to the view lifecycle, so a result that arrives after the
                // view is destroyed is not delivered.
                viewModel.userRepository.reportLogout().observe(viewLifecycleOwner) { result ->
                    result
                        .onSuccess {
                            validateOnboarding()
                        }
                        .onFailure { error ->
                            handleStepFailure(REPORT_LOGOUT_REQUIRED, error)
                        }
                }
            }

            NOT_REGISTERED_USER -> {
                AppLogger.info("User is not registered", TAG)
                progressBar.visibility = View.VISIBLE
                AppLogger.info("sendFcmToken", TAG)
                // Reads the token the wrapper currently holds; the cast throws ClassCastException
                // if the injected ServerApi is not an ApiWrapper.
                val fcmToken = (serverApi as ApiWrapper).fcmToken.value
                if (fcmToken != null) {
                    viewModel.sendFcmToken(fcmToken).observe(viewLifecycleOwner) { result ->
                        result
                            .onSuccess {
                                validateOnboarding()
                            }
                            .onFailure { error ->
                                handleStepFailure(NOT_REGISTERED_USER, error)
                            }
                    }
                } else {
                    // With no token, the wrapper's token is cleared asynchronously and the step is
                    // reported as failed, so a retry runs NOT_REGISTERED_USER again and reads the
                    // token anew.
                    AppLogger.error("Missing FCM token. Request again", "Brightly")
                    (serverApi as ApiWrapper).clearFcmTokenAsync()
                    handleStepFailure(NOT_REGISTERED_USER, RuntimeException("No FCM token available"))
                }
            }

            NOT_REGISTERED_DEVICE -> {
                AppLogger.info("Device is not registered", TAG)
                progressBar.visibility = View.VISIBLE
                AppLogger.info("sendRegisterDeviceRequest", TAG)
                // Runs on Dispatchers.Default in the fragment's lifecycle scope rather than the
                // view's, so both outcomes switch to Dispatchers.Main before touching views or
                // navigation.
                lifecycleScope.launch(Dispatchers.Default) {
                    viewModel.sendRegisterDeviceRequest(
                        viewModel.getGenderOrEmpty(),
                        viewModel.permissionHandler.isGarvatecSurveysEnabled()
                    )
                        .fold(
                            onSuccess = {
                                withContext(Dispatchers.Main) {
                                    validateOnboarding()
                                }
                            },
                            onFailure = { error ->
                                withContext(Dispatchers.Main) {
                                    handleStepFailure(NOT_REGISTERED_DEVICE, error)
                                }
                            })
                }
            }

            USER_REGISTRATION_CHECK_REQUIRED -> {
                AppLogger.info("User registration check required", TAG)
                // Uses the fragment's lifecycleScope, so the coroutine is cancelled only when the
                // fragment itself is destroyed, not when its view is.
                lifecycleScope.launch {
                    viewModel.checkUserRegistration().fold(
                        onSuccess = {
                            validateOnboarding()
                        },
                        onFailure = { error ->
                            handleStepFailure(USER_REGISTRATION_CHECK_REQUIRED, error)
                        }
                    )
                }
            }

            USER_ELIGIBILITY_CHECK_REQUIRED -> {
                AppLogger.info("Terminal user eligibility result not available", TAG)
                progressBar.visibility = View.VISIBLE
                AppLogger.info("checkUserEligibility", TAG)
                lifecycleScope.launch {
                    viewModel.checkUserEligibility().fold(
                        onSuccess = { status ->
                            viewModel.storeEligibilityState(status)
                            validateOnboarding()
                        },
                        onFailure = { error ->
                            handleStepFailure(USER_ELIGIBILITY_CHECK_REQUIRED, error)
                        }
                    )
                }
            }

            USER_DEMOGRAPHICS_CHECK_REQUIRED -> {
                AppLogger.info("checkUserDemographics", TAG)
                lifecycleScope.launch {
                    viewModel.checkUserDemographics().fold(
                        onSuccess = {
                            validateOnboarding()
                        },
                        onFailure = { error ->
                            handleStepFailure(USER_DEMOGRAPHICS_CHECK_REQUIRED, error)
                        }
                    )
                }
            }

            INELIGIBLE -> {
                AppLogger.info("User ineligible", TAG)
                // INELIGIBLE and READY clear the pending-result preference while PENDING sets it,
                // so only a pending outcome stays marked for re-checking in onStart.
                prefs.setRegistrationResultPending(false)
                progressBar.visibility = View.GONE
                openRegistrationStatus(RegistrationUiStatus.ELIGIBLE_FAILED)
            }

            PENDING -> {
                AppLogger.info("Eligibility check pending", TAG)
                prefs.setRegistrationResultPending(true)
                progressBar.visibility = View.GONE
                openRegistrationStatus(RegistrationUiStatus.PENDING)
            }

            READY -> {
                AppLogger.info("On-boarding flow validation passed", TAG)
                prefs.setRegistrationResultPending(false)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(OnBoardingFragmentDirections.onboardingToFinishOnboarding())
                }
            }

            UNKNOWN_ERROR -> {
                AppLogger.error("Unknown error in on-boarding", TAG)
                // handleStepFailure maps UNKNOWN_ERROR to no retry step, so its retry action does
                // nothing and only the help action re-validates.
                handleStepFailure(UNKNOWN_ERROR, IllegalStateException("No valid context available"))
                return
            }

            NEW_USER_NOT_AUTHENTICATED -> {
                AppLogger.info("New user not authenticated, authenticate anonymously", TAG)
                // The new-account flag is written before the anonymous sign-in starts, so it stays
                // true even if authentication fails.
                binding!!.progressBar.visibility = View.VISIBLE
                // Mark that a new account is being created
                prefs.appPrefs.edit().putBoolean("newAccountCreatedKey", true).apply()
                viewModel.onboardingRepository.authenticateNewUserAnonymously().observe(
                    viewLifecycleOwner
                ) { result ->
                    result
                        .onSuccess {
                            // Success, validate On-Boarding again
                            validateOnboarding()
                        }
                        .onFailure { error ->
                            // Handle error
                            handleStepFailure(NEW_USER_NOT_AUTHENTICATED, error)
                        }
                }
            }

            USER_NOT_AUTHENTICATED -> {
                AppLogger.info("User not authenticated", TAG)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(OnBoardingFragmentDirections.onboardingToLogin())
                }
            }

            USER_NOT_ACCEPTED_TERMS -> {
                AppLogger.info("User not accepted terms", TAG)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(OnBoardingFragmentDirections.onboardingToTAndC())
                }
            }

            INSTALLED_APPS_DISCLOSURE_NOT_SHOWN -> {
                AppLogger.info("Installed apps disclosure not shown", TAG)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(
                        OnBoardingFragmentDirections.onboardingToData(
                            requiresMigration = false,
                            requiresInstalledAppsDisclosure = true
                        )
                    )
                }
            }

            SHORT_DEMOGRAPHICS_NOT_COMPLETED -> {
                AppLogger.info("Short demographics not completed", TAG)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(OnBoardingFragmentDirections.onboardingToShortDemographics())
                }
            }

            GET_STARTED_SELECTION_REQUIRED -> {
                AppLogger.info("Get started selection required", TAG)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(OnBoardingFragmentDirections.onboardingToGetStarted())
                }
            }

            // This step and LOCATION_PERMISSION_NOT_GRANTED both navigate with
            // onboardingToPermission.
            ACCESSIBILITY_PERMISSION_NOT_ENABLED -> {
                AppLogger.info("Accessibility service is not enabled,opening settings to enable", TAG)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(OnBoardingFragmentDirections.onboardingToPermission())
                }
            }

            USAGE_PERMISSION_NOT_ENABLED -> {
                AppLogger.info("Usage permission not enabled", TAG)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(OnBoardingFragmentDirections.onboardingToHelpGarvatecUsage())
                }
            }

            PHONE_PERMISSION_NOT_ENABLED -> {
                AppLogger.info("Phone permission not enabled", TAG)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(OnBoardingFragmentDirections.onboardingToHelpGarvatecCalls())
                }
            }

            AUDIO_RECORDING_PERMISSION_NOT_ENABLED -> {
                AppLogger.info("Audio recording permission not enabled", TAG)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(OnBoardingFragmentDirections.onboardingToHelpGarvatecAudio())
                }
            }

            LOCATION_PERMISSION_NOT_GRANTED -> {
                AppLogger.info("Location permission is not granted", TAG)
                navigateSafely(R.id.onboarding_dest, this) {
                    findNavController().navigate(OnBoardingFragmentDirections.onboardingToPermission())
                }
            }

            else -> {}
        }
    }

    /**
     * Maps the failed step to the step a retry should re-run. Most network steps retry themselves,
     * SHORT_DEMOGRAPHICS_NOT_COMPLETED retries NOT_REGISTERED_USER, and the two authentication
     * steps and every other step map to null. For example, a failed NOT_REGISTERED_DEVICE gives
     * requestType NOT_REGISTERED_DEVICE, so retry sends the device request again without
     * re-validating first.
     */
    fun handleStepFailure(step: OnBoardingFlow, error: Throwable?) {
        AppLogger.error("onFailure: $step, error: $error", TAG)
        progressBar.visibility = View.GONE

        val requestType = when (step) {
            NEW_USER_NOT_AUTHENTICATED, USER_NOT_AUTHENTICATED -> null
            REPORT_LOGOUT_REQUIRED -> REPORT_LOGOUT_REQUIRED
            SHORT_DEMOGRAPHICS_NOT_COMPLETED -> NOT_REGISTERED_USER
            USER_REGISTRATION_CHECK_REQUIRED -> USER_REGISTRATION_CHECK_REQUIRED
            USER_DATA_UPDATE_NOT_SENT -> USER_DATA_UPDATE_NOT_SENT
            NOT_REGISTERED_DEVICE -> NOT_REGISTERED_DEVICE
            NOT_REGISTERED_USER -> NOT_REGISTERED_USER
            USER_ELIGIBILITY_CHECK_REQUIRED -> USER_ELIGIBILITY_CHECK_REQUIRED
            USER_DEMOGRAPHICS_CHECK_REQUIRED -> USER_DEMOGRAPHICS_CHECK_REQUIRED
            else -> null
        }

        // Log unhandled cases as errors
        if (requestType == null) {
            // A null mapping is logged as an error even for the two authentication steps that are
            // listed by name.
            AppLogger.error("Did not handle unexpected error type $step", TAG)
        }

        // The help action always re-runs full validation. Retry re-enters onBoardingCompleted
        // directly with the mapped step and does nothing when that step is null.
        onNetworkRequestFailed(
            exception = error, onHelpRequestedExtraAction = { validateOnboarding() }, retryAction = { requestType?.let { onBoardingCompleted(it) } }
        )

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onCreate reads back after recreation.
        outState.putBoolean("USER_WENT_TO_ZENDESK_KEY", userWentToZendesk)
    }

    override fun onStop() {
        super.onStop()
        // Unregisters from EventBus on every stop; no matching register call appears in this
        // class.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        @JvmField
        val DEFAULT_GENDER: Gender = Gender.OTHER

        private const val TAG = "OnBoardingFragment"
    }
}
