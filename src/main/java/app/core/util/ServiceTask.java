/*
 * Combines shared static helpers with an abstract base whose subclasses supply bounds, drawing,
 * item intervals and continuation-based request handlers. The item helpers find the interval that
 * holds a global index and ask that interval's content for a type or key. The network helpers copy
 * a request's header map onto an HTTPS connection and write its body, gzipped when the headers ask
 * for it, closing streams through closeQuietly. chooseEncodingMode scores six modes per character
 * and calls findMinimumCost to round and compare the totals. Other helpers resolve theme colors,
 * tint drawables, read streams into text, open URLs and throttle a progress check through stored
 * settings.
 */
package app.core.util;

import app.playtime.AppLog;
import app.playtime.AppState;
import app.playtime.SettingsStore;
import app.playtime.StringUtils;
import app.playtime.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.InputEvent;
import android.widget.ImageView;

import casts.CastChecks;

import com.google.firebase.messaging.u_2;

import content.ColorLookup;

import coroutines.ResumeCallback;

import drawables.DrawableHelper;

import exceptions.Suppression;

import j$.time.format.DateTimeFormatter;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import kotlin.jvm.functions.Function1;

import lazylist.DefaultItemKey;
import lazylist.ItemContent;
import lazylist.ItemInterval;
import lazylist.ItemIntervals;

import log.ErrorReporter;

import measurement.CallbackRequest;
import measurement.DataRequest;
import measurement.EventRequest;

import shape.OutlinePath;

import support.SupportConfiguration;

import tint.TintHelper;

public abstract class ServiceTask {
    public abstract Rect getBounds();

    public abstract Object getPlaybackState(ResumeCallback continuation);

    public abstract Object handleCallback(CallbackRequest request, ResumeCallback continuation);

    public abstract Object handleEvent(EventRequest request, ResumeCallback continuation);

    public abstract Object handleInput(Uri uri, InputEvent inputEvent, ResumeCallback continuation);

    public abstract Object handleUri(Uri uri, ResumeCallback continuation);

    /**
     * getItemType and getItemKey both pass it the global index they receive, so it must return the
     * interval holding that index.
     */
    public abstract ItemIntervals getItemProvider();

    /**
     * Converts the global index to one local to its interval before calling the content's type
     * function; for an interval starting at 10, index 13 is passed as 3.
     */
    public Object getItemType(int i) {
        ItemInterval interval = getItemProvider().get(i);
        int i2 = i - interval.startIndex;
        return ((ItemContent) interval.content).getType().invoke(Integer.valueOf(i2));
    }

    /**
     * Uses the same local index as getItemType, but falls back to a DefaultItemKey built from the
     * global index when the content has no key function or the function returns null, so every
     * item gets a non-null key.
     */
    public Object getItemKey(int i) {
        ItemInterval interval = getItemProvider().get(i);
        int i2 = i - interval.startIndex;
        Function1 key = ((ItemContent) interval.content).getKey();
        Object invoke = key == null ? null : key.invoke(Integer.valueOf(i2));
        return invoke == null ? new DefaultItemKey(i) : invoke;
    }

    public abstract void drawAt(float f, float f2, OutlinePath path);

