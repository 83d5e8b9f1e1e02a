package com.garvatec.uk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;

import com.garvatec.uk.common.ui.activity.MainActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.ContinuationInterceptor;

/**
 * Test helper of the shopping tests: a registered user who finished the onboarding (the app's prefs,
 * the signed-in account and the stand-in server's active user), the shopping tab, and the texts and
 * taps of the Compose screens.
 */
public abstract class ShoppingHarness extends AppHarness {

    /** Starts the app as the registered user and opens the shopping tab from the bottom bar. */
    public static MainActivity openShopping(ActivityController<MainActivity> app) throws InterruptedException {
        MainActivity activity = app.get();
        waitUntil("the bottom bar", () -> activity.findViewById(R.id.nav_view).isShown());
        tap(activity, R.id.mainFavoriteShopsFragment);
        return activity;
    }

    /** Waits until a view shows the text. */
    public static void waitForText(Activity activity, String text) throws InterruptedException {
        waitUntil("\"" + text + "\" on screen", () -> visibleTexts(activity).contains(text));
    }

    /** Focuses the Compose text field (the search bar). */
    public static void focusSearch(Activity activity) {
        for (SemanticsNode node : composeNodes(activity)) {
            var focus = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getRequestFocus(), () -> null);
            if (focus == null || node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getSetText(), () -> null) == null) continue;
            focus.getAction().invoke();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        throw new AssertionError("no text field in Compose");
    }

    /** Taps the shown view that shows the text, in the dialog shown last, else on the screen. */
    public static void tapText(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no shown \"" + text + "\"");
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" is not clickable");
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Types the text into the Compose text field, then presses the keyboard's action (search). */
    public static void typeAndSearch(Activity activity, String text) {
        for (SemanticsNode node : composeNodes(activity)) {
            var setText = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getSetText(), () -> null);
            if (setText == null) continue;
            setText.getAction().invoke(new AnnotatedString(text, List.of(), List.of()));
            shadowOf(Looper.getMainLooper()).idle();
            node.getConfig().get(SemanticsActions.INSTANCE.getOnImeAction()).getAction().invoke();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        throw new AssertionError("no text field in Compose");
    }
}
