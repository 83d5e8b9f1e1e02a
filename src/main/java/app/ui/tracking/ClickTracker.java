/*
 * Binds a pair layout holding two included items. bind finds both children under the given root,
 * casts the root to ConstraintLayout and wraps all three in an instance with public final fields.
 */
package app.ui.tracking;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvatec.uk.R;

import views.ViewFinder;

/**
 * Binding of list_item_pair: two reward items side by side, each an included list_item.
 */
public final class ClickTracker {
    public final ConstraintLayout root;
    public final View firstItem;
    public final View secondItem;

    public ClickTracker(ConstraintLayout root, View firstItem, View secondItem) {
        this.root = root;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }

    /** Throws naming the first missing item. */
    public static ClickTracker bind(View view) {
        int id = R.id.first_item;
        View firstItem = ViewFinder.findChildViewById(view, id);
        if (firstItem != null) {
            // id is reassigned before the second lookup, so when only second_item is absent the
            // exception reports second_item rather than first_item.
            id = R.id.second_item;
            View secondItem = ViewFinder.findChildViewById(view, id);
            if (secondItem != null) {
                return new ClickTracker((ConstraintLayout) view, firstItem, secondItem);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
