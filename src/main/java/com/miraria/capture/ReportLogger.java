/*
 * ReportLogger lets a logging call through only when a static enabled flag is set and a numeric
 * level is low enough. For such a call it builds a description of the caller from the current
 * thread's stack trace and the thread name. The text it uses, such as the tag, format patterns,
 * separator and report messages, is produced at run time by decodeTable and decodeOffset. Both
 * turn a source string and parameters into characters through methods fetched from MethodResolver,
 * then rotate and optionally reverse the result. The static initializer must run first: it calls
 * reset to set the table and key those routines read, sets the tag and level, and scans a class
 * looked up by name, sending any failure there to ErrorReporter.
 */
package com.miraria.capture;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 日志封装：按日志级别格式化调用点类名与线程名，出错时交给上报器。
 */
public final class ReportLogger {
    /**
     * decodeCounter and decodeSeed are rewritten on each decode step as a small sum taken modulo
     * 128, so they stay within 0..127, and the parity of that sum chooses between branches inside
     * the two decode routines.
     */
    private static int decodeCounter;
    private static int decodeSeed = 1;
    /**
     * Character table sliced by decodeTable; when it is non-null, every entry is first passed
     * through a resolved method before the slice is copied, and reset assigns it an empty array.
     */
    private static char[] R_table;
    /**
     * callCounter and callSeed are advanced modulo 128 by the logging paths; logDebug uses the
     * parity of their sum to choose its branch.
     */
    private static int callCounter = 1;
    /**
     * Passed as the second int argument to the per-character method in decodeOffset, so every
     * character decoded there depends on it; reset sets its value.
     */
    private static int charKey;
    private static int callSeed;
    /**
     * Set once in the static initializer from a decodeTable result and interned, so equal decoded
     * strings share one instance.
     */
    private static String tag;
    /**
     * Threshold compared by the public methods: logError acts when it is at most 6 and logDebug
     * when it is at most 3.
     */
    private static int logLevel;
    /**
     * Checked first by both public methods; when false they return without touching the stack
     * trace.
     */
    private static boolean enabled;
    /**
     * initCounter and initSeed are only rewritten inside the static initializer's method scan,
     * again modulo 128.
     */
    private static int initCounter;
    private static int initSeed;
    private String SUFFIX = null;
    /**
     * Fixed to the US locale so every String.format call in describeCaller gives the same output
     * whatever the device locale is.
     */
    private final Locale locale = Locale.US;

