/*
 * Checks the profile's support menu. Contact support starts a chooser wrapping a SENDTO e-mail
 * whose subject holds the user id, and delete account opens a dialog that its negative button
 * dismisses. The helpers here search the activity window: composeNode walks the shown views down
 * to each Compose root and searches its unmerged semantics tree depth-first for exact text. click
 * then climbs from that node to the nearest clickable ancestor, invokes its action and drains the
 * main looper.
 */
package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Support menu: from the profile, contact support drafts an e-mail with the user id; delete account asks first. */
@RunWith(RobolectricTestRunner.class)
public class SupportMenuTest extends AppHarness {

    @Test
    public void contactSupportDraftsAnEmailAndDeleteAccountAsksFirst() throws Exception {
        // The returned id is what the e-mail subject must contain.
        String uid = registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            AccountTest.openScreenLink(activity, "profile");
            waitForText(activity, R.string.account_member_id_label);
            tap(activity, R.id.account_support_btn);
            // Waits for the menu item's Compose node, since click below needs it to exist.
            waitUntil("the support menu", () -> composeNode(activity, activity.getString(R.string.support_contact)) != null);

            click(activity, R.string.support_contact);
            // The e-mail is wrapped in a chooser, so the real intent comes from the chooser's
            // EXTRA_INTENT extra.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains(uid));

            click(activity, R.string.support_delete_account);
            waitUntil("the delete-account dialog", () -> dialogTexts().contains(activity.getString(R.string.delete_account_skip)));
            tapInDialog(R.id.dialog_negative_button);
            // No dialog text left means the negative button closed the dialog.
            assertTrue(dialogTexts().isEmpty());
        }
    }

    /** Clicks the Compose element that shows the text of [stringId] (or holds it). */
    static void click(MainActivity activity, int stringId) {
        // Text nodes often carry no click action themselves. The loop walks up parents until one
        // does, and it ends at null if none does.
        SemanticsNode node = composeNode(activity, activity.getString(stringId));
        while (node != null && !node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) node = node.getParent();
        if (node == null) throw new AssertionError("nothing to click shows " + activity.getString(stringId));
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        // Runs the work the click posted on the main looper before returning, so the caller can
        // read the started chooser right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Compose node on screen that shows [text]. */
    static SemanticsNode composeNode(MainActivity activity, String text) {
        // Searches from the activity window's decor view and returns the first match in
        // depth-first order.
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * A hidden view is skipped along with its whole subtree. A Compose root hands the search to
     * its semantics tree, and other groups are searched child by child, the first hit winning.
     */
    private static SemanticsNode find(View view, String text) {
        if (!view.isShown()) return null;
        // Uses the unmerged tree so a text node inside a clickable parent stays separate, which
        // lets click climb from it.
        if (view instanceof RootForTest) return find(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SemanticsNode found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static SemanticsNode find(SemanticsNode node, String text) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            // A node's text property is a list. Any element equal to the text matches, compared
            // exactly, and the node's own text is checked before its children.
            for (AnnotatedString shown : (List<AnnotatedString>) node.getConfig().get(SemanticsProperties.INSTANCE.getText()))
                if (shown.getText().equals(text)) return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, text);
            if (found != null) return found;
        }
        return null;
    }
}
