package com.miraria.capture;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.datastore.preferences.protobuf.f0_2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ParsedData implements ConfigSource, Serializable {

    private static int cursorA;
    private static int cursorB = 1;
    private static int cursor = 1;
    private static int initKey;
    private static int seedA;
    private static int mixCounter;
    private static final Lock guardLock;
    private static int seedB;

    private Map values;
    private WeakReference<ConfigSource> parentRef;

    static {
        seedB = 1;
        initStatics();
        guardLock = new NoOpLock();
        int counter = seedA + 55;
        seedB = counter % 128;
        if (counter % 2 == 0) {
            int unused = 53 / 0;
        }
    }

    // Routes a call to one of the internal handlers, selected from the mixed arguments.
    public static Object dispatch(int seed0, Object[] args, int seed1, int seed2, int keyA, int keyB, int seed3) {
        int mixA = ~(keyA | keyB | seed1);
        int notKeyB = ~keyB;
        int mixB = ~(notKeyB | seed1) | ~(~seed1 | keyA);
        int mixC = ~(seed1 | ~keyA) | notKeyB;
        int stage = f0_2.e(seed3, 1743660113, -2044576983 * seed0 + (keyA + keyB + seed2));
        int selector = f0_2.g(stage, 1885470720,
                seed3 * -1448904853 + (seed0 * 2142076211 + (seed2 * 2048728315
                + (mixC * 441 + (mixB * -441 + (mixA * -441 + (keyB * 2048728756 + (keyA * 2048727874 - 782056376))))))),
                -1618345984,
                -1081737216 * stage + (-299892736 * seed3 + (689963008 * seed0 + (606076928 * seed2 + (-441125413 * mixC
                + (441125413 * mixB + (mixA * 441125413 + (164951516 * keyB + (1047202342 * keyA - 713031680)))))))));
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                result = keySet(args);
            } else {
                ParsedData data = (ParsedData) args[0];
                String key = (String) args[1];
                cursor = (mixCounter + 33) % 128;
                Lock lock = ParsedData.guardLock;
                int length = 30 - (android.os.Process.myPid() >> 22);
                int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 129;
                int rotation = (ViewConfiguration.getEdgeSlop() >> 16) + 15;
                Object[] out = new Object[1];
                decode("", length, false, offset, rotation, out);
                String label = (String) out[0];
                lock.check();
                checkKey(key);
                Object value = data.values.get(key);
                if (value instanceof String) {
                    cursor = (mixCounter + 47) % 128;
                    String text = (String) value;
                    Boolean flag = Boolean.valueOf(text);
                    if (!flag) {
                        cursor = (mixCounter + 21) % 128;
                        int falseLength = 4 - TextUtils.lastIndexOf("", '0', 0, 0);
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int falseOffset = 144 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                        int falseRotation = (ViewConfiguration.getWindowTouchSlop() >> 8) + 3;
                        Object[] falseOut = new Object[1];
                        decode("", falseLength, false, falseOffset, falseRotation, falseOut);
                        // A string that does not parse as true must match the decoded text exactly (ignoring case)
                        if (!text.equalsIgnoreCase(((String) falseOut[0]).intern())) {
                            throw new ClassCastException();
                        }
                    }
                    result = flag;
                } else {
                    boolean isBoolean = value instanceof Boolean;
                    Boolean flag = (Boolean) value;
                    if (isBoolean) {
                        mixCounter = (cursor + 103) % 128;
                    }
                    result = flag;
                }
            }
        } else {
            result = getValue(args);
        }
        return result;
    }

    @Override
    public final String lookupString(String key) throws NullPointerException {
        Lock lock = ParsedData.guardLock;
        int length = 30 - ExpandableListView.getPackedPositionGroup(0L);
        int offset = 129 - View.MeasureSpec.getMode(0);
        float friction = ViewConfiguration.getScrollFriction();
        int rotation = (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 18;
        Object[] out = new Object[1];
        decode("", length, true, offset, rotation, out);
        String label = (String) out[0];
        lock.check();
        checkKey(key);
        Object value = values.get(key);
        if (value == null) {
            cursor = (mixCounter + 63) % 128;
            return null;
        }
        if (value instanceof String) {
            String valueStr = (String) value;
            int counter = mixCounter + 93;
            cursor = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            return valueStr;
        }
        String valueStr = String.valueOf(value);
        mixCounter = (cursor + 119) % 128;
        return valueStr;
    }

    @Override
    public final Boolean lookupFlag(String key) throws NullPointerException {
        Object[] args = {this, key};
        int seed1 = Noise.source.next();
        int seed2 = Noise.source.next();
        return (Boolean) dispatch(Noise.source.next(), args, seed1, seed2, -1137370367, 1137370369, Noise.source.next());
    }

    private static Object keySet(Object[] args) {
        ParsedData data = (ParsedData) args[0];
        int counter = mixCounter + 113;
        cursor = counter % 128;
        int parity = counter % 2;
        Map map = data.values;
        if (parity == 0) {
            map.keySet();
            throw null;
        }
        Set keys = map.keySet();
        cursor = (mixCounter + 27) % 128;
        return keys;
    }

    private boolean valuesEqual(Object objA, Object objB) {
        mixCounter = (cursor + 97) % 128;
        if (objA instanceof Array && objB instanceof Array) {
            boolean arraysEqual = arraysEqual((Array) objA, (Array) objB);
            mixCounter = (cursor + 79) % 128;
            return arraysEqual;
        }
        if (objA instanceof Map && objB instanceof Map) {
            boolean mapsEqual = mapsEqual((Map) objA, (Map) objB);
            cursor = (mixCounter + 85) % 128;
            return mapsEqual;
        }
        return objA.equals(objB);
    }

    private static Object getValue(Object[] args) {
        ParsedData data = (ParsedData) args[0];
        String key = (String) args[1];
        mixCounter = (cursor + 71) % 128;
        Object value = data.values.get(key);
        int counter = cursor + 81;
        mixCounter = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return value;
    }

    @Override
    public final List<ConfigSource> findChildren(String key) throws NullPointerException {
        int counter = cursor + 69;
        mixCounter = counter % 128;
        int parity = counter % 2;
        checkKey(key);
        if (parity == 0) {
            Object[] args = {this, key};
            int seed1 = Noise.source.next();
            int seed2 = Noise.source.next();
            return (List) dispatch(Noise.source.next(), args, seed1, seed2, -859472505, 859472506, Noise.source.next());
        }
        Object[] args = {this, key};
        int seed1 = Noise.source.next();
        int seed2 = Noise.source.next();
        List children = (List) dispatch(Noise.source.next(), args, seed1, seed2, -859472505, 859472506, Noise.source.next());
        throw null;
    }

    @Override
    public final Set<String> getKeys() {
        Object[] args = {this};
        int seed1 = Noise.source.next();
        int seed2 = Noise.source.next();
        return (Set) dispatch(Noise.source.next(), args, seed1, seed2, -928641594, 928641594, Noise.source.next());
    }

    public static void initStatics() {
        initKey = -982813559;
    }

    private boolean arraysEqual(Array arrA, Array arrB) {
        int counter = mixCounter;
        int step = (counter + 57) % 128;
        cursor = step;
        boolean result = true;
        if (arrA == null && arrB == null) {
            counter += 75;
            int next = counter % 128;
            cursor = next;
            boolean bothNull = counter % 2 == 0 ? false : result;
            next += 51;
            mixCounter = next % 128;
            return bothNull;
        }
        if (arrA != null && arrB == null) {
            return false;
        }
        if (arrA == null) {
            step += 29;
            mixCounter = step % 128;
            return false;
        }
        int lenA = Array.getLength(arrA);
        if (lenA != Array.getLength(arrB)) {
            int next = mixCounter + 119;
            cursor = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return false;
        }
        for (int idx = 0; idx < lenA; idx++) {
            Object itemA = Array.get(arrA, idx);
            Object itemB = Array.get(arrB, idx);
            if (itemA == null) return false;
            if (!valuesEqual(itemA, itemB)) return false;
        }
        return true;
    }

    private boolean mapsEqual(Map mapA, Map mapB) {
        if (mapA == null) {
            int counter = cursor + 121;
            int step = counter % 128;
            mixCounter = step;
            if (counter % 2 != 0) {
                throw null;
            }
            if (mapB == null) {
                step += 47;
                cursor = step % 128;
                return true;
            }
        }
        if (mapA != null && mapB == null) return false;
        if (mapA == null) {
            cursor = (mixCounter + 47) % 128;
            return false;
        }
        if (mapA.size() != mapB.size()) return false;

        try {
            Iterator it = mapA.keySet().iterator();
            while (it.hasNext()) {
                Object key = it.next();
                Object valA = mapA.get(key);
                Object valB = mapB.get(key);
                if (valB == null) return false;
                if (valuesEqual(valA, valB)) continue;
                cursor = (mixCounter + 123) % 128;
                return false;
            }
            return true;
        } catch (ClassCastException e) {
        } catch (NullPointerException e2) {
        }
        return false;
    }

    public ParsedData(Map values, ConfigSource parent) {
        if (values == null) {
            int length = 26 - TextUtils.indexOf("", '0');
            int offset = KeyEvent.keyCodeFromString("") + 137;
            int rotation = AndroidCharacter.getMirror('0') - 39;
            Object[] out = new Object[1];
            decode("", length, true, offset, rotation, out);
            String message = ((String) out[0]).intern();
            throw new NullPointerException(message);
        } else {
            this.values = values;
            if (parent != null) {
                parentRef = new WeakReference<>(parent);
            }
        }
    }

    // Decodes an obfuscated string and stores the result in out[0].
    private static void decode(String encoded, int length, boolean reverse, int offset, int rotation, Object[] out) {
        try {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            CharCursor2 cur = new CharCursor2();
            char[] output = new char[length];
            cur.index = 0;
            while (cur.index < length) {
                int index = cur.index;
                cursorA = (cursorB + 9) % 128;
                char shifted = output[index] = (char) (offset + (cur.current = chars[index]));
                int key = initKey;
                char mixed;
                try {
                    Object[] mixArgs = new Object[2];
                    mixArgs[1] = key;
                    mixArgs[0] = (int) shifted;
                    Object method = ReflectionCache.get(1093107797);
                    if (method == null) {
                        int alpha = Color.alpha(0);
                        char tag = (char) (TextUtils.indexOf("", '0', 0, 0) + 16517);
                        int size = 33 - View.resolveSize(0, 0);
                        Class[] paramTypes = new Class[2];
                        paramTypes[1] = paramTypes[0] = int.class;
                        method = ReflectionCache.load(alpha, tag, size, -939198576, false, "", paramTypes);
                    }
                    mixed = (Character) ((Method) method).invoke(null, mixArgs);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                output[index] = mixed;
                try {
                    Object[] moveArgs = {cur, cur};
                    Object moveCursor = ReflectionCache.get(-1798066663);
                    if (moveCursor == null) {
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        float base = TypedValue.complexToFloat(0);
                        moveCursor = ReflectionCache.load(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1,
                                (char) ((base > 0.0F ? 1 : base == 0.0F ? 0 : -1) + 16516),
                                Color.green(0) + 33, 502323676, false, "", new Class[]{Object.class, Object.class});
                    }
                    ((Method) moveCursor).invoke(null, moveArgs);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }
            if (rotation > 0) {
                cursorA = (cursorB + 95) % 128;
                cur.shift = rotation;
                char[] tmp = new char[length];
                System.arraycopy(output, 0, tmp, 0, length);
                System.arraycopy(tmp, 0, output, length - cur.shift, cur.shift);
                System.arraycopy(tmp, cur.shift, output, 0, length - cur.shift);
            }
            if (reverse) {
                char[] rev = new char[length];
                cur.index = 0;
                while (cur.index < length) {
                    int index = cur.index;
                    rev[index] = output[length - index - 1];
                    try {
                        Object[] moveArgs = {cur, cur};
                        Object moveCursor = ReflectionCache.get(-1798066663);
                        if (moveCursor == null) {
                            int tag = -1 - MotionEvent.axisFromString("");
                            float base = TypedValue.complexToFloat(0);
                            moveCursor = ReflectionCache.load(tag,
                                    (char) ((base > 0.0F ? 1 : base == 0.0F ? 0 : -1) + 16516),
                                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 33, 502323676,
                                    false, "", new Class[]{Object.class, Object.class});
                        }
                        ((Method) moveCursor).invoke(null, moveArgs);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                }
                cursorA = (cursorB + 9) % 128;
                output = rev;
            }
            out[0] = new String(output);
        } catch (Throwable t) {
            throw throwUnchecked(t);
        }
    }

    private <T> T getObject(String key) {
        Object[] args = {this, key};
        int seed1 = Noise.source.next();
        int seed2 = Noise.source.next();
        return (T) dispatch(Noise.source.next(), args, seed1, seed2, -859472505, 859472506, Noise.source.next());
    }

    private static void checkKey(String key) throws NullPointerException {
        int counter = mixCounter;
        int step = counter + 15;
        cursor = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        if (key != null) {
            counter += 33;
            cursor = counter % 128;
            if (counter % 2 == 0) {
                int unused = 18 / 0;
            }
            return;
        }
        int length = TextUtils.indexOf("", '0') + 19;
        float base = TypedValue.complexToFloat(0);
        int offset = (base > 0.0F ? 1 : base == 0.0F ? 0 : -1) + 135;
        int rotation = 4 - View.resolveSize(0, 0);
        Object[] out = new Object[1];
        decode("", length, false, offset, rotation, out);
        String message = ((String) out[0]).intern();
        throw new NullPointerException(message);
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        int counter = cursor + 77;
        mixCounter = counter % 128;
        int parity = counter % 2;
        values = (Map) stream.readObject();
        if (parity != 0) {
            int unused = 9 / 0;
        }
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        mixCounter = (cursor + 21) % 128;
        stream.writeObject(values);
        int counter = mixCounter + 21;
        cursor = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }

    private <T extends Number> T getNumber(String key) {
        cursor = (mixCounter + 13) % 128;
        Number number = (Number) values.get(key);
        int counter = mixCounter + 99;
        cursor = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return (T) number;
    }

    @Override
    public final boolean equals(Object obj) {
        int counter = (cursor + 7) % 128;
        mixCounter = counter;
        if (obj == this) {
            counter += 15;
            mixCounter = ((cursor = counter % 128) + 11) % 128;
            return true;
        }
        if (!(obj instanceof ParsedData)) {
            return false;
        }
        ParsedData other = (ParsedData) obj;
        return mapsEqual(values, other.values);
    }

    @Override
    public final int hashCode() {
        int counter = (cursor + 57) % 128;
        mixCounter = counter;
        Map mapValues = values;
        if (mapValues != null) {
            counter += 105;
            cursor = counter % 128;
            if (counter % 2 == 0) {
                mapValues.hashCode();
                throw null;
            }
            return mapValues.hashCode();
        }
        return 0;
    }

    @Override
    public final List<String> lookupStrings(String key) throws NullPointerException {
        mixCounter = (cursor + 117) % 128;
        checkKey(key);
        Object[] args = {this, key};
        int seed1 = Noise.source.next();
        int seed2 = Noise.source.next();
        List list = (List) dispatch(Noise.source.next(), args, seed1, seed2, -859472505, 859472506, Noise.source.next());
        mixCounter = (cursor + 25) % 128;
        return list;
    }

    @Override
    public final List<Integer> lookupIntegers(String key) throws NullPointerException {
        cursor = (mixCounter + 75) % 128;
        checkKey(key);
        Object[] args = {this, key};
        int seed1 = Noise.source.next();
        int seed2 = Noise.source.next();
        List list = (List) dispatch(Noise.source.next(), args, seed1, seed2, -859472505, 859472506, Noise.source.next());
        int counter = mixCounter + 39;
        cursor = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return list;
    }

    @Override
    public final ConfigSource getChild(String key) throws NullPointerException {
        int counter = cursor + 125;
        mixCounter = counter % 128;
        int parity = counter % 2;
        checkKey(key);
        Object[] args = new Object[2];
        if (parity == 0) {
            args[0] = this;
            args[1] = key;
            int seed1 = Noise.source.next();
            int seed2 = Noise.source.next();
            ConfigSource child = (ConfigSource) dispatch(Noise.source.next(), args, seed1, seed2, -859472505, 859472506, Noise.source.next());
            int next = cursor + 79;
            mixCounter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return child;
        }
        args[0] = this;
        args[1] = key;
        int seed1 = Noise.source.next();
        int seed2 = Noise.source.next();
        ConfigSource child = (ConfigSource) dispatch(Noise.source.next(), args, seed1, seed2, -859472505, 859472506, Noise.source.next());
        throw null;
    }

    @Override
    public final boolean hasKey(String key) {
        if (!values.containsKey(key)) {
            int counter = (cursor = (mixCounter + 115) % 128) + 21;
            mixCounter = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
            return false;
        }
        if (values.get(key) != null) {
            cursor = (mixCounter + 5) % 128;
            return true;
        }
        return false;
    }

    @Override
    public final Long getLong(String key) throws NullPointerException {
        checkKey(key);
        Number number = getNumber(key);
        if (number == null) {
            cursor = (mixCounter + 3) % 128;
            return null;
        }
        if (number instanceof Long) {
            return (Long) number;
        }
        Long longValue = number.longValue();
        cursor = (mixCounter + 43) % 128;
        return longValue;
    }

    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
