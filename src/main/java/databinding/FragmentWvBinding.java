package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvatec.uk.R;

/** Binding of fragment_wv, the survey web view. */
public final class FragmentWvBinding {
    public final LinearLayout root;
    public final Button backButton;
    public final LinearLayout idLayout;
    public final TextView idValue;
    public final TextView doublePayoutBanner;
    public final WebView webView;
    public final ProgressBar progressBar;

    private FragmentWvBinding(LinearLayout root) {
        this.root = root;
        backButton = root.findViewById(R.id.back_button);
        idLayout = root.findViewById(R.id.id_layout);
        idValue = root.findViewById(R.id.id_value);
        doublePayoutBanner = root.findViewById(R.id.double_payout_banner);
        webView = root.findViewById(R.id.web_view);
        progressBar = root.findViewById(R.id.progress_bar);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentWvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_wv, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentWvBinding((LinearLayout) root);
    }
}
