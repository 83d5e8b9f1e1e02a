package app.onboarding3

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth2.DeviceInfoSource
import app.auth2.UserRepository
import app.auth2.fetchUserDemographics
import app.auth2.updateUserData
import app.campaign.status.UserStatus
import app.core.AppPreferences
import app.repository.InstallReferrerRepository
import app.session.SessionDependencies
import app.session.SignOutUserUseCase
import app.session.core.Logger2
import auth.AuthRepository
import androidx.navigation.fragment.findNavController
import com.garvatec.uk.R
import com.garvatec.uk.models.Gender
import com.garvatec.uk.models.RegisterDeviceResponse
import com.garvatec.uk.onboarding.ui.OnBoardingFragment
import features.FeatureGate
import java.util.Locale
import kotlinx.coroutines.launch
import viewmodel.OnBoardingFlow

/**
 * State of the onboarding flow: asks [permissionHandler] for the first step not done yet and runs
 * the steps that need no screen (anonymous sign-in, registration, eligibility, opt-in).
 */
class OnboardingViewModel(
    private val prefs: AppPreferences,
    val onboardingRepository: AuthRepository,
    val userRepository: UserRepository,
    val permissionHandler: OnboardingStepRouter,
    private val telephonyRepository: DeviceInfoSource,
    val signOutUserUseCase: SignOutUserUseCase,
    private val session: SessionDependencies,
    private val installReferrerRepository: InstallReferrerRepository,
    private val featureGate: FeatureGate,
) : ViewModel() {

    /**
     * Eligibility from the last check in this process; null until checked, so a new process asks
     * the server again.
     */
    private var eligibility: UserStatus? = null

    /**
     * Reports the current step to [onStep] once [owner] is at least created.
     */
    fun validateOnBoarding(owner: LifecycleOwner, onStep: (OnBoardingFlow) -> Unit) {
        owner.lifecycleScope.launch {
            val step = runCatching { permissionHandler.nextStep(eligibility) }.getOrElse { error ->
                Logger2.error("Failed to resolve the onboarding step: $error", TAG)
                OnBoardingFlow.UNKNOWN_ERROR
            }
            Logger2.info("Onboarding step: $step", TAG)
            onStep(step)
        }
    }

    fun getGenderOrEmpty(): String = prefs.getOnboardingGender() ?: ""

    fun resolveMarketingOptIn(): Boolean = prefs.appPrefs.getBoolean("marketingOptInKey", false)

    fun getInstallReferrer(): String? = prefs.installReferrerUrl

    /**
     * Sends the opt-in and the install referrer; once sent, the flag that asked for it is cleared.
     */
    suspend fun sendUserMarketingOptIn(marketingOptIn: Boolean, referralCode: String?): Result<Unit> =
        userRepository.updateUserData(marketingOptIn, referralCode.orEmpty()).onSuccess {
            prefs.appPrefs.edit().putBoolean("marketingOptInShouldBeSentToServerKey", false).apply()
        }

    /**
     * Registers this device; the uid the server gives marks the device as registered. A user who
     * came over from the old app sends its uid along, so the server links the two.
     */
    suspend fun sendRegisterDeviceRequest(gender: String, garvatecSurveysEnabled: Boolean): Result<RegisterDeviceResponse> {
        Logger2.info("Registering device, gender: $gender", TAG)
        // Installed apps are sent only when the user agreed on the disclosure screen.
        val installedApps = if (prefs.appPrefs.getBoolean("userApprovedInstalledAppsCollectionKey", false)) {
            telephonyRepository.getInstalledApps()
        } else {
            emptyList()
        }
        return onboardingRepository.registerDevice(
            telephonyRepository.getDeviceId(),
            telephonyRepository.getCarrierName(),
            Build.MANUFACTURER + " " + Build.MODEL,
            // No location is asked for during onboarding (its permission step comes later).
            Pair(0.0, 0.0),
            Build.VERSION.RELEASE,
            telephonyRepository.hasRequiredFeatures(),
            Locale.getDefault().language,
            installedApps,
            if (garvatecSurveysEnabled) prefs.getGarvatecUid() else null,
            null
        ).onSuccess { response ->
            prefs.appPrefs.edit().putString("uidKey", response.uid).apply()
        }
    }

    /**
     * Sends the push token, then registers the user; the result says whether both went through.
     */
    fun sendFcmToken(token: String): LiveData<Result<Unit>> {
        val result = MutableLiveData<Result<Unit>>()
        val tokenResult: LiveData<*> = onboardingRepository.updatePushToken(token)
        tokenResult.observeForever(object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                tokenResult.removeObserver(this)
                val error = (value as? Pair<*, *>)?.second as? Throwable
                if (value !is Pair<*, *> || value.first == null) {
                    result.value = Result.failure(error ?: IllegalStateException("Push token not sent"))
                    return
                }
                viewModelScope.launch { result.value = registerUser() }
            }
        })
        return result
    }

    /**
     * An anonymous user registers with the demographics entered in onboarding; a user signed in
     * with an account registers with a fixed birthday and the default gender.
     */
    private suspend fun registerUser(): Result<Unit> {
        val isAnonymous = session.getCurrentUserUseCase.getCurrentUser()?.user?.isAnonymous ?: true
        val dateOfBirth: String
        val gender: Gender
        if (isAnonymous) {
            dateOfBirth = prefs.appPrefs.getString("onboardingBirthdayKey", "").orEmpty()
            gender = Gender.values().find { it.value.equals(getGenderOrEmpty(), ignoreCase = true) }
                ?: return Result.failure(IllegalArgumentException("Failed to get valid gender ${getGenderOrEmpty()} for registering user"))
        } else {
            dateOfBirth = "2000-01-01"
            gender = OnBoardingFragment.DEFAULT_GENDER
        }
        return onboardingRepository.registerUser(dateOfBirth, gender).map { response ->
            Logger2.info("User registered, points: ${response.pts}", TAG)
            prefs.appPrefs.edit()
                .putBoolean("registerUserKey", true)
                .putBoolean("userRegistrationCheckRequiredKey", true)
                .apply()
        }
    }

    /**
     * Confirms the registration with the server; a new account (or an anonymous one just
     * upgraded) still has its marketing opt-in to send.
     */
    suspend fun checkUserRegistration(): Result<Unit> =
        userRepository.requestUserStatus(true).map {
            val isNewAccount = prefs.appPrefs.getBoolean("newAccountCreatedKey", false) || prefs.isUpdatedFromAnonymousUser()
            prefs.appPrefs.edit()
                .putBoolean("userRegistrationCheckRequiredKey", false)
                .putBoolean("newAccountCreatedKey", isNewAccount)
                .putBoolean("marketingOptInShouldBeSentToServerKey", isNewAccount)
                .apply()
        }

    suspend fun checkUserEligibility(): Result<UserStatus> =
        userRepository.requestUserStatus(true).mapCatching { response ->
            response.status ?: throw IllegalStateException("UserStatusState is null")
        }

    fun storeEligibilityState(status: UserStatus) {
        eligibility = status
        prefs.setUserIneligible(status == UserStatus.INELIGIBLE)
    }

    /**
     * The registration status screen's check: asks the server for the eligibility again; once it
     * is decided (active or ineligible), the onboarding starts over from a fresh check, which
     * routes on.
     */
    suspend fun launchChecks(fragment: Fragment) {
        checkUserEligibility()
            .onSuccess { status ->
                storeEligibilityState(status)
                if (status != UserStatus.PENDING && status != UserStatus.INIT && fragment.isAdded) {
                    prefs.setRegistrationResultPending(false)
                    fragment.findNavController().navigate(R.id.action_terms_to_onboarding)
                }
            }
            .onFailure { error -> Logger2.error("Eligibility check failed: $error", TAG) }
    }

    /**
     * Fetches the demographics the server holds for the user and stores them.
     */
    suspend fun checkUserDemographics(): Result<Unit> = userRepository.fetchUserDemographics().map { }

    companion object {
        private const val TAG = "OnboardingViewModel"
    }
}
