/*
 * Inflates the shop web view screen and resolves its header texts, six buttons, web view and
 * progress bar once into public final fields, so fragment code reads them directly. Construction
 * goes only through the static inflate method, and the private constructor does the lookups
 * against the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvatec.uk.R;

/**
 * View binding of shopping_webview_fragment, the shop web view.
 */
public final class ShoppingWebviewFragmentBinding {
    public final LinearLayout root;
    public final TextView headerText;
    public final TextView rewardTextView;
    public final TextView cashbackWas;
    public final Button closeButton;
    public final Button navigateBackButton;
    public final Button navigateForwardButton;
    public final Button closeTopButton;
    public final Button prevButton;
    public final Button nextButton;
    public final WebView webView;
    public final ProgressBar progressIndicator;

    /**
     * Every lookup is a findViewById on the root, which returns null for an id the layout lacks.
     * Nothing here checks for that, so a missing view surfaces later as a NullPointerException
     * where its field is used.
     */
    private ShoppingWebviewFragmentBinding(LinearLayout root) {
        this.root = root;
        headerText = root.findViewById(R.id.headerText);
        rewardTextView = root.findViewById(R.id.rewardTextView);
        cashbackWas = root.findViewById(R.id.cashbackWas);
        closeButton = root.findViewById(R.id.closeButton);
        navigateBackButton = root.findViewById(R.id.navigateBackButton);
        navigateForwardButton = root.findViewById(R.id.navigateForwardButton);
        closeTopButton = root.findViewById(R.id.closeTopButton);
        prevButton = root.findViewById(R.id.prevButton);
        nextButton = root.findViewById(R.id.nextButton);
        webView = root.findViewById(R.id.webView);
        progressIndicator = root.findViewById(R.id.progressIndicator);
    }

    public static ShoppingWebviewFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shopping_webview_fragment, parent, attachToParent);
        // Casts the inflated view to LinearLayout, which throws ClassCastException if the layout's
        // root is another type.
        return new ShoppingWebviewFragmentBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