    /**
     * Returns normally only for an empty list; otherwise CastChecks.fail receives the first
     * element, and the throw null after it raises NullPointerException if fail ever returns, so
     * the method cannot fall through.
     */
    public static void failIfNotEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            CastChecks.fail(iterator.next());
            throw null;
        }
    }

    /**
     * When an id is 0 or the context is null it reports the problem and returns -16777216, which
     * is 0xFF000000, opaque black as an Android color int. resolveAttribute follows references, so
     * a resource id of 0 means the attribute held an inline color in data; otherwise that id is
     * looked up as a color resource. An attribute that does not resolve falls back to the color
     * resource returnDefaultColor.
     */
    public static int getThemeColor(int attributeResourceId, Context context, int returnDefaultColor) {
        if (attributeResourceId == 0 || context == null || returnDefaultColor == 0) {
            ErrorReporter.report("themeAttributeId, context, and fallbackColorId are required.");
            return -16777216;
        }
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attributeResourceId, typedValue, true)) {
            int i = typedValue.resourceId;
            return i == 0 ? typedValue.data : ColorLookup.getColor(context, i);
        } else {
            Locale locale = Locale.US;
            ErrorReporter.report("Resource " + attributeResourceId
                    + " not found. Resource is either missing or you are using a non-ui context.");
            return ColorLookup.getColor(context, returnDefaultColor);
        }
    }

    public abstract Object fetchData(DataRequest request, ResumeCallback continuation);

    /**
     * Always throws. The hex code is left-padded to four digits; a char never needs more than
     * four, so the padding substring has length 0 to 3. For example, 'é' has hex e9 and is
     * reported as 0x00e9.
     */
    public static void throwIllegalCharacter(char c2) {
        String hexString = Integer.toHexString(c2);
        throw new IllegalArgumentException("Illegal character: " + c2 + " (0x" + ("0000".substring(0, 4 - hexString.length()) + hexString) + ")");
    }

    /**
     * A null drawable is reported and skipped. mutate() gives the wrapped drawable its own state,
     * so the tint does not spread to other drawables that share it; invalidate then redraws the
     * view, and a null view is allowed.
     */
    public static void applyTint(int color, Drawable drawable, ImageView view) {
        if (drawable == null) {
            ErrorReporter.report("Drawable is null, cannot apply a tint");
            return;
        }
        TintHelper.setTint(DrawableHelper.wrap(drawable).mutate(), color);
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Returns an empty string for a null stream. Lines are joined with their terminators dropped,
     * so "a\nb" becomes "ab". The finally block closes both the reader and the stream even when
     * reading throws, and closeQuietly skips the reader if it was never built.
     */
    public static String readString(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }
        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(stream));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return builder.toString();
                }
                builder.append(line);
            }
        } finally {
            closeQuietly(reader);
            closeQuietly(stream);
        }
    }

    /**
     * Runs updatePirProgress only when setting "bl" is true, "w" is false and the list from d_2.n
     * is not empty, and no more than once a minute. Any exception is logged, not rethrown.
     */
    public static void checkPirProgress(Context context) {
        DateTimeFormatter formatter = Utils.DATE_TIME_FORMATTER;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            SettingsStore settings = SettingsStore.Companion.getInstance(context);
            Boolean defaultValue = Boolean.FALSE;
            if (!(Boolean) settings.get(defaultValue, Boolean.class, "bl")) {
                AppLog.info("Playtime", "Skipping PIR Progress Check, PIR Disabled for SDK");
                return;
            }
            if ((Boolean) settings.get(defaultValue, Boolean.class, "w")) {
                AppLog.info("Playtime", "Skipping PIR Progress Check, SDK is disabled");
                return;
            }
            if (com.google.gson.internal.d_2.n(context).isEmpty()) {
                AppLog.info("Playtime", "Skipping PIR Progress Check, No PIR campaigns installed");
                return;
            }
            // at most one check per minute
            long nextCheck = (Long) settings.get(0L, Long.class, "bn") + 60000L;
            // If the last check is stored under "bn" at 1,000,000 ms, nextCheck is 1,060,000; a
            // call at 1,050,000 is skipped and one at 1,060,001 proceeds. A missing value reads as
            // 0, so a first call passes this test.
            if (nextCheck >= currentTimeMillis) {
                AppLog.info("Playtime", "Skipping PIR Progress Check, we've checked too recently. Next at " + Utils.formatTime(nextCheck));
                return;
            }
            AppState state = AppState.INSTANCE;
            AppState.getInstance().updatePirProgress(context);
            // The time is stored only after the update returns, so a failed update leaves "bn"
            // unchanged and the next call tries again; the stored value is the time captured
            // before the work started.
            settings.put(currentTimeMillis, "bn");
        } catch (Exception e) {
            AppLog.error("Playtime", e, "Exception while checking PIR progress");
        }
    }

    /**
     * Writes nothing when the body in request.d is null or empty. The body is gzipped only when
     * the header map has the exact lowercase key "content-encoding" set to "gzip".
     */
    public static void writeBody(u_2 request, HttpsURLConnection connection) throws IOException {
        if (!TextUtils.isEmpty((String) request.d)) {
            DataOutputStream stream = null;
            try {
                // Must come before getOutputStream, which refuses to open an output stream on a
                // connection without doOutput.
                connection.setDoOutput(true);
                stream = "gzip".equals(((Map) request.e).get("content-encoding"))
                        ? new DataOutputStream(new GZIPOutputStream(connection.getOutputStream()))
                        : new DataOutputStream(connection.getOutputStream());
                stream.writeBytes((String) request.d);
                stream.flush();
            } finally {
                // Closing the DataOutputStream also closes the GZIP stream beneath it, which
                // writes the gzip trailer; without the close the compressed body would be
                // incomplete.
                closeQuietly(stream);
            }
        }
    }

    /**
     * Ignores null, and logs an IOException from close rather than throwing it, so a call in a
     * finally block does not replace an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("PrivonorNetwork", "Unable to close the stream", e);
        }
    }

    /**
     * Returns false without starting anything when no activity resolves the intent, which avoids
     * ActivityNotFoundException. A blank packageName leaves the intent open to any matching app;
     * otherwise only that package is targeted.
     */
    public static boolean openUrl(Context context, String url, String packageName) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.addFlags(872415232);
        if (!StringUtils.isBlank(packageName)) {
            intent.setPackage(packageName);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Copies each entry of the header map in request.e onto the connection, and setRequestProperty
     * replaces any earlier value under the same key. This must run before the connection is
     * opened.
     */
    public static void setHeaders(u_2 request, HttpsURLConnection connection) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) request.e).entrySet()) {
            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }
    }

    /**
     * When cause is non-null, a failure from close is added to cause as suppressed and is not
     * thrown, so the original error stays primary. When cause is null, a close failure propagates
     * unchanged through sneakyThrow, even if it is checked.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        Suppression.addSuppressed(cause, closeException);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Expects all three arrays to hold at least six entries. Each cost is rounded up into
     * intCosts, and mins ends with 1 at every index that shares the lowest rounded cost, reset
     * whenever a lower one appears. For costs {0.5, 1.0, 1.7, 3, 4, 1.0}, intCosts becomes {1, 1,
     * 2, 3, 4, 1}, mins {1, 1, 0, 0, 0, 1}, and 1 is returned.
     */
    public static int findMinimumCost(float[] costs, int[] intCosts, byte[] mins) {
        Arrays.fill(mins, (byte) 0);
        int min = Integer.MAX_VALUE;
        for (int j = 0; j < 6; j++) {
            int current = (int) Math.ceil(costs[j]);
            intCosts[j] = current;
            if (min > current) {
                Arrays.fill(mins, (byte) 0);
                min = current;
            }
            if (min == current) {
                mins[j]++;
            }
        }
        return min;
    }

    /**
     * Returns the value under the configuration key only when it is an instance of configClass; a
     * null map, a missing key or another type gives null.
     */
    public static SupportConfiguration getConfiguration(Map map, Class configClass) {
        if (map != null && map.containsKey("ZENDESK_CONFIGURATION")) {
            Object value = map.get("ZENDESK_CONFIGURATION");
            if (configClass.isInstance(value)) {
                return (SupportConfiguration) value;
            }
        }
        return null;
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Covers 0x80 through 0xFF, the range that chooseEncodingMode charges extra for in every mode
     * except 5.
     */
    public static boolean isExtendedAscii(char c) {
        return c >= '\u0080' && c <= '\u00ff';
    }

    /**
     * Accepts carriage return, '*', '>', space, digits and uppercase letters, which
     * chooseEncodingMode charges at the lowest mode-3 rate.
     */
    public static boolean isBasicSetChar(char c) {
        return c == '\r' || c == '*' || c == '>' || c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z';
    }

    // Estimates per-mode costs of the upcoming characters and picks the cheapest mode.
    public static int chooseEncodingMode(String msg, int startPos, int currentMode) {
        // When nothing remains to read, the current mode is kept.
        if (startPos >= msg.length()) {
            return currentMode;
        }
        float[] costs;
        // The current mode starts at 0. From mode 0, modes 1 to 4 start at 1 and mode 5 at 1.25;
        // from any other mode, mode 0 starts at 1, the rest at 2 and mode 5 at 2.25.
        if (currentMode == 0) {
            costs = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.25F};
        } else {
            costs = new float[]{1.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.25F};
            costs[currentMode] = 0.0F;
        }
        int charsProcessed = 0;
        while (true) {
            int position = startPos + charsProcessed;
            // At the end of the message, mode 0 wins any tie for the lowest rounded cost.
            // Otherwise a sole minimum picks mode 5, 4, 2 or 3, and anything else returns 1.
            if (position == msg.length()) {
                byte[] mins = new byte[6];
                int[] intCosts = new int[6];
                int min = findMinimumCost(costs, intCosts, mins);
                int minCount = 0;
                for (int j = 0; j < 6; j++) {
                    minCount += mins[j];
                }
                if (intCosts[0] == min) {
                    return 0;
                }
                if (minCount == 1 && mins[5] > 0) {
                    return 5;
                }
                if (minCount == 1 && mins[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && mins[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && mins[3] > 0) {
                    return 3;
                }
                return 1;
            }
            char c = msg.charAt(position);
            charsProcessed++;
            // Mode 0 charges half a unit per digit, so two digits share one unit; any other char
            // first rounds a pending half up, then adds 1, or 2 when extended.
            if (isDigit(c)) {
                costs[0] += 0.5F;
            } else if (isExtendedAscii(c)) {
                costs[0] = (float) Math.ceil(costs[0]) + 2.0F;
            } else {
                costs[0] = (float) Math.ceil(costs[0]) + 1.0F;
            }
            // Modes 1 and 2 charge two thirds for space, digits and uppercase (mode 1) or
            // lowercase (mode 2) letters, four thirds for other chars and eight thirds for
            // extended ones.
            if (c != ' ' && (c < '0' || c > '9') && (c < 'A' || c > 'Z')) {
                if (isExtendedAscii(c)) {
                    costs[1] += 2.6666667F;
                } else {
                    costs[1] += 1.3333334F;
                }
            } else {
                costs[1] += 0.6666667F;
            }
            if (c != ' ' && (c < '0' || c > '9') && (c < 'a' || c > 'z')) {
                if (isExtendedAscii(c)) {
                    costs[2] += 2.6666667F;
                } else {
                    costs[2] += 1.3333334F;
                }
            } else {
                costs[2] += 0.6666667F;
            }
            // Mode 3 charges two thirds for its basic set, ten thirds for other chars and thirteen
            // thirds for extended ones. Mode 4 charges three quarters for ' ' through '^', 13/4
            // otherwise and 17/4 for extended chars. Mode 5 adds 1 per char.
            if (isBasicSetChar(c)) {
                costs[3] += 0.6666667F;
            } else if (isExtendedAscii(c)) {
                costs[3] += 4.3333335F;
            } else {
                costs[3] += 3.3333333F;
            }
            if (c >= ' ' && c <= '^') {
                costs[4] += 0.75F;
            } else if (isExtendedAscii(c)) {
                costs[4] += 4.25F;
            } else {
                costs[4] += 3.25F;
            }
            costs[5] += 1.0F;
            // From the fourth char on, the rounded totals are compared after every char. For
            // "1234" from mode 0, the totals after four digits are {2, 4, 4, 4, 4, 6}, and mode 0
            // is returned because it is strictly lowest.
            if (charsProcessed >= 4) {
                int[] intCosts = new int[6];
                byte[] mins = new byte[6];
                findMinimumCost(costs, intCosts, mins);
                int minCount = 0;
                for (int j = 0; j < 6; j++) {
                    minCount += mins[j];
                }
                int firstCost = intCosts[0];
                int lastCost = intCosts[5];
                if (firstCost < lastCost && firstCost < intCosts[1] && firstCost < intCosts[2] && firstCost < intCosts[3] && firstCost < intCosts[4]) {
                    return 0;
                }
                // Mode 5 is returned when it is strictly cheaper than mode 0, or when none of
                // modes 1 to 4 is at the minimum.
                if (lastCost >= firstCost) {
                    byte mins1 = mins[1];
                    byte mins2 = mins[2];
                    byte mins3 = mins[3];
                    byte mins4 = mins[4];
                    if (mins1 + mins2 + mins3 + mins4 != 0) {
                        // A sole minimum among modes 4, 2 and 3 is taken directly.
                        if (minCount == 1 && mins4 > 0) {
                            return 4;
                        }
                        if (minCount == 1 && mins2 > 0) {
                            return 2;
                        }
                        if (minCount == 1 && mins3 > 0) {
                            return 3;
                        }
                        // Mode 1 needs a margin: its cost plus one must be below modes 0, 5, 4 and
                        // 2, and it must beat mode 3 outright unless reading ahead settles a tie.
                        int cost1 = intCosts[1];
                        int cost1Plus = cost1 + 1;
                        if (cost1Plus < firstCost && cost1Plus < lastCost && cost1Plus < intCosts[4] && cost1Plus < intCosts[2]) {
                            int cost3 = intCosts[3];
                            if (cost1 < cost3) {
                                return 1;
                            }
                            if (cost1 == cost3) {
                                // On a tie with mode 3, the scan runs over later chars while they
                                // stay in mode 3's basic set. The first carriage return, '*' or
                                // '>' selects 3; reaching the end, or a char outside the set,
                                // selects 1.
                                int p = startPos + charsProcessed;
                                char next;
                                do {
                                    p++;
                                    if (p >= msg.length()) {
                                        return 1;
                                    }
                                    next = msg.charAt(p);
                                    if (next == '\r' || next == '*' || next == '>') {
                                        return 3;
                                    }
                                } while (isBasicSetChar(next));
                                return 1;
                            }
                        }
                        // No decision yet, so the next char is read and the totals are compared
                        // again.
                        continue;
                    }
                }
                return 5;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable be thrown here without a throws clause, and the
        // method never returns. Its RuntimeException return type lets callers write throw
        // sneakyThrow(x), so the compiler sees that path end.
        throw (T) thrown;
    }
}
