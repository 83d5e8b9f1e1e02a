/*
 * Implements ActionCallback so that lifecycle callbacks and messages produce log lines tagged with
 * the calling class and thread name. The static initializer decodes a class name, scans that
 * class's public methods by reflection and keeps a two-parameter method in reportMethod. onMessage
 * later invokes that method statically with a tag and the formatted line. The tag comes from
 * dispatch, which mixes four ValueSource values with two constant keys and then routes to
 * resolveTag (the instance tag or the decoded fallbackName) or to executeTag. Class names,
 * messages and format strings are built at run time by decodeChars and decodeLongs, which need
 * initTables to have set charTable, maskChar and seedKey; the static counters are advanced modulo
 * 128 along every path.
 */
package com.miraria.capture;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.datastore.preferences.protobuf.f0_2;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Instances differ only in their tag; everything else, including the reflected report method, the
 * enable flag and the counters, is static and shared by all instances and threads without
 * synchronization.
 */
public final class CallerTagLogger implements ActionCallback {
    /**
     * Null means no tag was given. resolveTag then returns fallbackName instead, so a
     * tag-resolving dispatch never yields null through that route.
     */
    private String tag = null;
    /**
     * Fixes the locale passed to every String.format call here, so the formatted caller
     * descriptions do not follow the device default locale.
     */
    private final Locale locale = Locale.US;
    /**
     * Stays null if the target class cannot be loaded or no method matches. In that case invoke in
     * onMessage throws a NullPointerException, which its catch block turns into an error log
     * rather than a crash.
     */
    private static Method reportMethod;
    /**
     * Set to true in the static block and never cleared in this class. The callbacks check it
     * before doing any work, except onEvent, which does not check it.
     */
    private static boolean enabled;
    /**
     * Compared against a different ceiling in each callback: 3, 4, 5, 6, 7, 16 or 64. The static
     * block sets it to 2, which passes every one of those checks.
     */
    private static int depthLevel;

    /**
     * Set only by initTables. Every decodeChars call copies this table and maps each entry through
     * a reflected char method, so changing it changes every string decoded by pairs.
     */
    private static char[] charTable;
    /**
     * Passed through the same reflected char method as the table entries to get the grid width
     * that turns a row and column into a table index.
     */
    private static char maskChar;
    /**
     * Read by decodeLongs, where it is XORed with a fixed constant to give the mask applied to
     * each decoded long.
     */
    private static long seedKey;
    /**
     * Returned by resolveTag whenever an instance has no tag of its own.
     */
    private static String fallbackName;
    /**
     * Written once in the static block and read by the method scan loop, so the branch choice
     * stays the same for every iteration of that scan.
     */
    private static int cycleCount = 0;
    private static int phaseCounter = 1;
    /**
     * cursorA and cursorB are advanced by the two decoders, while flipCounter and shiftCounter are
     * advanced by the callbacks. All of them are kept in 0..127 by the modulo.
     */
    private static int cursorA;
    private static int cursorB = 1;
    private static int flipCounter = 0;
    private static int shiftCounter = 1;

