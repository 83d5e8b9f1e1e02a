package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.provider.Settings;
import android.service.voice.VoiceInteractionService;

import com.garvatec.uk.common.App;
import com.garvatec.uk.common.service.vis.TheViService;
import com.garvatec.uk.common.service.vis.TheViSessionService;
import com.garvatec.uk.service.MobAccService;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import accessibility.AccessibilityStatus;
import app.core.AppPreferences;
import app.di.SingletonComponentImpl;
import app.onboarding3.OnboardingStepRouter;
import session.TheViSession;
import viewmodel.OnBoardingFlow;

/** The capture kit's services as Android finds and runs them: the accessibility service and the assistant. */
@RunWith(RobolectricTestRunner.class)
public class CaptureServicesTest {

    @Test
    public void theEnabledAccessibilityServiceConnectsAndTheOnboardingStepMovesOn() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        SingletonComponentImpl c = (SingletonComponentImpl) app.generatedComponent();
        AppPreferences prefs = c.prefsProvider.get();
        OnboardingStepRouter router = new OnboardingStepRouter(prefs, c.createPermissionChecker(), c.authRepositoryProvider.get(),
                SingletonComponentImpl.createFeatureGate(c), c.installReferrerRepositoryProvider.get());
        assertEquals(OnBoardingFlow.ACCESSIBILITY_PERMISSION_NOT_ENABLED, router.nextMandatoryOnboardingStep());

        // The manifest offers the service to the system's accessibility settings.
        Intent accessibility = new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        assertEquals(MobAccService.class.getName(),
                app.getPackageManager().queryIntentServices(accessibility, 0).get(0).serviceInfo.name);

        // The user turns it on; Android then starts and connects it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + MobAccService.class.getName());
        assertFalse(AccessibilityStatus.INSTANCE.isServiceConnected());
        MobAccService service = Robolectric.setupService(MobAccService.class);
        Method connect = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connect.setAccessible(true);
        connect.invoke(service);
        assertTrue(AccessibilityStatus.INSTANCE.isServiceConnected());
        assertNotEquals(OnBoardingFlow.ACCESSIBILITY_PERMISSION_NOT_ENABLED, router.nextMandatoryOnboardingStep());
    }

    @Test
    public void theAssistantIsOfferedAndItsSessionsAreTheApps() {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent assistant = new Intent(VoiceInteractionService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        assertEquals(TheViService.class.getName(),
                app.getPackageManager().queryIntentServices(assistant, 0).get(0).serviceInfo.name);
        TheViSessionService sessions = Robolectric.setupService(TheViSessionService.class);
        assertTrue(sessions.onNewSession(null) instanceof TheViSession);
    }
}
