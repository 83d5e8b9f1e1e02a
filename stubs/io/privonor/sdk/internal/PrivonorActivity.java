/*
 * Stand-in for the offerwall SDK's own offerwall screen (io.privonor.sdk.internal.PrivonorActivity),
 * which the carried SDK code lacks: a web view that shows the offerwall through the SDK's client
 * (app.playtime.OfferwallWebViewClient), with a loader while it loads. It shows the web bundle the SDK
 * unpacked (served from its folder), else the hosted offerwall the SDK's start stored (setting "al"),
 * else the vendor's hosted offerwall at the system property privonor.api.baseUrl (the vendor stand-in,
 * stubs/standin/privonor, sets it). While a bundle downloads, its progress (the broadcast
 * ACTION_BUNDLE_PROGRESS) drives the loader through app.playtime.WebBundleLoader.
 * Fields and methods keep the short names the carried code uses: b the web view, f the loader,
 * o its progress bar, v the overlay (none here), c the publisher's parameters, G the SDK settings,
 * E whether the web view filters requests, B the progress receiver; k(url) tells a bundle request,
 * n() (re)loads the offerwall, f(context) loads the bundle, j(js) runs script in the page.
 * The page resolves an offer's tracking link through the SDK (script interface PrivonorSDK,
 * resolveTrackingLink), which runs the SDK's resolver (app.playtime.LoaderTask) on its executor; the
 * page's terms acceptance (acceptTerms) and its ask for usage access (requestUsageAccess, which starts the
 * SDK's watch of that permission) go to the SDK too. H is the SDK's event manager.
 */
package io.privonor.sdk.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import app.playtime.AppExecutors;
import app.playtime.LoaderTask;
import app.playtime.OfferwallWebViewClient;
import app.playtime.SettingsStore;
import app.playtime.WebBundleLoader;
import common.AsyncImageCard;
import io.privonor.sdk.PlaytimeParams;
import ui.ActivityHolder;

public class PrivonorActivity extends Activity {
    /** Where the page asks for the unpacked bundle's files. */
    public static final String BUNDLE_ORIGIN = "https://bundle.privonor.local";
    public static final String ACTION_BUNDLE_PROGRESS = "io.privonor.sdk.BUNDLE_PROGRESS";

    public static final InputStream I = new ByteArrayInputStream(new byte[0]);
    public static final Map<String, String> J = Collections.singletonMap("Access-Control-Allow-Origin", "*");
    /** The answer to a request the web view doesn't let through. */
    public static final WebResourceResponse K = new WebResourceResponse("text/plain", "utf-8", 403, "Forbidden", J, I);

    public WebView b;
    public View f;
    public ProgressBar o;
    public View v;
    public PlaytimeParams c = new PlaytimeParams();
    /** The SDK's event manager, which reports what the user does here. */
    public final app.playtime.EventManager H = app.playtime.EventManager.retryPolicy.forBackend(app.playtime.EventSink.instance);
    public SettingsStore G;
    public boolean E = true;
    public BroadcastReceiver B;
    /** The tracking link being resolved, if any. */
    public volatile LoaderTask clickLoader;

    public static boolean k(String url) {
        return url != null && url.startsWith(BUNDLE_ORIGIN + "/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G = SettingsStore.factory.getInstance(this);
        FrameLayout root = new FrameLayout(this);
        b = new WebView(this);
        root.addView(b, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout loader = new FrameLayout(this);
        o = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        o.setIndeterminate(true);
        loader.addView(o, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        f = loader;
        root.addView(f, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        B = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                runOnUiThread(new WebBundleLoader(new ActivityHolder(PrivonorActivity.this),
                        intent.getLongExtra("max", 100), intent.getLongExtra("progress", 0), getApplicationContext()));
            }
        };
        IntentFilter progress = new IntentFilter(ACTION_BUNDLE_PROGRESS);
        if (Build.VERSION.SDK_INT >= 33) {
            getApplicationContext().registerReceiver(B, progress, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(B, progress);
        }
        // A bundle still downloading shows the loader; its progress then loads the offerwall.
        if ((Boolean) G.get(Boolean.FALSE, Boolean.class, "ba")) {
            b.setVisibility(View.GONE);
            setUpWebView();
        } else {
            n();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        b.getSettings().setJavaScriptEnabled(true);
        b.getSettings().setDomStorageEnabled(true);
        b.setWebViewClient(new OfferwallWebViewClient(this, getApplicationContext()));
        b.addJavascriptInterface(this, "PrivonorSDK");
    }

    /** The page's offer click: resolves its tracking link to the store. */
    @JavascriptInterface
    public void resolveTrackingLink(String trackingLink) {
        clickLoader = new LoaderTask(this, trackingLink);
        AppExecutors.taskExecutor.submit(clickLoader);
    }

    /** The page's acceptance of the terms (their version): the SDK keeps it and sends it with a new start. */
    @JavascriptInterface
    public void acceptTerms(int version) {
        G.put(true, "i");
        G.put(app.playtime.Utils.formatTimestamp(System.currentTimeMillis()), "j");
        G.put(version, "k");
        new app.playtime.AcceptTosTask(c, G).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext());
    }

    /** The page's ask for usage access: the SDK watches for the grant and opens the system's setting. */
    @JavascriptInterface
    public void requestUsageAccess() {
        android.app.AppOpsManager appOps = getSystemService(android.app.AppOpsManager.class);
        android.app.PendingIntent back = android.app.PendingIntent.getActivity(this, 0,
                new Intent(this, PrivonorActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                android.app.PendingIntent.FLAG_IMMUTABLE);
        appOps.startWatchingMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, getPackageName(),
                new app.playtime.AppOpsChangeListener(null, back, H, getApplicationContext(), appOps));
        startActivity(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    /** A server-to-server click failed: the offer's tracking link is resolved here instead. */
    public void g(String trackingUrl, String packageName, String placement, Exception error) {
        if (trackingUrl != null) runOnUiThread(() -> resolveTrackingLink(trackingUrl));
    }

    /** Loads the offerwall: the unpacked bundle, else the hosted one. */
    public void n() {
        setUpWebView();
        if (new File(AsyncImageCard.bundlePath(this), "index.html").exists()) {
            f(this);
            return;
        }
        String hosted = (String) G.get(null, String.class, "al");
        if (hosted == null || hosted.isEmpty()) {
            hosted = System.getProperty("privonor.api.baseUrl", "https://prod.offers.example") + "/offerwall";
        }
        b.loadUrl(hosted);
    }

    /** Loads the unpacked web bundle. */
    public void f(Context context) {
        b.loadUrl(BUNDLE_ORIGIN + "/index.html");
    }

    public void j(String js) {
        b.evaluateJavascript(js, null);
    }

    @Override
    protected void onDestroy() {
        if (clickLoader != null) clickLoader.cleanUp();
        try {
            getApplicationContext().unregisterReceiver(B);
        } catch (IllegalArgumentException alreadyUnregistered) {
            // WebBundleLoader unregisters it once the bundle is in.
        }
        super.onDestroy();
    }
}
