package com.miraria.capture;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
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

public final class StringDecoder7 extends AbstractExtractor<String> {
    private static int sequenceA;
    private static int sequenceB = 1;
    private static int callDepth = 1;
    private static char seedChar;
    private static long seedLong;
    private static int seedInt;
    private static int stateValue;
    private static int tableSize;
    private static int flagIndex;

    static {
        flagIndex = 1;
        initConstants();
        KeyEvent.normalizeMetaState(0);
        ExpandableListView.getPackedPositionChild(0L);
        int counter = tableSize + 21;
        flagIndex = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }

    private boolean checkStrings(@NotNull final RequestContext requestContext, @NotNull final String[] strings) {
        if (strings != null) {
            int counter = callDepth + 57;
            stateValue = counter % 128;
            if (counter % 2 != 0) {
                int length = strings.length;
                throw null;
            }
            if (strings.length != 0) {
                final ActionCallback log2 = getLogger();
                long threadTime = SystemClock.currentThreadTimeMillis();
                char key = (char) (62662 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
                int offset = android.os.Process.getThreadPriority(0) + 20 >> 6;
                Object[] result = new Object[1];
                decryptString("", key, "", "", offset, result);
                String extractorName2 = (String) result[0];
                char key2 = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                float maxVolume = AudioTrack.getMaxVolume();
                int offset2 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1;
                Object[] result2 = new Object[1];
                decryptString("", key2, "", "", offset2, result2);
                String paramName2 = (String) result2[0];
                Arrays.toString(strings);
                log2.onStart();
                for (int i = 0; i < strings.length; ++i) {
                    stateValue = callDepth + 85;
                    stateValue %= 128;
                    if (strings[i].equals(String.valueOf(requestContext.getEventType()))) {
                        callDepth = stateValue + 85;
                        callDepth %= 128;
                        final ActionCallback log3 = getLogger();
                        long threadTime2 = SystemClock.currentThreadTimeMillis();
                        char key3 = (char) (1 - (threadTime2 < -1L ? -1 : threadTime2 == -1L ? 0 : 1));
                        int offset3 = View.resolveSize(0, 0);
                        Object[] result3 = new Object[1];
                        decryptString("", key3, "", "", offset3, result3);
                        String extractorName3 = (String) result3[0];
                        log3.onStart();
                        return true;
                    }
                    callDepth = stateValue + 63;
                    callDepth %= 128;
                }
                final ActionCallback log4 = getLogger();
                char key4 = (char) KeyEvent.getDeadChar(0, 0);
                float minVolume = AudioTrack.getMinVolume();
                int offset4 = 1551407097 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                Object[] result4 = new Object[1];
                decryptString("", key4, "", "", offset4, result4);
                String extractorName4 = (String) result4[0];
                log4.onStart();
                return false;
            }
        }
        ActionCallback log = getLogger();
        char key = (char) ((android.os.Process.myTid() >> 22) + 16162);
        int offset = ViewConfiguration.getScrollBarFadeDuration() >> 16;
        Object[] result = new Object[1];
        decryptString("", key, "", "", offset, result);
        String extractorName = (String) result[0];
        log.onStart();
        return false;
    }

    @NonNull
    @Override
    public final Class<?> getParamType() {
        int counter = callDepth + 117;
        stateValue = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        callDepth = stateValue + 7;
        callDepth %= 128;
        return String.class;
    }

    @Override
    public final String getName() {
        stateValue = callDepth + 63;
        stateValue %= 128;
        char key = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 63776);
        int offset = ViewConfiguration.getTouchSlop() >> 8;
        Object[] result = new Object[1];
        decryptString("", key, "", "", offset, result);
        final String intern = ((String) result[0]).intern();
        callDepth = stateValue + 41;
        callDepth %= 128;
        return intern;
    }

    public static void initConstants() {
        seedLong = -4916760723045571090L;
        seedInt = 922986639;
        seedChar = (char)43151;
    }

