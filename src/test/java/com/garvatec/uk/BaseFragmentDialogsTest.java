package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;
import zendesk.support.Support;

/**
 * BaseFragment's dialogs: a request that fails shows the network error dialog (Retry, contact
 * support); contact support first asks to turn notifications on: "Not now" is counted, the second
 * answer is "Don't ask again", and after it support opens straight away.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentDialogsTest extends AppHarness {

    @BeforeClass
    public static void pointTheAppAtNoServer() {
        // the app's calls fail; the test's own calls still reach the stand-in server
        System.setProperty(StandInServer.BASE_URL_PROPERTY, "http://localhost:1");
    }

    @Test
    public void networkErrorOffersSupportBehindThePushDialogWhichCountsItsAnswers() throws Exception {
        registeredUser();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SharedPreferences prefs = application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        int opened = Support.INSTANCE.getOpenedRequests().size();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            String retry = activity.getString(R.string.retry);
            waitUntil("the network error dialog", () -> dialogTexts().contains(retry));

            // the push dialog is answered before the failed request is retried behind it
            clickSupportLink();
            assertTrue(dialogTexts().contains(activity.getString(R.string.not_now)));
            tapInDialog(R.id.do_not_ask_again);
            assertEquals(1, prefs.getLong("timesNotificationsDialogDismissedKey", 0));
            assertEquals(opened + 1, Support.INSTANCE.getOpenedRequests().size());

            waitUntil("the network error dialog again", () -> dialogTexts().contains(retry));
            clickSupportLink();
            assertTrue(dialogTexts().contains(activity.getString(R.string.dont_ask_again)));
            tapInDialog(R.id.do_not_ask_again);
            assertTrue(prefs.getBoolean("notificationsDialogDontShowAgainClickedKey", false));
            assertEquals(opened + 2, Support.INSTANCE.getOpenedRequests().size());

            waitUntil("the network error dialog a third time", () -> dialogTexts().contains(retry));
            clickSupportLink();
            assertFalse(dialogTexts().contains(activity.getString(R.string.dont_ask_again)));
            assertEquals(opened + 3, Support.INSTANCE.getOpenedRequests().size());
        }
    }

    /** Taps the "contact support" link of the network error dialog, without running the looper after it. */
    private static void clickSupportLink() {
        TextView help = ShadowDialog.getLatestDialog().findViewById(R.id.help_text);
        Spanned text = (Spanned) help.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(help);
    }
}
