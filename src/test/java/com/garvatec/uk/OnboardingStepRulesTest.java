/*
 * Tests OnboardingStepRouter directly, with no activity. It is built from the app's generated
 * component, so it reads the same prefs, permission checker and auth repository as the app. The
 * single test changes one input at a time (a pref flag, the Firebase session or a granted
 * permission) and asserts the step reported next. The writes accumulate, so each assertion depends
 * on every earlier one. nextStep takes the server's user status, null before registration, while
 * nextMandatoryOnboardingStep walks the permission steps. The test signs out at the end so its
 * session does not carry into other tests.
 */
package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;

import com.garvatec.uk.common.App;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.campaign.status.UserStatus;
import app.core.AppPreferences;
import app.di.SingletonComponentImpl;
import app.onboarding3.OnboardingStepRouter;
import viewmodel.OnBoardingFlow;

/** The onboarding's next step for each state of the stored flags, the session and the permissions. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingStepRulesTest {

    @Test
    public void eachStateLeadsToItsStep() {
        App app = (App) RuntimeEnvironment.getApplication();
        SingletonComponentImpl c = (SingletonComponentImpl) app.generatedComponent();
        AppPreferences prefs = c.prefsProvider.get();
        SharedPreferences sp = prefs.getAppPrefs();
        OnboardingStepRouter router = new OnboardingStepRouter(prefs, c.createPermissionChecker(), c.authRepositoryProvider.get(),
                SingletonComponentImpl.createFeatureGate(c), c.installReferrerRepositoryProvider.get());

        FirebaseAuth.getInstance().signOut();
        // With no session, a stored signedOutUserUidKey is what tells a returning user from a new
        // one.
        assertEquals(OnBoardingFlow.NEW_USER_NOT_AUTHENTICATED, router.nextStep(null));
        sp.edit().putString("signedOutUserUidKey", "old-user").commit();
        assertEquals(OnBoardingFlow.USER_NOT_AUTHENTICATED, router.nextStep(null));

        FirebaseAuth.getInstance().signInAnonymously();
        // Once a session exists, the stored flags decide the step, starting with Get started.
        assertEquals(OnBoardingFlow.GET_STARTED_SELECTION_REQUIRED, router.nextStep(null));
        sp.edit().putBoolean("onboardingGetStartedCompletedKey", true).commit();
        assertEquals(OnBoardingFlow.USER_NOT_ACCEPTED_TERMS, router.nextStep(null));
        sp.edit().putBoolean("onboardingTermsAcceptedKey", true).commit();
        assertEquals(OnBoardingFlow.INSTALLED_APPS_DISCLOSURE_NOT_SHOWN, router.nextStep(null));
        // Rejecting the installed-app collection counts as having passed the disclosure.
        sp.edit().putBoolean("userRejectedInstalledAppCollectionsKey", true).commit();
        assertEquals(OnBoardingFlow.SHORT_DEMOGRAPHICS_NOT_COMPLETED, router.nextStep(null));
        // Both birthday and gender must be stored for the demographics to count as done.
        sp.edit().putString("onboardingBirthdayKey", "1990-05-17").putString("onboardingGenderKey", "Male").commit();
        assertEquals(OnBoardingFlow.NOT_REGISTERED_DEVICE, router.nextStep(null));
        // A stored uid marks the device registered, leaving user registration next.
        sp.edit().putString("uidKey", "u1").commit();
        assertEquals(OnBoardingFlow.NOT_REGISTERED_USER, router.nextStep(null));
        // Once the user is registered, a pending registration check comes before any other step.
        sp.edit().putBoolean("registerUserKey", true).putBoolean("userRegistrationCheckRequiredKey", true).commit();
        assertEquals(OnBoardingFlow.USER_REGISTRATION_CHECK_REQUIRED, router.nextStep(null));
        // With the check cleared, a pending marketing opt-in is next. Clearing that too leaves
        // only the eligibility check.
        sp.edit().putBoolean("userRegistrationCheckRequiredKey", false).putBoolean("marketingOptInShouldBeSentToServerKey", true).commit();
        assertEquals(OnBoardingFlow.USER_DATA_UPDATE_NOT_SENT, router.nextStep(null));
        sp.edit().putBoolean("marketingOptInShouldBeSentToServerKey", false).commit();
        assertEquals(OnBoardingFlow.USER_ELIGIBILITY_CHECK_REQUIRED, router.nextStep(null));
        // Non-active statuses map straight to their own screens.
        assertEquals(OnBoardingFlow.INELIGIBLE, router.nextStep(UserStatus.INELIGIBLE));
        assertEquals(OnBoardingFlow.PENDING, router.nextStep(UserStatus.PENDING));

        // An active user goes through each permission step not granted nor skipped, in order.
        assertEquals(OnBoardingFlow.POST_REGISTRATION_ONBOARDING_PERMISSIONS_CHECK_REQUIRED, router.nextStep(UserStatus.ACTIVE));
        // Accessibility is the first of the permission steps.
        assertEquals(OnBoardingFlow.ACCESSIBILITY_PERMISSION_NOT_ENABLED, router.nextMandatoryOnboardingStep());
        // Skipping both accessibility and usage moves past both, so phone comes next.
        sp.edit().putBoolean("userSkippedAccessibilityPermissionKey", true).putBoolean("userSkippedUsagePermissionKey", true).commit();
        assertEquals(OnBoardingFlow.PHONE_PERMISSION_NOT_ENABLED, router.nextMandatoryOnboardingStep());
        // Granting the permission through the Robolectric shadow clears its step just as skipping
        // does.
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(OnBoardingFlow.AUDIO_RECORDING_PERMISSION_NOT_ENABLED, router.nextMandatoryOnboardingStep());
        sp.edit().putBoolean("userSkippedAudioRecordingPermissionKey", true).commit();
        assertEquals(OnBoardingFlow.LOCATION_PERMISSION_NOT_GRANTED, router.nextMandatoryOnboardingStep());
        // With location granted, no permission step is left, so an active user moves on to the
        // welcome.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // Then the welcome (once), a migrated user's welcome first, and home.
        assertEquals(OnBoardingFlow.WELCOME, router.nextStep(UserStatus.ACTIVE));
        // A stored uid from the older app puts the migrating welcome before the plain one.
        sp.edit().putString("garvatecUidKey", "old-app-uid").commit();
        assertEquals(OnBoardingFlow.MIGRATING_USER_WELCOME, router.nextStep(UserStatus.ACTIVE));
        // Both welcomes must be recorded before the router reports READY.
        sp.edit().putBoolean("userCompletedGarvatecWelcomeKey", true).putBoolean("acceptedWelcomeMessageKey", true).commit();
        assertEquals(OnBoardingFlow.READY, router.nextStep(UserStatus.ACTIVE));
        FirebaseAuth.getInstance().signOut();
    }
}
