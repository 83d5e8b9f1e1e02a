package com.miraria.capture;

import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.datastore.preferences.protobuf.f0_2;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * An ordered list of JSON values.
 */
public final class JsonArrayNode implements Iterable<Object> {

    // Control-flow state counters.
    private static int decodeIndex;
    private static int decodeFlow = 1;
    private static int flowState;
    private static int flowStep = 1;
    private static long decodeKey = -7901929707818833237L;

    /**
     * The data that backs this array node.
     */
    private final ArrayList<Object> items;

    /**
     * Create an empty array node.
     */
    public JsonArrayNode() {
        items = new ArrayList<>();
    }

    /**
     * Create an array node from a reader for the JSON array string.
     *
     * @param tok the reader to pull the JSON array from
     *
     * @throws CaptureException2 if a syntax error is detected.
     */
    public JsonArrayNode(CaptureBaseException tok) throws CaptureException2 {
        this();

        char c = tok.nextClean();

        if (c != '[') {
            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            int key = zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1;
            Object[] out = new Object[1];
            decodeString("", key, out);
            throw tok.syntaxError(((String) out[0]).intern());
        }

        c = tok.nextClean();
        if (c == '\0') {
            int key = (ViewConfiguration.getScrollBarSize() >> 8) + 1;
            Object[] out = new Object[1];
            decodeString("", key, out);
            throw tok.syntaxError(((String) out[0]).intern());
        }
        if (c == ']') {
            return;
        }
        while(true) {
            // read a value
            tok.back();
            char nextC = tok.nextClean();
            tok.back();
            if (nextC == ',') {
                items.add(JsonSupport.NULL);
            } else {
                items.add(tok.nextValue());
            }

            // either a comma or an end-of-array
            c = tok.nextClean();

            if (c == '\0') {
                long cpuTime = android.os.Process.getElapsedCpuTime();
                int key = cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1;
                Object[] out = new Object[1];
                decodeString("", key, out);
                throw tok.syntaxError(((String) out[0]).intern());
            }
            if (c != ',') {
                if (c != ']') {
                    int key = 1 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    Object[] out = new Object[1];
                    decodeString("", key, out);
                    throw tok.syntaxError(((String) out[0]).intern());
                }
                return;
            }

            c = tok.nextClean();

            if (c == '\0') {
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int key = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1;
                Object[] out = new Object[1];
                decodeString("", key, out);
                throw tok.syntaxError(((String) out[0]).intern());
            }
            if (c == ']') {
                return;
            }
        }
    }

    /**
     * Build a new JSON array from an existing array.
     *
     * @param a the object to make the array from.
     *
     * @throws CaptureException2 if the object is not an array.
     */
    public JsonArrayNode(Object a) throws CaptureException2 {
        this();

        if (a.getClass().isArray()) {
            int len = Array.getLength(a);
            ArrayList<Object> list = items;
            list.ensureCapacity(len);
            for (int n = 0; n < len; ++n)
                addItem(JsonSupport.wrap(Array.get(a, n)));
        } else {
            int key = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1;
            Object[] out = new Object[1];
            decodeString("", key, out);
            throw new CaptureException2(((String) out[0]).intern());
        }
    }

    /**
     * Build a new typed JSON array from an existing Collection. If the Collection is null, an empty array will be created.
     *
     * @param o the Collection to build the array from.
     */
    public JsonArrayNode(Collection<?> o) {
        if (o == null) {
            this.items = new ArrayList<Object>();
        } else {
            this.items = new ArrayList<Object>(o.size());
            for (Object eo : o) {
                items.add(JsonSupport.wrap(eo));
            }
        }
    }

    /**
     * Add allocating addition method. Can only add objects of known-safe type.
     *
     * @param o the value to add.
     */
    private JsonArrayNode addItem(Object o) {
        int step = flowState + 125;
        flowStep = step % 128;
        int parity = step % 2;
        JsonSupport.checkValid(o);
        if (parity == 0) {
            items.add(o);
            throw null;
        }
        items.add(o);
        return this;
    }

    /**
     * Get an object form the array.
     *
     * @param ix the index of the object to retrieve.
     * @return the object at the given index
     *
     * @throws CaptureException2 if the given index is off the array.
     */
    public final Object get(int ix) throws CaptureException2 {
        int step = flowStep + 11;
        flowState = step % 128;
        if (step % 2 != 0) {
            getOrNull(ix);
            throw null;
        }
        Object ret = getOrNull(ix);
        if (ret != null) {
            flowStep = (flowState + 9) % 128;
            return ret;
        }

        StringBuilder message = new StringBuilder();
        int prefixKey = -TextUtils.lastIndexOf("", '0');
        Object[] prefix = new Object[1];
        decodeString("", prefixKey, prefix);
        StringBuilder withIndex = message.append(((String) prefix[0]).intern()).append(ix);
        int suffixKey = (ViewConfiguration.getJumpTapTimeout() >> 16) + 1;
        Object[] suffix = new Object[1];
        decodeString("", suffixKey, suffix);
        throw new CaptureException2(f0_2.p((String) suffix[0], withIndex));
    }

