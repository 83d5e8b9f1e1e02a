/*
 * Handles a string parameter by writing a key and value, taken from the first two supplied
 * strings, into a nested map through MapOps, and reports String as its parameter type. Its log
 * texts and handler name come from a private decoder. The decoder transforms char pairs through 16
 * rounds, using four static char keys and helper methods looked up through ReflectionCache. Static
 * counters are advanced around each call and, depending on their parity, can abort it by throwing.
 */
package com.miraria.capture;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class StringDecoder10 extends AbstractExtractor<String> {

    /**
     * This is one of four 16-bit keys, and initKeys is the only place that assigns them.
     */
    private static char keyB;

    /**
     * Counters written by decode; every update is reduced mod 128, so they stay within 0–127.
     */
    private static int callIndexB = 1;

    private static char keyD;

    /**
     * stateA and stateC drive the parity gates; each update adds an offset and reduces mod 128.
     */
    private static int stateA = 1;

    private static int callIndexA = 0;

    private static char keyC;

    private static int stateB = 1;

    private static char keyA;

    private static int stateC = 0;

    private static int stateD = 0;

    static {
        // The keys must be set before any decode runs, and this static block sets them first.
        initKeys();
        AudioTrack.getMinVolume();
        // stateB is still 1 here, so stateD becomes 36.
        stateD = (StringDecoder10.stateB + 35) % 128;
    }

    @Override
    public final boolean handle(@NotNull Map results, @NotNull List candidateFields, @NotNull RequestContext context, @NotNull String name, @NotNull Object[] values) {
        // stateA starts at 1, so the first call sets stateC to 86.
        StringDecoder10.stateC = (StringDecoder10.stateA + 85) % 128;
        boolean handled = setEntry(results, name, (java.lang.String[]) values);
        StringDecoder10.stateA = (StringDecoder10.stateC + 23) % 128;
        return handled;
    }

    private boolean setEntry(@NotNull Map<Object, Object> map, @NotNull String key, @NotNull String[] values) {
        // Fewer than two values, or a null in either of the first two, returns false without
        // touching the map.
        if (values.length < 2 || values[0] == null || values[1] == null) {
            CaptureLogger logger = getLogger();
            java.lang.Object[] decodedText = new java.lang.Object[1];
            decode("", 73 - View.resolveSize(0, 0), decodedText);
            String message = (String) decodedText[0];
            logger.onStart();
            return false;
        }
        CaptureLogger logger = getLogger();
        java.lang.Object[] decodedText = new java.lang.Object[1];
        decode("", View.resolveSize(0, 0) + 62, decodedText);
        String message = (String) decodedText[0];
        Arrays.toString(values);
        logger.onStart();
        // values[0] is the key written below; values[1] is the fallback value.
        String s = values[0];
        Object b = values[1];
        // A non-null result from MapOps.getNested replaces b as the value stored below; a null
        // result keeps values[1].
        Object tempMap = MapOps.getNested(map, key, b);
        // Control-flow counters: an odd value aborts with a NullPointerException.
        if (tempMap == null) {
            StringDecoder10.stateC = (StringDecoder10.stateA + 125) % 128;
            // On the first handle call stateA is 1, so 126 is even and execution continues.
            if ((StringDecoder10.stateA + 125) % 2 != 0) {
                throw null;
            }
        } else {
            b = tempMap;
        }
        CaptureLogger nextLogger = getLogger();
        java.lang.Object[] nextText = new java.lang.Object[1];
        decode("", 79 - (ViewConfiguration.getDoubleTapTimeout() >> 16), nextText);
        String nextMessage = (String) nextText[0];
        nextLogger.onStart();
        // This is the only write to the map, and it uses key, s and the chosen b.
        MapOps.setNested(map, key, s, b);
        StringDecoder10.stateC = (StringDecoder10.stateA + 61) % 128;
        // The same kind of parity gate runs after the write, so a throw here leaves the map
        // already updated.
        if ((StringDecoder10.stateA + 61) % 2 != 0) {
            throw null;
        }
        return true;
    }

    @NonNull
    @Override
    public final Class<?> getParamType() {
        // The state advances before the parity check, so even a call that throws changes stateA
        // and stateC.
        StringDecoder10.stateA = (StringDecoder10.stateC + 121) % 128;
        StringDecoder10.stateC = (StringDecoder10.stateA + 111) % 128;
        if ((StringDecoder10.stateA + 111) % 2 != 0) {
            throw null;
        }
        return String.class;
    }

    // Decodes the text two characters at a time, running 16 rounds per pair through
    // reflectively resolved helpers, and stores the first length characters in out[0].
    private static void decode(java.lang.String s, int length, java.lang.Object[] out) {
        try {
            Object source;
            // A null input skips toCharArray and then fails at encoded.length below; sneakyThrow
            // rethrows that failure.
            if (s != null) {
                StringDecoder10.callIndexB = (StringDecoder10.callIndexA + 93) % 128;
                source = s.toCharArray();
                StringDecoder10.callIndexB = (StringDecoder10.callIndexA + 63) % 128;
            } else {
                source = s;
            }
            char[] encoded = (char[]) source;
            // The index lives in a mutable holder so the reflectively invoked advance helper can
            // move it between pairs.
            IndexHolder3 indexHolder = new IndexHolder3();
            char[] decoded = new char[encoded.length];
            indexHolder.value = 0;
            // Each pass reads encoded[index] and encoded[index + 1], so the input must have an
            // even length.
            char[] block = new char[2];
            while (indexHolder.value < encoded.length) {
                int index = indexHolder.value;
                block[0] = encoded[index];
                block[1] = encoded[index + 1];
                // sum restarts at 58224 for every pair and drops by 40503 after each of the 16
                // rounds.
                int sum = 58224;
                try {
                    for (int round = 0; round < 16; round++) {
                        char right = block[1];
                        char left = block[0];
                        // The + binds tighter than ^, so this is (left + sum) ^ ((left << 4) +
                        // keyTerm); the char cast keeps only the low 16 bits of keyTerm.
                        int mixedLeft = left + sum ^ (left << 4) + (char) (int) (keyB ^ 0x42c2f97a51bd9babL);
                        Object[] leftArgs = {(int) right, mixedLeft, left >>> 5, (int) keyD};
                        // Both half-rounds use the same cached method id, and resolveMethod is
                        // called only when the cache has no entry.
                        Object method = ReflectionCache.getMethod(-1768946575);
                        if (method == null) {
                            method = ReflectionCache.resolveMethod(Color.argb(0, 0, 0, 0),
                                    (char) (16515 - TextUtils.lastIndexOf("", '0')), 33 - View.MeasureSpec.getMode(0),
                                    531854260, false, "", new Class[]{int.class, int.class, int.class, int.class});
                        }
                        // The helper's result replaces the right half, which the second half-round
                        // reads next.
                        block[1] = (Character) ((Method) method).invoke(null, leftArgs);

                        char leftValue = block[0];
                        char rightValue = block[1];
                        int mixedRight = rightValue + sum ^ (rightValue << 4) + (char) (int) (keyC ^ 0x42c2f97a51bd9babL);
                        Object[] rightArgs = {(int) leftValue, mixedRight, rightValue >>> 5, (int) keyA};
                        method = ReflectionCache.getMethod(-1768946575);
                        if (method == null) {
                            method = ReflectionCache.resolveMethod(TextUtils.lastIndexOf("", '0') + 1,
                                    (char) (KeyEvent.getDeadChar(0, 0) + 16516), -16777183 - Color.rgb(0, 0, 0),
                                    531854260, false, "", new Class[]{int.class, int.class, int.class, int.class});
                        }
                        // Order matters here: the left update uses the right half that was just
                        // updated.
                        block[0] = (Character) ((Method) method).invoke(null, rightArgs);
                        sum -= 40503;
                    }
                    int position = indexHolder.value;
                    decoded[position] = block[0];
                    decoded[position + 1] = block[1];
                    // The holder is passed twice, and the helper must move value forward, or the
                    // while loop never ends.
                    Object[] advanceArgs = {indexHolder, indexHolder};
                    Object advance = ReflectionCache.getMethod(-1133346542);
                    if (advance == null) {
                        advance = ReflectionCache.resolveMethod(TextUtils.getOffsetBefore("", 0),
                                (char) (16516 - (ViewConfiguration.getPressedStateDuration() >> 16)),
                                33 - ExpandableListView.getPackedPositionType(0L), 894564055, false, "",
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                } catch (Throwable th) {
                    // Reflection wraps helper failures in InvocationTargetException, and
                    // unwrapping here rethrows the helper's own exception.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            // Only the first length characters are kept; length must not exceed the decoded char
            // count, or the String constructor throws IndexOutOfBoundsException.
            out[0] = new java.lang.String(decoded, 0, length);
        } catch (Throwable undeclared) {
            // Checked exceptions leave through sneakyThrow, so decode needs no throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    public static void initKeys() {
        StringDecoder10.keyC = '\u7443';
        StringDecoder10.keyA = '\u8caa';
        StringDecoder10.keyB = '\u1652';
        StringDecoder10.keyD = '\u6e66';
    }

    @Override
    public final String getName() {
        StringDecoder10.stateA = (StringDecoder10.stateC + 27) % 128;
        // Shifting right by 16 gives 0 for any timeout below 65536, which makes the length 2.
        int i = 2 + (ViewConfiguration.getJumpTapTimeout() >> 16);
        java.lang.Object[] decodedText = new java.lang.Object[1];
        decode("", i, decodedText);
        // Interning lets callers compare the returned names by identity.
        String name = ((String) decodedText[0]).intern();
        StringDecoder10.stateA = (StringDecoder10.stateC + 57) % 128;
        return name;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the original throwable propagates unchanged; the
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