    static {
        // Must run before any decode call below, because decodeChars reads charTable and maskChar
        // and decodeLongs reads seedKey.
        initTables();
        TextUtils.lastIndexOf("", '0');
        TextUtils.indexOf("", "", 0, 0);
        SystemClock.uptimeMillis();
        // For any fling velocity below 65536 the shift gives zero, so the name to decode is 9
        // characters long.
        int nameLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 9;
        // '0' is not a mirrored character, so getMirror returns it unchanged (48), and the key is
        // 90 - 48 = 42.
        byte nameKey = (byte) (90 - AndroidCharacter.getMirror('0'));
        Object[] nameParts = new Object[1];
        decodeChars(nameLength, "", nameKey, nameParts);
        // Interning shares one String instance with any equal literal.
        fallbackName = ((String) nameParts[0]).intern();
        depthLevel = 2;
        enabled = true;
        // Finds the two-argument reporting method of the decoded class by reflection
        try {
            // getMode(0) is 0, so the key for the first half of the class name is 63647.
            int prefixKey = View.MeasureSpec.getMode(0) + 63647;
            Object[] prefixParts = new Object[1];
            decodeLongs("", prefixKey, prefixParts);
            String prefix = ((String) prefixParts[0]).intern();
            // The class name is the decoded prefix followed by the decoded suffix. Class.forName
            // throws if no such class exists, which lands in the catch block with reportMethod
            // still null.
            StringBuilder className = new StringBuilder().append(prefix);
            // Color.green(0) is 0, so the suffix key is 54647.
            int suffixKey = 54647 - Color.green(0);
            Object[] suffixParts = new Object[1];
            decodeLongs("", suffixKey, suffixParts);
            Method[] methods = Class.forName(className.append(((String) suffixParts[0]).intern()).toString()).getMethods();
            int length = methods.length;
            // phaseCounter still holds its initial 1 here, so cycleCount becomes 14.
            cycleCount = (phaseCounter + 13) % 128;
            // Each pass recomputes next from the unchanged cycleCount: 14 + 109 = 123. That value
            // is odd, so the else branch below is the one taken on every pass.
            for (int index = 0; index < length; index++) {
                int next = cycleCount + 109;
                phaseCounter = next % 128;
                int parity = next % 2;
                Method method;
                if (parity == 0) {
                    method = methods[index];
                    int excludedKey = 4998 % View.MeasureSpec.makeMeasureSpec(0, 0);
                    Object[] excludedParts = new Object[1];
                    decodeLongs("", excludedKey, excludedParts);
                    if (((String) excludedParts[0]).intern().equals(method.getName())) {
                        continue;
                    }
                } else {
                    method = methods[index];
                    // makeMeasureSpec(0, 0) is 0, so the excluded-name key is 21179. Methods with
                    // that decoded name are skipped before the name check.
                    int excludedKey = View.MeasureSpec.makeMeasureSpec(0, 0) + 21179;
                    Object[] excludedParts = new Object[1];
                    decodeLongs("", excludedKey, excludedParts);
                    if (((String) excludedParts[0]).intern().equals(method.getName())) {
                        continue;
                    }
                }
                // normalizeMetaState(0) is 0, so the wanted name is a single decoded character.
                int wantedLength = KeyEvent.normalizeMetaState(0) + 1;
                float complexToFloat = TypedValue.complexToFloat(0);
                // complexToFloat(0) is 0.0, so the sign term is 0 and the key is 40.
                byte wantedKey = (byte) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 40);
                Object[] wantedParts = new Object[1];
                decodeChars(wantedLength, "", wantedKey, wantedParts);
                if (!((String) wantedParts[0]).intern().equals(method.getName())) {
                    continue;
                }
                phaseCounter = (cycleCount + 25) % 128;
                // Only methods with exactly two parameters qualify, matching the two-element
                // argument array onMessage passes to invoke.
                if (method.getParameterTypes().length != 2) {
                    continue;
                }
                phaseCounter = (cycleCount + 21) % 128;
                // The loop does not stop at a match. If several methods qualify, the last one in
                // getMethods order wins, and that order is not specified by the platform.
                reportMethod = method;
            }
        } catch (Throwable error) {
            AppLogger logger = AppLogger.logger;
            // The shift is zero for velocities below 65536, so the message is 6 characters long.
            int messageLength = 6 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            // resolveSize(0, 0) returns 0 for an unspecified spec, so the key is 101.
            byte messageKey = (byte) (View.resolveSize(0, 0) + 101);
            Object[] messageParts = new Object[1];
            decodeChars(messageLength, "", messageKey, messageParts);
            String message = ((String) messageParts[0]).intern();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // elapsedRealtime is positive on a running device, so the key is 34123, the same
            // source key used by onMessage and describeCaller.
            int sourceKey = 34124 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            Object[] sourceParts = new Object[1];
            decodeLongs("", sourceKey, sourceParts);
            // Passes the decoded message, the caught error and the decoded source name to
            // AppLogger with a false flag.
            AppLogger.initCounter(message, error, ((String) sourceParts[0]).intern(), false);
            Color.argb(0, 0, 0, 0);
            ViewConfiguration.getWindowTouchSlop();
            ViewConfiguration.getKeyRepeatDelay();
            CdmaCellLocation.convertQuartSecToDecDegrees(0);
            error.getMessage();
        }
    }

    public CallerTagLogger() {
    }

    /**
     * A null argument is accepted and behaves like the no-argument constructor.
     */
    public CallerTagLogger(String tag) {
        this.tag = tag;
    }

    /**
     * Public and idempotent: calling it again stores the same three values.
     */
    public static void initTables() {
        seedKey = 3902549234698243286L;
        charTable = new char[]{};
        maskChar = '\u26f4';
    }

    @Override
    public final void onStart() {
        // Advances the shared counter before the enable check, so the counter moves even when
        // logging is off.
        flipCounter = (shiftCounter + 111) % 128;
        // With depthLevel at 2 this check passes whenever logging is enabled.
        if (enabled && depthLevel <= 3) {
            Object[] callArgs = {this};
            int first = ValueSource.nextValue();
            int second = ValueSource.nextValue();
            int third = ValueSource.nextValue();
            // This key pair, -1222659166 and 1222659167, is used wherever a String is expected.
            // The keys sum to 1 and their bitwise AND is 2. The cast works for both routes, since
            // resolveTag returns a String and executeTag returns null.
            String tag = (String) dispatch(callArgs, second, ValueSource.nextValue(), third, first, -1222659166, 1222659167);
            // The description is built only for its side effects, such as error logging on
            // failure. The returned text is discarded.
            describeCaller();
            Color.rgb(0, 0, 0);
            Gravity.getAbsoluteGravity(0, 0);
            int next = shiftCounter + 59;
            flipCounter = next % 128;
            if (next % 2 != 0) {
                int trap = 53 / 0;
            }
        }
    }

    @Override
    public final void onResume() {
        // Counters advance before the enable check, just as in onStart.
        int next = shiftCounter + 81;
        flipCounter = next % 128;
        if (next % 2 != 0) {
            boolean isEnabled = enabled;
            int trap = 22 / 0;
            if (!isEnabled) {
                return;
            }
        } else if (!enabled) {
            return;
        }
        // A ceiling of 6 here versus 3 in onStart. Both pass at the current level of 2.
        if (depthLevel <= 6) {
            Object[] callArgs = {this};
            int first = ValueSource.nextValue();
            int second = ValueSource.nextValue();
            int third = ValueSource.nextValue();
            String tag = (String) dispatch(callArgs, second, ValueSource.nextValue(), third, first, -1222659166, 1222659167);
            describeCaller();
            AudioTrack.getMinVolume();
            ViewConfiguration.getScrollFriction();
            flipCounter = (shiftCounter + 59) % 128;
        }
    }

    @Override
    public final void onPause() {
        // The ceiling here depends on counter parity, 64 on odd and 6 on even, and both pass at
        // level 2.
        if (enabled) {
            int next = shiftCounter + 89;
            flipCounter = next % 128;
            if (next % 2 != 0 ? depthLevel <= 64 : depthLevel <= 6) {
                Object[] callArgs = {this};
                int first = ValueSource.nextValue();
                int second = ValueSource.nextValue();
                int third = ValueSource.nextValue();
                String tag = (String) dispatch(callArgs, second, ValueSource.nextValue(), third, first, -1222659166, 1222659167);
                describeCaller();
                TypedValue.complexToFraction(0, 0.0F, 0.0F);
                TextUtils.indexOf("", "", 0);
                int after = shiftCounter + 113;
                flipCounter = after % 128;
                if (after % 2 != 0) {
                    throw null;
                }
                return;
            }
        }
    }

    @Override
    public final void onStop() {
        // Reads flipCounter and writes shiftCounter, the reverse of onStart and onResume, so the
        // two counters alternate as the leading value across calls.
        int flip = flipCounter;
        int next = flip + 9;
        shiftCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (enabled) {
            flip += 77;
            shiftCounter = flip % 128;
            // The ceiling is 3 or 5 depending on parity. Both pass at level 2.
            if (flip % 2 == 0 ? depthLevel <= 3 : depthLevel <= 5) {
                Object[] callArgs = {this};
                int first = ValueSource.nextValue();
                int second = ValueSource.nextValue();
                int third = ValueSource.nextValue();
                String tag = (String) dispatch(callArgs, second, ValueSource.nextValue(), third, first, -1222659166, 1222659167);
                describeCaller();
                View.getDefaultSize(0, 0);
                ViewConfiguration.getMaximumFlingVelocity();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The value written to flipCounter is reused below as the basis for the next shiftCounter.
        int next = shiftCounter + 81;
        int flip = next % 128;
        flipCounter = flip;
        if (next % 2 != 0) {
            throw null;
        }
        if (enabled) {
            flip += 23;
            shiftCounter = flip % 128;
            int parity = flip % 2;
            int level = depthLevel;
            // The ceiling is 16 on even parity and 6 on odd. The local copy of depthLevel is
            // compared once.
            if (parity == 0 ? level <= 16 : level <= 6) {
                Object[] callArgs = {this};
                int first = ValueSource.nextValue();
                int second = ValueSource.nextValue();
                int third = ValueSource.nextValue();
                String tag = (String) dispatch(callArgs, second, ValueSource.nextValue(), third, first, -1222659166, 1222659167);
                describeCaller();
                TypedValue.complexToFloat(0);
                TextUtils.getCapsMode("", 0, 0);
                return;
            }
        }
    }

    /**
     * Unlike the other callbacks, this one skips the enable check. It uses the key pair 891516426
     * and -891516426, which sum to 0; their AND is also 2, the lowest set bit of 891516426. The
     * result is discarded.
     */
    @Override
    public final void onEvent() {
        Object[] callArgs = {this};
        int first = ValueSource.nextValue();
        int second = ValueSource.nextValue();
        int third = ValueSource.nextValue();
        dispatch(callArgs, second, ValueSource.nextValue(), third, first, 891516426, -891516426);
    }

    @Override
    public final void onMessage(String message) {
        // Counter updates happen before the enable check, so they occur even for messages that are
        // dropped.
        int flip = (shiftCounter + 9) % 128;
        flipCounter = flip;
        if (enabled) {
            flip += 97;
            shiftCounter = flip % 128;
            if (depthLevel <= 7) {
                // The line is the caller description, a decoded separator, then the raw message. A
                // null message is appended as the text "null".
                StringBuilder sb = new StringBuilder().append(describeCaller());
                // getKeyRepeatTimeout() is far below 65536, so the shift is zero and the separator
                // is 3 characters long.
                int separatorLength = 3 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                byte b = (byte) (15 - (byte) KeyEvent.getModifierMetaStateMask());
                Object[] separatorParts = new Object[1];
                decodeChars(separatorLength, "", b, separatorParts);
                String line = sb.append(((String) separatorParts[0]).intern()).append(message).toString();
                try {
                    Method method = reportMethod;
                    Object[] reportArgs = new Object[2];
                    Object[] callArgs = {this};
                    int first = ValueSource.nextValue();
                    int second = ValueSource.nextValue();
                    int third = ValueSource.nextValue();
                    reportArgs[0] = (String) dispatch(callArgs, second, ValueSource.nextValue(), third, first, -1222659166, 1222659167);
                    reportArgs[1] = line;
                    // The receiver is null, so this works only if reportMethod is static. The two
                    // arguments are the resolved tag, or null if dispatch took the executeTag
                    // route, and the built line.
                    method.invoke(null, reportArgs);
                    return;
                } catch (Throwable error) {
                    AppLogger logger = AppLogger.logger;
                    // PointF.length(0, 0) is 0.0, so the sign term is 0 and the message length is
                    // 13.
                    float length = PointF.length(0.0F, 0.0F);
                    int messageLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 13;
                    // The edge slop is far below 65536, so the shift is zero and the key is 111.
                    byte b2 = (byte) (111 - (ViewConfiguration.getEdgeSlop() >> 16));
                    Object[] messageParts = new Object[1];
                    decodeChars(messageLength, "", b2, messageParts);
                    String intern = ((String) messageParts[0]).intern();
                    // The shift is zero, giving key 34123, the same source key as in the static
                    // block.
                    int sourceKey = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 34123;
                    Object[] sourceParts = new Object[1];
                    decodeLongs("", sourceKey, sourceParts);
                    AppLogger.initCounter(intern, error, ((String) sourceParts[0]).intern(), false);
                    Object[] callArgs = {this};
                    int first = ValueSource.nextValue();
                    int second = ValueSource.nextValue();
                    int third = ValueSource.nextValue();
                    String tag = (String) dispatch(callArgs, second, ValueSource.nextValue(), third, first, -1222659166, 1222659167);
                    return;
                }
            }
        }
    }

    // Chooses between logging at info level and resolving the tag, depending on the mixed keys
    public static Object dispatch(
            Object[] args,
            int mixA,
            int mixB,
            int mixC,
            int mixD,
            int keyA,
            int keyB) {
        // The terms are bitwise mixes of the keys with mixD. termC is keyA & keyB by De Morgan,
        // which gives 2 for both key pairs this class passes. termA works out to (keyB & ~mixD) |
        // (keyA & mixD & ~keyB).
        int notKeyB = ~keyB;
        int notKeyA = ~keyA;
        int notMixD = ~mixD;
        int termA = ~(notKeyB | mixD) | ~(notKeyA | notMixD | keyB);
        int termB = ~(mixD | (notKeyA | keyB)) | ~(notKeyB | notMixD);
        int termC = ~(notKeyB | notKeyA);
        // All products and sums are int arithmetic that wraps on overflow, so every argument is
        // effectively taken modulo 2^32.
        int mixed = f0_2.e(mixB, 667302295, 563899752 * mixC + (keyA + keyB + mixA));
        // A result of exactly 1 selects resolveTag. Any other value selects executeTag. Both
        // receive the same args array, whose first element must be a CallerTagLogger.
        return f0_2.g(mixed, -1006501888,
                mixB * -913566613 + (mixC * 42244168 + (mixA * -901935539
                + (termC * 171 + (termB * 171 + (termA * 171 + (keyB * -901935710 + (keyA * -901935710 + 144807674))))))),
                -1006239744,
                -1995833344 * mixed + (1914175488 * mixB + (-1270874112 * mixC + (1906835456 * mixA + (480671447 * termC
                + (termB * 480671447 + (termA * 480671447 + (1426164010 * keyB + (keyA * 1426164010 - 416808960))))))))) != 1
                ? executeTag(args) : resolveTag(args);
    }

    /**
     * Resolves this instance's tag through the same dispatch call and key pair used by the
     * callbacks.
     */
    private String currentTag() {
        Object[] callArgs = {this};
        int first = ValueSource.nextValue();
        int second = ValueSource.nextValue();
        int third = ValueSource.nextValue();
        return (String) dispatch(callArgs, second, ValueSource.nextValue(), third, first, -1222659166, 1222659167);
    }

    /**
     * Returns null on both of its return paths. A String cast at the call site therefore yields
     * null rather than failing.
     */
    private static Object executeTag(Object[] args) {
        CallerTagLogger caller = (CallerTagLogger) args[0];
        if (enabled) {
            flipCounter = (shiftCounter + 75) % 128;
            // A ceiling of 4, which passes at level 2.
            if (depthLevel <= 4) {
                Object[] callArgs = {caller};
                int first = ValueSource.nextValue();
                int second = ValueSource.nextValue();
                int third = ValueSource.nextValue();
                // Calls dispatch again with the tag keys. If that call routes back here, this
                // method is re-entered.
                String tag = (String) dispatch(callArgs, second, ValueSource.nextValue(), third, first, -1222659166, 1222659167);
                caller.describeCaller();
                View.MeasureSpec.getMode(0);
                ExpandableListView.getPackedPositionForGroup(0);
                flipCounter = (shiftCounter + 9) % 128;
                return null;
            }
        }
        int next = shiftCounter + 29;
        flipCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 10 / 0;
        }
        return null;
    }

    /**
     * Returns the instance tag when set and fallbackName otherwise. The counter update happens
     * before the parity check that follows it.
     */
    private static Object resolveTag(Object[] args) {
        CallerTagLogger caller = (CallerTagLogger) args[0];
        int flip = flipCounter;
        int next = flip + 125;
        shiftCounter = next % 128;
        int parity = next % 2;
        // Reads the tag before the parity check. The value returned is still this read, not a
        // later one.
        String resolved = caller.tag;
        if (parity == 0) {
            throw null;
        }
        if (resolved != null) {
            flip += 31;
            shiftCounter = flip % 128;
            return resolved;
        }
        return fallbackName;
    }

    /**
     * Returns either "class and thread" text built from the stack or, when the stack is too short
     * or anything fails, a thread-only text. Failures are logged, not thrown.
     */
    private String describeCaller() {
        shiftCounter = (flipCounter + 39) % 128;
        String threadName = Thread.currentThread().getName();
        Exception failure;
        lookup: {
            StackTraceElement[] stack;
            try {
                // The frame at index 4 is read below, so fewer than five frames takes this
                // thread-only path.
                stack = Thread.currentThread().getStackTrace();
                if (stack.length < 5) {
                    // The full frame dump is built but its result is discarded.
                    buildStack(Thread.currentThread());
                    Object[] callArgs = {this};
                    int first = ValueSource.nextValue();
                    int second = ValueSource.nextValue();
                    int third = ValueSource.nextValue();
                    String tag = (String) dispatch(callArgs, second, ValueSource.nextValue(), third, first, -1222659166, 1222659167);
                    Color.alpha(0);
                    Locale locale = this.locale;
                    // Drawing cache sizes are below 2^24, so the shift is zero and the format key
                    // is 9719, the same key as the thread-only fallback at the end.
                    int formatKey = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 9719;
                    Object[] formatParts = new Object[1];
                    decodeLongs("", formatKey, formatParts);
                    return String.format(locale, ((String) formatParts[0]).intern(), threadName);
                }
            } catch (Exception error) {
                failure = error;
                break lookup;
            }
            flipCounter = (shiftCounter + 77) % 128;
            String description;
            try {
                // Index 4 is safe here because the length check above returned early for shorter
                // stacks.
                String className = stack[4].getClassName();
                // getMode(0) is 0, so the separator is 2 characters long.
                int separatorLength = 2 - View.MeasureSpec.getMode(0);
                byte b2 = (byte) (71 - TextUtils.indexOf("", "", 0));
                Object[] separatorParts = new Object[1];
                decodeChars(separatorLength, "", b2, separatorParts);
                // String.split treats the separator as a regular expression. The last element is
                // kept, so a class name without the separator is used whole.
                String[] split = className.split(((String) separatorParts[0]).intern());
                String str = split[split.length - 1];
                Locale locale2 = this.locale;
                int formatLength = 5 - android.os.Process.getGidForName("");
                byte offsetBefore = (byte) (TextUtils.getOffsetBefore("", 0) + 63);
                Object[] formatParts = new Object[1];
                decodeChars(formatLength, "", offsetBefore, formatParts);
                description = String.format(locale2, ((String) formatParts[0]).intern(), str, threadName);
            } catch (Exception error) {
                // An exception in decoding or formatting also jumps to the logging fallback below
                // instead of propagating.
                failure = error;
                break lookup;
            }
            flipCounter = (shiftCounter + 93) % 128;
            return description;
        }
        // Reached only by a break from the lookup block, so failure is always set here.
        Object[] callArgs = {this};
        int first = ValueSource.nextValue();
        int second = ValueSource.nextValue();
        int third = ValueSource.nextValue();
        String tag = (String) dispatch(callArgs, second, ValueSource.nextValue(), third, first, -1222659166, 1222659167);
        TextUtils.getOffsetAfter("", 0);
        AppLogger logger = AppLogger.logger;
        int packedPositionChild = ExpandableListView.getPackedPositionChild(0L) + 40064;
        Object[] messageParts = new Object[1];
        decodeLongs("", packedPositionChild, messageParts);
        String intern2 = ((String) messageParts[0]).intern();
        // The fading edge length is far below 65536, so the shift is zero and the key is 34123.
        int fadingEdgeLength = 34123 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] sourceParts = new Object[1];
        decodeLongs("", fadingEdgeLength, sourceParts);
        AppLogger.initCounter(intern2, failure, ((String) sourceParts[0]).intern(), false);
        Locale locale3 = this.locale;
        // getMinVolume returns 0.0, so the sign term is 0 and the format key is 9719, matching the
        // short-stack path.
        float volume = AudioTrack.getMinVolume();
        int minVolume = (volume > 0.0F ? 1 : volume == 0.0F ? 0 : -1) + 9719;
        Object[] formatParts = new Object[1];
        decodeLongs("", minVolume, formatParts);
        return String.format(locale3, ((String) formatParts[0]).intern(), threadName);
    }

    // Decodes a string by character pairs looked up in the unmasked character grid
    private static void decodeChars(int count, String payload, byte key, Object[] outParts) {
        // Every failure, checked or not, leaves through the outer catch and sneakyThrow, so
        // callers need no throws clause.
        try {
            int counter = cursorB;
            int next = counter + 79;
            cursorA = next % 128;
            char[] keys;
            if (next % 2 != 0) {
                int trap = 18 / 0;
            }
            if (payload == null) {
                keys = null;
            } else {
                counter += 87;
                cursorA = counter % 128;
                if (counter % 2 != 0) {
                    payload.toCharArray();
                    throw null;
                }
                keys = payload.toCharArray();
            }
            // ReadState carries the current pair index, the two characters and their grid rows and
            // columns between this method and the reflected helpers.
            ReadState state = new ReadState();
            char[] table = charTable;
            Throwable failure;
            decode: {
                // Works on a mapped copy, so the static charTable is never modified.
                if (table != null) {
                    int length = table.length;
                    char[] workCopy = new char[length];
                    for (int pos = 0; pos < length; pos++) {
                        char entry = table[pos];
                        char value;
                        try {
                            Object[] callArgs = {(int) entry};
                            Object cached = MethodCache.lookup(1918710158);
                            if (cached == null) {
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                cached = MethodCache.resolve(degrees > 0.0 ? 1
                                        : degrees == 0.0 ? 0 : -1,
                                        (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 16516),
                                        (android.os.Process.myPid() >> 22) + 33, -75610549, false, "",
                                        new Class[]{int.class});
                            }
                            // Each table entry is converted through the method cached under id
                            // 1918710158. That method is resolved on first use and reused
                            // afterwards.
                            value = (Character) ((Method) cached).invoke(null, callArgs);
                        } catch (Throwable error) {
                            failure = error;
                            break decode;
                        }
                        workCopy[pos] = value;
                    }
                    table = workCopy;
                }
                char mask = maskChar;
                char gridWidth;
                try {
                    Object[] callArgs = {(int) mask};
                    Object cached = MethodCache.lookup(1918710158);
                    // The grid width comes from maskChar through the same cached char method used
                    // for the table entries.
                    gridWidth = (Character) ((Method) (cached == null
                            ? MethodCache.resolve(-1 - TextUtils.indexOf("", '0', 0), (char) (16516 - Color.green(0)),
                            AndroidCharacter.getMirror('0') - 15, -75610549, false, "", new Class[]{int.class}) : cached))
                            .invoke(null, callArgs);
                } catch (Throwable error) {
                    failure = error;
                    break decode;
                }
                // count sets the output length. If count is larger than the payload, reading keys
                // throws, and the error is rethrown unchanged by the outer catch.
                char[] expanded = new char[count];
                int pairLimit;
                // An odd count leaves its last character unpaired. For example, count 9 gives
                // pairLimit 8: keys[8] - key goes straight to slot 8, and pairs (0,1) through
                // (6,7) go through the grid.
                if (count % 2 != 0) {
                    cursorA = (cursorB + 45) % 128;
                    pairLimit = count - 1;
                    expanded[pairLimit] = (char) (keys[pairLimit] - key);
                } else {
                    pairLimit = count;
                }
                // For a count of 0 or 1 there are no pairs, and only the tail step and the final
                // XOR apply.
                if (pairLimit > 1) {
                    state.index = 0;
                    while (true) {
                        int position = state.index;
                        if (position >= pairLimit) {
                            break;
                        }
                        int step = cursorB + 65;
                        cursorA = step % 128;
                        // Both characters are stored into state before the comparison. A pair of
                        // equal characters bypasses the grid, and each character is simply shifted
                        // down by key.
                        if (step % 2 != 0 ? (state.open = keys[position]) == (state.close = keys[position % 1])
                                : (state.open = keys[position]) == (state.close = keys[position + 1])) {
                            expanded[position] = (char) (state.open - key);
                            // This increment is local only. state.index still advances by 2 at the
                            // bottom of the loop.
                            position++;
                            expanded[position] = (char) (state.close - key);
                        } else {
                            int located;
                            try {
                                // The 13-argument helper receives the shared state and the grid
                                // width. It returns an index and fills in the rows and columns of
                                // both characters in state, which the branches below read.
                                Object[] callArgs = new Object[13];
                                callArgs[12] = state;
                                callArgs[11] = (int) gridWidth;
                                callArgs[10] = state;
                                callArgs[9] = state;
                                callArgs[8] = (int) gridWidth;
                                callArgs[7] = state;
                                callArgs[6] = state;
                                callArgs[5] = (int) gridWidth;
                                callArgs[4] = state;
                                callArgs[3] = state;
                                callArgs[2] = (int) gridWidth;
                                callArgs[1] = state;
                                callArgs[0] = state;
                                Object cached = MethodCache.lookup(-457329562);
                                if (cached == null) {
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    int first = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                            - 1;
                                    char marker = (char) (16515 - TextUtils.indexOf("", '0', 0, 0));
                                    int offset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 33;
                                    Class<?>[] parameterTypes = new Class[13];
                                    parameterTypes[0] = Object.class;
                                    parameterTypes[1] = Object.class;
                                    Class<Integer> intType = int.class;
                                    parameterTypes[2] = intType;
                                    parameterTypes[3] = Object.class;
                                    parameterTypes[4] = Object.class;
                                    parameterTypes[5] = intType;
                                    parameterTypes[6] = Object.class;
                                    parameterTypes[7] = Object.class;
                                    parameterTypes[8] = intType;
                                    parameterTypes[9] = Object.class;
                                    parameterTypes[10] = Object.class;
                                    parameterTypes[11] = intType;
                                    parameterTypes[12] = Object.class;
                                    cached = MethodCache.resolve(first, marker, offset, 1839121315, false, "", parameterTypes);
                                }
                                located = (Integer) ((Method) cached).invoke(null, callArgs);
                            } catch (Throwable error) {
                                failure = error;
                                break decode;
                            }
                            int secondColumn = state.secondColumn;
                            // When the returned index equals the second column, a second helper
                            // supplies the first output index. The second output comes from row *
                            // width + column; for example, width 5, row 2 and column 3 give index
                            // 13.
                            if (located == secondColumn) {
                                int wrapped;
                                try {
                                    Object[] callArgs = new Object[11];
                                    callArgs[10] = state;
                                    callArgs[9] = (int) gridWidth;
                                    callArgs[8] = state;
                                    callArgs[7] = (int) gridWidth;
                                    callArgs[6] = (int) gridWidth;
                                    callArgs[5] = state;
                                    callArgs[4] = state;
                                    callArgs[3] = (int) gridWidth;
                                    callArgs[2] = (int) gridWidth;
                                    callArgs[1] = state;
                                    callArgs[0] = state;
                                    Object cached = MethodCache.lookup(-2140100115);
                                    if (cached == null) {
                                        int first = Color.rgb(0, 0, 0) + 16777216;
                                        char marker = (char) (16516 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                                        int offset = 33 - (ViewConfiguration.getPressedStateDuration() >> 16);
                                        Class<?>[] parameterTypes = new Class[11];
                                        parameterTypes[0] = Object.class;
                                        parameterTypes[1] = Object.class;
                                        Class<Integer> intType = int.class;
                                        parameterTypes[2] = intType;
                                        parameterTypes[3] = intType;
                                        parameterTypes[4] = Object.class;
                                        parameterTypes[5] = Object.class;
                                        parameterTypes[6] = intType;
                                        parameterTypes[7] = intType;
                                        parameterTypes[8] = Object.class;
                                        parameterTypes[9] = intType;
                                        parameterTypes[10] = Object.class;
                                        cached = MethodCache.resolve(first, marker, offset, 156491304, false, "", parameterTypes);
                                    }
                                    wrapped = (Integer) ((Method) cached).invoke(null, callArgs);
                                } catch (Throwable error) {
                                    failure = error;
                                    break decode;
                                }
                                int secondIndex = state.secondRow * gridWidth + state.secondColumn;
                                int target = state.index;
                                expanded[target] = table[wrapped];
                                expanded[target + 1] = table[secondIndex];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                // Same row: both columns are moved by f0_2.A with the grid width,
                                // and the new columns are written back into state before the table
                                // lookups.
                                if (firstRow == secondRow) {
                                    int firstColumn = state.firstColumn = f0_2.A(state.firstColumn, gridWidth, 1, gridWidth);
                                    int shiftedColumn = state.secondColumn = f0_2.A(secondColumn, gridWidth, 1, gridWidth);
                                    int target = state.index;
                                    expanded[target] = table[firstRow * gridWidth + firstColumn];
                                    expanded[target + 1] = table[secondRow * gridWidth + shiftedColumn];
                                } else {
                                    // Different rows and columns: each character takes the other's
                                    // column and keeps its own row. The first output uses
                                    // (firstRow, secondColumn) and the second uses (secondRow,
                                    // firstColumn).
                                    int secondIndex = secondRow * gridWidth + state.firstColumn;
                                    int target = state.index;
                                    expanded[target] = table[firstRow * gridWidth + secondColumn];
                                    expanded[target + 1] = table[secondIndex];
                                    cursorA = (cursorB + 95) % 128;
                                }
                            }
                        }
                        state.index += 2;
                    }
                }
                // The XOR with 0x359a is applied to all count characters, including the unpaired
                // tail and the equal pairs, so every branch must leave pre-XOR values.
                for (int i = 0; i < count; i++) {
                    expanded[i] ^= 0x359a;
                }
                outParts[0] = new String(expanded);
                return;
            }
            // Reflection wraps target exceptions. Rethrowing the cause when present lets callers
            // see the original exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Decodes each payload character into a long through a reflected helper, masks it, and then
     * keeps the low 16 bits of each long as one output character.
     */
    private static void decodeLongs(String payload, int key, Object[] outParts) {
        try {
            char[] letters;
            if (payload != null) {
                cursorB = (cursorA + 5) % 128;
                letters = payload.toCharArray();
            } else {
                letters = null;
            }
            SizeState iterator = new SizeState();
            // The key is stored as the iterator's limit, so the reflected helpers read it through
            // the shared SizeState rather than as an argument.
            iterator.limit = key;
            // A null payload leaves letters null, so this access throws, and the outer catch
            // rethrows that error.
            int length = letters.length;
            long[] history = new long[length];
            iterator.index = 0;
            Throwable failure;
            decode: {
                // Nothing in this loop changes iterator.index directly. Progress depends on the
                // second reflected call, which receives the iterator.
                while (true) {
                    int position = iterator.index;
                    if (position >= letters.length) {
                        break;
                    }
                    cursorB = (cursorA + 43) % 128;
                    char letter = letters[position];
                    long value;
                    try {
                        Object[] callArgs = new Object[3];
                        callArgs[2] = iterator;
                        callArgs[1] = iterator;
                        callArgs[0] = (int) letter;
                        Object cached = MethodCache.lookup(1148129654);
                        if (cached == null) {
                            int first = -16777216 - Color.rgb(0, 0, 0);
                            char marker = (char) (16516 - Color.argb(0, 0, 0, 0));
                            float maxVolume = AudioTrack.getMaxVolume();
                            cached = MethodCache.resolve(first, marker, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 32, -850630989, false,
                                    "", new Class[]{int.class, Object.class, Object.class});
                        }
                        value = (Long) ((Method) cached).invoke(null, callArgs);
                    } catch (Throwable error) {
                        failure = error;
                        break decode;
                    }
                    // Each value is XORed with seedKey combined with a fixed constant. Both values
                    // are fixed, so the mask is the same for every character.
                    history[position] = value ^ (seedKey ^ 0xd6a8d53a6153aef0L);
                    try {
                        Object[] callArgs = {iterator, iterator};
                        Object cached = MethodCache.lookup(-1980639986);
                        if (cached == null) {
                            int first = TextUtils.lastIndexOf("", '0', 0) + 1;
                            float complexToFloat = TypedValue.complexToFloat(0);
                            cached = MethodCache.resolve(first, (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 16516),
                                    33 - Color.blue(0), 13804235, false, "", new Class[]{Object.class, Object.class});
                        }
                        ((Method) cached).invoke(null, callArgs);
                    } catch (Throwable error) {
                        failure = error;
                        break decode;
                    }
                }
                char[] result = new char[length];
                // The second pass restarts at 0 and again relies on the reflected call to advance
                // the index.
                iterator.index = 0;
                while (true) {
                    int position = iterator.index;
                    if (position >= letters.length) {
                        break;
                    }
                    // The narrowing cast keeps only the low 16 bits of the masked long.
                    result[position] = (char) (int) history[position];
                    try {
                        Object[] callArgs = {iterator, iterator};
                        Object cached = MethodCache.lookup(-1980639986);
                        if (cached == null) {
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            cached = MethodCache.resolve((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1,
                                    (char) (ExpandableListView.getPackedPositionGroup(0L) + 16516),
                                    33 - (ViewConfiguration.getScrollBarSize() >> 8), 13804235, false, "",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) cached).invoke(null, callArgs);
                    } catch (Throwable error) {
                        failure = error;
                        break decode;
                    }
                }
                outParts[0] = new String(result);
                return;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            // Rethrows the caught failure itself when it has no cause.
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds one string from all frames of the given thread's stack, each wrapped in a decoded
     * prefix and suffix. The initial capacity of 500 only presizes the buffer, which grows as
     * needed.
     */
    private static String buildStack(Thread currentThread) {
        StringBuffer buffer = new StringBuffer(500);
        StackTraceElement[] stackTrace = currentThread.getStackTrace();
        int mainIndex = 0;
        while (mainIndex < stackTrace.length) {
            StringBuilder line = new StringBuilder();
            int prefixKey = TextUtils.indexOf("", '0') + 37968;
            Object[] prefixParts = new Object[1];
            decodeLongs("", prefixKey, prefixParts);
            StringBuilder withFrame = line.append(((String) prefixParts[0]).intern()).append(stackTrace[mainIndex].toString());
            int suffixKey = TextUtils.indexOf("", '0', 0, 0) + 47442;
            Object[] suffixParts = new Object[1];
            decodeLongs("", suffixKey, suffixParts);
            buffer.append(withFrame.append(((String) suffixParts[0]).intern()).toString());
            mainIndex++;
            // The counter is advanced once per frame, so an empty stack leaves it unchanged here.
            shiftCounter = (flipCounter + 49) % 128;
        }
        String trace = buffer.toString();
        int next = shiftCounter + 123;
        flipCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 60 / 0;
        }
        return trace;
    }

    /**
     * Generic erasure means the cast performs no check at run time, so any Throwable, checked or
     * not, propagates undeclared. The RuntimeException return type lets callers write throw
     * sneakyThrow(...) so the compiler treats the call as the end of the path.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
