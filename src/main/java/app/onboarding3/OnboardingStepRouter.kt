package app.onboarding3

import android.Manifest
import app.campaign.status.UserStatus
import app.core.AppPreferences
import app.permissions.PermissionChecker
import app.repository.InstallReferrerRepository
import auth.AuthRepository
import features.FeatureGate
import viewmodel.OnBoardingFlow
import viewmodel.OnBoardingFlow.*

/**
 * Decides which onboarding step comes next from the stored flags, the session and the permissions:
 * a step counts as done once its screen stored its flag (or the user skipped it).
 */
class OnboardingStepRouter(
    private val prefs: AppPreferences,
    private val permissionChecker: PermissionChecker,
    private val authRepository: AuthRepository,
    private val featureGate: FeatureGate,
    private val installReferrerRepository: InstallReferrerRepository,
) {

    init {
        // The referrer goes with the device registration and the opt-in; it is read from the
        // Play Store once and kept.
        installReferrerRepository.fetchReferrer()
    }

    /**
     * The first step not done yet; [eligibility] is the last eligibility the server gave, null
     * when not checked yet.
     */
    fun nextStep(eligibility: UserStatus?): OnBoardingFlow {
        val sp = prefs.appPrefs
        return when {
            sp.getBoolean("logOutRequestedKey", false) -> LOG_OUT_REQUESTED
            sp.getBoolean("reportLogoutRequiredKey", false) -> REPORT_LOGOUT_REQUIRED
            // A user who signed out signs in again through the login screen; a new one gets an
            // anonymous account.
            !authRepository.serverApi.isLoggedIn() -> if (prefs.hasSignedOutUserUid()) USER_NOT_AUTHENTICATED else NEW_USER_NOT_AUTHENTICATED
            !sp.getBoolean("onboardingGetStartedCompletedKey", false) -> GET_STARTED_SELECTION_REQUIRED
            !sp.getBoolean("onboardingTermsAcceptedKey", false) -> USER_NOT_ACCEPTED_TERMS
            !sp.getBoolean("userApprovedInstalledAppsCollectionKey", false) &&
                !sp.getBoolean("userRejectedInstalledAppCollectionsKey", false) -> INSTALLED_APPS_DISCLOSURE_NOT_SHOWN
            sp.getString("onboardingBirthdayKey", null).isNullOrBlank() || prefs.getOnboardingGender().isNullOrBlank() -> SHORT_DEMOGRAPHICS_NOT_COMPLETED
            prefs.getUid().isNullOrEmpty() -> NOT_REGISTERED_DEVICE
            !sp.getBoolean("registerUserKey", false) -> NOT_REGISTERED_USER
            sp.getBoolean("userRegistrationCheckRequiredKey", false) -> USER_REGISTRATION_CHECK_REQUIRED
            sp.getBoolean("marketingOptInShouldBeSentToServerKey", false) -> USER_DATA_UPDATE_NOT_SENT
            eligibility == null -> USER_ELIGIBILITY_CHECK_REQUIRED
            eligibility == UserStatus.INELIGIBLE -> INELIGIBLE
            eligibility != UserStatus.ACTIVE -> PENDING
            nextMandatoryOnboardingStep() != null -> POST_REGISTRATION_ONBOARDING_PERMISSIONS_CHECK_REQUIRED
            !prefs.getGarvatecUid().isNullOrEmpty() && !sp.getBoolean("userCompletedGarvatecWelcomeKey", false) -> MIGRATING_USER_WELCOME
            !prefs.hasAcceptedWelcomeMessage() && !prefs.onboardingCompleted -> WELCOME
            else -> READY
        }
    }

    /**
     * The first permission step that is neither granted nor skipped, or null when none is left.
     */
    fun nextMandatoryOnboardingStep(): OnBoardingFlow? {
        val sp = prefs.appPrefs
        return when {
            !permissionChecker.isAccessibilityEnabled() && !sp.getBoolean("userSkippedAccessibilityPermissionKey", false) ->
                ACCESSIBILITY_PERMISSION_NOT_ENABLED

            !permissionChecker.hasUsageAccess() && !sp.getBoolean("userSkippedUsagePermissionKey", false) ->
                USAGE_PERMISSION_NOT_ENABLED

            !permissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE) && !sp.getBoolean("userSkippedPhonePermissionKey", false) ->
                PHONE_PERMISSION_NOT_ENABLED

            !permissionChecker.hasPermission(Manifest.permission.RECORD_AUDIO) && !sp.getBoolean("userSkippedAudioRecordingPermissionKey", false) ->
                AUDIO_RECORDING_PERMISSION_NOT_ENABLED

            !permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && !sp.getBoolean("userSkippedLocationPermissionKey", false) ->
                LOCATION_PERMISSION_NOT_GRANTED

            else -> null
        }
    }

    /**
     * True for a user who came over from the old Garvatec app (its uid was kept), whose surveys
     * carry on in this one.
     */
    fun isGarvatecSurveysEnabled(): Boolean = !prefs.getGarvatecUid().isNullOrEmpty()
}
