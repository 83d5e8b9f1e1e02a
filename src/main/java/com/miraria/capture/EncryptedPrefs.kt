/*
 * Persists ints, longs, booleans and strings in a private SharedPreferences file. Every value is
 * written as a string passed through the decoder's encodeName and read back through decodeName.
 * Keys are first mapped by dispatch, which returns either the stored key or, on its other path, an
 * int read through resolveInt, depending on what f0_2.g returns for the mixed arguments. The
 * companion holds counters, keyMask and keyChars that every instance shares, and its init fills
 * keyMask and keyChars before either decrypt helper reads them. Read failures are reported to
 * ErrorReporter2 with tags built by decryptString or decryptChars, and then the caller's default,
 * or 0 for ints, is returned.
 */
package com.miraria.capture

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.datastore.preferences.protobuf.f0_2
import com.miraria.capture.core.log.Logger
import java.lang.reflect.Method

// SharedPreferences wrapper that stores keys and values through the given encoder.
class EncryptedPrefs(context: Context, name: String, decoder: StringDecoder4) : PreferenceStore {
    /**
     * The file is opened in MODE_PRIVATE under the caller's name, and every put, get and contains
     * call goes through this one instance.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val decoder = decoder
    /**
     * Fixed at true, so dispatch's key path always runs keys through decoder.encodeName rather
     * than storing them as given.
     */
    private val encryptKeys = true

    /**
     * Statics shared by every instance of the class. The counters are kept in the range 0..127 by
     * the "% 128" on each update, and their parity picks branches in several methods.
     */
    companion object {
        private var callCounterA = 0
        private var callCounterB = 1
        private var initSeed = 1
        private var keyMask: Long = 0L
        private var opCounter = 1
        private var opIndex = 0
        private var keyChars: CharArray? = null
        private var initIndex = 0

        /**
         * initStatics must run first because decryptString reads keyMask and decryptChars reads
         * keyChars.
         */
        init {
            initStatics()
            Logger()
            val step = initSeed + 39
            initIndex = step % 128
            if (step % 2 != 0) {
                80 / 0
            }
        }

        /**
         * Sets keyMask, which decryptString folds into its mask and passes to each per-character
         * call, and keyChars, the table that decryptChars slices. Calling it again resets both.
         */
        @JvmStatic
        fun initStatics() {
            keyMask = 7716552746650836449L
            keyChars = charArrayOf()
        }

        // Reads a stored value and parses it as an int; reports and returns 0 on failure.
        private fun resolveInt(rlsArgs: Array<Any?>): Int {
            val self = rlsArgs[0] as EncryptedPrefs
            val obfKey = rlsArgs[1] as String
            opIndex = (opCounter + 33) % 128
            View.MeasureSpec.makeMeasureSpec(0, 0)
            val seed = SeedGenerator.nextRandom()
            // Uses the same code and mask pair as decodeKey, so the key looked up here is the one
            // putInt wrote under.
            val prefKey = dispatch(1406946315, SeedGenerator.nextRandom(), arrayOf<Any?>(self, obfKey), SeedGenerator.nextRandom(), seed, SeedGenerator.nextRandom(), -1406946315) as String
            if (self.prefs.contains(prefKey)) {
                val step = opCounter + 63
                opIndex = step % 128
                val error: Throwable = if (step % 2 == 0) {
                    // The "" fallback only matters if the entry disappears between the contains
                    // check and this read.
                    val storedEnc = self.prefs.getString(prefKey, "")
                    try {
                        val decrypted = self.decoder.decodeName(storedEnc)
                        // Integer.valueOf throws NumberFormatException for text such as "12a" or
                        // "", and that exception becomes the reported error below.
                        return Integer.valueOf(decrypted).toInt()
                    } catch (throwable: Throwable) {
                        throwable
                    }
                } else {
                    val storedEnc = self.prefs.getString(prefKey, "")
                    try {
                        val decrypted = self.decoder.decodeName(storedEnc)
                        Integer.valueOf(decrypted).toInt()
                        throw NullPointerException()
                    } catch (throwable: Throwable) {
                        throwable
                    }
                }
                // After the report, control falls through to "return 0", so a corrupt or
                // undecodable entry reads as 0.
                val err = ErrorReporter2.Holder.getInstance()
                val tag = decryptChars("", intArrayOf(), true).intern()
                ErrorReporter2.report(err, tag, error, decryptChars("", intArrayOf(), false).intern())
                ExpandableListView.getPackedPositionChild(0L)
            }
            return 0
        }

        // Decodes an obfuscated string; characters from index 4 on are transformed via reflected helpers.
        private fun decryptString(payload: String?, shiftOp: Int): String {
            val source: CharArray?
            if (payload != null) {
                val step = callCounterA + 115
                callCounterB = step % 128
                if (step % 2 == 0) {
                    payload.toCharArray()
                    throw NullPointerException()
                }
                source = payload.toCharArray()
            } else {
                source = null
            }
            val shuffler = CharShuffler()
            // CharShuffler.prepare returns the array that is worked on. Its first four slots are
            // only read, as the values mixed in through index % 4.
            val chars = CharShuffler.prepare(keyMask xor 0x7266fc8deddb8898L, source, shiftOp)
            shuffler.firstIndex = 4
            // Nothing in this method changes shuffler.firstIndex after setting it to 4, so the
            // loop advances and ends only through the second reflected call, which receives the
            // shuffler.
            while (true) {
                val index = shuffler.firstIndex
                if (index >= chars.size) break
                callCounterB = (callCounterA + 47) % 128
                val offset = index - 4
                shuffler.secondIndex = offset
                // Each character is XORed with one of the first four, chosen cyclically. Index 5
                // pairs with chars[1] and index 8 with chars[0].
                val mixed = (chars[index].code xor chars[index % 4].code).toLong()
                val offsetLong = offset.toLong()
                val mask = keyMask
                try {
                    var method: Any? = ReflectionCache.lookup(699054856)
                    // When lookup yields null, resolve is called with arguments partly computed
                    // from platform calls, and the result is cast to Method.
                    if (method == null) {
                        val offsetAfter = TextUtils.getOffsetAfter("", 0)
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val base = (16517 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)).toChar()
                        val length = 33 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        method = ReflectionCache.resolve(offsetAfter, base, length, -1601581875, false, "",
                                arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE))
                    }
                    chars[index] = (method as Method).invoke(null, mixed, offsetLong, mask) as Char
                } catch (throwable: Throwable) {
                    // Method.invoke wraps a thrown exception in InvocationTargetException.
                    // Rethrowing its cause surfaces the original error, and the throwable itself
                    // is rethrown when there is no cause.
                    throw throwable.cause ?: throwable
                }
                try {
                    var method: Any? = ReflectionCache.lookup(-1374419941)
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        method = ReflectionCache.resolve((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1,
                                (16516 - Color.blue(0)).toChar(),
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 33, 657945566, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, shuffler, shuffler)
                } catch (throwable: Throwable) {
                    throw throwable.cause ?: throwable
                }
                callCounterA = (callCounterB + 63) % 128
            }
            // Requires at least four prepared characters. Otherwise the String constructor gets a
            // negative count and throws.
            return String(chars, 4, chars.size - 4)
        }

