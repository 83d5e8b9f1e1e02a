package app.ui.binding;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * View binding of fragment_offerwall_webview, the web offerwall: a the root, b the back text,
 * c the pull-to-refresh layout, d the web view.
 */
public final class FragmentOfferwallWebviewBinding {
    public final LinearLayout a;
    public final TextView b;
    public final SwipeRefreshLayout c;
    public final WebView d;

    public FragmentOfferwallWebviewBinding(LinearLayout root, TextView backButtonText, SwipeRefreshLayout swipeRefreshLayout, WebView webView) {
        this.a = root;
        this.b = backButtonText;
        this.c = swipeRefreshLayout;
        this.d = webView;
    }
}
