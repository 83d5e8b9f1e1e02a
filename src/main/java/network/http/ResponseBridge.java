/*
 * Implements many unrelated callback, factory and loader interfaces in one class, switching on the
 * int kind to decide which role an instance plays and using target for that role's state.
 * Constructors set kind and target together. ResponseBridge(int) picks a default target for some
 * kinds: a list for 15, a one-count latch for 26, a LinearCodeWriter for 27 and a
 * DelegatingHandler otherwise. Each method casts target to the type its own role expects, so
 * calling a method that belongs to a different role throws ClassCastException. Static helpers also
 * build Lottie network cache file names and turn analytics events into JSON for crash breadcrumbs.
 */
package network.http;

import linear.LinearCodeWriter;

import supply.ResultSupplier;

import engine.EngineCallback;

import loader.AssetFetcherFactory;
import loader.AssetModelLoader;
import loader.DelegatingLoader;
import loader.LoaderRegistry;
import loader.ModelLoaderHolder;
import loader.StreamLoaderFactory;
import loader.LoaderFactory;
import loader.ModelLoader;

import connector.ConnectorListener;

import app.analytics.CoroutineExtensions;
import app.base.AppExtensions;
import app.playtime.JsBridge;
import app.collection.InsetsListener;
import app.collection.ViewHelper;
import app.collection.WindowInsetsCompat;
import app.handler.DelegatingHandler;
import app.platform.ConnectionStatus;
import app.platform.ResultSource;
import app.tasks.ApiCallback;
import app.ui.compose2.ShoppingPager;
import app.ui.holder.ArgumentHolder;

import playtime.AnalyticsLogger;

import patterns.MatchPattern;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.load.data.k_2;
import com.google.android.gms.common.api.internal.r_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;

import j$.util.Objects;

import compat.CompatDelegate;

import crash.BreadcrumbHandler;
import crash.CrashController;
import crash.CrashCore;
import crash.WriteLogTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import fonts.FontStyleReader;

import ui.support.MenuItemToken;
import ui.support.MenuCallback;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

import reporting.ErrorReporter;

import visibility.ViewStateCallback;

import webview.ProviderFactoryAdapter;

import events.AnalyticsEventLogger;

import breadcrumbs.BreadcrumbSource;

import timer.TimerListener;

import barcode.BarcodeEncoder;

import matrix.BitGrid;

import messaging.MessageDisplayListener;

import display.DisplayCallbacks;

import result.CombinedResult;

import data.ResultData;

import styles.StyleEntry;

import feed.EventsConsumer;

import transcode.IdentityTranscoder;
import transcode.Transcoder;
import transcode.TranscoderEntry;

public final class ResponseBridge implements MenuCallback, FontStyleReader, ResultSupplier, ProviderFactoryAdapter, LoaderFactory, AssetFetcherFactory, ModelLoaderHolder, com.google.android.gms.common.internal.c_2, InsetsListener, Continuation, AnalyticsEventLogger, BreadcrumbSource, ConnectorListener, TimerListener, OnSuccessListener, OnFailureListener, OnCanceledListener, BarcodeEncoder {
    // Selects which role this instance plays
    public int kind;
    // Role-specific delegate or state
    public Object target;

    /**
     * Sets only the role, leaving target null until something assigns it, such as
     * registerAnalyticsReceiver.
     */
    public ResponseBridge(int kind, int unused) {
        this.kind = kind;
    }

    /**
     * Starts in the latch role, kind 26, with a fresh one-count CountDownLatch.
     */
    public ResponseBridge(ErrorReporter reporter) {
        this(26);
    }

