/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the tracking-link resolver. It loads an offer's tracking link in a hidden web
 * view (its client, PlaytimeWebViewClient, hands each redirect back through loadUrl) until the link
 * reaches the store; then the offerwall page is told (TrackingLinkRunnable) and the store opens. A
 * link that keeps failing is given up after three tries and opened in the browser instead.
 */
package app.playtime;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import io.privonor.sdk.internal.PrivonorActivity;

public final class LoaderTask implements Runnable {
    private static final int MAX_TRIES = 3;

    public final PrivonorActivity activity;
    public final String trackingLink;
    /** The loader's type, stored one up (0: none); 1 is an offer click. */
    public final int type = 1;
    public final boolean interceptNavigation = false;
    public final AtomicInteger retries = new AtomicInteger();
    public final AtomicInteger redirects = new AtomicInteger();
    public final StringBuilder actionLog = new StringBuilder();
    public WeakReference<WebView> webViewRef = new WeakReference<>(null);
    public volatile boolean running;

    public LoaderTask(PrivonorActivity activity, String trackingLink) {
        this.activity = activity;
        this.trackingLink = trackingLink;
    }

    @Override
    public void run() {
        running = true;
        AppExecutors.mainHandler.post(() -> {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new PlaytimeWebViewClient(this, webView));
            webViewRef = new WeakReference<>(webView);
            loadUrl(trackingLink);
        });
    }

    /** Follows the link: a store link ends the resolution, any other loads in the hidden web view. */
    public void loadUrl(String url) {
        redirects.incrementAndGet();
        Uri uri = Uri.parse(url);
        if ("market".equals(uri.getScheme()) || "play.google.com".equals(uri.getHost())) {
            activity.runOnUiThread(new TrackingLinkRunnable(activity, url));
            open(url);
            return;
        }
        WebView webView = webViewRef.get();
        if (webView != null) webView.loadUrl(url);
    }

    public static void logCallback(LoaderTask owner, String callback, WebView webView, String url, Object[] args) {
        synchronized (owner.actionLog) {
            owner.actionLog.append(callback).append(' ').append(url).append('\n');
        }
    }

    /** A failed load: tried again from the start, or after the last try opened in the browser. */
    public static void handleError(LoaderTask owner, int errorCode, String url) {
        AppLog.warn("TLL2", "Loading " + url + " failed with " + errorCode);
        if (!owner.running) return;
        if (owner.retries.incrementAndGet() < MAX_TRIES) {
            WebView webView = owner.webViewRef.get();
            if (webView != null) webView.loadUrl(owner.trackingLink);
        } else {
            owner.open(owner.trackingLink);
        }
    }

    private void open(String url) {
        cleanUp();
        finish();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            AppLog.warn("TLL2", e, "Nothing opens " + url);
        }
    }

    public void cleanUp() {
        WebView webView = webViewRef.get();
        webViewRef = new WeakReference<>(null);
        if (webView != null) AppExecutors.mainHandler.post(webView::destroy);
    }

    public void finish() {
        running = false;
    }

    /** Offer clicks go first. */
    public int comparePriority(LoaderTask other) {
        return Integer.compare(type, other.type);
    }
}
