package com.miraria.capture;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.regex.PatternSyntaxException;

/**
 * Turns packed int arrays into strings with a 16-round Feistel routine. Its key comes from the
 * static wordTable, which reflectively loaded helpers remap on every decode. getName decodes a
 * short interned name. lastArg reads the public static android.util.Patterns field named by the
 * array's last element and caches its string form. A failed read is logged through ErrorReporter,
 * the callback's onStart runs, and the method returns null. The static counter fields are
 * rewritten on many calls and shared by all instances without synchronization.
 */
public final class StringDecoder8 extends AbstractResolver {


    /**
     * Must run before any decodeChars call, which the static block below ensures at class load;
     * decodeChars reads table.length without a null fallback.
     */
    public static void initWordTable() {
        wordTable = new int[]{1052898637, 2052131680, 592222124, 382355563, 1916176706, -911872063, -730924570,
                1572725390, -190764094, -1803028308, -395049639, 1529634377, 1226722099, 1667009580, 1640052048,
                -199216592, 1048083494, -363387784};
    }

    static {
        StringDecoder8.initWordTable();
    }

    /**
     * Each counter is set to some value modulo 128 and only selects between branches; none of them
     * affects a decoded or returned value.
     */
    private static int initFlag = 1;
    private static int baseState = 1;
    private static int lookupState = 1;
    private static int lastState = 0;
    private static int lastState2 = 0;
    private static int nextState;

    private static int[] wordTable;
    /**
     * Keyed by the parent's lastArg result; LruCache keeps at most 10 entries, evicts the least
     * recently used, and synchronizes its own methods.
     */
    private final LruCache<String, String> cache = new LruCache<>(10);

