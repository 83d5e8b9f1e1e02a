/*
 * Provides a logger whose error and user methods build a line from the calling thread's name,
 * sometimes the calling class, a decoded separator and the message, then pass it with a tag to one
 * of two static methods found by reflection. The static initializer must run first: it sets the
 * cipher keys, decodes the default tag, decodes a class name and scans that class's public methods
 * for two decoded names. Strings come from decodeBytes, a sixteen-round pair cipher, or
 * decodeWithTable, a reversed table lookup, and both hand their inner steps to methods from
 * MethodResolver. Shared static counters stepped modulo 128 pick which branches run.
 */
package com.miraria.capture.core.log;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.miraria.capture.CursorPair;
import com.miraria.capture.IntHolder;
import com.miraria.capture.MethodResolver;
import com.miraria.capture.PermissionCheckKt;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Logger that writes through log methods looked up by reflection.
 */
public class Logger implements ILogger {

    private static int toggleState;
    private static int toggleCounter = 1;
    /**
     * Passed through a resolved method in decodeWithTable to give the amount subtracted from every
     * table entry.
     */
    private static int decodeOffset;
    private static int cycleIndex;
    /**
     * The four char keys are mixed into each cipher round of decodeBytes; initKeys must set them
     * before any decode.
     */
    private static char charKeyFour;
    private static char charKeyThree;
    private static int cycleStep;
    private static char charKeyOne;
    private static char charKeyTwo;
    /**
     * When true, decodeWithTable reads its input from the bytes of its string argument rather than
     * from chars or ints.
     */
    private static boolean bytesMode;
    /**
     * Table indexed by decodeWithTable after each entry is mapped through a resolved method;
     * initKeys leaves it empty.
     */
    private static char[] charTable;
    /**
     * Consulted only when bytesMode is false, choosing the char source over the int array.
     */
    private static boolean useCharTable;
    /**
     * Tag used by any instance whose own tag is null, decoded once when the class loads.
     */
    private static String defaultTag;
    /**
     * Both error and user log only when this is at most 7, so the value 2 set at class load lets
     * every call through.
     */
    private static int logLevel;
    private static boolean enabled;
    private static int scratchIndex;
    /**
     * Target of user; stays null if the lookup in the static initializer fails.
     */
    private static Method infoMethod;
    private static int scratchOffset;
    /**
     * Target of error; stays null if the lookup in the static initializer fails.
     */
    private static Method errorMethod;
    /**
     * Null means getTag falls back to defaultTag.
     */
    private String tag;

