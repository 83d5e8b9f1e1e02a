/*
 * Looks up index entries by tag and id, keeping a per-tag map from entry count to IndexEntry in a
 * least-recently-used cache filled from a KeyedIndex provider. getEntry checks the cache first
 * and, on a miss, builds the map through loadEntries and stores it. It then returns the entry for
 * the id, or falls back to the entry keyed -1. contains asks the provider directly. Along each
 * path the code builds strings with decode or decodeShuffled and signals the logger. Failures go
 * to ErrorReporter and return null. Static counters shared by every instance are advanced modulo
 * 128 throughout, and several branches test their parity.
 */
package com.miraria.capture;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Instance state is only the provider, the logger and the LRU map; everything static below is
 * shared across all instances and both string builders.
 */
public final class EntryCache {
    /**
     * These four counters are updated only with % 128, so they stay in 0..127;
     * getStringFromByteArray and getCountryFromByteArray serve the decoders, the other two pair up
     * the same way in the instance methods.
     */
    private static int getStringFromByteArray = 1;
    private static int getCountryFromByteArray;
    private static int getStateFromByteArray = 1;
    private static int getCityFromByteArray;
    /**
     * The logger gets onStart after each step that succeeds and onCancel only on the failure path
     * at the end of getEntry.
     */
    private final ActionCallback log = new CallerTagLogger("");
    /**
     * Maps a tag to its count-to-entry map; only getEntry writes to it, and only with non-null
     * maps from loadEntries.
     */
    private LruCache<String, Map<Integer, IndexEntry>> cache;
    /**
     * Supplies the raw entry lists for loadEntries and answers contains.
     */
    private KeyedIndex provider;

    /**
     * decodeShuffled uses this key twice: XORed with a constant to seed the reorder, and unchanged
     * as an argument to each per-character transform.
     */
    private static long shuffleKey = 1485184417144151109L;

    /**
     * decode adds the low bits of this key, XORed with a constant, to table positions.
     */
    private static int offsetKey = -2039320424;

    /**
     * Passed by decode to the call that produces each string's first character.
     */
    private static int decodeSeed = 1246201057;

    /**
     * decode uses this key both as an argument when asking for the length and as an addend when
     * reading the length from a table.
     */
    private static int lengthKey = -1645572486;

    /**
     * When this array is non-null, decode reads lengths and characters from it; otherwise it uses
     * encodedShorts.
     */
    private static byte[] encodedBytes = {};

    private static short[] encodedShorts;

