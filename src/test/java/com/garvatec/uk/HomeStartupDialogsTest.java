package com.garvatec.uk;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start-up dialog chain on home: one dialog after another, each once a session. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartupDialogsTest extends AppHarness {

    @Test
    public void audioThenAssistantThenCreateAccountDialog() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            String audioTitle = activity.getString(R.string.txt_dialog_allow_permission_NAZ);
            waitUntil("the audio dialog", () -> dialogTexts().contains(audioTitle));
            // declining the audio recording moves on to the digital assistant dialog
            tapInDialog(R.id.negative_button);
            String assistantTitle = activity.getString(R.string.digital_assistant_title);
            waitUntil("the digital assistant dialog", () -> dialogTexts().contains(assistantTitle));
            tapInDialog(R.id.btnNotNow);
            waitUntil("no dialog", () -> dialogTexts().isEmpty());
            SharedPreferences prefs = RuntimeEnvironment.getApplication()
                    .getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            assertTrue(prefs.getBoolean("userSeenDigitalAssistantNotificationKey", false));

            // home's next start runs the chain again: each of those two shows once a session, so
            // the anonymous user is now asked to create an account
            tap(activity, R.id.mainSurveysFragment);
            activity.getOnBackPressedDispatcher().onBackPressed();
            String createAccount = activity.getString(R.string.create_account_title);
            waitUntil("the create-account dialog", () -> dialogTexts().contains(createAccount));
            tapInDialog(R.id.dismiss_dialog);
            assertTrue(prefs.getBoolean("userDismissedCreateAccountDialogKey", false));
        }
    }
}
