package com.miraria.capture;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.datastore.preferences.protobuf.f0_2;

import j$.util.Map;
import j$.util.Map$_CC;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

// String-to-string map whose operations are routed through an opaque dispatcher.
public final class ReflectiveStringMap extends HashMap implements Map {
    // Counters that drive the control-flow branches below.
    private static int decodeCounter;
    private static int decodeShadow = 1;
    private static int flowCounter = 1;
    private static int charKey = -982813662;
    private static int flowShadow;

    private String removeKey(String key) {
        int i = flowShadow + 87;
        flowCounter = i % 128;
        int parity = i % 2;
        String removed = (String) super.remove(key);
        if (parity == 0) {
            throw null;
        }
        return removed;
    }

    private static Object dispatchEntrySet(Object[] args) {
        ReflectiveStringMap self = (ReflectiveStringMap) args[0];
        int i = flowShadow + 51;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            self.superEntrySet();
            throw null;
        }
        Set set = self.superEntrySet();
        flowShadow = (flowCounter + 99) % 128;
        return set;
    }

    private static Object dispatchContainsValue(Object[] args) {
        ReflectiveStringMap self = (ReflectiveStringMap) args[0];
        String value = (String) args[1];
        flowShadow = (flowCounter + 111) % 128;
        boolean containsValue = self.superContainsValue(value);
        int i = flowCounter + 83;
        flowShadow = i % 128;
        if (i % 2 != 0) {
            int trap = 73 / 0;
            return containsValue;
        }
        return containsValue;
    }

    private static Object dispatchValues(Object[] args) {
        ReflectiveStringMap self = (ReflectiveStringMap) args[0];
        flowCounter = (flowShadow + 83) % 128;
        Collection<String> collection = self.collectValues();
        int i = flowCounter + 31;
        flowShadow = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return collection;
    }

    private Collection<String> collectValues() {
        flowCounter = (flowShadow + 87) % 128;
        Collection<String> collection = super.values();
        flowCounter = (flowShadow + 15) % 128;
        return collection;
    }

    // Selects the operation from the opaque arguments:
    // 1 entrySet, 2 remove(key, value), 3 values, otherwise containsValue.
    public static Object dispatch(int salt0, int salt1, int salt2, int selectorLow, int selectorHigh, Object[] args, int salt3) {
        int orMask = selectorHigh | selectorLow | salt2;
        int mixed = ~(~salt2 | selectorLow) | selectorHigh;
        int masked = ~(~selectorHigh | selectorLow);
        int first = f0_2.e(salt0, -2047965933, 1132004924 * salt3 + (selectorHigh + selectorLow + salt1));
        int selector = f0_2.g(first, -2108293120,
                salt0 * -1468578859 + (salt3 * 1544553956 + (salt1 * -767559561
                + (masked * 544 + (mixed * 544 + (orMask * -544 + (selectorLow * -767559017 + (selectorHigh * -767560105 - 1188649921))))))),
                -2075787264,
                -1143341056 * first + (830210048 * salt0 + (1823473664 * salt3 + (-2079064064 * salt1 + (565098208 * masked
                + (mixed * 565098208 + (-565098208 * orMask + (-1513965855 * selectorLow + (1650805025 * selectorHigh - 289800192)))))))));
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                result = selector != 3 ? dispatchContainsValue(args) : dispatchValues(args);
            } else {
                ReflectiveStringMap self = (ReflectiveStringMap) args[0];
                String key = (String) args[1];
                String value = (String) args[2];
                flowShadow = (flowCounter + 51) % 128;
                boolean removed = Map$_CC.$default$remove(self, key, value);
                flowShadow = (flowCounter + 123) % 128;
                result = removed;
            }
        } else {
            result = dispatchEntrySet(args);
        }
        return result;
    }

    @Override
    public final Object compute(Object key, BiFunction remappingFunction) {
        return Map$_CC.$default$compute(this, key, remappingFunction);
    }

    @Override
    public final Object computeIfAbsent(Object key, Function mappingFunction) {
        return Map$_CC.$default$computeIfAbsent(this, key, mappingFunction);
    }

    @Override
    public final Object computeIfPresent(Object key, BiFunction remappingFunction) {
        return Map$_CC.$default$computeIfPresent(this, key, remappingFunction);
    }

    @Override
    public final boolean containsKey(Object key) {
        int counter = flowCounter;
        flowShadow = (counter + 93) % 128;
        if (!(key instanceof String)) {
            counter += 11;
            flowCounter = ((flowShadow = counter % 128) + 119) % 128;
            return false;
        }
        return hasKey((String) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        int counter = flowCounter;
        flowShadow = (counter + 51) % 128;
        if (value == null || value instanceof String) {
            Object[] args = {this, (String) value};
            int salt2 = OpaqueValues.Generator.next();
            int salt1 = OpaqueValues.Generator.next();
            int salt3 = OpaqueValues.Generator.next();
            boolean result = (Boolean) dispatch(OpaqueValues.Generator.next(), salt1, salt2, -47281461, 47281461, args, salt3);
            flowShadow = (flowCounter + 17) % 128;
            return result;
        }
        counter += 19;
        flowShadow = counter % 128;
        return false;
    }

    @Override
    public final Set<java.util.Map.Entry<String, String>> entrySet() {
        flowShadow = (flowCounter + 3) % 128;
        Object[] localArray = new Object[]{this};
        int salt2 = OpaqueValues.Generator.next();
        int salt1 = OpaqueValues.Generator.next();
        int salt3 = OpaqueValues.Generator.next();
        Set set = (Set) dispatch(OpaqueValues.Generator.next(), salt1, salt2, 439505983, -439505982, localArray, salt3);
        flowCounter = (flowShadow + 81) % 128;
        return set;
    }

    @Override
    public final void forEach(BiConsumer action) {
        Map$_CC.$default$forEach(this, action);
    }

    @Override
    public final Object get(Object key) {
        if (!(key instanceof String)) {
            flowCounter = (flowShadow + 101) % 128;
            return null;
        }
        return lookupValue((String) key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (!(key instanceof String)) {
            flowCounter = (flowShadow + 83) % 128;
            return defaultValue;
        }
        String value = getOrDefaultImpl((String) key, (String) defaultValue);
        flowShadow = (flowCounter + 93) % 128;
        return value;
    }

    private String getOrDefaultImpl(String key, String defaultValue) {
        int i = flowCounter + 1;
        flowShadow = i % 128;
        int parity = i % 2;
        String value = (String) Map$_CC.$default$getOrDefault(this, key, defaultValue);
        if (parity != 0) {
            throw null;
        }
        return value;
    }

    @Override
    public final Object merge(Object key, Object value, BiFunction remappingFunction) {
        return Map$_CC.$default$merge(this, key, value, remappingFunction);
    }

    @Override
    public final Set<String> keySet() {
        flowShadow = (flowCounter + 97) % 128;
        Set<String> set = keySetImpl();
        flowCounter = (flowShadow + 21) % 128;
        return set;
    }

    private Set<String> keySetImpl() {
        int i = flowShadow + 39;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            super.keySet();
            throw null;
        }
        Set<String> set = super.keySet();
        int step = flowShadow + 13;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 55 / 0;
        }
        return set;
    }

    @Override
    public final Object putIfAbsent(Object key, Object value) {
        return Map$_CC.$default$putIfAbsent(this, key, value);
    }

    @Override
    public final Object remove(Object key) {
        int counter = flowCounter;
        flowShadow = (counter + 1) % 128;
        if (key instanceof String) {
            return removeKey((String) key);
        }
        counter += 93;
        flowShadow = counter % 128;
        if (counter % 2 != 0) {
            int trap = 95 / 0;
        }
        return null;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
            flowShadow = (flowCounter + 87) % 128;
            return false;
        }
        if (value == null) {
            flowCounter = (flowShadow + 67) % 128;
        } else if (!(value instanceof String)) {
            int i = flowShadow + 107;
            flowCounter = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return false;
        }
        Object[] args = {this, (String) key, (String) value};
        int salt2 = OpaqueValues.Generator.next();
        int salt1 = OpaqueValues.Generator.next();
        int salt3 = OpaqueValues.Generator.next();
        return (Boolean) dispatch(OpaqueValues.Generator.next(), salt1, salt2, -1892295799, 1892295801, args, salt3);
    }

    @Override
    public final Object replace(Object key, Object value) {
        return Map$_CC.$default$replace(this, key, value);
    }

    @Override
    public final boolean replace(Object key, Object oldValue, Object newValue) {
        return Map$_CC.$default$replace(this, key, oldValue, newValue);
    }

    @Override
    public final void replaceAll(BiFunction function) {
        Map$_CC.$default$replaceAll(this, function);
    }

    @Override
    public final int size() {
        int i = flowShadow + 29;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            sizeImpl();
            throw null;
        }
        int size = sizeImpl();
        flowCounter = (flowShadow + 41) % 128;
        return size;
    }

    private int sizeImpl() {
        flowCounter = (flowShadow + 1) % 128;
        int size = super.size();
        flowShadow = (flowCounter + 11) % 128;
        return size;
    }

    @Override
    public final Collection<String> values() {
        Object[] localArray = new Object[]{this};
        int salt2 = OpaqueValues.Generator.next();
        int salt1 = OpaqueValues.Generator.next();
        int salt3 = OpaqueValues.Generator.next();
        Collection<String> value = (Collection) dispatch(OpaqueValues.Generator.next(), salt1, salt2, 139842163, -139842160, localArray, salt3);
        return value;
    }

    private boolean removeEntry(String key, String value) {
        Object[] args = {this, key, value};
        int salt2 = OpaqueValues.Generator.next();
        int salt1 = OpaqueValues.Generator.next();
        int salt3 = OpaqueValues.Generator.next();
        return (Boolean) dispatch(OpaqueValues.Generator.next(), salt1, salt2, -1892295799, 1892295801, args, salt3);
    }

    private String lookupValue(String key) {
        flowShadow = (flowCounter + 93) % 128;
        String value = (String) super.get(key);
        int i = flowShadow + 53;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            int trap = 22 / 0;
        }
        return value;
    }

    private boolean hasValue(String value) {
        Object[] args = {this, value};
        int salt2 = OpaqueValues.Generator.next();
        int salt1 = OpaqueValues.Generator.next();
        int salt3 = OpaqueValues.Generator.next();
        return (Boolean) dispatch(OpaqueValues.Generator.next(), salt1, salt2, -47281461, 47281461, args, salt3);
    }

    private boolean hasKey(String key) {
        int i = flowCounter + 13;
        flowShadow = i % 128;
        if (i % 2 != 0) {
            super.containsKey(key);
            throw null;
        }
        boolean containsKey = super.containsKey(key);
        flowShadow = (flowCounter + 117) % 128;
        return containsKey;
    }

    private Set<java.util.Map.Entry<String, String>> entrySetImpl() {
        Object[] args = {this};
        int salt2 = OpaqueValues.Generator.next();
        int salt1 = OpaqueValues.Generator.next();
        int salt3 = OpaqueValues.Generator.next();
        return (Set) dispatch(OpaqueValues.Generator.next(), salt1, salt2, 439505983, -439505982, args, salt3);
    }

    public ReflectiveStringMap() {
        int length = AndroidCharacter.getMirror('0') - 33;
        int offset = View.MeasureSpec.getSize(0) + 231;
        int rotation = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 8;
        Object[] result = new Object[1];
        decryptString("", length, true, offset, rotation, result);
        final String p = ((String) result[0]).intern();
        length = 29 - (KeyEvent.getMaxKeyCode() >> 16);
        offset = KeyEvent.normalizeMetaState(0) + 199;
        rotation = View.resolveSize(0, 0) + 24;
        result = new Object[1];
        decryptString("", length, true, offset, rotation, result);
        final String q = ((String) result[0]).intern();
        put(p, q);
        length = 13 - TextUtils.indexOf("", '0', 0);
        offset = (ViewConfiguration.getEdgeSlop() >> 16) + 232;
        rotation = 6 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        result = new Object[1];
        decryptString("", length, true, offset, rotation, result);
        final String r = ((String) result[0]).intern();
        length = View.combineMeasuredStates(0, 0) + 32;
        offset = TextUtils.getOffsetBefore("", 0) + 195;
        rotation = 19 - TextUtils.indexOf("", '0', 0);
        result = new Object[1];
        decryptString("", length, true, offset, rotation, result);
        final String s = ((String) result[0]).intern();
        put(r, s);
    }

    // Decodes an obfuscated string into out[0] using reflectively resolved helpers.
    private static void decryptString(String encoded, int length, boolean reverse, int offset, int rotation, Object[] out) {
        try {
            char[] source;
            if (encoded != null) {
                decodeShadow = (decodeCounter + 115) % 128;
                source = encoded.toCharArray();
            } else {
                source = null;
            }
            RgbTriplet cursor = new RgbTriplet();
            char[] decoded = new char[length];
            cursor.red = 0;
            while (cursor.red < length) {
                int index = cursor.red;
                decodeShadow = (decodeCounter + 27) % 128;
                char shifted = decoded[index] = (char) (offset + (cursor.lastChar = source[index]));
                int key = charKey;
                Object[] transformArgs = new Object[2];
                transformArgs[1] = key;
                transformArgs[0] = (int) shifted;
                Object transform = MethodCache.get(1093107797);
                if (transform == null) {
                    int first = ViewConfiguration.getDoubleTapTimeout() >> 16;
                    char second = (char) (16516 - View.getDefaultSize(0, 0));
                    float minVolume = AudioTrack.getMinVolume();
                    int third = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 33;
                    Class[] parameterTypes = new Class[2];
                    parameterTypes[1] = parameterTypes[0] = int.class;
                    transform = MethodCache.resolve(first, second, third, -939198576, false, "", parameterTypes);
                }
                decoded[index] = (Character) ((Method) transform).invoke(null, transformArgs);
                Object advance = MethodCache.get(-1798066663);
                if (advance == null) {
                    advance = MethodCache.resolve(-1 - android.os.Process.getGidForName(""),
                            (char) (16516 - View.MeasureSpec.getSize(0)), 33 - Color.red(0), 502323676, false, "",
                            new Class[]{Object.class, Object.class});
                }
                ((Method) advance).invoke(null, new Object[]{cursor, cursor});
            }
            if (rotation > 0) {
                cursor.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - cursor.rotation, cursor.rotation);
                System.arraycopy(copy, cursor.rotation, decoded, 0, length - cursor.rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                cursor.red = 0;
                while (cursor.red < length) {
                    int index = cursor.red;
                    int i = decodeCounter + 55;
                    decodeShadow = i % 128;
                    if (i % 2 == 0) {
                        reversed[index] = decoded[length + index + 1];
                        Object advance = MethodCache.get(-1798066663);
                        if (advance == null) {
                            advance = MethodCache.resolve(android.os.Process.myPid() >> 22,
                                    (char) (TextUtils.indexOf("", '0', 0) + 16517),
                                    33 - Color.argb(0, 0, 0, 0), 502323676, false, "",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) advance).invoke(null, new Object[]{cursor, cursor});
                    } else {
                        reversed[index] = decoded[length - index - 1];
                        Object advance = MethodCache.get(-1798066663);
                        if (advance == null) {
                            advance = MethodCache.resolve(KeyEvent.getMaxKeyCode() >> 16,
                                    (char) (16515 - android.os.Process.getGidForName("")),
                                    TextUtils.indexOf("", '0', 0) + 34, 502323676, false, "",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) advance).invoke(null, new Object[]{cursor, cursor});
                    }
                }
                decodeCounter = (decodeShadow + 65) % 128;
                decoded = reversed;
            }
            out[0] = new String(decoded);
        } catch (Throwable e) {
            // Reflective failures surface their underlying cause.
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private boolean superContainsValue(Object value) {
        return super.containsValue(value);
    }

    private Set superEntrySet() {
        return super.entrySet();
    }
}