    /**
     * Get an object from the array.
     *
     * @param ix the index of the object to retrieve.
     * @return the object at the given index or null if index invalid.
     */
    private Object getOrNull(int ix) {
        if (ix >= 0) {
            flowState = (flowStep + 41) % 128;
            if (ix < size()) {
                Object ret = items.get(ix);
                int step = flowStep + 107;
                flowState = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * @param into the stream to write to.
     * @param indent the number of spaces to indent.
     * @param start starting indent level.
     *
     * @return the stream that was written to.
     *
     * @throws CaptureException2 if writing to st fails.
     */
    public final Writer writeIndented(Writer into, int indent, int start) throws CaptureException2 {
        try {
            int sz = size();
            into.write('[');
            switch (sz) {
            case 0:
                break;
            case 1:
                try {
                    JsonSupport.writeValue(into, items.get(0), indent, start);
                } catch (Exception x) {
                    int key = (ViewConfiguration.getJumpTapTimeout() >> 16) + 1;
                    Object[] out = new Object[1];
                    decodeString("", key, out);
                    throw new CaptureException2(((String) out[0]).intern(), x);
                }
                break;
            default:
                int nextLevel = start + indent;
                boolean pastFirst = false;
                for (int i = 0; i < sz; ++i) {
                    flowState = (flowStep + 3) % 128;
                    if (pastFirst) into.write(',');
                    if (indent > 0) into.write('\n');
                    // Reflective call with the writer and the nesting level.
                    Object[] levelArgs = {into, nextLevel};
                    int levelSeed = DispatchKeys.source.nextKey();
                    JsonSupport.dispatch(1334659391, DispatchKeys.source.nextKey(), DispatchKeys.source.nextKey(),
                            DispatchKeys.source.nextKey(), levelSeed, levelArgs, -1334659390);
                    try {
                        JsonSupport.writeValue(into, items.get(i), indent, nextLevel);
                    } catch (Exception x) {
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int key = 1 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                        Object[] out = new Object[1];
                        decodeString("", key, out);
                        String message = new StringBuilder().append(((String) out[0]).intern()).append(i).toString();
                        throw new CaptureException2(message, x);
                    }
                    pastFirst = true;
                }
                if (indent > 0) {
                    flowStep = (flowState + 83) % 128;
                    into.write('\n');
                }
                Object[] closeArgs = {into, start};
                int closeSeed = DispatchKeys.source.nextKey();
                JsonSupport.dispatch(1334659391, DispatchKeys.source.nextKey(), DispatchKeys.source.nextKey(),
                        DispatchKeys.source.nextKey(), closeSeed, closeArgs, -1334659390);
                break;
            }
            into.write(']');
            return into;
        } catch (IOException iox) {
            throw new CaptureException2(iox);
        }
    }

    /**
     * @return the contents of this array as a string.
     */
    @Override
    public final String toString() {
        flowState = (flowStep + 21) % 128;
        String s;
        try {
            s = serialize();
        }
        catch (Exception x)
        {
            return null;
        }
        flowStep = (flowState + 83) % 128;
        return s;
    }

    /**
     * Returns an iterator that goes over the contents of the array.
     *
     * @return An iterator over the objects of the array.
     */
    @Override
    public final Iterator<Object> iterator() {
        int step = flowStep + 27;
        flowState = step % 128;
        if (step % 2 != 0) {
            items.iterator();
            throw null;
        }
        Iterator<Object> ret = items.iterator();
        flowStep = (flowState + 93) % 128;
        return ret;
    }

    /**
     * @return the number of items in the array.
     */
    public final int size() {
        flowStep = (flowState + 101) % 128;
        int count = items.size();
        int step = flowState + 55;
        flowStep = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return count;
    }

    /**
     * Serialize the contents of a JSON array into a string.
     *
     * @return A string containing a JSON rendering of the array.
     *
     * @throws CaptureException2 if low-level I/O fails.
     */
    private String serialize() throws CaptureException2 {
        StringWriter w = new StringWriter();
        String s;
        synchronized(w.getBuffer()) {
            s = writeIndented(w, 0, 0).toString();
        }
        return s;
    }

    /**
     * Decodes an obfuscated string literal into out[0].
     */
    private static void decodeString(String encoded, int salt, Object[] out) {
        try {
            int index = decodeIndex;
            int step = index + 79;
            decodeFlow = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            Object source;
            if (encoded != null) {
                index += 53;
                decodeFlow = index % 128;
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            DecodeState state = new DecodeState();
            char[] buffer = DecodeState.prepare(decodeKey ^ 0x7266fc8deddb8898L, chars, salt);
            state.position = 4;
            while (true) {
                int pos = state.position;
                if (pos >= buffer.length) {
                    break;
                }
                int offset = state.offset = pos - 4;
                long mixed = buffer[pos] ^ buffer[pos % 4];
                long offsetValue = offset;
                long key = decodeKey;
                Throwable failure;
                failed: {
                    char decoded;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = offsetValue;
                        args[0] = mixed;
                        Object method = MethodCache.lookup(699054856);
                        if (method == null) {
                            int first = TextUtils.lastIndexOf("", '0') + 1;
                            char marker = (char) (AndroidCharacter.getMirror('0') + 16468);
                            long packed = ExpandableListView.getPackedPositionForGroup(0);
                            int length = 33 - (packed < 0L ? -1 : packed == 0L ? 0 : 1);
                            Class[] types = new Class[3];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            method = MethodCache.resolve(first, marker, length, -1601581875, false, "", types);
                        }
                        decoded = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    buffer[pos] = decoded;
                    try {
                        Object[] args = {state, state};
                        Object method = MethodCache.lookup(-1374419941);
                        if (method == null) {
                            method = MethodCache.resolve(AndroidCharacter.getMirror('0') - 48,
                                    (char) (16516 - (ViewConfiguration.getPressedStateDuration() >> 16)),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 33, 657945566, false, "",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable e) {
                        failure = e;
                    }
                }
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            out[0] = new String(buffer, 4, buffer.length - 4);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
