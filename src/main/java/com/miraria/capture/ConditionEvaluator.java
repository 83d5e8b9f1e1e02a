package com.miraria.capture;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ConditionEvaluator extends AbstractExtractor<String> {

    private static int sequenceA;
    private static int sequenceB = 1;
    private static int xorKeyB;
    private static long xorKeyLong;
    private static int stateIndex = 1;
    private static int xorKeyA;
    private static int counter = 1;
    private static char xorKeyC;
    private static int stateMark;
    private static int cachedIndex;

    static {
        initFields();
        ViewConfiguration.getGlobalActionKeyTimeout();
        TextUtils.getOffsetAfter("", 0);
        TextUtils.indexOf("", '0', 0);
        int i = counter + 31;
        cachedIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static void initFields() {
        xorKeyLong = -7996500961243453297L;
        xorKeyB = 922986639;
        xorKeyC = 62380;
        xorKeyA = -982813502;
    }

    @Override
    public final boolean evaluate(@NotNull Map map, @NotNull List list, @NotNull RequestContext requestContext, @NotNull String str, @NotNull Object[] data) {

        stateMark = (stateIndex + 19) % 128;
        boolean evalResult = checkCondition(map, str, (String[]) data);
        stateIndex = (stateMark + 99) % 128;
        return evalResult;
    }

    // Decodes an obfuscated string with a keyed, reflectively driven cipher; the result is stored in outResult[0].
    private static void decryptChars(String text, char keyXor, String tableText, String keyText, int offset, Object[] outResult) {
        try {
            int next = sequenceA;
            int i2 = next + 9;
            sequenceB = i2 % 128;
            if (i2 % 2 == 0) {
                throw null;
            }
            char[] keyChars = (char[]) (keyText != null ? keyText.toCharArray() : null);
            Object tableCharsObject;
            if (tableText != null) {
                int change = sequenceB;
                int i4 = change + 63;
                sequenceA = i4 % 128;
                if (i4 % 2 != 0) {
                    tableText.toCharArray();
                    throw null;
                }
                tableCharsObject = tableText.toCharArray();
            } else {
                tableCharsObject = null;
            }
            char[] tableChars = (char[]) tableCharsObject;

            Object textCharsObject;
            if (text != null) {
                sequenceA = (sequenceB + 31) % 128;
                textCharsObject = text.toCharArray();
            } else {
                textCharsObject = null;
            }
            char[] textChars = (char[]) textCharsObject;

            CharCursor cursor = new CharCursor();
            int keyLength = keyChars.length;
            char[] keyCopy = new char[keyLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            keyCopy[0] ^= keyXor;
            tableCopy[2] += (char) offset;
            int textLength = textChars.length;
            char[] resultChars = new char[textLength];
            cursor.index = 0;
            while (cursor.index < textLength) {
                int varA;
                int varB;
                try {
                    Object[] params = new Object[]{cursor};
                    Object target = ReflectionCache.lookup(-410807247);
                    if (target == null) {
                        target = ReflectionCache.resolve(ViewConfiguration.getScrollDefaultDelay() >> 16, (char) (Drawable.resolveOpacity(0, 0) + 16516), 33 - KeyEvent.normalizeMetaState(0), 1856037876, false, "", new Class[]{Object.class});
                    }
                    varA = (Integer) ((Method) target).invoke(null, params);

                    Object[] params2 = new Object[]{cursor};
                    Object target2 = ReflectionCache.lookup(-199456334);
                    if (target2 == null) {
                        target2 = ReflectionCache.resolve(KeyEvent.keyCodeFromString(""), (char) (16516 - (ViewConfiguration.getTouchSlop() >> 8)), KeyEvent.keyCodeFromString("") + 33, 2101345911, false, "", new Class[]{Object.class});
                    }
                    varB = (Integer) ((Method) target2).invoke(null, params2);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }

                int iKeyIndex = keyCopy[cursor.index % 4] * 32718;
                char key2 = tableCopy[varA];
                try {
                    Object[] params3 = new Object[]{cursor, iKeyIndex, (int) key2};
                    Object target = ReflectionCache.lookup(350735504);
                    if (target == null) {
                        int mode1 = ViewConfiguration.getEdgeSlop() >> 16;
                        char code = (char) (16515 - MotionEvent.axisFromString(""));
                        long firstData = SystemClock.currentThreadTimeMillis();
                        int mode1byte = 34 - (firstData < -1L ? -1 : firstData == -1L ? 0 : 1);
                        target = ReflectionCache.resolve(mode1, code, mode1byte, -1648051371, false, "", new Class[]{Object.class, int.class, int.class});
                    }
                    ((Method) target).invoke(null, params3);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }

                int iKeyIndex2 = keyCopy[varB] * 32718;
                char key5 = tableCopy[varA];
                char outChar;
                try {
                    Object[] params4 = new Object[]{iKeyIndex2, (int) key5};
                    Object target = ReflectionCache.lookup(633257443);
                    if (target == null) {
                        int mode2 = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                        char key6 = (char) (View.resolveSize(0, 0) + 16516);
                        int key7 = Color.blue(0) + 33;
                        target = ReflectionCache.resolve(mode2, key6, key7, -1398945242, false, "", new Class[]{int.class, int.class});
                    }
                    outChar = (Character) ((Method) target).invoke(null, params4);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                tableCopy[varB] = outChar;

                char keyChar = keyCopy[varB] = cursor.value;
                int i7 = cursor.index;
                resultChars[i7] = (char) (int) (keyChar ^ textChars[i7] ^ (xorKeyLong ^ 0x9106b8be3703a88fL)
                        ^ (int) (xorKeyB ^ 0x9106b8be3703a88fL) ^ (char) (int) (xorKeyC ^ 0x9106b8be3703a88fL));
                cursor.index = i7 + 1;
            }
            outResult[0] = new String(resultChars);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Decodes an obfuscated string by shifting each character, rotating the result and optionally reversing it.
    private static void decryptRotated(String text, int shift, boolean flip, int customBase, int padding, Object[] outResult) {
        try {
            char[] encChars = (char[]) (text != null ? text.toCharArray() : null);
            CharCursor2 cursor = new CharCursor2();
            char[] resultChars = new char[shift];
            cursor.index = 0;

            while (cursor.index < shift) {
                int index = cursor.index;
                char val = resultChars[index] = (char) (customBase + (cursor.red = encChars[index]));

                int keyA = xorKeyA;
                char outChar;
                try {
                    Object[] params1 = new Object[]{(int) val, keyA};
                    Object target = ReflectionCache.lookup(1093107797);
                    if (target == null) {
                        int mode1 = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                        char key1 = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 16516);
                        int key3 = TextUtils.indexOf("", "", 0) + 33;
                        target = ReflectionCache.resolve(mode1, key1, key3, -939198576, false, "", new Class[]{int.class, int.class});
                    }
                    outChar = (Character) ((Method) target).invoke(null, params1);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                resultChars[index] = outChar;

                try {
                    Object[] params2 = new Object[]{cursor, cursor};
                    Object target = ReflectionCache.lookup(-1798066663);
                    if (target == null) {
                        long nanos = SystemClock.elapsedRealtimeNanos();
                        float friction = ViewConfiguration.getScrollFriction();
                        long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        target = ReflectionCache.resolve(1 - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1),
                                (char) ((friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 16515),
                                34 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1),
                                502323676, false, "", new Class[]{Object.class, Object.class});
                    }
                    ((Method) target).invoke(null, params2);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }

            if (padding > 0) {
                cursor.green = padding;
                char[] tempChars = new char[shift];
                System.arraycopy(resultChars, 0, tempChars, 0, shift);
                int remaining1 = shift - cursor.green;
                System.arraycopy(tempChars, cursor.green, resultChars, 0, remaining1);
                int remaining2 = shift - cursor.green;
                System.arraycopy(tempChars, 0, resultChars, remaining2, cursor.green);
            }

            if (flip) {
                int seq = sequenceB + 7;
                sequenceA = seq % 128;

                char[] flipped = new char[shift];
                cursor.index = 0;
                while (cursor.index < shift) {
                    flipped[cursor.index] = resultChars[(shift - cursor.index) - 1];
                    try {
                        Object[] params = new Object[]{cursor, cursor};
                        Object target = ReflectionCache.lookup(-1798066663);
                        if (target == null) {
                            int key3 = (byte) KeyEvent.getModifierMetaStateMask() + 1;
                            char key2 = (char) (ExpandableListView.getPackedPositionGroup(0L) + 16516);
                            long elapsed = SystemClock.elapsedRealtime();
                            target = ReflectionCache.resolve(key3, key2, 34 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1),
                                    502323676, false, "", new Class[]{Object.class, Object.class});
                        }
                        ((Method) target).invoke(null, params);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                }
                resultChars = flipped;
            }

            String finalResult = new String(resultChars);
            sequenceB = (sequenceA + 109) % 128;
            outResult[0] = finalResult;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private boolean checkCondition(@NotNull Map<Object, Object> data, @NotNull String tag, @NotNull String[] params) {
        stateIndex = (stateMark + 71) % 128;
        ActionCallback finalLogger;
        Object finalTag;

        if (params.length >= 3 && params[0] != null && params[1] != null && params[2] != null) {
            ActionCallback cb1 = this.getLogger();
            Object[] outBuf = new Object[1];
            decryptChars("", (char) Color.green(0), "\0\0\0\0", "", (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 1301154982, outBuf);
            String logTag = (String) outBuf[0];
            Arrays.toString(params);
            cb1.onStart();

            Object left = MapOps.getNested(data, tag, params[1]);
            Object right = MapOps.getNested(data, tag, params[2]);
            if (left == null) {
                left = params[1];
            }
            if (right == null) {
                right = params[2];
            }

            ActionCallback cb2 = this.getLogger();
            Object[] outBuf2 = new Object[1];
            decryptRotated("", View.MeasureSpec.makeMeasureSpec(0, 0) + 42, true, View.MeasureSpec.getMode(0) + 185, 10 - TextUtils.indexOf("", '0', 0), outBuf2);
            String logTag2 = (String) outBuf2[0];
            cb2.onStart();

            String operator = params[0];
            int leftMissing;
            if (left == null) {
                stateMark = (stateIndex + 71) % 128;
                leftMissing = 1;
            } else {
                leftMissing = 0;
            }

            int opIndex;
            switch (operator.hashCode()) {
                case 108954: {
                    Object[] outBuf5 = new Object[1];
                    decryptChars("", (char) (55185 - (ViewConfiguration.getScrollBarSize() >> 8)), "\0\0\0\0", "", -1239560289 - KeyEvent.getDeadChar(0, 0), outBuf5);
                    if (operator.equals(((String) outBuf5[0]).intern())) {
                        stateMark = (stateIndex + 95) % 128;
                        opIndex = 1;
                    } else {
                        opIndex = -1;
                    }
                    break;
                }
                case 97882: {
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    char key = (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 27185);
                    long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int keyOffset = 1600163386 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1);
                    Object[] outBuf3 = new Object[1];
                    decryptChars("", key, "\0\0\0\0", "", keyOffset, outBuf3);
                    if (!operator.equals(((String) outBuf3[0]).intern())) {
                        opIndex = -1;
                    } else {
                        int seq = stateIndex + 17;
                        stateMark = seq % 128;
                        if (seq % 2 == 0) {
                            opIndex = 4;
                        } else {
                            opIndex = 3;
                        }
                    }
                    break;
                }
                case 3509: {
                    Object[] outBuf2_ = new Object[1];
                    decryptRotated("", (ViewConfiguration.getEdgeSlop() >> 16) + 2, false, KeyEvent.keyCodeFromString("") + 203, View.getDefaultSize(0, 0) + 1, outBuf2_);
                    if (!operator.equals(((String) outBuf2_[0]).intern())) {
                        opIndex = -1;
                    } else {
                        opIndex = 3;
                    }
                    break;
                }
                case 3244: {
                    Object[] outBuf5_ = new Object[1];
                    decryptChars("", (char) ((android.os.Process.myPid() >> 22) + 8999), "\0\0\0\0", "", ViewConfiguration.getLongPressTimeout() >> 16, outBuf5_);
                    if (operator.equals(((String) outBuf5_[0]).intern())) {
                        stateIndex = (stateMark + 9) % 128;
                        opIndex = 0;
                    } else {
                        opIndex = -1;
                    }
                    break;
                }
                case 99: {
                    char key = (char) (34528 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                    float maxVolume = AudioTrack.getMaxVolume();
                    int keyOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 145787356;
                    Object[] outBuf7 = new Object[1];
                    decryptChars("", key, "\0\0\0\0", "", keyOffset, outBuf7);
                    if (operator.equals(((String) outBuf7[0]).intern())) {
                        opIndex = 2;
                    } else {
                        opIndex = -1;
                    }
                    break;
                }
                default:
                    opIndex = -1;
                    break;
            }

            boolean evalResult;
            if (opIndex == 0) {
                if (leftMissing == 0) {
                    int seq = stateIndex + 69;
                    stateMark = seq % 128;
                    if (seq % 2 != 0) {
                        left.equals(right);
                        throw null;
                    }
                    evalResult = left.equals(right);
                } else {
                    evalResult = false;
                }
                ActionCallback cb8 = this.getLogger();
                Object[] outBuf8 = new Object[1];
                decryptChars("", (char) (9771 - AndroidCharacter.getMirror('0')), "\0\0\0\0", "", (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 282221364, outBuf8);
                String logTag8 = (String) outBuf8[0];
                cb8.onStart();
                return evalResult;
            }
            if (opIndex == 1) {
                evalResult = leftMissing != 0 || !left.equals(right);
                ActionCallback cb9 = this.getLogger();
                Object[] outBuf9 = new Object[1];
                decryptRotated("", TextUtils.getTrimmedLength("") + 49, false, 191 - TextUtils.getTrimmedLength(""), (android.os.Process.myPid() >> 22) + 30, outBuf9);
                String logTag9 = (String) outBuf9[0];
                cb9.onStart();
                return evalResult;
            }
            if (opIndex == 2) {
                if (leftMissing != 1 && ((String) left).contains((String) right)) {
                    int seq = stateIndex + 35;
                    stateMark = seq % 128;
                    evalResult = seq % 2 == 0;
                } else {
                    evalResult = false;
                }
                ActionCallback cb10 = this.getLogger();
                Object[] outBuf10 = new Object[1];
                decryptChars("", (char) (ViewConfiguration.getJumpTapTimeout() >> 16), "\0\0\0\0", "", 754793405 - TextUtils.indexOf("", '0'), outBuf10);
                String logTag10 = (String) outBuf10[0];
                cb10.onStart();
                return evalResult;
            }
            if (opIndex == 3) {
                evalResult = (leftMissing ^ 1) != 1 || !((String) left).contains((String) right);
                ActionCallback cb11 = this.getLogger();
                long uptime = SystemClock.uptimeMillis();
                Object[] outBuf11 = new Object[1];
                decryptRotated("", Color.red(0) + 51, false, TextUtils.getCapsMode("", 0, 0) + 192, 50 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1), outBuf11);
                String logTag11 = (String) outBuf11[0];
                cb11.onStart();
                return evalResult;
            }
            if (opIndex == 4) {
                boolean isGreater;
                if (leftMissing == 0) {
                    stateMark = (stateIndex + 53) % 128;
                    isGreater = ((Long) left).longValue() > Long.parseLong(right.toString());
                } else {
                    isGreater = true;
                }
                ActionCallback cb14 = this.getLogger();
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                char key = (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                Object[] outBuf14 = new Object[1];
                decryptChars("", key, "\0\0\0\0", "", KeyEvent.getDeadChar(0, 0), outBuf14);
                String logTag14 = (String) outBuf14[0];
                cb14.onStart();
                return isGreater;
            }

            finalLogger = this.getLogger();
            float friction = ViewConfiguration.getScrollFriction();
            Object[] outBuf13 = new Object[1];
            decryptRotated("", 66 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), true, View.MeasureSpec.getSize(0) + 193, (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 24, outBuf13);
            finalTag = outBuf13[0];
        } else {
            finalLogger = this.getLogger();
            Object[] outBuf12 = new Object[1];
            decryptChars("", (char) ExpandableListView.getPackedPositionType(0L), "\0\0\0\0", "", ExpandableListView.getPackedPositionChild(0L) + 1, outBuf12);
            finalTag = outBuf12[0];
        }
        String logTagFinal = (String) finalTag;
        finalLogger.onStart();
        return false;
    }

    @Override
    @NonNull
    public final Class<?> getParamType() {
        int next = stateMark;
        int val = next + 13;
        stateIndex = val % 128;
        int res = val + 85;
        int mod = res % 128;
        stateMark = mod;

        Object o = String.class;
        return (Class<?>) o;
    }

    @Override
    public final String getName() {
        int cState = stateMark;
        int incState = cState + 105;
        stateIndex = incState % 128;

        Object[] outName = new Object[1];
        if (incState % 2 == 0) {
            int a = 5 % View.MeasureSpec.getSize(1);
            int a2 = 22186 / View.resolveSize(1, 1);
            int a3 = View.MeasureSpec.getMode(0) * 2;
            decryptRotated("", a, false, a2, a3, outName);
        } else {
            int a = 2 - View.MeasureSpec.getSize(0);
            int a2 = 174 - View.resolveSize(0, 0);
            int a3 = 2 - View.MeasureSpec.getMode(0);
            decryptRotated("", a, false, a2, a3, outName);
        }

        String result = ((String) outName[0]).intern();
        stateIndex = (stateMark + 13) % 128;
        return result;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
