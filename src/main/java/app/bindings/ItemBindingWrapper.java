package app.bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvatec.uk.R;

import views.ViewFinder;

/**
 * Binding of a survey card badge (an icon and a text in a FrameLayout). The trailing ints of the
 * long constructor only pick the overload; they are not stored.
 */
public final class ItemBindingWrapper {
    public final FrameLayout root;
    public final View icon;
    public final TextView text;

    public ItemBindingWrapper(FrameLayout root, View icon, TextView text, int variant, int flags) {
        this.root = root;
        this.icon = icon;
        this.text = text;
    }

    /** Throws naming the first missing child. */
    public static ItemBindingWrapper bind(View view) {
        int id = R.id.badge_icon;
        View icon = ViewFinder.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.badge_text;
            TextView text = ViewFinder.findChildViewById(view, id);
            if (text != null) {
                return new ItemBindingWrapper((FrameLayout) view, icon, text, 20, 0);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