    // Decodes an obfuscated string and stores it in out[0].
    private static void decryptString(String input, char key, String table, String state, int offset, Object[] out) {
        try {
            int counter = sequenceA + 41;
            sequenceB = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
            char[] tableChars = (char[]) (table != null ? table.toCharArray() : table);
            Object inputObject;
            if (input != null) {
                int counter2 = sequenceA + 125;
                sequenceB = counter2 % 128;
                if (counter2 % 2 == 0) {
                    input.toCharArray();
                    throw null;
                }
                inputObject = input.toCharArray();
            } else {
                inputObject = input;
            }
            char[] inputChars = (char[]) inputObject;

            CharCursor cursor = new CharCursor();

            int stateLength = stateChars.length;
            char[] stateCopy = new char[stateLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];

            System.arraycopy(stateChars, 0, stateCopy, 0, stateLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            stateCopy[0] ^= key;

            tableCopy[2] += (char) offset;

            int inputLength = inputChars.length;
            char[] output = new char[inputLength];
            cursor.index = 0;
            sequenceB = (sequenceA + 71) % 128;
            while (cursor.index < inputLength) {
                sequenceB = (sequenceA + 35) % 128;
                Throwable failure;
                step: {
                    int tableIndex;
                    int stateIndex;
                    try {
                        Object[] args = {cursor};
                        Object method = MethodCache.get(-410807247);
                        if (method == null) {
                            int loaderOffset = Color.rgb(0, 0, 0) + 16777216;
                            char loaderKey = (char) (TextUtils.indexOf("", "", 0) + 16516);
                            float minVolume = AudioTrack.getMinVolume();
                            method = MethodCache.load(loaderOffset, loaderKey,
                                    33 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), 1856037876,
                                    false, "", new Class[]{Object.class});
                        }
                        tableIndex = (Integer) ((Method) method).invoke(null, args);
                        Object[] args2 = {cursor};
                        Object method2 = MethodCache.get(-199456334);
                        if (method2 == null) {
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            method2 = MethodCache.load(-1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                    (char) (16516 - View.MeasureSpec.getSize(0)),
                                    (android.os.Process.myTid() >> 22) + 33, 2101345911, false, "",
                                    new Class[]{Object.class});
                        }
                        stateIndex = (Integer) ((Method) method2).invoke(null, args2);
                    } catch (Throwable e) {
                        failure = e;
                        break step;
                    }
                    int product = stateCopy[cursor.index % 4] * 32718;
                    char tableChar = tableCopy[tableIndex];
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) tableChar;
                        args[1] = product;
                        args[0] = cursor;
                        Object method = MethodCache.get(350735504);
                        if (method == null) {
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int loaderOffset = fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1;
                            char loaderKey = (char) (16516 - View.combineMeasuredStates(0, 0));
                            int loaderSize = View.MeasureSpec.getMode(0) + 33;
                            Class[] types = new Class[3];
                            types[0] = Object.class;
                            types[2] = types[1] = int.class;
                            method = MethodCache.load(loaderOffset, loaderKey, loaderSize, -1648051371, false, "", types);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break step;
                    }
                    int product2 = stateCopy[stateIndex] * 32718;
                    char tableChar2 = tableCopy[tableIndex];
                    char currentValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) tableChar2;
                        args[0] = product2;
                        Object method = MethodCache.get(633257443);
                        if (method == null) {
                            int loaderOffset = ViewConfiguration.getScrollDefaultDelay() >> 16;
                            char loaderKey = (char) (KeyEvent.keyCodeFromString("") + 16516);
                            int loaderSize = 33 - TextUtils.getCapsMode("", 0, 0);
                            Class[] types = new Class[2];
                            types[1] = types[0] = int.class;
                            method = MethodCache.load(loaderOffset, loaderKey, loaderSize, -1398945242, false, "", types);
                        }
                        currentValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break step;
                    }
                    tableCopy[stateIndex] = currentValue;
                    char current = stateCopy[stateIndex] = cursor.current;
                    int position = cursor.index;
                    output[position] = (char) (int) (current ^ inputChars[position] ^ (seedLong ^ 0x9106b8be3703a88fL)
                            ^ (int) (seedInt ^ 0x9106b8be3703a88fL) ^ (char) (int) (seedChar ^ 0x9106b8be3703a88fL));
                    cursor.index = position + 1;
                    continue;
                }
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            out[0] = new String(output);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    @Override
    public final boolean process(@NotNull final Map headers, @NotNull final List sequence, @NotNull final RequestContext context, @NotNull final String param, @NotNull final Object[] values) {
        stateValue = callDepth + 83;
        stateValue %= 128;
        final boolean checkStrings = checkStrings(context, (String[]) values);
        stateValue = callDepth + 61;
        stateValue %= 128;
        return checkStrings;
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
