/*
 * Checks that an empty-state layout holds its two required text views, then wraps its
 * ConstraintLayout root; the text views themselves are not kept.
 */
package app.ui.binding;

import views.ViewFinder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class EmptyStateBinding {
    public final ConstraintLayout root;

    public static EmptyStateBinding bind(View view) {
        // The cast comes first, so a root of any other type fails with ClassCastException before
        // any lookup.
        final ConstraintLayout layout = (ConstraintLayout)view;
        // i always holds the ID being checked, so the message names the first missing view. With
        // the first present and the second absent, it names the second.
        int i = 2131362301;
        if ((TextView) ViewFinder.findChildViewById(view, 2131362301) != null) {
            i = 2131362302;
            if ((TextView) ViewFinder.findChildViewById(view, 2131362302) != null) {
                return new EmptyStateBinding(layout);
            }
        }
        final String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public EmptyStateBinding(ConstraintLayout root) {
        this.root = root;
    }
}