    static {
        scratchIndex = 1;
        cycleIndex = 1;

        // Must come before the first decode, because decodeBytes reads the char keys and
        // decodeWithTable reads charTable and decodeOffset.
        initKeys();

        SystemClock.uptimeMillis();
        ExpandableListView.getPackedPositionForChild(0, 0);

        Object[] ret = new Object[1];

        // The second argument is a length: decodeBytes keeps only that many leading chars of its
        // result.
        decodeBytes("", KeyEvent.getDeadChar(0, 0) + 8, ret);

        defaultTag = ((String) ret[0]).intern();

        logLevel = 2;
        enabled = true;

        // Any failure while finding the class or its methods is swallowed here, leaving
        // errorMethod or infoMethod null; later error and user calls then fail inside their own
        // try and log nothing.
        try {

            Object[] ret2 = new Object[1];

            decodeWithTable(null, "", null, View.combineMeasuredStates(0, 0) + 127, ret2);
            String classPrefix = ((String) ret2[0]).intern();

            float maxVolume = AudioTrack.getMaxVolume();
            Object[] ret3 = new Object[1];
            decodeBytes("", (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3, ret3);
            // The class name is two decoded pieces joined; Class.forName throws if no such class
            // exists, which the catch below absorbs.
            Class<?> logClass = Class.forName(classPrefix + ((String) ret3[0]).intern());

            // Get all methods
            Method[] methods = logClass.getMethods();

            // Loop and match method
            for (Method method : methods) {
                Object[] errorName = new Object[1];
                decodeBytes("", 1 - TextUtils.getOffsetBefore("", 0), errorName);
                if (((String) errorName[0]).intern().equals(method.getName())) {
                    errorMethod = method;
                } else {
                    Object[] infoName = new Object[1];
                    decodeBytes("", (ViewConfiguration.getEdgeSlop() >> 16) + 1, infoName);
                    if (((String) infoName[0]).intern().equals(method.getName())) {
                        // scratchIndex and scratchOffset are advanced modulo 128 on each pass and
                        // have no other reader in this class.
                        int step = scratchOffset + 85;
                        scratchIndex = step % 128;
                        if (step % 2 == 0) {
                            infoMethod = method;
                            int unused = 46 / 0;
                        } else {
                            infoMethod = method;
                        }
                        scratchOffset = (scratchIndex + 115) % 128;
                    }
                }
                scratchIndex = (scratchOffset + 29) % 128;
            }

        } catch (Throwable e) {
            // Results of these calls are discarded.
            TextUtils.indexOf("", "", 0, 0);
            android.os.Process.getGidForName("");
            e.getMessage();
        }
    }

    /**
     * No tag given, so every log call from this instance uses defaultTag.
     */
    public Logger() {
        tag = null;
    }

    public Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Decodes a string two chars at a time with sixteen cipher rounds and
     * stores the first {@code p} chars of the result in {@code ret[0]}.
     */
    private static void decodeBytes(String x, int p, Object[] ret) {
        try {
            char[] source;
            // A null x leaves source null, and source.length then throws, which the catch
            // rethrows.
            if (x != null) {
                toggleState = (toggleCounter + 3) % 128;
                source = x.toCharArray();
            } else {
                source = null;
            }
            IntHolder count = new IntHolder();
            // Input is consumed two chars per pass, so the source length must be even or
            // source[position + 1] runs past the end.
            char[] decoded = new char[source.length];
            count.value = 0;
            char[] pair = new char[2];

            // The loop ends only because the resolved advance method moves count.value forward.
            while (count.value < source.length) {
                int position = count.value;
                pair[0] = source[position];
                pair[1] = source[position + 1];

                // delta drops by 40503 each round, for example 58224, then 17721, then -22782, so
                // later rounds mix in negative values.
                int delta = 58224;

                for (int round = 0; round < 16; round++) {
                    toggleState = (toggleCounter + 79) % 128;

                    char right = pair[1];
                    char left = pair[0];
                    // Since + binds tighter than ^, this is (left + delta) ^ ((left << 4) + k),
                    // where k is the low 16 bits of charKeyThree xor the long constant.
                    int mixed = left + delta ^ (left << 4) + (char) (int) (charKeyThree ^ 0x42c2f97a51bd9babL);
                    int shifted = left >>> 5;

                    Object[] args = new Object[4];
                    args[3] = (int) charKeyFour;
                    args[2] = shifted;
                    args[1] = mixed;
                    args[0] = (int) right;
                    // The round function is cached under one key; on a miss it is resolved with
                    // arguments built from platform calls, and the same key serves both halves of
                    // the round.
                    Object resolved = MethodResolver.getCached(-1768946575);
                    if (resolved == null) {
                        int first = TextUtils.indexOf("", '0', 0) + 1;
                        float length = PointF.length(0.0F, 0.0F);
                        char second = (char) (16516 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int third = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 34;
                        resolved = MethodResolver.resolve(first, second, third, 531854260, false, "",
                                new Class[]{int.class, int.class, int.class, int.class});
                    }
                    // The resolved method's result is unboxed as a Character, so it must return a
                    // char.
                    char newRight = (Character) ((Method) resolved).invoke(null, args);
                    pair[1] = newRight;

                    // The second half updates the left char from the freshly computed right one,
                    // so the two halves alternate like a Feistel round.
                    char oldLeft = pair[0];
                    mixed = newRight + delta ^ (newRight << 4) + (char) (int) (charKeyOne ^ 0x42c2f97a51bd9babL);
                    shifted = newRight >>> 5;

                    args = new Object[4];
                    args[3] = (int) charKeyTwo;
                    args[2] = shifted;
                    args[1] = mixed;
                    args[0] = (int) oldLeft;
                    resolved = MethodResolver.getCached(-1768946575);
                    if (resolved == null) {
                        int first = TextUtils.lastIndexOf("", '0', 0, 0) + 1;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        char second = (char) (16516
                                - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                        int third = 32 - TextUtils.indexOf("", '0', 0, 0);
                        resolved = MethodResolver.resolve(first, second, third, 531854260, false, "",
                                new Class[]{int.class, int.class, int.class, int.class});
                    }
                    pair[0] = (Character) ((Method) resolved).invoke(null, args);

                    delta -= 40503;
                }

                position = count.value;
                decoded[position] = pair[0];
                decoded[position + 1] = pair[1];

                // Advances count.value
                Object[] counterArgs = {count, count};
                // The advance method receives the holder twice and is expected to move count.value
                // past the pair just written.
                Object advance = MethodResolver.getCached(-1133346542);
                if (advance == null) {
                    int mode = View.MeasureSpec.getMode(0);
                    float length = PointF.length(0.0F, 0.0F);
                    advance = MethodResolver.resolve(mode, (char) (16516 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                            KeyEvent.getDeadChar(0, 0) + 33, 894564055, false, "",
                            new Class[]{Object.class, Object.class});
                }
                ((Method) advance).invoke(null, counterArgs);
            }

            // Only the first p chars are kept; a p larger than the decoded length throws and is
            // rethrown below.
            ret[0] = new String(decoded, 0, p);
        } catch (Throwable e) {
            // Reflection wraps failures in InvocationTargetException, so the cause is unwrapped
            // before being rethrown unchecked.
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
    }

    /**
     * Resets the cipher keys, table, offset and mode flags; each call restores the same values.
     */
    public static void initKeys() {
        charKeyOne = '\u5fb1';
        charKeyTwo = '\uc5f6';
        charKeyThree = '\u985d';
        charKeyFour = '\uf945';
        charTable = new char[]{};
        decodeOffset = 1969480035;
        useCharTable = true;
        bytesMode = true;
    }

    /**
     * Decodes reversed input through the char table, reading from the bytes of
     * {@code x}, the chars of {@code sd} or the ints of {@code t}.
     */
    private static void decodeWithTable(int[] t, String x, String sd, int p, Object[] ret) {
        try {
            char[] d = (sd != null) ? sd.toCharArray() : null;
            byte[] b = null;
            if (x != null) {
                int step = toggleCounter + 33;
                toggleState = step % 128;
                if (step % 2 != 0) {
                    x.getBytes("");
                    throw null;
                }
                b = x.getBytes("");
            }
            CursorPair cp = new CursorPair();

            // Each table entry goes through a resolved single-int method into a new array, so
            // charTable itself is not changed.
            char[] m = charTable;
            if (m != null) {
                char[] mapped = new char[m.length];
                for (int i = 0; i < m.length; i++) {
                    Object[] args = {(int) m[i]};
                    Object resolved = MethodResolver.getCached(1917488727);
                    if (resolved == null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        resolved = MethodResolver.resolve(1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                (char) (16516 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)),
                                TextUtils.lastIndexOf("", '0') + 34, -76940910, false, "",
                                new Class[]{int.class});
                    }
                    mapped[i] = (Character) ((Method) resolved).invoke(null, args);
                }
                m = mapped;
            }

            Object[] offsetArgs = {decodeOffset};
            Object resolvedOffset = MethodResolver.getCached(1917399354);
            if (resolvedOffset == null) {
                resolvedOffset = MethodResolver.resolve((byte) KeyEvent.getModifierMetaStateMask() + 1,
                        (char) (16516 - ExpandableListView.getPackedPositionType(0L)),
                        33 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), -76921089, false, "",
                        new Class[]{int.class});
            }
            // b_ is derived from decodeOffset by another resolved method and subtracted from every
            // entry looked up below.
            int b_ = (Integer) ((Method) resolvedOffset).invoke(null, offsetArgs);

            if (!bytesMode) {
                if (useCharTable) {
                    int step = toggleState + 13;
                    toggleCounter = step % 128;
                    char[] res;

                    if (step % 2 == 0) {
                        res = new char[cp.limit = d.length];
                        cp.readPosition = 1;
                    } else {
                        res = new char[cp.limit = d.length];
                        cp.readPosition = 0;
                    }
                    while (cp.readPosition < cp.limit) {
                        // Input is read backwards: output index i uses input index limit - 1 - i,
                        // minus p, as the table index; with limit 3, res[0] uses d[2] and res[2]
                        // uses d[0].
                        res[cp.readPosition] = (char) (m[d[cp.limit - 1 - cp.readPosition] - p] - b_);

                        // Advances cp.readPosition
                        Object[] args = {cp, cp};
                        Object advance = MethodResolver.getCached(-1681066511);
                        if (advance == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            advance = MethodResolver.resolve(
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1,
                                    (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 16516),
                                    33 - Color.argb(0, 0, 0, 0), 317686324, false, "",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) advance).invoke(null, args);
                    }
                    ret[0] = new String(res);
                    return;
                }
                // The int-array path advances readPosition directly rather than through a resolved
                // method.
                char[] res = new char[cp.limit = t.length];
                cp.readPosition = 0;
                toggleCounter = (toggleState + 9) % 128;
                while (cp.readPosition < cp.limit) {
                    res[cp.readPosition] = (char) (m[t[cp.limit - 1 - cp.readPosition] - p] - b_);
                    cp.readPosition++;
                }
                ret[0] = new String(res);
                return;
            }

            toggleCounter = (toggleState + 107) % 128;
            char[] res = new char[cp.limit = b.length];
            cp.readPosition = 0;
            while (cp.readPosition < cp.limit) {
                // The byte path adds p instead of subtracting it; bytes are signed, so a negative
                // byte lowers the table index.
                res[cp.readPosition] = (char) (m[b[cp.limit - 1 - cp.readPosition] + p] - b_);

                // Advances cp.readPosition
                Object[] args = {cp, cp};
                Object advance = MethodResolver.getCached(-1681066511);
                if (advance == null) {
                    advance = MethodResolver.resolve(-1 - (byte) KeyEvent.getModifierMetaStateMask(),
                            (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 16517),
                            32 - TextUtils.indexOf("", '0', 0), 317686324, false, "",
                            new Class[]{Object.class, Object.class});
                }
                ((Method) advance).invoke(null, args);
            }
            ret[0] = new String(res);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            // Same unwrapping as in decodeBytes, so callers see the underlying failure.
            throw rethrow(cause != null ? cause : e);
        }
    }

    @Override
    public void error(String message) {
        int step = cycleIndex + 69;
        int next = step % 128;
        cycleStep = next;
        if (step % 2 != 0) {
            throw null;
        }

        // Nothing is logged when disabled or when logLevel exceeds 7, though the shared counter is
        // still advanced.
        if (!enabled || logLevel > 7) {
            next += 111;
            cycleIndex = next % 128;
            return;
        }

        // The line is caller prefix, then a decoded separator, then the message.
        StringBuilder caller = new StringBuilder().append(formatCallerPrefix());

        Object[] ret2 = new Object[1];

        decodeBytes("", Color.rgb(0, 0, 0) + 16777219, ret2);

        String line = caller.append(((String) ret2[0]).intern()).append(message).toString();

        try {
            // The third argument is null; any failure, including a null errorMethod, is caught and
            // the line is dropped.
            errorMethod.invoke(null, getTag(), line, null);
        } catch (Throwable t) {
            getTag();
            t.getMessage();
        }
    }

    private String formatCallerPrefix() {

        // Builds the prefix from the thread name and, when the stack is deep enough, the class
        // name of the frame at index 4.
        cycleIndex = (cycleStep + 41) % 128;

        String threadName = Thread.currentThread().getName();

        String callerPrefix;
        try {
            StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
            // With fewer than five frames there is no frame 4 to read, so a format holding only
            // the thread name is used instead.
            if (stackTraces.length < 5) {

                // Results of these calls are discarded; only the decoded format string matters.
                PermissionCheckKt.getStackTraceText(Thread.currentThread());

                getTag();

                View.combineMeasuredStates(0, 0);

                Object[] ret__ = new Object[1];

                decodeWithTable(null, "", null, (android.os.Process.myPid() >> 22) + 127, ret__);

                return String.format(Locale.ENGLISH, ((String) ret__[0]).intern(), threadName);
            }

            cycleIndex = (cycleStep + 53) % 128;
            // Index 4 is taken as the caller's frame, which depends on how many frames the runtime
            // places ahead of formatCallerPrefix.
            String callingClass = stackTraces[4].getClassName();

            Object[] ret__ = new Object[1];

            decodeBytes("", 5 - View.MeasureSpec.makeMeasureSpec(0, 0), ret__);

            // This format is given two arguments, thread name then calling class.
            callerPrefix = String.format(Locale.ENGLISH, ((String) ret__[0]).intern(), threadName, callingClass);
        } catch (Exception e) {
            getTag();

            ExpandableListView.getPackedPositionChild(0L);

            Object[] ret__ = new Object[1];

            // Any exception above, including a format that rejects its arguments, falls back to
            // the thread-only format.
            decodeWithTable(null, "", null, 127 - TextUtils.indexOf("", "", 0, 0), ret__);

            return String.format(Locale.ENGLISH, ((String) ret__[0]).intern(), threadName);
        }

        int step = cycleIndex + 73;
        cycleStep = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return callerPrefix;
    }

    @Override
    public void user(String message) {
        int step = cycleIndex + 5;
        int next = step % 128;
        cycleStep = next;
        if (step % 2 != 0) {
            throw null;
        }
        // Same gate as error: enabled and logLevel at most 7.
        if (enabled && logLevel <= 7) {

            StringBuilder caller = new StringBuilder().append(formatCallerPrefix());
            long curtim = SystemClock.elapsedRealtimeNanos();

            Object[] ret12 = new Object[1];
            // The length passed is 2 plus the sign of the clock reading, so the separator's length
            // follows that sign.
            decodeBytes("", (curtim < 0L ? -1 : curtim == 0L ? 0 : 1) + 2, ret12);

            String line = caller.append(((String) ret12[0]).intern()).append(message).toString();

            try {
                // Goes to infoMethod rather than errorMethod; failures, including a null
                // infoMethod, are caught and the line is dropped.
                infoMethod.invoke(null, getTag(), line, null);
            } catch (Throwable t) {
                getTag();
                t.getMessage();
            }
            return;
        }

        // The counter is advanced even when nothing is logged.
        next += 103;
        cycleIndex = next % 128;
    }

    /**
     * Returns the instance tag when set, otherwise defaultTag; the parity of the shared counter
     * only chooses which of two equivalent checks runs.
     */
    private String getTag() {
        int index = cycleIndex;
        int step = index + 67;
        cycleStep = step % 128;
        if (step % 2 != 0) {
            String current = tag;
            int unused = 18 / 0;
            if (current != null) {
                return tag;
            }
        } else if (tag != null) {
            return tag;
        }
        // Reached only when tag is null.
        String fallback = defaultTag;
        index += 71;
        cycleStep = index % 128;
        if (index % 2 != 0) {
            int unused = 19 / 0;
        }
        return fallback;
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type lets callers write throw rethrow(...) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
