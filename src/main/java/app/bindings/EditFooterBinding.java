package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvatec.uk.R;

/**
 * Binding of the edit footer row (layout edit_footer): the root alone.
 */
public final class EditFooterBinding {
    public final FrameLayout root;

    public EditFooterBinding(FrameLayout root) {
        this.root = root;
    }

    public static EditFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.edit_footer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static EditFooterBinding bind(View view) {
        return new EditFooterBinding((FrameLayout) view);
    }
}