    /**
     * Builds one string into result[0] from the static tables. It gets the length from a
     * reflective call; a reply of -1 makes it read the length from a table slot instead. For a
     * positive length, a reflective call supplies the first character, and each later character is
     * the previous one plus a masked table value, read while walking down from wordIndex. Any
     * failure is rethrown unchecked, unwrapped to its cause where it has one.
     */
    private static void decode(int index, short offset, int seed, int lengthSeed, byte mask, Object[] result) {
        try {
            DecodeBuffer buffer = new DecodeBuffer();
            StringBuilder builder = new StringBuilder();
            int currentLengthKey = EntryCache.lengthKey;
            Throwable error;
            // Any reflective step that throws stores its throwable and breaks out of this block,
            // skipping the normal return and landing at the rethrow below.
            failure: {
                int length;
                try {
                    Object[] args = new Object[2];
                    args[1] = currentLengthKey;
                    args[0] = lengthSeed;
                    // A Method is fetched from MethodResolver's cache by numeric id; resolve runs
                    // only when the cache has none. The Method is then invoked with a null
                    // receiver, so it is static.
                    Object method = MethodResolver.getCached(205604116);
                    if (method == null) {
                        int start = TextUtils.getCapsMode("", 0, 0);
                        char marker = (char) (16516 - ExpandableListView.getPackedPositionType(0L));
                        float minVolume = AudioTrack.getMinVolume();
                        int size = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 33;
                        Class[] types = new Class[2];
                        types[1] = types[0] = int.class;
                        method = MethodResolver.resolve(start, marker, size, -2057162031, false, "", types);
                    }
                    // Unboxing a null result throws NullPointerException inside the try, so it is
                    // caught and rethrown like any other failure.
                    length = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    error = e;
                    break failure;
                }
                int missing;
                if (length == -1) {
                    // Example: with getCountryFromByteArray at 0, getStringFromByteArray becomes
                    // 19 and then getCountryFromByteArray becomes (19 + 79) % 128 = 98.
                    getCountryFromByteArray = ((getStringFromByteArray = (getCountryFromByteArray + 19) % 128) + 79) % 128;
                    missing = 1;
                } else {
                    missing = 0;
                }
                // A length of -1 means it has to be read from the encoded tables.
                if ((missing ^ 1) != 1) {
                    byte[] bytes = EntryCache.encodedBytes;
                    if (bytes != null) {
                        getStringFromByteArray = (getCountryFromByteArray + 35) % 128;
                        int count = bytes.length;
                        // The transform writes into a fresh array, so the static table is left as
                        // it was; bytes then refers to the copy.
                        byte[] decoded = new byte[count];
                        int j = 0;
                        while (j < count) {
                            getStringFromByteArray = (getCountryFromByteArray + 51) % 128;
                            byte value = bytes[j];
                            byte converted;
                            try {
                                Object[] args = {(int) value};
                                Object method = MethodResolver.getCached(1918590994);
                                if (method == null) {
                                    method = MethodResolver.resolve(ViewConfiguration.getScrollBarFadeDuration() >> 16,
                                            (char) (16515 - TextUtils.lastIndexOf("", '0')),
                                            KeyEvent.keyCodeFromString("") + 33, -76015657, false, "",
                                            new Class[]{int.class});
                                }
                                // Each byte goes through its own reflective call, and a failure on
                                // any one byte abandons the whole decode.
                                converted = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break failure;
                            }
                            decoded[j] = converted;
                            j++;
                            getCountryFromByteArray = (getStringFromByteArray + 61) % 128;
                        }
                        bytes = decoded;
                    }
                    // With a byte table, the length comes from one byte at a position resolved
                    // from index and offsetKey; without one, it comes from encodedShorts at index
                    // plus the low bits of offsetKey.
                    if (bytes != null) {
                        byte[] table = EntryCache.encodedBytes;
                        int currentOffsetKey = EntryCache.offsetKey;
                        int position;
                        try {
                            Object[] args = new Object[2];
                            args[1] = currentOffsetKey;
                            args[0] = index;
                            Object method = MethodResolver.getCached(205604116);
                            if (method == null) {
                                float maxVolume = AudioTrack.getMaxVolume();
                                int start = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1;
                                char marker = (char) (16516 - (KeyEvent.getMaxKeyCode() >> 16));
                                int size = Color.rgb(0, 0, 0) + 16777249;
                                Class[] types = new Class[2];
                                types[1] = types[0] = int.class;
                                method = MethodResolver.resolve(start, marker, size, -2057162031, false, "", types);
                            }
                            position = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break failure;
                        }
                        // Casting to int and then to byte keeps only the low 8 bits of each XOR,
                        // so only the constant's lowest byte matters. The sum is narrowed to a
                        // byte again, so a length taken here lies in -128..127; the short branch
                        // keeps 16 bits the same way.
                        length = (byte) ((byte) (int) (table[position] ^ 0x694e104d9dea8e7fL)
                                + (int) (EntryCache.lengthKey ^ 0x694e104d9dea8e7fL));
                    } else {
                        length = (short) ((short) (int) (encodedShorts[index + (int) (EntryCache.offsetKey ^ 0x694e104d9dea8e7fL)]
                                ^ 0x694e104d9dea8e7fL) + (int) (EntryCache.lengthKey ^ 0x694e104d9dea8e7fL));
                    }
                }
                // A length of zero or less skips all reading and leaves the builder empty, so
                // result[0] becomes the empty string.
                if (length > 0) {
                    // Reading starts from this slot, plus adjust, and moves one slot down for each
                    // character.
                    int start = index + length - 2 + (int) (EntryCache.offsetKey ^ 0x694e104d9dea8e7fL);
                    int adjust;
                    // adjust is 1 only when the length came from a table and the counter is even.
                    // Example: getStringFromByteArray at 19 gives 58, which is even, so reading
                    // starts one slot higher.
                    if ((missing ^ 1) == 0) {
                        int counter = getStringFromByteArray + 39;
                        getCountryFromByteArray = counter % 128;
                        if (counter % 2 == 0) {
                            adjust = 1;
                        } else {
                            adjust = 0;
                        }
                    } else {
                        adjust = 0;
                    }
                    buffer.wordIndex = start + adjust;
                    int currentSeed = EntryCache.decodeSeed;
                    Object appended;
                    try {
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = currentSeed;
                        args[1] = seed;
                        args[0] = buffer;
                        Object method = MethodResolver.getCached(1477309680);
                        if (method == null) {
                            int first = ImageFormat.getBitsPerPixel(0) + 1;
                            char marker = (char) (KeyEvent.keyCodeFromString("") + 16516);
                            int size = TextUtils.getOffsetBefore("", 0) + 33;
                            Class[] types = new Class[4];
                            types[0] = Object.class;
                            types[2] = types[1] = int.class;
                            types[3] = Object.class;
                            method = MethodResolver.resolve(first, marker, size, -785480907, false, "", types);
                        }
                        // This call receives both buffer and builder. Its return value is cast to
                        // StringBuilder and buffer.leftChar is appended to it, so the first
                        // character is whatever this call leaves in buffer.
                        appended = ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break failure;
                    }
                    ((StringBuilder) appended).append(buffer.leftChar);
                    // prevChar starts the delta chain: each later character is computed relative
                    // to the one before it.
                    buffer.prevChar = buffer.leftChar;
                    byte[] bytes = EntryCache.encodedBytes;
                    if (bytes != null) {
                        int count = bytes.length;
                        byte[] decoded = new byte[count];
                        for (int j = 0; j < count; j++) {
                            getCountryFromByteArray = (getStringFromByteArray + 23) % 128;
                            decoded[j] = (byte) (int) (bytes[j] ^ 0x694e104d9dea8e7fL);
                        }
                        bytes = decoded;
                    }
                    // useBytes is fixed once here, so every character of a string comes from the
                    // same table.
                    int useBytes = bytes != null ? 1 : 0;
                    buffer.charIndex = 1;
                    // charIndex starts at 1 because the first character is already appended; the
                    // loop adds length - 1 more. Example: prevChar 65, table value 2, offset 1 and
                    // mask 0 give 65 + (3 ^ 0) = 68.
                    while (buffer.charIndex < length) {
                        if (useBytes != 0) {
                            // The post-decrement reads the current slot and then steps down, so
                            // characters come from descending positions.
                            byte value = (byte) (int) (EntryCache.encodedBytes[buffer.wordIndex--] ^ 0x694e104d9dea8e7fL);
                            // The char cast wraps the sum modulo 65536, so a negative masked value
                            // moves backward from prevChar.
                            buffer.leftChar = (char) (buffer.prevChar + ((byte) (value + offset) ^ mask));
                        } else {
                            short value = (short) (int) (encodedShorts[buffer.wordIndex--] ^ 0x694e104d9dea8e7fL);
                            buffer.leftChar = (char) (buffer.prevChar + ((short) (value + offset) ^ mask));
                        }
                        builder.append(buffer.leftChar);
                        buffer.prevChar = buffer.leftChar;
                        buffer.charIndex++;
                    }
                }
                // The method is void, so the string is passed back through the caller's
                // one-element array.
                result[0] = builder.toString();
                return;
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause, when present, is the target's own exception; otherwise the caught
            // throwable itself is rethrown.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the throwable unchanged, so checked exceptions leave decode
            // even though it declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Produces result[0] from str and key. CharShuffler reorders the characters, seeded from
     * shuffleKey XOR a constant. The first four shuffled characters then act as a repeating mask.
     * Each character from index 4 on is XORed with one of them and replaced through a reflective
     * call given its output position and shuffleKey. The output leaves out the four leading
     * characters.
     */
    private static void decodeShuffled(String str, int key, Object[] result) {
        try {
            int counter = getStringFromByteArray + 7;
            getCountryFromByteArray = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
            char[] chars = str != null ? str.toCharArray() : null;
            CharShuffler shuffler = new CharShuffler();
            char[] shuffled = CharShuffler.shuffle(EntryCache.shuffleKey ^ 0x7266fc8deddb8898L, chars, key);
            // Starting at 4 means the four mask characters are never overwritten.
            shuffler.index = 4;
            getCountryFromByteArray = (getStringFromByteArray + 53) % 128;
            while (true) {
                int position = shuffler.index;
                if (position >= shuffled.length) {
                    break;
                }
                int outputIndex = shuffler.outputIndex = position - 4;
                // The mask character cycles with position % 4; for example, position 9 mixes with
                // shuffled[1] and has outputIndex 5.
                long mixed = shuffled[position] ^ shuffled[position % 4];
                long outputPosition = outputIndex;
                long currentKey = EntryCache.shuffleKey;
                Throwable error;
                failure: {
                    char value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = currentKey;
                        args[1] = outputPosition;
                        args[0] = mixed;
                        Object method = MethodResolver.getCached(699054856);
                        if (method == null) {
                            int start = TextUtils.lastIndexOf("", '0', 0) + 1;
                            char marker = (char) (16516 - TextUtils.indexOf("", "", 0, 0));
                            int size = (KeyEvent.getMaxKeyCode() >> 16) + 33;
                            Class[] types = new Class[3];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            method = MethodResolver.resolve(start, marker, size, -1601581875, false, "", types);
                        }
                        value = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break failure;
                    }
                    // The result is written back in place. Later positions read only their own
                    // slot and the first four characters, so this write does not change later
                    // mixes.
                    shuffled[position] = value;
                    try {
                        // The same shuffler is passed as both arguments. This call is the only
                        // step in the loop that can change shuffler.index, so the loop ends only
                        // when it moves index past the array or throws.
                        Object[] args = {shuffler, shuffler};
                        Object method = MethodResolver.getCached(-1374419941);
                        if (method == null) {
                            method = MethodResolver.resolve(Color.blue(0), (char) (16516 - TextUtils.indexOf("", "")),
                                    TextUtils.indexOf("", '0', 0) + 34, 657945566, false, "",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        // continue goes back to the top of the while, so the unwrapping below runs
                        // only after a failure.
                        continue;
                    } catch (Throwable e) {
                        error = e;
                    }
                }
                // As in decode, an InvocationTargetException is unwrapped to the target's own
                // exception before it is rethrown.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // The four leading characters are dropped. Exactly four characters yield "", and fewer
            // than four make the String constructor throw StringIndexOutOfBoundsException, because
            // the count would be negative.
            result[0] = new String(shuffled, 4, shuffled.length - 4);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * LruCache counts each entry as size 1 by default, so at most 20 tags' maps are kept and the
     * least recently used map is evicted first.
     */
    public EntryCache(final KeyedIndex keyedIndex) {
        this.provider = keyedIndex;
        this.cache = new LruCache<String, Map<Integer, IndexEntry>>(20);
    }

    /**
     * Builds a count-to-entry map from the provider's list for the tag. It returns null when the
     * provider gives null or an empty list, and the filled map otherwise. Every branch decodes a
     * string and calls log.onStart before returning.
     */
    private Map<Integer, IndexEntry> loadEntries(final String tag) {
        final HashMap<Integer, IndexEntry> hashMap = new HashMap<Integer, IndexEntry>();
        final List<IndexEntry> entries = this.provider.getEntries(tag);
        if (entries != null) {
            getStateFromByteArray = (getCityFromByteArray + 103) % 128;
            int loadedKey = 1 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
            Object[] loadedOut = new Object[1];
            decodeShuffled("",
                    loadedKey, loadedOut);
            this.log.onStart();
            if (entries.size() > 0) {
                getCityFromByteArray = (getStateFromByteArray + 73) % 128;
                final Iterator<IndexEntry> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    getCityFromByteArray = (getStateFromByteArray + 125) % 128;
                    final IndexEntry indexEntry = iterator.next();
                    int entryKey = 1 - (ViewConfiguration.getTapTimeout() >> 16);
                    Object[] entryOut = new Object[1];
                    decodeShuffled("",
                            entryKey, entryOut);
                    indexEntry.getCount();
                    this.log.onStart();
                    // Entries are keyed by getCount(), so entries sharing a count overwrite each
                    // other and the last one wins. Example: counts 3, 5 and 3 give a two-key map
                    // whose key 3 holds the third entry.
                    hashMap.put(indexEntry.getCount(), indexEntry);
                }
                int doneKey = -TextUtils.lastIndexOf("", '0', 0);
                Object[] doneOut = new Object[1];
                decodeShuffled("",
                        doneKey, doneOut);
                this.log.onStart();
                return hashMap;
            }
            // An empty list reaches this point and also returns null, so getEntry treats it like
            // an unknown tag and caches nothing.
            int index = (android.os.Process.myPid() >> 22) - 463011252;
            short offset = (short) (ViewConfiguration.getTapTimeout() >> 16);
            int seed = (ViewConfiguration.getScrollBarSize() >> 8) + 676525475;
            int lengthSeed = -7 - TextUtils.indexOf("", '0', 0);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            byte mask = (byte) (-40 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
            Object[] emptyOut = new Object[1];
            decode(index, offset, seed, lengthSeed, mask, emptyOut);
            this.log.onStart();
            int counter = getCityFromByteArray + 105;
            getStateFromByteArray = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            return null;
        }
        // This path runs when the provider has no list for the tag.
        int missingKey = -ExpandableListView.getPackedPositionChild(0L);
        Object[] missingOut = new Object[1];
        decodeShuffled("",
                missingKey, missingOut);
        this.log.onStart();
        return null;
    }

    /**
     * Answers from the provider, not the cache, so it neither loads nor refreshes a cached map. A
     * true result does not promise that getEntry will return an entry, because an empty list still
     * makes loadEntries return null.
     */
    public final boolean contains(final String tag) {
        getStateFromByteArray = (getCityFromByteArray + 43) % 128;
        final boolean hasKey = this.provider.hasKey(tag);
        getStateFromByteArray = (getCityFromByteArray + 45) % 128;
        return hasKey;
    }

    /**
     * Returns the entry for id n under tag. Labeled blocks route control: cachedHit is left on a
     * non-empty cached map, loaded after a fresh map is stored, notFound when loading returns
     * null, and failure on any exception. An id of -1, or an id not in the map, falls back to the
     * entry keyed -1. Callers get null for an unknown tag, a missing fallback and a reported
     * failure alike.
     */
    public final IndexEntry getEntry(final String tag, final int n) {
        int counter = getCityFromByteArray + 73;
        getStateFromByteArray = counter % 128;
        int parity = counter % 2;
        Exception error;
        failure: {
            Map<Integer, IndexEntry> entries;
            loaded: {
                cachedHit: {
                    notFound: {
                        try {
                            if (parity != 0) {
                                entries = this.cache.get(tag);
                                if (entries != null) {
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    int index = -463011558
                                            - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                                    short offset = (short) TextUtils.getOffsetBefore("", 0);
                                    float minVolume = AudioTrack.getMinVolume();
                                    int seed = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 676525475;
                                    int lengthSeed = -7 - MotionEvent.axisFromString("");
                                    byte mask = (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 86);
                                    Object[] out = new Object[1];
                                    decode(index, offset, seed, lengthSeed, mask, out);
                                } else {
                                    int index = -463011523 - (android.os.Process.myPid() >> 22);
                                    short offset = (short) KeyEvent.keyCodeFromString("");
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    int seed = 676525475 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    int lengthSeed = -5
                                            - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                                    byte mask = (byte) (KeyEvent.keyCodeFromString("") - 49);
                                    Object[] out = new Object[1];
                                    decode(index, offset, seed, lengthSeed, mask, out);
                                }
                                this.log.onStart();
                                // A cached map that is empty is handled like a miss and is loaded
                                // again.
                                if (entries != null && entries.size() != 0) {
                                    int key = 1 - (ViewConfiguration.getLongPressTimeout() >> 16);
                                    Object[] out = new Object[1];
                                    decodeShuffled("",
                                            key, out);
                                    this.log.onStart();
                                    break cachedHit;
                                }
                                // Loading happens only on a miss. The map is stored before the id
                                // lookup, so the next call for this tag hits the cache.
                                entries = this.loadEntries(tag);
                                if (entries != null) {
                                    int key = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1;
                                    Object[] out = new Object[1];
                                    decodeShuffled("",
                                            key, out);
                                    this.log.onStart();
                                } else {
                                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    int index = -463011467 - (degrees > 0.0 ? 1
                                            : degrees == 0.0 ? 0 : -1);
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    short offset = (short) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
                                    int seed = 676525474 - android.os.Process.getGidForName("");
                                    int lengthSeed = -6 - View.resolveSize(0, 0);
                                    byte mask = (byte) (55 - TextUtils.indexOf("", '0', 0));
                                    Object[] out = new Object[1];
                                    decode(index, offset, seed, lengthSeed, mask, out);
                                    this.log.onStart();
                                }
                                if (entries != null) {
                                    // Only non-null maps are stored, so an unknown tag goes back
                                    // to the provider on every call.
                                    this.cache.put(tag, entries);
                                    break loaded;
                                }
                                int index = -463011408 - (ViewConfiguration.getPressedStateDuration() >> 16);
                                short offset = (short) Drawable.resolveOpacity(0, 0);
                                int seed = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 676525475;
                                int lengthSeed = -6 - TextUtils.indexOf("", "");
                                byte mask = (byte) ((byte) KeyEvent.getModifierMetaStateMask() - 103);
                                Object[] out = new Object[1];
                                decode(index, offset, seed, lengthSeed, mask, out);
                                this.log.onStart();
                                break notFound;
                            }
                            this.cache.get(tag);
                        } catch (Exception e) {
                            error = e;
                            break failure;
                        }
                        try {
                            throw null;
                        } catch (Exception e) {
                            error = e;
                            break failure;
                        }
                    }
                    // An unknown tag ends here with null and leaves the cache unchanged.
                    int notFoundCounter = getCityFromByteArray + 97;
                    getStateFromByteArray = notFoundCounter % 128;
                    if (notFoundCounter % 2 == 0) {
                        throw null;
                    }
                    return null;
                }
                // Only the cache-hit route runs this counter update; a freshly loaded map skips it
                // by breaking out of loaded.
                getCityFromByteArray = (getStateFromByteArray + 5) % 128;
            }
            IndexEntry value;
            chosen: {
                useDefault: {
                    try {
                        int firstKey = 1 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        Object[] firstOut = new Object[1];
                        decodeShuffled("",
                                firstKey, firstOut);
                        this.log.onStart();
                        int secondKey = TextUtils.indexOf("", "", 0) + 1;
                        Object[] secondOut = new Object[1];
                        decodeShuffled("",
                                secondKey, secondOut);
                        this.log.onStart();
                        // An explicit -1 skips the id lookup and goes straight to the fallback.
                        if (n == -1) {
                            break useDefault;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failure;
                    }
                    int lookupCounter = getCityFromByteArray + 41;
                    getStateFromByteArray = lookupCounter % 128;
                    int lookupParity = lookupCounter % 2;
                    try {
                        if (lookupParity != 0) {
                            // An id missing from the map falls through to the fallback. Example: a
                            // map holding keys 2 and -1, asked for 7, returns the entry at -1.
                            if (entries.containsKey(n)) {
                                value = entries.get(n);
                                break chosen;
                            }
                            break useDefault;
                        }
                        entries.containsKey(n);
                    } catch (Exception e) {
                        error = e;
                        break failure;
                    }
                    try {
                        throw null;
                    } catch (Exception e) {
                        error = e;
                        break failure;
                    }
                }
                // Entry -1 is the fallback for unknown or unspecified ids.
                try {
                    // If key -1 is also absent, value is null, and null is what the caller
                    // receives.
                    value = entries.get(-1);
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            }
            try {
                // Which string is decoded depends on whether an entry was found.
                if (value != null) {
                    int index = -463011340 - Color.green(0);
                    short offset = (short) Color.red(0);
                    int seed = 676525475 - TextUtils.getCapsMode("", 0, 0);
                    int lengthSeed = View.resolveSizeAndState(0, 0, 0) - 6;
                    byte mask = (byte) (View.MeasureSpec.getSize(0) + 35);
                    Object[] out = new Object[1];
                    decode(index, offset, seed, lengthSeed, mask, out);
                } else {
                    int index = -463011304 - TextUtils.lastIndexOf("", '0', 0);
                    short offset = (short) TextUtils.indexOf("", "");
                    float complexToFloat = TypedValue.complexToFloat(0);
                    int seed = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 676525475;
                    int lengthSeed = -6 - View.MeasureSpec.getMode(0);
                    byte mask = (byte) (108 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                    Object[] out = new Object[1];
                    decode(index, offset, seed, lengthSeed, mask, out);
                }
            } catch (Exception e) {
                error = e;
                break failure;
            }
            try {
                this.log.onStart();
                return value;
            } catch (Exception e) {
                error = e;
            }
        }
        // Failure path: it decodes a message and a detail string, reports the caught exception
        // with both, then cancels the logger and returns null.
        int index = Color.blue(0) - 463011270;
        short offset = (short) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int seed = 676525475 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        float pointLength = PointF.length(0.0F, 0.0F);
        int lengthSeed = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) - 6;
        byte mask = (byte) (-111 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
        Object[] messageOut = new Object[1];
        decode(index, offset, seed, lengthSeed, mask, messageOut);
        // intern returns the canonical instance of the decoded text; the cast relies on decode
        // having filled messageOut[0].
        String message = ((String) messageOut[0]).intern();
        long uptimeMillis = SystemClock.uptimeMillis();
        int detailKey = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
        Object[] detailOut = new Object[1];
        decodeShuffled("", detailKey, detailOut);
        // Reporting happens before onCancel, so the logger is cancelled only after the error has
        // been handed to ErrorReporter.
        ErrorReporter.report(message, error, ((String) detailOut[0]).intern(), false);
        this.log.onCancel();
        return null;
    }

    // Lets checked throwables pass through methods that do not declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast checks nothing and the original throwable is thrown as
        // it is. The RuntimeException return type lets callers write throw sneakyThrow(...), which
        // the compiler treats as ending that branch.
        throw (T) thrown;
    }
}
