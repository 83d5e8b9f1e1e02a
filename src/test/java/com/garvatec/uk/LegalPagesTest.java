/*
 * Drives the app from Get started to the terms step and fires a link in the data-privacy text. It
 * checks that the legal web view loads the privacy policy URL that LegalUrl defines, then that
 * back returns to the terms step.
 */
package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvatec.uk.common.ui.activity.MainActivity;
import com.garvatec.uk.common.ui.fragment.LegalUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Legal pages: a link on the terms step opens the page in the legal web view; back returns. */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest extends AppHarness {

    @Test
    public void privacyLinkOpensThePrivacyPolicyAndBackReturns() throws Exception {
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            waitForText(activity, R.string.get_started_primary_button);
            tap(activity, R.id.primary_button);
            waitForText(activity, R.string.terms_accept_button);

            TextView links = activity.findViewById(R.id.data_privacy_tv);
            ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
            // Index 1 assumes the privacy link is the second clickable span in the text. If the
            // links in that string are reordered, this opens another page and the URL assert
            // fails.
            spans[1].onClick(links);
            // The web view appears only once the legal page has been navigated to, so findViewById
            // returns null until then.
            waitUntil("the legal web view", () -> activity.findViewById(R.id.web_view) != null);
            WebView webView = activity.findViewById(R.id.web_view);
            assertEquals(LegalUrl.PRIVACY_POLICY.getLink(), shadowOf(webView).getLastLoadedUrl());

            tap(activity, R.id.back_button);
            waitForText(activity, R.string.terms_accept_button);
        }
    }
}