    static {
        initCounter = 1;
        // Must come before the first decodeTable call, because decodeTable reads R_table, and
        // before any decodeOffset call, which reads charKey.
        reset();
        ViewConfiguration.getKeyRepeatDelay();
        ExpandableListView.getPackedPositionChild(0L);
        SystemClock.elapsedRealtimeNanos();
        int[] tagParams = {};
        Object[] tagOut = new Object[1];
        decodeTable("", tagParams, true, tagOut);
        tag = ((String) tagOut[0]).intern();
        // Level 2 is at or below both thresholds (6 for logError, 3 for logDebug), so both public
        // methods pass the level check by default.
        ReportLogger.logLevel = 2;
        enabled = true;
        // Labeled blocks steer the flow: "break done" leaves the initializer without reporting,
        // while "break failed" falls through to the reporting code with error set.
        done: {
            Throwable error;
            failed: {
                Method[] methods;
                int methodCount;
                int index;
                try {
                    int[] classPrefixParams = {};
                    Object[] classPrefixOut = new Object[1];
                    // The class name is built from two decoded pieces; the prefix is decoded with
                    // reverse set, the suffix without it.
                    decodeTable("", classPrefixParams, true, classPrefixOut);
                    String classPrefix = ((String) classPrefixOut[0]).intern();
                    StringBuilder builder = new StringBuilder().append(classPrefix);
                    int[] classSuffixParams = {};
                    Object[] classSuffixOut = new Object[1];
                    decodeTable("", classSuffixParams, false, classSuffixOut);
                    // getMethods returns the public methods of the named class, inherited ones
                    // included, so the scan below sees those too.
                    methods = Class.forName(builder.append(((String) classSuffixOut[0]).intern()).toString()).getMethods();
                    methodCount = methods.length;
                    index = 0;
                } catch (Throwable t) {
                    // Any failure while decoding the name or loading the class skips the scan and
                    // is sent straight to ErrorReporter below.
                    error = t;
                    break failed;
                }
                // Scan the looked-up class's methods by decoded name
                while (true) {
                    // Reaching the end of the method array is the normal exit and skips the error
                    // report entirely.
                    if (index >= methodCount) {
                        break done;
                    }
                    initCounter = (initSeed + 29) % 128;
                    next: {
                        Method method;
                        try {
                            method = methods[index];
                            int[] nameParams = {};
                            Object[] nameOut = new Object[1];
                            decodeTable("", nameParams, true, nameOut);
                            // A method whose name equals this first decoded name leaves the "next"
                            // block at once, so it gets no further checks and the loop moves to
                            // the following method.
                            if (((String) nameOut[0]).intern().equals(method.getName())) {
                                break next;
                            }
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        // The parity of this sum chooses which of two decodeOffset parameter sets
                        // gives the name to compare; a method whose name does not match either one
                        // is skipped the same way.
                        int state = initSeed + 123;
                        initCounter = state % 128;
                        int parity = state % 2;
                        try {
                            if (parity == 0) {
                                int length = 62 << AndroidCharacter.getMirror('f');
                                int offset = 7007 >> ExpandableListView.getPackedPositionGroup(1L);
                                int rotation = -TextUtils.lastIndexOf("", 'Z', 1, 1);
                                Object[] nameOut = new Object[1];
                                decodeOffset("", length, false, offset, rotation, nameOut);
                                if (!((String) nameOut[0]).intern().equals(method.getName())) {
                                    break next;
                                }
                            } else {
                                int length = AndroidCharacter.getMirror('0') - 47;
                                int offset = 145 - ExpandableListView.getPackedPositionGroup(0L);
                                int rotation = -TextUtils.lastIndexOf("", '0', 0, 0);
                                Object[] nameOut = new Object[1];
                                decodeOffset("", length, true, offset, rotation, nameOut);
                                if (!((String) nameOut[0]).intern().equals(method.getName())) {
                                    break next;
                                }
                            }
                            // Reached only for a method that passed the second name comparison;
                            // reading its parameter types can also throw, which is caught and
                            // reported.
                            int paramCount = method.getParameterTypes().length;
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        initSeed = (initCounter + 27) % 128;
                    }
                    index++;
                    initSeed = (initCounter + 29) % 128;
                }
            }
            // Reporting path: a tag and a message are built with decodeOffset, and the captured
            // throwable is passed to ErrorReporter.report along with them and a final false flag.
            ErrorReporter reporter = ErrorReporter.instance;
            int tagLength = 6 - ExpandableListView.getPackedPositionType(0L);
            int tagOffset = 141 - (ViewConfiguration.getLongPressTimeout() >> 16);
            int tagRotation = 2 - TextUtils.lastIndexOf("", '0', 0, 0);
            Object[] reportTagOut = new Object[1];
            decodeOffset("", tagLength, true, tagOffset, tagRotation, reportTagOut);
            String reportTag = ((String) reportTagOut[0]).intern();
            int messageLength = 7 - Drawable.resolveOpacity(0, 0);
            int messageOffset = 104 - TextUtils.getCapsMode("", 0, 0);
            int messageRotation = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2;
            Object[] messageOut = new Object[1];
            decodeOffset("", messageLength, true, messageOffset, messageRotation, messageOut);
            ErrorReporter.report(reportTag, error, ((String) messageOut[0]).intern(), false);
            TextUtils.lastIndexOf("", '0', 0, 0);
            Gravity.getAbsoluteGravity(0, 0);
            android.os.Process.getElapsedCpuTime();
            android.os.Process.getThreadPriority(0);
            ViewConfiguration.getWindowTouchSlop();
            ViewConfiguration.getWindowTouchSlop();
            error.getMessage();
        }
    }

    /**
     * Walks every frame of the given thread's stack and concatenates, frame by frame, a decoded
     * prefix, the frame's toString and a decoded suffix into a single string. The buffer starts
     * with room for 500 characters and grows as needed. Both pieces are decoded again for each
     * frame, so the cost grows with stack depth; for a stack of 3 frames there are 6 decodeOffset
     * calls.
     */
    private static String formatStackTrace(Thread thread) {
        StringBuffer buffer = new StringBuffer(500);
        StackTraceElement[] stackTrace = thread.getStackTrace();
        callCounter = (callSeed + 19) % 128;
        int i = 0;
        while (i < stackTrace.length) {
            StringBuilder builder = new StringBuilder();
            int prefixLength = View.MeasureSpec.getSize(0) + 5;
            int prefixOffset = 96 - TextUtils.indexOf("", '0', 0, 0);
            int prefixRotation = TextUtils.getCapsMode("", 0, 0) + 1;
            Object[] prefixOut = new Object[1];
            decodeOffset("", prefixLength, true, prefixOffset, prefixRotation, prefixOut);
            StringBuilder line = builder.append(((String) prefixOut[0]).intern()).append(stackTrace[i].toString());
            int suffixLength = (ViewConfiguration.getEdgeSlop() >> 16) + 1;
            int suffixOffset = AndroidCharacter.getMirror('0') + 2;
            int suffixRotation = 1 - View.combineMeasuredStates(0, 0);
            Object[] suffixOut = new Object[1];
            decodeOffset("", suffixLength, false, suffixOffset, suffixRotation, suffixOut);
            // The frame line is assembled in its own StringBuilder and appended to the shared
            // buffer whole, so each frame keeps prefix, text and suffix together.
            buffer.append(line.append(((String) suffixOut[0]).intern()).toString());
            i++;
            callSeed = (callCounter + 39) % 128;
        }
        String result = buffer.toString();
        callSeed = (callCounter + 109) % 128;
        return result;
    }

    /**
     * Does nothing when logging is disabled or logLevel is above 6; otherwise it calls
     * describeCaller, and the returned description is not passed anywhere by this method.
     */
    public final void logError() {
        int state = (callCounter + 111) % 128;
        callSeed = state;
        if (enabled) {
            state += 3;
            callCounter = state % 128;
            if (logLevel <= 6) {
                describeCaller();
            }
        }
    }

    // Adds the offset to each char, decodes it through a resolved method, then rotates and optionally reverses
    private static void decodeOffset(String encoded, int length, boolean reverse, int offset, int rotation, Object[] out) {
        // Everything sits in one try so that any throwable, checked or not, leaves through rethrow
        // without a throws clause on this method.
        try {
            int state = (decodeSeed + 89) % 128;
            decodeCounter = state;
            Object source;
            if (encoded != null) {
                state += 39;
                decodeSeed = state % 128;
                if (state % 2 == 0) {
                    source = encoded.toCharArray();
                    int trap = 72 / 0;
                } else {
                    source = encoded.toCharArray();
                }
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            // The RgbTriplet acts as a mutable cursor: index holds the position, green holds the
            // current source char, and shift holds the rotation amount. The main loop never
            // increments index itself, so it relies on the resolved advance method invoked with
            // the cursor to move it forward.
            RgbTriplet cursor = new RgbTriplet();
            char[] result = new char[length];
            cursor.index = 0;
            Throwable error;
            decode: while (true) {
                int index = cursor.index;
                // After the last character the result is rotated and then optionally reversed; the
                // rotation always happens before the reversal.
                if (index >= length) {
                    // Left rotation by the given amount: characters from shift onward move to the
                    // front and the first shift characters go to the end. For example, length 5
                    // with rotation 2 turns "abcde" into "cdeab".
                    if (rotation > 0) {
                        cursor.shift = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        int shift = cursor.shift;
                        System.arraycopy(copy, 0, result, length - shift, shift);
                        int shift2 = cursor.shift;
                        System.arraycopy(copy, shift2, result, 0, length - shift2);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        cursor.index = 0;
                        while (true) {
                            int position = cursor.index;
                            if (position >= length) {
                                result = reversed;
                                break;
                            }
                            int step = decodeSeed + 13;
                            decodeCounter = step % 128;
                            if (step % 2 != 0) {
                                reversed[position] = result[length - position];
                                try {
                                    Object[] args = {cursor, cursor};
                                    Object advance = MethodResolver.lookup(-1798066663);
                                    if (advance == null) {
                                        int defaultSize = View.getDefaultSize(0, 0);
                                        float pointLength = PointF.length(0.0F, 0.0F);
                                        float complexToFloat = TypedValue.complexToFloat(0);
                                        advance = MethodResolver.resolve(defaultSize,
                                                (char) (16516 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)),
                                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 33,
                                                502323676, false, "", new Class[]{Object.class, Object.class});
                                    }
                                    ((Method) advance).invoke(null, args);
                                } catch (Throwable t) {
                                    error = t;
                                    break decode;
                                }
                            } else {
                                // Position i takes the character at length - 1 - i; for example,
                                // "cdeab" becomes "baedc".
                                reversed[position] = result[length - position - 1];
                                try {
                                    Object[] args = {cursor, cursor};
                                    Object advance = MethodResolver.lookup(-1798066663);
                                    if (advance == null) {
                                        advance = MethodResolver.resolve(-1 - android.os.Process.getGidForName(""),
                                                (char) (16516 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                                                33 - (android.os.Process.myPid() >> 22), 502323676, false, "",
                                                new Class[]{Object.class, Object.class});
                                    }
                                    ((Method) advance).invoke(null, args);
                                } catch (Throwable t) {
                                    error = t;
                                    break decode;
                                }
                            }
                        }
                    }
                    // The caller receives the string through the one-element out array rather than
                    // a return value.
                    out[0] = new String(result);
                    return;
                }
                // Each source character is added to offset, and the sum wraps modulo 65536 when
                // cast to char. The original character is kept in cursor.green before the resolved
                // method replaces the sum.
                char shifted = result[index] = (char) (offset + (cursor.green = chars[index]));
                int key = ReportLogger.charKey;
                char decoded;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) shifted;
                    // lookup is tried first by id, and resolve with the given parameters and two
                    // int parameter types is called only when lookup returns null.
                    Object decoder = MethodResolver.lookup(1093107797);
                    if (decoder == null) {
                        float minVolume = AudioTrack.getMinVolume();
                        int volumeSign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
                        char base = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 16516);
                        int size = 32 - (byte) KeyEvent.getModifierMetaStateMask();
                        Class[] types = new Class[2];
                        types[1] = types[0] = int.class;
                        decoder = MethodResolver.resolve(volumeSign, base, size, -939198576, false, "", types);
                    }
                    // Invoked as a static method (null receiver) with the shifted character and
                    // charKey; the boxed Character is unboxed into the result slot.
                    decoded = (Character) ((Method) decoder).invoke(null, args);
                } catch (Throwable t) {
                    error = t;
                    break;
                }
                result[index] = decoded;
                try {
                    Object[] args = {cursor, cursor};
                    Object advance = MethodResolver.lookup(-1798066663);
                    if (advance == null) {
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        advance = MethodResolver.resolve((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1,
                                (char) (Color.green(0) + 16516),
                                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 33, 502323676, false, "",
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) advance).invoke(null, args);
                    // A successful advance goes back to the top of the loop; a failure falls to
                    // the break below, carrying the error to the unwrap step.
                    continue;
                } catch (Throwable t) {
                    error = t;
                }
                break;
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is thrown when present so that the underlying exception reaches the
            // caller.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Takes a slice of the char table, mixes it per mask byte, then rotates, reverses and adjusts it
    private static void decodeTable(String mask, int[] params, boolean reverse, Object[] out) {
        try {
            // One byte per output character: a byte equal to 1 selects one mixing method and any
            // other value selects another. A null mask skips mixing entirely.
            byte[] flags = (byte[]) (mask != null ? mask.getBytes("") : mask);
            DecodeCursor cursor = new DecodeCursor();
            // params holds four values in a fixed order: start index into the table, slice length,
            // an amount subtracted from every char, and a left rotation count.
            int start = params[0];
            int length = params[1];
            int adjust = params[2];
            int rotation = params[3];
            char[] table = ReportLogger.R_table;
            Throwable error;
            failed: {
                // The whole table is run through the resolved method before slicing, so each call
                // costs time in proportion to the full table length rather than the slice length.
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    int i = 0;
                    while (i < tableLength) {
                        decodeCounter = (decodeSeed + 39) % 128;
                        char entry = table[i];
                        char decoded;
                        try {
                            Object[] args = {(int) entry};
                            Object decoder = MethodResolver.lookup(1918948486);
                            if (decoder == null) {
                                decoder = MethodResolver.resolve(KeyEvent.getMaxKeyCode() >> 16, (char) (16516 - Color.argb(0, 0, 0, 0)),
                                        32 - TextUtils.indexOf("", '0'), -79453373, false, "", new Class[]{int.class});
                            }
                            decoded = (Character) ((Method) decoder).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break failed;
                        }
                        decodedTable[i] = decoded;
                        i++;
                        decodeCounter = (decodeSeed + 47) % 128;
                    }
                    table = decodedTable;
                }
                char[] chars = new char[length];
                // Copies length chars from position start; a slice that runs past the table end
                // throws, and the exception is rethrown through rethrow.
                System.arraycopy(table, start, chars, 0, length);
                if (flags != null) {
                    char[] mixed = new char[length];
                    cursor.index = 0;
                    // Mixing chains characters: each call receives the current slice char and the
                    // previously produced output char, with '\0' used for the first position.
                    char previous = '\0';
                    while (true) {
                        int index = cursor.index;
                        if (index >= length) {
                            chars = mixed;
                            break;
                        }
                        if (flags[index] == 1) {
                            int step = decodeCounter + 91;
                            decodeSeed = step % 128;
                            if (step % 2 == 0) {
                                char current = chars[index];
                                char decoded;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = (int) previous;
                                    args[0] = (int) current;
                                    Object decoder = MethodResolver.lookup(1520761124);
                                    if (decoder == null) {
                                        int red = Color.red(0);
                                        char base = (char) (16516 - Color.alpha(0));
                                        float complexToFloat = TypedValue.complexToFloat(0);
                                        int size = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 33;
                                        Class[] types = new Class[2];
                                        types[1] = types[0] = int.class;
                                        decoder = MethodResolver.resolve(red, base, size, -746090783, false, "", types);
                                    }
                                    decoded = (Character) ((Method) decoder).invoke(null, args);
                                } catch (Throwable t) {
                                    error = t;
                                    break failed;
                                }
                                mixed[index] = decoded;
                                throw null;
                            }
                            // Path used for flag value 1: the current and previous characters go
                            // to the method looked up by this id, which is the one the other
                            // parity branch uses as well.
                            char current = chars[index];
                            char decoded;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object decoder = MethodResolver.lookup(1520761124);
                                if (decoder == null) {
                                    int blue = Color.blue(0);
                                    char base = (char) (16516 - (KeyEvent.getMaxKeyCode() >> 16));
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    int size = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 32;
                                    Class[] types = new Class[2];
                                    types[1] = types[0] = int.class;
                                    decoder = MethodResolver.resolve(blue, base, size, -746090783, false, "", types);
                                }
                                decoded = (Character) ((Method) decoder).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break failed;
                            }
                            mixed[index] = decoded;
                        } else {
                            // Any flag value other than 1 uses a separately resolved method with
                            // the same two int arguments.
                            char current = chars[index];
                            char decoded;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object decoder = MethodResolver.lookup(-47301075);
                                if (decoder == null) {
                                    int velocityBits = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                                    char base = (char) (16516 - TextUtils.getTrimmedLength(""));
                                    int size = View.resolveSizeAndState(0, 0, 0) + 33;
                                    Class[] types = new Class[2];
                                    types[1] = types[0] = int.class;
                                    decoder = MethodResolver.resolve(velocityBits, base, size, 1947027944, false, "", types);
                                }
                                decoded = (Character) ((Method) decoder).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break failed;
                            }
                            mixed[index] = decoded;
                        }
                        // previous is taken from the mixed output, not the input slice, so a
                        // change at one position affects every position after it.
                        previous = mixed[cursor.index];
                        // As in decodeOffset, the loop depends on this resolved advance call to
                        // move cursor.index; there is no increment of its own.
                        try {
                            Object[] args = {cursor, cursor};
                            Object advance = MethodResolver.lookup(-592699668);
                            if (advance == null) {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                advance = MethodResolver.resolve(1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                        (char) (16516 - View.combineMeasuredStates(0, 0)),
                                        Gravity.getAbsoluteGravity(0, 0) + 33, 1435461929, false, "",
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) advance).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break failed;
                        }
                    }
                }
                // Same left rotation as decodeOffset: length 4 with rotation 1 turns "abcd" into
                // "bcda". The rotation count must not exceed length, or arraycopy throws.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    int step = decodeCounter + 79;
                    decodeSeed = step % 128;
                    char[] reversed;
                    if (step % 2 == 0) {
                        reversed = new char[length];
                        cursor.index = 1;
                    } else {
                        reversed = new char[length];
                        cursor.index = 0;
                    }
                    while (true) {
                        int index = cursor.index;
                        if (index >= length) {
                            break;
                        }
                        // Mirror copy: reversed[i] takes chars[length - 1 - i], so "bcda" becomes
                        // "adcb".
                        reversed[index] = chars[length - index - 1];
                        cursor.index = index + 1;
                    }
                    chars = reversed;
                }
                // When adjust is positive, params[2] is subtracted from every char after rotation
                // and reversal. For example, an adjust of 3 turns 'd' into 'a'.
                if (adjust > 0) {
                    decodeSeed = (decodeCounter + 25) % 128;
                    int i = 0;
                    while (true) {
                        cursor.index = i;
                        int index = cursor.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        i = index + 1;
                    }
                }
                out[0] = new String(chars);
                return;
            }
            // Unwraps the invocation wrapper just as decodeOffset does, so callers see the
            // exception raised inside the resolved method.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the key used by decodeOffset and replaces the table used by decodeTable. The static
     * initializer calls it before any decoding, and an empty table makes any slice longer than
     * zero throw.
     */
    public static void reset() {
        charKey = -982813559;
        R_table = new char[]{};
    }

    /**
     * Returns a formatted description containing the caller's simple class name and the current
     * thread's name. It reads frame 4 of the current stack, so with fewer than 5 frames it formats
     * with the thread name alone. Any Exception thrown while building the result is reported to
     * ErrorReporter, after which the thread-only format is returned. Errors are not caught here
     * and propagate to the logging method.
     */
    private String describeCaller() {
        callSeed = (callCounter + 77) % 128;
        String name = Thread.currentThread().getName();
        Exception error;
        failed: {
            StackTraceElement[] stackTrace;
            try {
                stackTrace = Thread.currentThread().getStackTrace();
                // Frame 4 is read below, so a shorter stack would throw
                // ArrayIndexOutOfBoundsException; this check returns the thread-only form first.
                if (stackTrace.length < 5) {
                    formatStackTrace(Thread.currentThread());
                    android.os.Process.myPid();
                    TextUtils.lastIndexOf("", '0', 0, 0);
                    ViewConfiguration.getKeyRepeatTimeout();
                    Locale locale = this.locale;
                    Object[] formatOut = new Object[1];
                    decodeOffset("",
                            14 - (byte) KeyEvent.getModifierMetaStateMask(), false,
                            137 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 10, formatOut);
                    // The thread-only pattern receives a single argument, the thread name.
                    return String.format(locale, ((String) formatOut[0]).intern(), name);
                }
            } catch (Exception e) {
                error = e;
                break failed;
            }
            // Only reached when the stack has at least 5 frames.
            callCounter = (callSeed + 31) % 128;
            String result;
            try {
                // Element 4 is the caller of the public logging method
                String className = stackTrace[4].getClassName();
                int separatorLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 2;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Object[] separatorOut = new Object[1];
                decodeOffset("", separatorLength, false, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 108,
                        2 - View.MeasureSpec.getSize(0), separatorOut);
                // String.split treats the decoded separator as a regular expression, and the last
                // piece is kept. If the split yields the pieces x, y and Z, the simple name is Z.
                String[] parts = className.split(((String) separatorOut[0]).intern());
                String simpleName = parts[parts.length - 1];
                Locale locale = this.locale;
                int[] formatParams = {};
                Object[] formatOut = new Object[1];
                decodeTable("", formatParams, false, formatOut);
                // The pattern is given two arguments in order: the simple class name, then the
                // thread name.
                result = String.format(locale, ((String) formatOut[0]).intern(), simpleName, name);
            } catch (Exception e) {
                error = e;
                break failed;
            }
            callSeed = (callCounter + 43) % 128;
            return result;
        }
        // Failure path, reached only when an Exception was caught above; error is always set by
        // the time control gets here.
        ExpandableListView.getPackedPositionType(0L);
        ExpandableListView.getPackedPositionForGroup(0);
        Gravity.getAbsoluteGravity(0, 0);
        ErrorReporter reporter = ErrorReporter.instance;
        int[] tagParams = {};
        Object[] tagOut = new Object[1];
        decodeTable("",
                tagParams, true, tagOut);
        String reportTag = ((String) tagOut[0]).intern();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int messageLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 6;
        int messageOffset = 104 - View.MeasureSpec.getSize(0);
        int messageRotation = 2 - Drawable.resolveOpacity(0, 0);
        Object[] messageOut = new Object[1];
        decodeOffset("", messageLength, true, messageOffset, messageRotation, messageOut);
        // The report uses the same message parameters as the static initializer's report, but with
        // a tag produced by decodeTable instead of decodeOffset.
        ErrorReporter.report(reportTag, error, ((String) messageOut[0]).intern(), false);
        Locale locale = this.locale;
        int formatLength = (ViewConfiguration.getTapTimeout() >> 16) + 15;
        int formatOffset = View.MeasureSpec.getSize(0) + 137;
        int formatRotation = (KeyEvent.getMaxKeyCode() >> 16) + 10;
        Object[] formatOut = new Object[1];
        decodeOffset("", formatLength, false, formatOffset, formatRotation, formatOut);
        // After reporting, the caller still gets a string, formatted with the thread name alone.
        return String.format(locale, ((String) formatOut[0]).intern(), name);
    }

    /**
     * Returns at once when logging is disabled, and calls describeCaller only when logLevel is at
     * most 3, a stricter threshold than logError's 6. As in logError, the description is not
     * passed anywhere by this method.
     */
    public final void logDebug() {
        int state = callCounter + 11;
        callSeed = state % 128;
        if (state % 2 != 0) {
            boolean isEnabled = ReportLogger.enabled;
            int trap = 86 / 0;
            if (!isEnabled) {
                return;
            }
        } else if (!ReportLogger.enabled) {
            return;
        }
        if (logLevel <= 3) {
            describeCaller();
            // Advances the call counter a second time after describeCaller, which has already
            // updated both call counters itself.
            callSeed = (callCounter + 85) % 128;
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of type erasure the cast to T is unchecked, so the original throwable is thrown
        // unchanged. Callers write "throw rethrow(...)", which lets the compiler treat that point
        // as the end of the path.
        throw (T) thrown;
    }
}
