package com.miraria.capture;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.datastore.preferences.protobuf.f0_2;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class IndexEntry implements Serializable {

    private static int slotA;
    private static int slotB = 1;
    private static int counterA;
    private static char keyChar = '\ua88f';
    private static long keyLongA = -4661685448175630686L;
    private static int counterB = 1;
    private static int keyInt = 652485813;
    private static long keyLongB = -7996500961243453297L;

    private final String label;
    private final String summary;
    private final int count;
    private final List<MethodLog> items;
    private final Long startTime;
    private final Long endTime;
    private final Long duration;
    private final Long offset;
    private final String unit;
    private final List<String> tags;
    private final List<Integer> codes;

    private static Object readOffset(Object[] args) {
        IndexEntry entry = (IndexEntry) args[0];
        int counter = IndexEntry.counterA;
        int i = counter + 27;
        counterB = i % 128;
        int parity = i % 2;
        Long offset = entry.offset;
        if (parity == 0) {
            int unused = 21 / 0;
        }
        counter += 117;
        counterB = counter % 128;
        return offset;
    }

    public final int getCount() {
        int i = counterA + 87;
        counterB = i % 128;
        int count;
        if (i % 2 == 0) {
            count = this.count;
            int unused = 23 / 0;
        } else {
            count = this.count;
        }
        return count;
    }

    public final Long getStartTime() {
        int counter = IndexEntry.counterA;
        int i = counter + 85;
        counterB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        Long startTime = this.startTime;
        counter += 17;
        counterB = counter % 128;
        return startTime;
    }

    private static Object findItem(Object[] args) {
        IndexEntry entry = (IndexEntry) args[0];
        String url = (String) args[1];
        int counter = IndexEntry.counterA;
        int i = counter + 67;
        counterB = i % 128;
        if (i % 2 == 0) {
            List<MethodLog> items = entry.items;
            throw null;
        }
        List<MethodLog> items = entry.items;
        if (items != null && url != null) {
            for (MethodLog methodLog : items) {
                if (url.equals(methodLog.getUrl())) {
                    int next = (counterB = (IndexEntry.counterA + 125) % 128) + 1;
                    IndexEntry.counterA = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    return methodLog;
                }
            }
            return null;
        }
        counter += 119;
        counterB = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return null;
    }

    public final MethodLog getItem(String url) {
        Object[] args = {this, url};
        int noiseA = OpaqueInts.instance.next();
        int noiseB = OpaqueInts.instance.next();
        int noiseC = OpaqueInts.instance.next();
        return (MethodLog) dispatch(-44342351, noiseB, 44342352, noiseA, OpaqueInts.instance.next(), args, noiseC);
    }

    public final List<MethodLog> getItems() {
        int i = counterB + 125;
        counterA = i % 128;
        List<MethodLog> items;
        if (i % 2 != 0) {
            items = this.items;
            int unused = 54 / 0;
        } else {
            items = this.items;
        }
        return items;
    }

    // Routes to findItem or readOffset through an opaque predicate over the selector and noise values.
    public static Object dispatch(int selectorA, int noiseB, int selectorB, int noiseA, int noiseD, Object[] args,
            int noiseC) {
        int orSelectors = selectorA | selectorB;
        int notNoiseA = ~noiseA;
        int maskA = orSelectors | notNoiseA;
        int maskB = ~(notNoiseA | selectorA);
        int maskC = ~orSelectors | maskB;
        int maskD = maskB | ~(~selectorA | ~selectorB);
        int mixed = f0_2.e(noiseD, 2071835342, 1699743442 * noiseC + (selectorA + selectorB + noiseB));
        return f0_2.g(mixed, -597164032,
                noiseD * -943812730 + (noiseC * 2119243930 + (noiseB * -355763899
                + (maskD * 521 + (maskC * -521 + (maskA * 521 + (selectorB * -355764420
                + (selectorA * -355764420 - 259725689))))))),
                58195968,
                1296564224 * mixed + (-1801453568 * noiseD + (-648019968 * noiseC + (1630535680 * noiseB
                + (-2106796043 * maskD + (2106796043 * maskC + (maskA * -2106796043 + (-557635572 * selectorB
                + (selectorA * -557635572 - 1375207424))))))))) != 1
                ? readOffset(args) : findItem(args);
    }

    public IndexEntry(Builder builder) {
        label = builder.label;
        summary = builder.summary;
        count = builder.count;
        items = builder.items;
        startTime = builder.startTime;
        endTime = builder.endTime;
        duration = builder.duration;
        offset = builder.offset;
        unit = builder.unit;
        tags = builder.tags;
        codes = builder.codes;
    }

    // Decodes data with a key and a lookup table, using reflectively resolved helper methods for each step.
    private static void decryptString(String data, char keyMask, String table, String key, int tableShift,
            Object[] out) {
        try {
            int i = slotB + 13;
            int next = i % 128;
            slotA = next;
            Object keyChars;
            load: {
                if (i % 2 != 0) {
                    int unused = 53 / 0;
                    if (key == null) {
                        keyChars = key;
                        break load;
                    }
                } else if (key == null) {
                    keyChars = key;
                    break load;
                }
                next += 13;
                slotB = next % 128;
                if (next % 2 == 0) {
                    key.toCharArray();
                    throw null;
                }
                keyChars = key.toCharArray();
            }
            char[] keySource = (char[]) keyChars;
            char[] tableSource = (char[]) (table != null ? table.toCharArray() : table);
            Object dataChars;
            if (data != null) {
                slotB = (slotA + 81) % 128;
                dataChars = data.toCharArray();
            } else {
                dataChars = data;
            }
            char[] source = (char[]) dataChars;
            DecodeState decodeState = new DecodeState();
            int keyLength = keySource.length;
            char[] keyBuffer = new char[keyLength];
            int tableLength = tableSource.length;
            char[] tableBuffer = new char[tableLength];
            System.arraycopy(keySource, 0, keyBuffer, 0, keyLength);
            System.arraycopy(tableSource, 0, tableBuffer, 0, tableLength);
            keyBuffer[0] ^= keyMask;
            tableBuffer[2] += (char) tableShift;
            int length = source.length;
            char[] result = new char[length];
            decodeState.index = 0;
            while (decodeState.index < length) {
                Throwable failure;
                step: {
                    int firstIndex;
                    int secondIndex;
                    try {
                        Object[] args = {decodeState};
                        Object method = MethodResolver.getFromCache(-410807247);
                        if (method == null) {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            method = MethodResolver.lookupMethod(
                                    1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                    (char) (TextUtils.lastIndexOf("", '0', 0) + 16517),
                                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 33, 1856037876, false, "",
                                    new Class[]{Object.class});
                        }
                        firstIndex = (Integer) ((Method) method).invoke(null, args);
                        Object[] args2 = {decodeState};
                        Object method2 = MethodResolver.getFromCache(-199456334);
                        if (method2 == null) {
                            method2 = MethodResolver.lookupMethod(ViewConfiguration.getJumpTapTimeout() >> 16,
                                    (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 16516),
                                    32 - ImageFormat.getBitsPerPixel(0), 2101345911, false, "",
                                    new Class[]{Object.class});
                        }
                        secondIndex = (Integer) ((Method) method2).invoke(null, args2);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    int scaled = keyBuffer[decodeState.index % 4] * 32718;
                    char tableChar = tableBuffer[firstIndex];
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) tableChar;
                        args[1] = scaled;
                        args[0] = decodeState;
                        Object method = MethodResolver.getFromCache(350735504);
                        if (method == null) {
                            int metaState = KeyEvent.normalizeMetaState(0);
                            char marker = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 16516);
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            int slot = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 33;
                            Class[] types = new Class[3];
                            types[0] = Object.class;
                            types[2] = types[1] = int.class;
                            method = MethodResolver.lookupMethod(metaState, marker, slot, -1648051371, false, "",
                                    types);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    int scaledKey = keyBuffer[secondIndex] * 32718;
                    char firstTableChar = tableBuffer[firstIndex];
                    char mixedChar;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) firstTableChar;
                        args[0] = scaledKey;
                        Object method = MethodResolver.getFromCache(633257443);
                        if (method == null) {
                            int flags = ViewConfiguration.getScrollBarSize() >> 8;
                            char marker = (char) (ExpandableListView.getPackedPositionChild(0L) + 16517);
                            int slot = 33 - (ViewConfiguration.getEdgeSlop() >> 16);
                            Class[] types = new Class[2];
                            types[1] = types[0] = int.class;
                            method = MethodResolver.lookupMethod(flags, marker, slot, -1398945242, false, "", types);
                        }
                        mixedChar = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    tableBuffer[secondIndex] = mixedChar;
                    char current = keyBuffer[secondIndex] = decodeState.current;
                    int position = decodeState.index;
                    result[position] = (char) (int) (current ^ source[position] ^ (keyLongB ^ 0x9106b8be3703a88fL)
                            ^ (int) (keyInt ^ 0x9106b8be3703a88fL) ^ (char) (int) (keyChar ^ 0x9106b8be3703a88fL));
                    decodeState.index = position + 1;
                    continue;
                }
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            String decoded = new String(result);
            slotB = (slotA + 119) % 128;
            out[0] = decoded;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes data character by character from a seed, using reflectively resolved helper methods.
    private static void decryptWide(String data, int seed, Object[] out) {
        try {
            int i = slotA + 15;
            slotB = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            char[] chars = (char[]) (data != null ? data.toCharArray() : data);
            Size state = new Size();
            state.seed = seed;
            int length = chars.length;
            long[] values = new long[length];
            state.index = 0;
            Throwable failure;
            while (true) {
                int index = state.index;
                if (index >= chars.length) {
                    char[] result = new char[length];
                    state.index = 0;
                    while (true) {
                        int outIndex = state.index;
                        if (outIndex >= chars.length) {
                            out[0] = new String(result);
                            return;
                        }
                        int step = slotB + 87;
                        slotA = step % 128;
                        if (step % 2 != 0) {
                            result[outIndex] = (char) (int) values[outIndex];
                            try {
                                Object[] args = {state, state};
                                Object method = MethodResolver.getFromCache(-1980639986);
                                ((Method) (method == null
                                        ? MethodResolver.lookupMethod(View.resolveSize(0, 0),
                                        (char) (ImageFormat.getBitsPerPixel(0) + 16517),
                                        33 - Gravity.getAbsoluteGravity(0, 0), 13804235, false, "",
                                        new Class[]{Object.class, Object.class}) : method)).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break;
                            }
                            throw null;
                        }
                        result[outIndex] = (char) (int) values[outIndex];
                        try {
                            Object[] args = {state, state};
                            Object method = MethodResolver.getFromCache(-1980639986);
                            if (method == null) {
                                method = MethodResolver.lookupMethod(Color.alpha(0),
                                        (char) (TextUtils.getCapsMode("", 0, 0) + 16516),
                                        33 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 13804235, false, "",
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    break;
                }
                char c = chars[index];
                long value;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    args[0] = (int) c;
                    Object method = MethodResolver.getFromCache(1148129654);
                    if (method == null) {
                        int flags = ViewConfiguration.getDoubleTapTimeout() >> 16;
                        char marker = (char) (KeyEvent.keyCodeFromString("") + 16516);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        method = MethodResolver.lookupMethod(flags, marker,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 32,
                                -850630989, false, "", new Class[]{int.class, Object.class, Object.class});
                    }
                    value = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                values[index] = value ^ (keyLongA ^ 0xd6a8d53a6153aef0L);
                try {
                    Object[] args = {state, state};
                    Object method = MethodResolver.getFromCache(-1980639986);
                    if (method == null) {
                        int flags = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                        char marker = (char) (MotionEvent.axisFromString("") + 16517);
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = MethodResolver.lookupMethod(flags, marker,
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 32, 13804235, false,
                                "", new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public final Long getEndTime() {
        int i = counterB = (counterA + 105) % 128;
        Long endTime = this.endTime;
        counterA = (i + 109) % 128;
        return endTime;
    }

    public final String getLabel() {
        int i = counterB = (counterA + 97) % 128;
        String label = this.label;
        counterA = (i + 17) % 128;
        return label;
    }

    public final Long getDuration() {
        int counter = IndexEntry.counterB;
        Long duration = this.duration;
        int i = counter + 47;
        counterA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return duration;
    }

    public final Long getOffset() {
        Object[] args = {this};
        int noiseA = OpaqueInts.instance.next();
        int noiseB = OpaqueInts.instance.next();
        int noiseC = OpaqueInts.instance.next();
        return (Long) dispatch(-1001760158, noiseB, 1001760158, noiseA, OpaqueInts.instance.next(), args, noiseC);
    }

    public final String getUnit() {
        int counter = IndexEntry.counterA;
        String unit = this.unit;
        counterB = (counter + 63) % 128;
        return unit;
    }

    public final List<String> getTags() {
        int i = counterA + 27;
        counterB = i % 128;
        List<String> tags;
        if (i % 2 == 0) {
            tags = this.tags;
            int unused = 11 / 0;
        } else {
            tags = this.tags;
        }
        return tags;
    }

    public final List<Integer> getCodes() {
        int i = counterB + 47;
        counterA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return codes;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        char mask0 = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int shift0 = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1;
        Object[] part0 = new Object[1];
        decryptString("", mask0, "", "", shift0, part0);
        StringBuilder builder1 = builder.append(((String) part0[0]).intern()).append(label).append('\'');
        char mask1 = (char) (35381 - TextUtils.lastIndexOf("", '0'));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int shift1 = 1102959955 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] part1 = new Object[1];
        decryptString("", mask1, "", "", shift1, part1);
        StringBuilder builder2 = builder1.append(((String) part1[0]).intern()).append(summary).append('\'');
        char mask2 = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 28800);
        int shift2 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 362072856;
        Object[] part2 = new Object[1];
        decryptString("", mask2, "", "", shift2, part2);
        StringBuilder builder3 = builder2.append(((String) part2[0]).intern()).append(count);
        char mask3 = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 15063);
        int shift3 = -900354247 - (ViewConfiguration.getLongPressTimeout() >> 16);
        Object[] part3 = new Object[1];
        decryptString("", mask3, "", "", shift3, part3);
        StringBuilder builder4 = builder3.append(((String) part3[0]).intern()).append(items);
        char mask4 = (char) KeyEvent.getDeadChar(0, 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int shift4 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1912435653;
        Object[] part4 = new Object[1];
        decryptString("", mask4, "", "", shift4, part4);
        StringBuilder builder5 = builder4.append(((String) part4[0]).intern()).append(startTime);
        int seed5 = 21383 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] part5 = new Object[1];
        decryptWide("", seed5, part5);
        StringBuilder builder6 = builder5.append(((String) part5[0]).intern()).append(endTime);
        char mask6 = (char) (-16729541 - Color.rgb(0, 0, 0));
        int shift6 = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
        Object[] part6 = new Object[1];
        decryptString("", mask6, "", "", shift6, part6);
        StringBuilder builder7 = builder6.append(((String) part6[0]).intern()).append(duration);
        int seed7 = 32993 - TextUtils.getOffsetAfter("", 0);
        Object[] part7 = new Object[1];
        decryptWide("", seed7, part7);
        StringBuilder builder8 = builder7.append(((String) part7[0]).intern()).append(offset);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int seed8 = 24170 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        Object[] part8 = new Object[1];
        decryptWide("", seed8, part8);
        StringBuilder builder9 = builder8.append(((String) part8[0]).intern()).append(unit);
        char mask9 = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
        float minVolume = AudioTrack.getMinVolume();
        int shift9 = 1302757548 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] part9 = new Object[1];
        decryptString("", mask9, "", "", shift9, part9);
        StringBuilder builder10 = builder9.append(((String) part9[0]).intern()).append(tags);
        char mask10 = (char) (43172 - ImageFormat.getBitsPerPixel(0));
        int shift10 = ViewConfiguration.getPressedStateDuration() >> 16;
        Object[] part10 = new Object[1];
        decryptString("", mask10, "", "", shift10, part10);
        String text = builder10.append(((String) part10[0]).intern()).append(codes).append('}').toString();
        int i = counterA + 93;
        counterB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return text;
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Builder {
        String summary;
        Long offset;
        String unit;
        String label;
        List<Integer> codes;
        Long endTime;
        Long duration;
        List<String> tags;
        Long startTime;
        List<MethodLog> items;
        int count;

        public Builder() {
            this.count = -1;
        }
    }
}
