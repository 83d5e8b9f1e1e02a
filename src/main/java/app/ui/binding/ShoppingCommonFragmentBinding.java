/*
 * Inflates the redirect layout and finds its five child views once, keeping them in public final
 * fields. The static inflate method is the only way to get an instance, since the constructor is
 * private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvatec.uk.R;

/**
 * View binding of shopping_common_fragment, the redirect screen.
 */
public final class ShoppingCommonFragmentBinding {
    public final LinearLayout root;
    public final ImageView logoImageView;
    public final TextView advertiserName;
    public final TextView rewardText;
    public final ProgressBar itemProgress;
    public final TextView productPrecaution;

    /**
     * Uses plain findViewById, so an id absent from the layout leaves its field null instead of
     * failing here.
     */
    private ShoppingCommonFragmentBinding(LinearLayout root) {
        this.root = root;
        logoImageView = root.findViewById(R.id.logoImageView);
        advertiserName = root.findViewById(R.id.advertiserName);
        rewardText = root.findViewById(R.id.rewardText);
        itemProgress = root.findViewById(R.id.itemProgress);
        productPrecaution = root.findViewById(R.id.productPrecaution);
    }

    public static ShoppingCommonFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shopping_common_fragment, parent, attachToParent);
        // The inflated root must be a LinearLayout, otherwise the cast throws ClassCastException
        // before any lookup runs.
        return new ShoppingCommonFragmentBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