    static {
        TextUtils.indexOf("", '0', 0);
        int i1 = initFlag + 7;
        lastState2 = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 27 / 0;
        }

    }

    /**
     * Both branches decode the same two words, or four chars, and differ only in how the kept
     * length is computed.
     */
    @Override
    public final String getName() {
        int i1 = lastState + 19;
        lookupState = i1 % 128;
        if (i1 % 2 == 0) {
            int[] words = {484687651, 1170171682};
            float f = TypedValue.complexToFraction(1, 0.0F, 0.0F);

            final int length = 3 >> ((f > 1.0F ? 1 : (f == 1.0F ? 0 : -1)));
            final Object[] out = new Object[1];
            decodeChars(words, length, out);
            return ((String) out[0]).intern();
        } else {
            int[] words = {484687651, 1170171682};
            float f = TypedValue.complexToFraction(0, 0.0F, 0.0F);

            // complexToFraction with a 0.0 base yields 0.0, so the comparison gives 0 and length
            // is 2 of the four decoded chars.
            final int length = 2 - ((f > 0.0F ? 1 : (f == 0.0F ? 0 : -1)));
            final Object[] out = new Object[1];
            decodeChars(words, length, out);
            return ((String) out[0]).intern();
        }
    }

    // Resolves the android.util.Patterns field named by the last argument and caches its string form.
    @Override
    public final String lastArg(final String[] strArr) {
        int i1 = lookupState + 105;
        lastState = i1 % 128;
        if (i1 % 2 != 0) {
            String v = cache.get(super.lastArg(strArr));
            throw null;
        }
        // The cache key comes from the parent, but the field name below is read straight from the
        // array, so an empty array reaching it throws ArrayIndexOutOfBoundsException, which the
        // catch does not handle.
        String key = super.lastArg(strArr);
        String v = cache.get(key);
        // Only a miss does reflective work, and a null result is never cached, so a failed name is
        // retried on every call.
        if (v == null) {
            try {
                // getField sees only public fields, including inherited ones; for a static field
                // get ignores its instance argument, so passing the Class object works.
                final Object field = Patterns.class.getField(strArr[strArr.length - 1]).get(Patterns.class);
                if (field != null) {
                    int i2 = lastState + 27;
                    lookupState = i2 % 128;
                    // A Pattern field gives its source regular expression through toString, and a
                    // String field gives itself.
                    v = field.toString();
                    cache.put(key, v);
                } else {
                    // The field exists but holds null, so a fresh NullPointerException is logged
                    // as the cause.
                    ErrorReporter reporter = ErrorReporter.instance;
                    Object[] messageOut = new Object[1];
                    long packed = ExpandableListView.getPackedPositionForGroup(0);
                    decodeChars(new int[]{757152972, 1992758603, -1981998997, 761456668, 1512555178, -1550839245, -1886027126, 2051108511, 853215144, -1376349516, 1278495837, 878368238, 823258781, 326277439, -301353351, 1451044435, 2119951138, -953241451, 152189173, -368916595, -1790939535, -640442283, -831327489, -335596654, 371809991, -261713482, 226442272, -940969296, 1207288602, 84785844}, 58 - (packed < 0L ? -1 : (packed == 0L ? 0 : 1)), messageOut);
                    String message = ((String) messageOut[0]).intern();
                    NullPointerException missing = new NullPointerException();
                    Object[] tagOut = new Object[1];
                    // getScrollDefaultDelay is far below 65536, so the shift adds 0 and 7 of the 8
                    // decoded chars form the tag.
                    decodeChars(new int[]{-1978012598, -2078774258, 32670990, 1218777322}, 7 + (ViewConfiguration.getScrollDefaultDelay() >> 16), tagOut);
                    reporter.logError(message, missing, ((String) tagOut[0]).intern(), true);
                    // Both failure paths end the same way, logging first and then notifying the
                    // callback before returning null rather than throwing.
                    Callback callback = getCallback();
                    decodeChars(new int[]{757152972, 1992758603, -1981998997, 761456668, 1512555178, -1550839245, -1886027126, 2051108511, 853215144, -1376349516, 1084297606, 995465787, 757152972, 1992758603, -1074926588, -1809528966, 1723102843, -2088969640, -1998256406, 1746976957, -602189082, 427162739, 1710554245, 1994747145, 1253571600, 947146552, 1051116116, -914061288, 2119951138, -953241451, 93560958, 6058816, 1358353411, -490075466, 1270181675, 2013780648, 149406947, -980564121, 584889386, 1116087824, -701230666, -1862722919}, View.getDefaultSize(0, 0) + 83, new Object[1]);
                    callback.onStart();
                    return null;
                }
            } catch (NoSuchFieldException | IllegalAccessException | PatternSyntaxException e) {
                ErrorReporter reporter = ErrorReporter.instance;
                Object[] messageOut = new Object[1];
                decodeChars(new int[]{757152972, 1992758603, -1981998997, 761456668, 1512555178, -1550839245, -1886027126, 2051108511, 853215144, -1376349516, 1278495837, 878368238, 823258781, 326277439, 1557899914, 1786854761}, 31 - (ViewConfiguration.getScrollBarSize() >> 8), messageOut);
                String message = ((String) messageOut[0]).intern();
                Object[] tagOut = new Object[1];
                // lastIndexOf on an empty string returns -1, so the length is 6 + 1 = 7, the same
                // tag as above.
                decodeChars(new int[]{-1978012598, -2078774258, 32670990, 1218777322}, 6 - TextUtils.lastIndexOf("", '0'), tagOut);
                reporter.logError(message, e, ((String) tagOut[0]).intern(), true);
                Callback callback = getCallback();
                decodeChars(new int[]{757152972, 1992758603, -1981998997, 761456668, 1512555178, -1550839245, -1886027126, 2051108511, 853215144, -1376349516, 1084297606, 995465787, 757152972, 1992758603, -1074926588, -1809528966, 1723102843, -2088969640, -1998256406, 1746976957, -602189082, 427162739, 1710554245, 1994747145, 1253571600, 947146552, 1051116116, -914061288, 2119951138, -953241451, 93560958, 6058816, 1358353411, -490075466, 1270181675, 2013780648, 149406947, -980564121, 584889386, 1116087824, -701230666, -1862722919}, 83 - View.resolveSizeAndState(0, 0, 0), new Object[1]);
                callback.onStart();
                return null;
            }
        }
        int i3 = lastState + 1;
        lookupState = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 20 / 0;
        }
        return v;
    }

    /**
     * Writes its result into out[0]. Each block reads the ints at state.index and state.index + 1,
     * so an odd-length xtea fails on the last pair.
     */
    private static void decodeChars(int[] xtea, final int length, final Object[] out) {
        final BlockState state = new BlockState();

        char[] block = new char[4];
        // Two chars per input int, since each int holds two 16-bit values.
        char[] tmp = new char[xtea.length * 2];

        // Each table word is passed through a reflectively loaded helper.
        int[] table = wordTable;
        if (table != null) {
            int tableLength = table.length;
            int[] mapped = new int[tableLength];
            int i = 0;
            while (i < tableLength) {
                int word = table[i];
                try {
                    // get returns a Method already loaded under this id, or null so that load
                    // builds it. Here the arguments work out to 0 ('0' has no mirror), 16516, and
                    // 33.
                    Object method = ReflectionCache.get(1918888904);
                    if (method == null) {
                        method = ReflectionCache.load(48 - AndroidCharacter.getMirror('0'),
                                (char) (16516 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                                View.MeasureSpec.getSize(0) + 33, -75719667, false, "s",
                                new Class[]{int.class});
                    }
                    // The Method is static, invoked with a null target, and takes and returns int;
                    // the cast unboxes its result.
                    mapped[i] = (Integer) ((Method) method).invoke(null, word);
                } catch (Throwable e) {
                    // Reflection wraps a helper's failure in InvocationTargetException, so the
                    // cause is rethrown to surface the original exception unchanged.
                    throw rethrow(e.getCause() != null ? e.getCause() : e);
                }
                i++;
                nextState = (baseState + 73) % 128;
            }
            table = mapped;
        }

        // key is sized from the first mapped table, but its words are copied from the second
        // mapping below, and both map the same 18 words through the same helper.
        int count = table.length;
        int[] key = new int[count];
        int[] source = wordTable;
        if (source != null) {
            nextState = (baseState + 17) % 128;
            int sourceLength = source.length;
            int[] mapped = new int[sourceLength];
            for (int i = 0; i < sourceLength; i++) {
                int word = source[i];
                try {
                    Object method = ReflectionCache.get(1918888904);
                    if (method == null) {
                        int offset = TextUtils.indexOf("", '0', 0) + 1;
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        // The elapsed nanos are positive, so these arguments also come to 0, 16516
                        // and 33, matching the first load.
                        method = ReflectionCache.load(offset,
                                (char) ((elapsedRealtimeNanos < 0L ? -1 : (elapsedRealtimeNanos == 0L ? 0 : 1)) + 16515),
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 33, -75719667, false, "s",
                                new Class[]{int.class});
                    }
                    mapped[i] = (Integer) ((Method) method).invoke(null, word);
                } catch (Throwable e) {
                    throw rethrow(e.getCause() != null ? e.getCause() : e);
                }
            }
            source = mapped;
        }
        System.arraycopy(source, 0, key, 0, count);

        // The key needs rounds + 2 = 18 words, which is exactly wordTable's length: key[0..15]
        // feed the rounds, and key[16] and key[17] xor the final halves.
        int rounds = 16;

        // The reflective call at the end of each block advances state.index.
        state.index = 0;
        while (state.index < xtea.length) {
            nextState = (baseState + 85) % 128;
            block[0] = (char) (xtea[state.index] >> 16);
            block[1] = (char) xtea[state.index];
            block[2] = (char) (xtea[state.index + 1] >> 16);
            block[3] = (char) xtea[state.index + 1];
            // Chars are unsigned, so this rebuilds the original int. For example, 0x00010002
            // splits into 0x0001 and 0x0002 and returns as 0x10000 + 2.
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];

            BlockState.prepareKey(key);

            // 16-round Feistel network; the round result comes from a reflectively loaded helper.
            for (int i = 0; i < rounds; i += 1) {
                // The xor is stored back into state.left, so the round key stays mixed into the
                // half that becomes the next right half.
                int mixed = BlockState.roundFunction(state.left ^= key[i]);
                int next;
                try {
                    Object method = ReflectionCache.get(1375784599);
                    if (method == null) {
                        int green = Color.green(0);
                        char id = (char) (16516 - KeyEvent.keyCodeFromString(""));
                        float minVolume = AudioTrack.getMinVolume();
                        method = ReflectionCache.load(green, id,
                                33 - (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1)),
                                -618415790, false, "t",
                                new Class[]{Object.class, int.class, Object.class, Object.class});
                    }
                    // The helper receives state three times along with the mixed value, and its
                    // int result becomes the new right half.
                    next = (Integer) ((Method) method).invoke(null, state, mixed, state, state);
                } catch (Throwable e) {
                    throw rethrow(e.getCause() != null ? e.getCause() : e);
                }
                state.left = state.right;
                state.right = next;
            }

            // Swapping back cancels the last round's exchange before key[17] and key[16] are
            // applied to the halves.
            int temp = state.right;
            state.right = state.left;
            state.left = temp;
            state.left ^= key[rounds + 1];
            state.right ^= key[rounds];


            // The char cast keeps only the low 16 bits, so the unsigned shift gives the same high
            // char a signed shift would.
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;

            BlockState.prepareKey(key);

            // The output sits at twice the input index, so the ints at i and i + 1 fill chars 2i
            // through 2i + 3 in order.
            tmp[state.index * 2] = block[0];
            tmp[state.index * 2 + 1] = block[1];
            tmp[state.index * 2 + 2] = block[2];
            tmp[state.index * 2 + 3] = block[3];

            try {
                Object method = ReflectionCache.get(561240346);
                if (method == null) {
                    long packed = ExpandableListView.getPackedPositionForGroup(0);
                    // These arguments also come to 0, 16516 and 33, with a different fourth id
                    // that selects this helper.
                    method = ReflectionCache.load(View.getDefaultSize(0, 0),
                            (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 16516),
                            33 - (packed < 0L ? -1 : (packed == 0L ? 0 : 1)),
                            -1471107361, false, "p",
                            new Class[]{Object.class, Object.class});
                }
                ((Method) method).invoke(null, state, state);
            } catch (Throwable e) {
                throw rethrow(e.getCause() != null ? e.getCause() : e);
            }
        }

        // Only the first length chars are kept, which drops the unused chars of the last block. A
        // negative length, or one above tmp.length, throws StringIndexOutOfBoundsException.
        out[0] = new String(tmp, 0, length);
    }

    /**
     * T is inferred as an unchecked type at each call site, so a checked Throwable passes without
     * a throws clause. The RuntimeException return type lets callers write throw rethrow(...),
     * although the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }
}