    /**
     * Kinds not listed in the switch get a DelegatingHandler bound to this instance. For kind 11,
     * createFactory later hands that handler to a DelegatingLoader.
     */
    public ResponseBridge(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15 /* (0x0f) */:
                this.target = new ArrayList();
                return;
            case 26 /* (0x1a) */:
                // With a count of one, the first of onSuccess, onFailure or onCanceled releases
                // any waiter. Later calls leave the count at zero.
                this.target = new CountDownLatch(1);
                return;
            case 27 /* (0x1b) */:
                this.target = new LinearCodeWriter(0);
                return;
            default:
                this.target = new DelegatingHandler(this);
                return;
        }
    }

    public ResponseBridge(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    /**
     * Wraps the array without copying and caps the readable range at i bytes, read big-endian;
     * readShortAt bounds its reads by this cap. If i is negative or exceeds data.length, limit
     * throws IllegalArgumentException.
     */
    public ResponseBridge(byte[] data, int i) {
        this.kind = 14;
        this.target = (ByteBuffer) ((Buffer) ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN)).limit(i);
    }

    /**
     * Kind 28 keeps the given bridge handler as target.
     */
    public ResponseBridge(JsBridge handler) {
        this(handler, 28);
    }

    /**
     * Rejects a null pattern before storing it under kind 18.
     */
    public ResponseBridge(MatchPattern pattern) {
        kind = 18;
        AnalyticsLogger.checkNotNull(pattern);
        this.target = pattern;
    }

    /**
     * Kind 12 pairs this instance with an EngineCallback built around it.
     */
    public ResponseBridge() {
        this.kind = 12;
        this.target = new EngineCallback(this);
    }

    /**
     * Every run of non-word characters is stripped from the name. For example, "my anim-1" with
     * JSON and isTemp true gives lottie_cache_myanim1.temp.json, or lottie_cache_myanim1.json when
     * isTemp is false. Names differing only in stripped characters therefore share one file.
     */
    public static String buildCacheFileName(String cacheName, FileExtension extension, boolean isTemp) {
        StringBuilder fileName = new StringBuilder("lottie_cache_" + cacheName.replaceAll("\\W+", ""));
        String ext = extension.toString();
        if (isTemp) {
            ext = ".temp" + ext;
        }
        fileName.append(ext);
        return fileName.toString();
    }

    /**
     * Copies each bundle entry into a nested "parameters" object beside "name". For example, event
     * click with id=5 yields {"name":"click","parameters":{"id":5}}, though key order may differ.
     */
    public static String eventToJson(String str, Bundle bundle) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        for (String key : bundle.keySet()) {
            jsonObject2.put(key, bundle.get(key));
        }
        jsonObject.put("name", str);
        jsonObject.put("parameters", jsonObject2);
        return jsonObject.toString();
    }

    /**
     * Replaces whatever target held with the session, so later logEventToBreadcrumb calls write
     * into it. The message is logged only when debug logging is enabled for the tag.
     */
    @Override
    public void registerAnalyticsReceiver(BreadcrumbHandler session) {
        this.target = session;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Fires the impression callback only when both the displayed message and its callbacks are
     * present, logging the campaign name first.
     */
    @Override
    public void onImpressionTimerFinish() {
        if (((MessageDisplayListener) this.target).display.inAppMessage != null && ((MessageDisplayListener) this.target).display.callbacks != null) {
            CoroutineExtensions.logInfo("Impression timer onFinish for: " + ((String) ((MessageDisplayListener) this.target).display.inAppMessage.campaignMetadata.campaignName));
            ((DisplayCallbacks) ((MessageDisplayListener) this.target).display.callbacks).onImpression();
        }
    }

    /**
     * Pairs the holder's first and second values into one CombinedResult; target must be an
     * ArgumentHolder.
     */
    @Override
    public Object createResult() {
        ArgumentHolder loader = (ArgumentHolder) this.target;
        return new CombinedResult((ResultSource) loader.first, (ResultData) loader.second);
    }

    /**
     * Closes the action menu for the given item through the CompatDelegate held in target.
     */
    @Override
    public void applyMenuState(MenuItemToken session, boolean z) {
        ((CompatDelegate) this.target).closeActionMenu(session);
    }

    /**
     * Insets are kept only when the app bar fits system windows, otherwise null is compared. The
     * bar's drawing flag and layout are updated only when that value changes. The incoming insets
     * are always returned untouched, so the caller's dispatch continues with them whole.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        AppBarLayout appBar = (AppBarLayout) this.target;
        WeakHashMap viewMap = ViewHelper.viewMap;
        WindowInsetsCompat appBarInsets = appBar.getFitsSystemWindows() ? insets : null;
        if (!Objects.equals(appBar.o, appBarInsets)) {
            appBar.o = appBarInsets;
            appBar.setWillNotDraw(!(appBar.O != null && appBar.getTopInset() > 0));
            appBar.requestLayout();
        }
        return insets;
    }

    /**
     * Only format 15 is accepted. The text gets a leading 0 and is encoded by the LinearCodeWriter
     * as format 8, so 12345678901 becomes 012345678901. Any other format throws with its name in
     * the message.
     */
    @Override
    public BitGrid encodeBarcode(String str, int i, int i2, int i3, Map map) {
        if (i == 15) {
            return ((LinearCodeWriter) this.target).encodeBarcode("0" + str, 8, i2, i3, map);
        }
        throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(ErrorReporter.formatName(i)));
    }

    /**
     * Does nothing until a session has been registered.
     */
    @Override
    public void logEventToBreadcrumb(String str, Bundle bundle) {
        BreadcrumbHandler session = (BreadcrumbHandler) this.target;
        if (session != null) {
            try {
                // The "$A$:" prefix marks the JSON as an analytics event among the breadcrumbs.
                String breadcrumb = "$A$:" + eventToJson(str, bundle);
                CrashCore core = session.core;
                // Log time is relative to the core's start time
                long elapsed = System.currentTimeMillis() - core.startTime;
                CrashController controller = core.controller;
                // The write is queued on the controller's worker, so this method returns before
                // the breadcrumb is stored.
                WriteLogTask task = new WriteLogTask(controller, elapsed, breadcrumb);
                controller.worker.submit(task);
            } catch (JSONException unused) {
                // A serialization failure drops only this event; nothing is queued.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Forwarded directly to the wrapped provider factory.
     */
    @Override
    public final String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    /**
     * Wraps the raw statics object in a proxy for StaticsBoundaryInterface. Class.cast then throws
     * at once if the proxy does not implement it.
     */
    @Override
    public final StaticsBoundaryInterface getStatics() {
        WebViewProviderFactoryBoundaryInterface webViewProviderFactoryBoundaryInterface = (WebViewProviderFactoryBoundaryInterface) this.target;
        Class<StaticsBoundaryInterface> cls = StaticsBoundaryInterface.class;
        Object proxy = ShoppingPager.createProxy(cls, webViewProviderFactoryBoundaryInterface.getStatics());
        StaticsBoundaryInterface bounSta = cls.cast(proxy);
        return bounSta;

    }


    /**
     * Same proxy-and-cast wrapping as getStatics, for the converter object.
     */
    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        WebViewProviderFactoryBoundaryInterface boundInter = (WebViewProviderFactoryBoundaryInterface) this.target;
        Class<WebkitToCompatConverterBoundaryInterface> cls = WebkitToCompatConverterBoundaryInterface.class;
        Object proxy = ShoppingPager.createProxy(cls, boundInter.getWebkitToCompatConverter());
        WebkitToCompatConverterBoundaryInterface return_bound = cls.cast(proxy);
        return return_bound;
    }

    /**
     * obj must be a StyleEntry; its stored index is returned as is.
     */
    @Override
    public int getIndex(Object obj) {
        return ((StyleEntry) obj).index;
    }


    /**
     * Only extras code 2 is handled, passing the "events" string to the consumer; that string is
     * null if absent. Other codes are ignored.
     */
    @Override
    public void onExtrasReceived(int i, Bundle bundle) {
        if (i == 2) {
            ((EventsConsumer) this.target).handleEvents(bundle.getString("events"));
        }
    }


    /**
     * Synchronized with getTranscoder so both see a consistent registry list. When cls already
     * fits cls2, only cls2 is returned and the registry is not searched.
     */
    public synchronized ArrayList getTranscodableTypes(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
        } else {
            // Entries are scanned in list order, adding each suitable output class once. Two
            // entries both producing class B contribute B a single time.
            for (TranscoderEntry aVar : (List<TranscoderEntry>) this.target) {
                if (aVar.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(aVar.toClass) && !arrayList.contains(aVar.toClass)) {
                    arrayList.add(aVar.toClass);
                }
            }
        }
        return arrayList;
    }

    /**
     * Cancellation also releases the latch, so a waiter is not blocked when the task never
     * completes.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Passes the connection failure through to target's own handler.
     */
    @Override
    public void onConnectionFailed(ConnectionStatus connectionResult) {
        ((r_2) this.target).onConnectionFailed(connectionResult);
    }

    /**
     * Failure counts down just like success; a waiter must check the task itself to tell the
     * outcomes apart.
     */
    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }


    /**
     * A new fetcher is built per call from the asset manager and path given; target plays no part.
     */
    @Override
    public final k_2 createFetcher(AssetManager assetManager, String str) {
        return new k_2(assetManager, str, 0);
    }


    /**
     * target must be a ContentResolver; a new fetcher is made for each URI.
     */
    @Override
    public final com.bumptech.glide.load.data.e_2 createDataFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.o_2((ContentResolver) this.target, uri, 1);
    }

    /**
     * A failed task never propagates its exception. It is logged, and the substitute token
     * "NO_RECAPTCHA" goes to fetchRecaptchaToken in its place. On success, the task's result
     * string is used.
     */
    @Override
    public final Object then(Task task) {
        AppExtensions appExtensions = (AppExtensions) this.target;
        String validationToken = null;
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            // Throws if a failed task carries no exception, before the message is read.
            AnalyticsLogger.checkNotNull(exception);
            Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception.getMessage() + "\n\n Failing open with a fake token.");
            validationToken = "NO_RECAPTCHA";
        } else {
            validationToken = (String) task.getResult();
        }
        return appExtensions.fetchRecaptchaToken(validationToken);
    }

    /**
     * obj must be a StyleEntry; its flag is returned unchanged.
     */
    @Override
    public final boolean isFlagSet(Object obj) {
        return ((StyleEntry) obj).flagSet;
    }


    /**
     * Reads an absolute big-endian short at byte offset i, returning -1 when fewer than two bytes
     * remain. With a limit of 10, i = 8 reads bytes 8 and 9, while i = 9 returns -1. Bytes 0x01
     * 0x02 give 258.
     */
    public final short readShortAt(int i) {

        int remaining_vals = ((ByteBuffer) this.target).remaining() - i;
        if (remaining_vals >= 2) {
            return ((ByteBuffer) this.target).getShort(i);
        }
        return (short) -1;
    }


    /**
     * Returns the identity transcoder when no conversion is needed. Otherwise the first registered
     * entry in list order that accepts cls and produces a subtype of cls2 wins.
     */
    public synchronized Transcoder getTranscoder(Class cls, Class cls2) {
        if (cls2.isAssignableFrom(cls)) {
            return IdentityTranscoder.INSTANCE;
        }
        for (TranscoderEntry aVar : (List<TranscoderEntry>) this.target) {
            if (aVar.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(aVar.toClass)) {
                return aVar.transcoder;
            }
        }
        // Reached when no entry matches, including when the list is empty.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + cls + " to " + cls2);
    }


    /**
     * Sets the view GONE only when it is attached to a parent, but notifies the callback with
     * state 0 in every case.
     */
    public final void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((ViewStateCallback) this.target).onStateChanged(0);
    }


    /**
     * Resolves lottie_network_cache under the app's cache directory.
     */
    public final File getCacheDirectory() {
        ApiCallback worker = (ApiCallback) this.target;
        File file = new File(worker.context.getCacheDir(), "lottie_network_cache");
        // A plain file with the directory's name would stop mkdirs, so it is deleted first.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * Forwards the open to the window callback when one exists, and reports the event handled even
     * when none does.
     */
    @Override
    public final boolean openOverflowMenu(MenuItemToken itemToken) {
        CompatDelegate n = ((CompatDelegate) this.target);
        Window.Callback cb = n.window.getCallback();
        if (cb != null) {
            cb.onMenuOpened(108, itemToken);
        }
        return true;
    }


    /**
     * Kind 11 reuses the DelegatingHandler set by the int constructor, and kind 10 expects an
     * AssetManager target. Every other kind returns a StreamLoaderFactory built around this
     * instance.
     */
    @Override
    public final ModelLoader createFactory(LoaderRegistry multiModelLoaderFactory) {
        switch (this.kind) {
            case 11:
                return new DelegatingLoader((DelegatingHandler) this.target, 1);
            case 10:
                return new AssetModelLoader((AssetManager) this.target, this);
            default:
                return new StreamLoaderFactory(this);
    
        }
    }

    /**
     * Writes the stream to the temporary-suffixed cache name and returns that file. Any existing
     * file of that name is overwritten.
     */
    public final File writeToCache(String cache_name, InputStream inputStream, FileExtension file_format) throws IOException {
        String result_file_name = buildCacheFileName(cache_name, file_format, true);
        File cached_file = new File(this.getCacheDirectory(), result_file_name);

        try {
            OutputStream outputStream = new FileOutputStream(cached_file);

            int read;
            try {
                byte[] buffer = new byte[1024];

                // Copies in 1024-byte chunks until read reports end of stream with -1.
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
        return cached_file;

    }

}
