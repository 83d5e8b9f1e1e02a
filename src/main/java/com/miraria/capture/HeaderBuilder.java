package com.miraria.capture;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.HashMap;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import pc.MapUtils;

public final class HeaderBuilder {
    private static int sequenceB = 1;
    private static int stateIndex;
    private static int seedInt = -982813633;
    private static int stateCounter = 1;
    private static int sequenceA;
    private final boolean flagEnabled;
    private final long timestamp;

    @NotNull
    public final HashMap<String, String> buildParams() {
        stateCounter = (stateIndex + 95) % 128;
        int length = TextUtils.lastIndexOf("", '0', 0, 0) + 4;
        int base = Color.red(0) + 260;
        int rotation = View.MeasureSpec.makeMeasureSpec(0, 0) + 1;
        Object[] result = new Object[1];
        decryptString("", length, false, base, rotation, result);
        final String s = ((String) result[0]).intern();
        final String pairFirst = String.valueOf(flagEnabled);
        Pair<String, String> pair = new Pair<>(s, pairFirst);
        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
        int length2 = (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1) + 2;
        long uptime = SystemClock.uptimeMillis();
        int base2 = 272 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        int rotation2 = -(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        Object[] result2 = new Object[1];
        decryptString("", length2, true, base2, rotation2, result2);
        final String pairSecond = ((String) result2[0]).intern();
        final String pairFirst2 = String.valueOf(timestamp);
        HashMap map = MapUtils.hashMapOf(pair, new Pair<>(pairSecond, pairFirst2));
        int counter = stateCounter + 93;
        stateIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return map;
    }

    public HeaderBuilder(final boolean flagEnabled, final long timestamp) {
        this.flagEnabled = flagEnabled;
        this.timestamp = timestamp;
    }

    // Decodes an obfuscated string and stores it in out[0], optionally rotated and reversed.
    private static void decryptString(String input, int length, boolean reverse, int base, int rotation, Object[] out) {
        try {
            char[] inputChars = (char[]) (input != null ? input.toCharArray() : input);

            CharCursor2 cursor = new CharCursor2();

            char[] output = new char[length];
            cursor.index = 0;
            Throwable failure;
            decode: while (true) {
                int index = cursor.index;
                if (index >= length) {
                    if (rotation > 0) {
                        cursor.shift = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        int shift = cursor.shift;
                        System.arraycopy(copy, 0, output, length - shift, shift);
                        int shift2 = cursor.shift;
                        System.arraycopy(copy, shift2, output, 0, length - shift2);
                    }
                    if (reverse) {
                        int counter = sequenceB + 25;
                        sequenceA = counter % 128;
                        char[] reversed;
                        if (counter % 2 != 0) {
                            reversed = new char[length];
                            cursor.index = 1;
                        } else {
                            reversed = new char[length];
                            cursor.index = 0;
                        }
                        while (true) {
                            int position = cursor.index;
                            if (position >= length) {
                                output = reversed;
                                break;
                            }
                            int counter2 = sequenceB + 53;
                            sequenceA = counter2 % 128;
                            if (counter2 % 2 != 0) {
                                reversed[position] = output[length / position];
                                try {
                                    Object[] args = {cursor, cursor};
                                    Object method = MethodCache.get(-1798066663);
                                    if (method == null) {
                                        int loaderOffset = ViewConfiguration.getEdgeSlop() >> 16;
                                        char loaderKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 16516);
                                        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                                        method = MethodCache.load(loaderOffset, loaderKey,
                                                (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1)
                                                + 32, 502323676, false, "", new Class[]{Object.class, Object.class});
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                            } else {
                                reversed[position] = output[length - position - 1];
                                try {
                                    Object[] args = {cursor, cursor};
                                    Object method = MethodCache.get(-1798066663);
                                    if (method == null) {
                                        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                        method = MethodCache.load(1 - (keyTimeout < 0L ? -1
                                                : keyTimeout == 0L ? 0 : 1),
                                                (char) (TextUtils.getOffsetAfter("", 0) + 16516),
                                                TextUtils.indexOf("", "", 0) + 33, 502323676, false, "",
                                                new Class[]{Object.class, Object.class});
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                            }
                        }
                    }
                    out[0] = new String(output);
                    return;
                }
                sequenceA = (sequenceB + 99) % 128;
                char shifted = output[index] = (char) (base + (cursor.current = inputChars[index]));
                int seed = HeaderBuilder.seedInt;
                char mixed;
                try {
                    Object[] args = new Object[2];
                    args[1] = seed;
                    args[0] = (int) shifted;
                    Object method = MethodCache.get(1093107797);
                    if (method == null) {
                        int loaderOffset = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                        char loaderKey = (char) (16517 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1));
                        int loaderSize = 33 - View.getDefaultSize(0, 0);
                        Class[] types = new Class[2];
                        types[1] = types[0] = int.class;
                        method = MethodCache.load(loaderOffset, loaderKey, loaderSize, -939198576, false, "", types);
                    }
                    mixed = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                output[index] = mixed;
                try {
                    Object[] args = {cursor, cursor};
                    Object method = MethodCache.get(-1798066663);
                    if (method == null) {
                        method = MethodCache.load(TextUtils.getTrimmedLength(""), (char) (View.MeasureSpec.getSize(0) + 16516),
                                33 - View.resolveSize(0, 0), 502323676, false, "",
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        int length = 27 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int base = 250 - (byte) KeyEvent.getModifierMetaStateMask();
        int rotation = ExpandableListView.getPackedPositionChild(0L) + 8;
        Object[] result = new Object[1];
        decryptString("", length, true, base, rotation, result);
        StringBuilder sb2 = sb.append(((String) result[0]).intern()).append(flagEnabled);
        int length2 = 24 - KeyEvent.normalizeMetaState(0);
        int base2 = KeyEvent.normalizeMetaState(0) + 252;
        int rotation2 = 6 - TextUtils.indexOf("", '0', 0);
        Object[] result2 = new Object[1];
        decryptString("", length2, false, base2, rotation2, result2);
        String text = sb2.append(((String) result2[0]).intern()).append(timestamp).append('}').toString();
        stateIndex = (stateCounter + 75) % 128;
        return text;
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