        // Builds a string from the key table: maps, mixes, rotates, optionally reverses and shifts the chars.
        private fun decryptChars(payload: String?, seedParams: IntArray, reverse: Boolean): String {
            val bytes = payload?.toByteArray(charset(""))
            val lookup = UrlHolder()
            val seedStart = seedParams[0]
            val seedLen = seedParams[1]
            val seedOff = seedParams[2]
            val seedExtra = seedParams[3]
            var tableRef = keyChars
            if (tableRef != null) {
                // Mapping goes into a fresh array, so keyChars itself is never modified by a call.
                val mapped = CharArray(tableRef.size)
                for (i in tableRef.indices) {
                    val c = tableRef[i]
                    try {
                        var method: Any? = ReflectionCache.lookup(1918948486)
                        if (method == null) {
                            method = ReflectionCache.resolve(View.MeasureSpec.getMode(0),
                                    (16516 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                                    33 - TextUtils.getTrimmedLength(""), -79453373, false, "",
                                    arrayOf<Class<*>>(Integer.TYPE))
                        }
                        mapped[i] = (method as Method).invoke(null, c.code) as Char
                    } catch (throwable: Throwable) {
                        throw throwable.cause ?: throwable
                    }
                }
                tableRef = mapped
            }
            var buffer = CharArray(seedLen)
            // Requires start + length to fit within the table. Otherwise System.arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(tableRef, seedStart, buffer, 0, seedLen)
            if (bytes != null) {
                val mixed = CharArray(seedLen)
                lookup.value = 0
                var carry = '\u0000'
                while (true) {
                    val pos = lookup.value
                    if (pos >= seedLen) break
                    // The payload byte at each position selects the mixing method: a byte equal to
                    // 1 uses the first method and any other value uses the second. Both methods
                    // take the character code and the carry.
                    if (bytes[pos].toInt() == 1) {
                        val c = buffer[pos]
                        try {
                            var method: Any? = ReflectionCache.lookup(1520761124)
                            if (method == null) {
                                val spec = View.MeasureSpec.makeMeasureSpec(0, 0)
                                val base = (16516 - View.combineMeasuredStates(0, 0)).toChar()
                                val friction = ViewConfiguration.getScrollFriction()
                                val length = (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 32
                                method = ReflectionCache.resolve(spec, base, length, -746090783, false, "",
                                        arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE))
                            }
                            mixed[pos] = (method as Method).invoke(null, c.code, carry.code) as Char
                        } catch (throwable: Throwable) {
                            throw throwable.cause ?: throwable
                        }
                    } else {
                        val c = buffer[pos]
                        try {
                            var method: Any? = ReflectionCache.lookup(-47301075)
                            if (method == null) {
                                val cpuTime = android.os.Process.getElapsedCpuTime()
                                val offset = (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) - 1
                                val base = ((ViewConfiguration.getWindowTouchSlop() shr 8) + 16516).toChar()
                                val length = 33 - ExpandableListView.getPackedPositionGroup(0L)
                                method = ReflectionCache.resolve(offset, base, length, 1947027944, false, "",
                                        arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE))
                            }
                            mixed[pos] = (method as Method).invoke(null, c.code, carry.code) as Char
                        } catch (throwable: Throwable) {
                            throw throwable.cause ?: throwable
                        }
                    }
                    carry = mixed[lookup.value]
                    // pos is read from lookup.value, and nothing else in this loop writes that
                    // field, so progress depends on this reflected call advancing it.
                    try {
                        var method: Any? = ReflectionCache.lookup(-592699668)
                        if (method == null) {
                            val offset = -1 - ExpandableListView.getPackedPositionChild(0L)
                            val nanos = SystemClock.elapsedRealtimeNanos()
                            method = ReflectionCache.resolve(offset,
                                    (16517 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)).toChar(),
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 33, 1435461929, false, "",
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, lookup, lookup)
                    } catch (throwable: Throwable) {
                        throw throwable.cause ?: throwable
                    }
                    callCounterB = (callCounterA + 65) % 128
                }
                buffer = mixed
            }
            // Left rotation by seedExtra. With length 5 and rotation 2, split is 3, and "abcde"
            // becomes "cdeab". Positive rotations must not exceed length, or the copies go out of
            // bounds.
            if (seedExtra > 0) {
                val rotateTmp = CharArray(seedLen)
                System.arraycopy(buffer, 0, rotateTmp, 0, seedLen)
                val split = seedLen - seedExtra
                System.arraycopy(rotateTmp, 0, buffer, split, seedExtra)
                System.arraycopy(rotateTmp, seedExtra, buffer, 0, split)
            }
            // On the branch that advances pos, each step writes buffer[seedLen - pos - 1] at pos,
            // so "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(seedLen)
                lookup.value = 0
                while (true) {
                    var pos = lookup.value
                    if (pos >= seedLen) break
                    val step = callCounterB + 101
                    var counter = step % 128
                    callCounterA = counter
                    if (step % 2 != 0) {
                        reversed[pos] = buffer[seedLen % pos]
                    } else {
                        reversed[pos] = buffer[seedLen - pos - 1]
                        pos++
                    }
                    lookup.value = pos
                    counter += 11
                    callCounterB = counter % 128
                }
                callCounterA = (callCounterB + 111) % 128
                buffer = reversed
            }
            // Each character code is lowered by seedParams[2]. With an offset of 3, 'e' becomes
            // 'b'.
            if (seedOff > 0) {
                lookup.value = 0
                while (true) {
                    val pos = lookup.value
                    if (pos >= seedLen) break
                    buffer[pos] = buffer[pos] - seedParams[2]
                    lookup.value = pos + 1
                }
            }
            return String(buffer)
        }

        // Depending on the mixed arguments, either maps a key through the encoder or reads an int value.
        @JvmStatic
        fun dispatch(code: Int, salt1: Int, args: Array<Any?>, salt2: Int, salt3: Int, salt4: Int, mask: Int): Any? {
            // part7 through part11 are bitwise combinations of code, mask and salt3 only. The
            // random salts enter only through the f0_2.e and f0_2.g arguments.
            val notMask = mask.inv()
            val part7 = salt3.inv() or notMask
            val part8 = part7.inv()
            val part9 = (notMask or code).inv() or part8
            val part10 = (notMask or code.inv() or salt3).inv() or (part7 or code).inv() or (mask or code or salt3).inv()
            val part11 = (salt3 or mask).inv() or (code or part8)
            val mixed = f0_2.e(salt4, -1076018391, 5090439 * salt2 + (mask + code + salt1))
            val result: Any
            if (f0_2.g(mixed, -1125187584,
                    salt4 * 741505039 + (salt2 * 1582232257 + (salt1 * -1092730761
                    + (part11 * 307 + (part10 * -307 + (part9 * -307 + (code * -1092731068 + (mask * -1092730454 + 799718796))))))),
                    -410583040,
                    1028194304 * mixed + (-1222115328 * salt4 + (1616379904 * salt2 + (1256718336 * salt1 + (168349733 * part11
                    + (-168349733 * part10 + (part9 * -168349733 + (1088368604 * code + (1425068070 * mask - 1475346432))))))))) != 1) {
                val self = args[0] as EncryptedPrefs
                val key = args[1] as String
                // Reads find the entry that put methods wrote only if encodeName gives the same
                // output each time for the same key.
                if (self.encryptKeys) {
                    opIndex = (opCounter + 11) % 128
                    val encoded: String = self.decoder.encodeName(key)
                    result = encoded
                } else {
                    opCounter = (opIndex + 97) % 128
                    result = key
                }
            } else {
                result = resolveInt(args)
            }
            return result
        }
    }

    /**
     * Returns the key that a value is stored under, using the constant pair that resolveInt also
     * passes. Every put, get and contains call goes through this method.
     */
    private fun decodeKey(key: String): String {
        val seed = SeedGenerator.nextRandom()
        return dispatch(1406946315, SeedGenerator.nextRandom(), arrayOf<Any?>(this, key), SeedGenerator.nextRandom(), seed, SeedGenerator.nextRandom(), -1406946315) as String
    }

    /**
     * The key must already be mapped by decodeKey. Only the value is encoded here. commit() writes
     * synchronously, and its boolean result is not checked.
     */
    private fun storeEncrypted(key: String, value: String) {
        val step = opIndex + 87
        opCounter = step % 128
        if (step % 2 == 0) {
            val encrypted: String = decoder.encodeName(value)
            prefs.edit().putString(key, encrypted).commit()
            77 / 0
        } else {
            val encrypted: String = decoder.encodeName(value)
            prefs.edit().putString(key, encrypted).commit()
        }
    }

    /**
     * Uses a different constant pair from decodeKey, and the cast to Int requires dispatch to take
     * the resolveInt path for these arguments.
     */
    override fun getInt(key: String): Int {
        val seed = SeedGenerator.nextRandom()
        return dispatch(-290262689, SeedGenerator.nextRandom(), arrayOf<Any?>(this, key), SeedGenerator.nextRandom(), seed, SeedGenerator.nextRandom(), 290262690) as Int
    }

    /**
     * A stored "42" decodes and parses to 42L. A missing key returns default, and a decode or
     * parse failure is reported before default is returned.
     */
    override fun getLong(key: String, default: Long): Long {
        opCounter = (opIndex + 29) % 128
        ImageFormat.getBitsPerPixel(0)
        val prefKey = decodeKey(key)
        if (prefs.contains(prefKey)) {
            // The default.toString() fallback applies only if the entry vanishes after the
            // contains check. Parsing that fallback would then return default.
            val storedEnc = prefs.getString(prefKey, default.toString())
            try {
                val decrypted = decoder.decodeName(storedEnc)
                return java.lang.Long.valueOf(decrypted).toLong()
            } catch (throwable: Throwable) {
                val err = ErrorReporter2.Holder.getInstance()
                val tag = decryptChars("", intArrayOf(), false).intern()
                ErrorReporter2.report(err, tag, throwable, decryptChars("", intArrayOf(), false).intern())
                TextUtils.indexOf("", "", 0, 0)
            }
        }
        opIndex = (opCounter + 119) % 128
        return default
    }

    /**
     * Ints are stored as decimal text, so 7 is encoded from "7". getInt later parses the decoded
     * text with Integer.valueOf.
     */
    override fun putInt(key: String, value: Int) {
        val step = opCounter + 49
        opIndex = step % 128
        if (step % 2 != 0) {
            storeEncrypted(decodeKey(key), value.toString())
            throw NullPointerException()
        }
        storeEncrypted(decodeKey(key), value.toString())
        val endStep = opCounter + 89
        opIndex = endStep % 128
        if (endStep % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Longs are stored as decimal text and read back with Long.valueOf in getLong. Values written
     * with putInt also parse as longs.
     */
    override fun putLong(key: String, value: Long) {
        val step = opCounter + 63
        opIndex = step % 128
        if (step % 2 != 0) {
            storeEncrypted(decodeKey(key), value.toString())
            throw NullPointerException()
        }
        storeEncrypted(decodeKey(key), value.toString())
        opIndex = (opCounter + 109) % 128
    }

    /**
     * Checks only the mapped key, so entries written to the same file under plain keys are not
     * seen.
     */
    override fun contains(key: String): Boolean {
        val step = opIndex + 27
        opCounter = step % 128
        val found: Boolean
        if (step % 2 == 0) {
            found = prefs.contains(decodeKey(key))
            8 / 0
        } else {
            found = prefs.contains(decodeKey(key))
        }
        return found
    }

    /**
     * Booleans are stored as the text "true" or "false" and read back with parseBoolean.
     */
    override fun putBoolean(key: String, value: Boolean) {
        opCounter = (opIndex + 73) % 128
        TextUtils.getOffsetAfter("", 0)
        storeEncrypted(decodeKey(key), value.toString())
        opCounter = (opIndex + 5) % 128
    }

    /**
     * Both branches map the key identically before the value is encoded and committed.
     */
    override fun putString2(key: String, value: String) {
        val step = opCounter + 27
        opIndex = step % 128
        val prefKey: String
        if (step % 2 != 0) {
            View.resolveSizeAndState(1, 0, 0)
            prefKey = decodeKey(key)
        } else {
            View.resolveSizeAndState(0, 0, 0)
            prefKey = decodeKey(key)
        }
        storeEncrypted(prefKey, value)
        val endStep = opCounter + 81
        opIndex = endStep % 128
        if (endStep % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * A missing key returns default. On a decode failure the error is reported and default is
     * returned instead of the stored text.
     */
    override fun getString(key: String, default: String): String {
        ExpandableListView.getPackedPositionForGroup(0)
        val prefKey = decodeKey(key)
        if (prefs.contains(prefKey)) {
            val step = opCounter + 29
            opIndex = step % 128
            val error: Throwable = if (step % 2 == 0) {
                val storedEnc = prefs.getString(prefKey, default)
                try {
                    val decrypted: String = decoder.decodeName(storedEnc)
                    return decrypted
                } catch (throwable: Throwable) {
                    throwable
                }
            } else {
                val storedEnc = prefs.getString(prefKey, default)
                try {
                    val decrypted: String = decoder.decodeName(storedEnc)
                    throw NullPointerException()
                } catch (throwable: Throwable) {
                    throwable
                }
            }
            // The report tag comes from decryptString and the message from decryptChars, both
            // produced from fixed arguments.
            val err = ErrorReporter2.Holder.getInstance()
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val shift = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 1
            val tag = decryptString("", shift).intern()
            ErrorReporter2.report(err, tag, error, decryptChars("", intArrayOf(), false).intern())
        }
        val step = opIndex + 77
        opCounter = step % 128
        if (step % 2 == 0) {
            84 / 0
        }
        return default
    }

    /**
     * parseBoolean returns true only for "true" in any letter case, so any other decoded text
     * reads as false without error. Only a failure in decodeName reaches the report.
     */
    override fun getBoolean(key: String, default: Boolean): Boolean {
        val step = opCounter + 79
        opIndex = step % 128
        if (step % 2 == 0) {
            val prefKey = decodeKey(key)
            if (prefs.contains(prefKey)) {
                val storedEnc = prefs.getString(prefKey, default.toString())
                try {
                    return java.lang.Boolean.parseBoolean(decoder.decodeName(storedEnc))
                } catch (throwable: Throwable) {
                    val err = ErrorReporter2.Holder.getInstance()
                    val tag = decryptString("", (ViewConfiguration.getKeyRepeatDelay() shr 16) + 1).intern()
                    ErrorReporter2.report(err, tag, throwable, decryptChars("", intArrayOf(), false).intern())
                    TextUtils.lastIndexOf("", '0', 0, 0)
                }
            }
            // Reached when the key is absent or decoding failed, and returns the caller's default.
            opCounter = (opIndex + 109) % 128
            return default
        }
        val prefKey = decodeKey(key)
        prefs.contains(prefKey)
        throw NullPointerException()
    }
}
